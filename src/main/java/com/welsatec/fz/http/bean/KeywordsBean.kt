package com.welsatec.fz.http.bean

/** The hot keywords of the search screen. */
class KeywordsBean : BaseBean() {
    var result: ArrayList<String>? = null
}
