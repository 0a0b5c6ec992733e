package com.welsatec.fz.utils

import com.welsatec.leapwpfun.utils.isMember

/** A member is offered no coupon. */
fun shouldIgnoreDiscount(): Boolean = isMember()
