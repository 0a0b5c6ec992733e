package com.welsatec.leapwpfun.ui.user

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.FragmentCollectionBinding
import com.welsatec.leapwpfun.ui.base.BaseFragment

/** The member tab's 收藏 page: the user's favourite static and live wallpapers, a tab each. */
class CollectionFragment : BaseFragment() {

    private lateinit var binding: FragmentCollectionBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentCollectionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showUserListTabs(binding.magicIndicator, binding.viewPager, "getCollectList")
    }
}
