package com.welsatec.leapwpfun.http.bean

import java.io.Serializable

/** One category of one wallType (1 static wallpaper, 2 live wallpaper, 3 charge show, ...). */
data class CategoryData(
    var id: String? = null,
    var wallType: Int = 0,
    var category: String? = null,
) : Serializable
