package com.welsatec.leapwpfun.ui.pay

import android.os.Bundle
import app.binding.MemberActivityBinding
import com.welsatec.fz.ui.base.BaseActivity
import com.welsatec.fz.ui.discount.bindCouponBar
import com.welsatec.leapwpfun.ui.main.MemberFragment

/** The member centre: the member tab's page with a back button (MemberFragment's from 1), started by the VIP prompts. */
class MemberActivity : BaseActivity() {

    override val binding by lazy { MemberActivityBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindCouponBar(binding.btnCoupon, binding.tvDiscount, binding.tvExpireTime, binding.btnMemberCoupon, binding.tvCouponPrice, binding.tvCountDown)
        val fragment = supportFragmentManager.findFragmentById(binding.container.id) as MemberFragment?
            ?: MemberFragment.newInstance(1).also {
                supportFragmentManager.beginTransaction().add(binding.container.id, it).commit()
            }
        fragment.onBack = { finish() }
    }
}
