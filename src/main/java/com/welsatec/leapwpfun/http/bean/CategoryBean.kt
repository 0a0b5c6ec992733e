package com.welsatec.leapwpfun.http.bean

import com.welsatec.fz.http.bean.BaseBean

/** `wallpaper/getNewCategories`: the categories of one wallType, the first being the hot one. */
class CategoryBean : BaseBean() {
    var result: ArrayList<CategoryData>? = null
}
