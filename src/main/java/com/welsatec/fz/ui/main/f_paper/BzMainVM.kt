/*
 * Holds a loading flag, initially false, and an integer event stream, both exposed as mutable
 * flows.
 */
package com.welsatec.fz.ui.main.f_paper

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

class BzMainVM :ViewModel() {

    private val loading = MutableStateFlow(false)

    private val events = MutableSharedFlow<Int>()

    fun getLoading() = loading

    fun getEvents() = events

}
