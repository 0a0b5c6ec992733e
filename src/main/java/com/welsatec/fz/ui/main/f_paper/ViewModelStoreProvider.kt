/*
 * Returns the activity's ViewModelStore on each call, for code that takes a store supplier lambda.
 */
package com.welsatec.fz.ui.main.f_paper

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
