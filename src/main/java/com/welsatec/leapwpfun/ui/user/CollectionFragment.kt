package com.welsatec.leapwpfun.ui.user

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.FragmentCollectionBinding
import com.welsatec.leapwpfun.ui.base.BaseFragment

/** The member tab's 收藏 page: the user's favourite static and live wallpapers, a tab each. */
class CollectionFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentCollectionBinding.inflate(inflater, container, false).apply { showUserListTabs(magicIndicator, viewPager, "getCollectList") }.root
}
