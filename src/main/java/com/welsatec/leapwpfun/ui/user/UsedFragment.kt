package com.welsatec.leapwpfun.ui.user

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.welsatec.fz.databinding.FragmentUsedBinding
import com.welsatec.leapwpfun.ui.base.BaseFragment

/** The member tab's 已使用 page: the static and live wallpapers the user set or downloaded, a tab each. */
class UsedFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentUsedBinding.inflate(inflater, container, false).apply { showUserListTabs(magicIndicator, viewPager, "getUsedList") }.root
}
