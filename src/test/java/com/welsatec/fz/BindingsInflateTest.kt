/*
 * Finds every view binding class in the compiled classes directory and inflates each one by
 * reflection under the app theme. It collects each failure instead of stopping at the first.
 */
package com.welsatec.fz

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/** Every built view binding inflates its layout: a missing id or a wrong view type breaks the screen that uses it. */
@RunWith(RobolectricTestRunner::class)
class BindingsInflateTest {

    @Test
    fun everyBindingInflatesItsLayout() {
        // Wrapping the application in the app theme lets theme attributes in the layouts resolve
        // during inflation.
        val inflater = LayoutInflater.from(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))
        val classes = File(System.getProperty("classes.dir"))
        // Class files under the three package directories become class names, so
        // com/welsatec/fz/databinding/DiscountBinding.class becomes
        // com.welsatec.fz.databinding.DiscountBinding.
        val names = listOf("app/binding", "com/welsatec/fz/databinding", "com/welsatec/leapwpfun/databinding").flatMap { dir ->
            File(classes, dir).listFiles().orEmpty().filter { it.name.endsWith("Binding.class") }
                .map { (dir + "/" + it.name.removeSuffix(".class")).replace('/', '.') }
        }
        // Exceptions thrown inside inflate arrive wrapped in InvocationTargetException. Its
        // target, such as bind's missing-view NullPointerException, becomes the failure line.
        val failures = names.mapNotNull { name ->
            try {
                val inflate = Class.forName(name).getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
                val binding = inflate.invoke(null, inflater, null, false) as ViewBinding
                if (binding.root == null) "$name: no root" else null
            } catch (e: java.lang.reflect.InvocationTargetException) {
                "$name: ${e.targetException}"
            }
        }
        // A wrong classes.dir would yield no names, and the failure check would then pass on
        // nothing; this count catches that.
        assertTrue("bindings: ${names.size}", names.size > 200)
        assertTrue(failures.joinToString("\n"), failures.isEmpty())
    }
}
