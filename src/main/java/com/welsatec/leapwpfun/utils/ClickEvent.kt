/*
 * Holds one analytics event's category, region, description and code.
 */
package com.welsatec.leapwpfun.utils

class ClickEvent(
    val category: String,
    val region: String,
    val eventDesc: String,
    val code: String
)
