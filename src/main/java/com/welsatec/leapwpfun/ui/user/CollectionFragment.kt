package com.welsatec.leapwpfun.ui.user

import androidx.fragment.app.Fragment

/** The member tab's 收藏 (favourites) page: the code names no list or request for it, so it stays an empty page. */
class CollectionFragment : Fragment()
