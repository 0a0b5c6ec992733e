package com.welsatec.fz.http.bean

import com.welsatec.leapwpfun.http.bean.HomePop

/** `common/getDrainageConfigs`: the pop-ups configured under one id. */
class HomePopBean : BaseBean() {
    val result: List<HomePop>? = null
}
