/*
 * Runs lazyInit at most once per instance, at the first moment the fragment is both resumed and
 * visible. onResume covers fragments that are shown when they resume, and onHiddenChanged covers
 * fragments that were resumed while hidden and are shown later.
 */
package com.welsatec.fz.ui.base

import android.util.Log
import com.welsatec.leapwpfun.ui.base.BaseFragment

abstract class LazyFragment : BaseFragment() {

    private var initialized = false

    override fun onResume() {
        super.onResume()
        if (!initialized && !isHidden) {
            lazyInit()
            Log.d(javaClass.simpleName, "lazyInit:!!!!!!!")
            initialized = true
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden && !initialized && isResumed) {
            lazyInit()
            Log.d(javaClass.simpleName, "lazyInit:!!!!!!!")
            initialized = true
        }
    }

    abstract fun lazyInit()
}
