/*
 * Returns the activity's default ViewModel factory on each call, for use wherever a factory lambda
 * is expected.
 */
package com.welsatec.fz.ui.main.f_paper

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class DefaultViewModelFactoryProvider(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
