package com.welsatec.leapwpfun.ad

/** An ad loader of one slot. */
abstract class AdWrapper {
    abstract val adParam: AdParam
}
