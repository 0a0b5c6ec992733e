package com.welsatec.leapwpfun.http.bean

import java.io.Serializable

/**
 * A configured pop-up or entry (home pop, drainage, online service, special list entry):
 * `guideImage` is shown; a tap goes by `jumpType`: 1 WeChat mini program `miniproId` at `jumpUrl`,
 * 3 external browser, 4 in-app (`MainActivity?=tab` or a class name), 5 in-app web page.
 */
class HomePop : Serializable {
    var id: String? = null
    var title: String? = null
    var guideImage: String? = null
    var jumpType: Int = 0
    var jumpUrl: String = ""
    var miniproId: String? = null
}
