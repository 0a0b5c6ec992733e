package com.welsatec.leapwpfun.ui.user

import androidx.fragment.app.Fragment

/** The member tab's 已使用 (used) page: the code names no list or request for it, so it stays an empty page. */
class UsedFragment : Fragment()
