package util

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

/** Whether a view's context can still load images: not an activity that is finishing or destroyed. */
object ContextValidator {
    fun isValid(context: Context?): Boolean {
        var c = context
        while (c is ContextWrapper && c !is Activity) c = c.baseContext
        return c != null && !(c is Activity && (c.isFinishing || c.isDestroyed))
    }
}
