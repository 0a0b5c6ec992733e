package com.welsatec.leapwpfun.utils

/** A count as the lists show it: 9999 as is, 12345 as "1.2万". */
fun formatCount(count: Int): String =
    if (count < 10000) count.toString() else String.format("%.1f万", count / 10000f)
