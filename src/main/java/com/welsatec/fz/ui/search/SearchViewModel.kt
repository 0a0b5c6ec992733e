package com.welsatec.fz.ui.search

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class SearchViewModel : ViewModel() {

    /**
     * The value itself may be null, so observers must handle null as well as an empty list.
     */
    val keywords = MutableLiveData<ArrayList<String>?>()

}
