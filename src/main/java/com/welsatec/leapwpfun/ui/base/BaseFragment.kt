package com.welsatec.leapwpfun.ui.base

import android.app.Activity
import android.content.Context
import android.widget.Toast
import app.dialog.ProgressDialog
import androidx.fragment.app.Fragment
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/** Base of the app's fragments: the host context, and server requests that end with the fragment. */
open class BaseFragment : Fragment() {

    lateinit var mContext: Context

    /** The host activity. */
    val mActivity: Activity get() = requireActivity()

    private val requests = CompositeDisposable()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    /** Keeps a request's subscription so that its answer is dropped once the fragment is destroyed. */
    fun addRequest(disposable: Disposable) {
        requests.add(disposable)
    }

    fun toast(text: String, duration: Int = Toast.LENGTH_SHORT) {
        Toast.makeText(mContext, text, duration).show()
    }

    private var progressDialog: ProgressDialog? = null

    /** A blocking spinner while a local picture is being compressed. */
    fun showProgressDialog() {
        progressDialog = ProgressDialog().also { it.show(childFragmentManager, "progress") }
    }

    fun hideProgressDialog() {
        progressDialog?.dismissAllowingStateLoss()
    }

    override fun onDestroy() {
        requests.clear()
        super.onDestroy()
    }
}
