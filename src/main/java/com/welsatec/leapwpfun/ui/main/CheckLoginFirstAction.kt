/*
 * Function object that hands the given source item to the detail activity's login check.
 */
package com.welsatec.leapwpfun.ui.main

import com.welsatec.leapwpfun.http.bean.SourceListResult

class CheckLoginFirstAction(
    private val activity: PicDetailActivity
) : (SourceListResult) -> Unit {

    override fun invoke(source: SourceListResult) {
        activity.checkLogin(source)
    }
}
