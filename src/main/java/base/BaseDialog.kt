package base

import androidx.fragment.app.DialogFragment

/** Base of the dialogs that report their name when shown. */
abstract class BaseDialog : DialogFragment() {

    open fun trackName(): String = javaClass.simpleName
}
