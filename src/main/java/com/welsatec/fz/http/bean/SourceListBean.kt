package com.welsatec.fz.http.bean

import com.welsatec.leapwpfun.http.bean.SourceListResult

/** One page of items (wallpapers, skins, avatars...): `totalPages` pages of `totalSize` items. */
class SourceListBean : BaseBean() {
    var result: ArrayList<SourceListResult>? = null
    var totalPages: Int = 0
    var totalSize: Int = 0
}
