/*
 * Wraps the detail activity's login check as a function that takes a source item and passes it on.
 */
package com.welsatec.leapwpfun.ui.main

import com.welsatec.leapwpfun.http.bean.SourceListResult

class CheckLoginSecondAction(
    private val activity: PicDetailActivity
) : (SourceListResult) -> Unit {

    override fun invoke(source: SourceListResult) {
        activity.checkLogin(source)
    }
}
