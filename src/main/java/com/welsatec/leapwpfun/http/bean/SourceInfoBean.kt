package com.welsatec.leapwpfun.http.bean

import com.welsatec.fz.http.bean.BaseBean

/** One item, as `wallpaper/getByProductId` answers. */
class SourceInfoBean : BaseBean() {
    lateinit var result: SourceListResult
}
