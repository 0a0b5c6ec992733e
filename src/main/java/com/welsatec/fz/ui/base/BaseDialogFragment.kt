package com.welsatec.fz.ui.base

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Base of the app's dialogs: no title bar, shown without throwing after the host saved its state,
 * and named for the event tracker.
 */
abstract class BaseDialogFragment : DialogFragment() {

    val TAG: String get() = javaClass.simpleName

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, 0)
    }

    override fun show(manager: FragmentManager, tag: String?) {
        manager.beginTransaction().add(this, tag).commitAllowingStateLoss()
    }

    open fun trackName(): String = javaClass.simpleName

    private val disposables = CompositeDisposable()

    fun hostContext(): Context = requireContext()

    fun hostActivity(): Activity = requireActivity()

    fun logTag() = TAG

    fun toast(text: String) = toastWithDuration(text, Toast.LENGTH_SHORT)

    fun toastWithDuration(text: String, duration: Int) {
        context?.let { Toast.makeText(it, text, duration).show() }
    }

    /** Keeps a request's subscription so that its answer is dropped once the dialog is destroyed. */
    fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }
}
