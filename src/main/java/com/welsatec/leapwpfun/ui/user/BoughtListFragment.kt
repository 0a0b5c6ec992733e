package com.welsatec.leapwpfun.ui.user

import androidx.fragment.app.Fragment

/** The member tab's 已购买 (bought) page: the code names no list or request for it, so it stays an empty page. */
class BoughtListFragment : Fragment()
