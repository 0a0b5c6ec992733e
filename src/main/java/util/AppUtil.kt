/*
 * Hands the application context to code that has none of its own.
 */
package util

import android.content.Context
import com.welsatec.leapwpfun.FzApp

object AppUtil {
    fun getAppContext(): Context = FzApp.instance
}
