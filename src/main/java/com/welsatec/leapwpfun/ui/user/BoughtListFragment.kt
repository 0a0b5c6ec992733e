package com.welsatec.leapwpfun.ui.user

/** The member tab's 已购买 page: every item the user bought, as a paged grid. */
class BoughtListFragment : UserListFragment()
