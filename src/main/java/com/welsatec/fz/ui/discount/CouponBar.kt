package com.welsatec.fz.ui.discount

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.config.SwitchSettings
import cache.DiscountCache
import com.welsatec.fz.utils.shouldIgnoreDiscount
import kotlinx.coroutines.launch

/**
 * The coupon buttons of a screen (MainActivity's and MemberActivity's bars): [btnCoupon] shows a
 * coupon of type 1 (its discount and countdown) and opens DiscountDialog, [btnMemberCoupon] one of
 * type 2 or 3 (its price and countdown) and opens MemberDiscountDialog or MemberVideoDialog. Both
 * are hidden while there is no coupon, once it ends ("" from the countdown) and for a member.
 */
fun FragmentActivity.bindCouponBar(
    btnCoupon: View, tvDiscount: TextView, tvExpireTime: TextView,
    btnMemberCoupon: View, tvCouponPrice: TextView, tvCountDown: TextView,
) {
    btnCoupon.visibility = View.GONE
    btnMemberCoupon.visibility = View.GONE
    btnCoupon.setOnClickListener { DiscountDialog.newInstance().show(supportFragmentManager, "discount") }
    btnMemberCoupon.setOnClickListener {
        if (DiscountCache.currentDiscount()?.couponType == 3) MemberVideoDialog.create().show(supportFragmentManager, "memberVideo")
        else MemberDiscountDialog.newInstance().show(supportFragmentManager, "memberDiscount")
    }
    lifecycleScope.launch {
        DiscountCache.countdownFlow.collect {
            val bean = DiscountCache.currentDiscount()
            val type = if (it.isEmpty() || bean == null || shouldIgnoreDiscount()) 0 else bean.couponType
            btnCoupon.visibility = if (type == 1) View.VISIBLE else View.GONE
            val video = type == 3 && SwitchSettings.videoExchangeMemberSwitch == 1
            btnMemberCoupon.visibility = if (type == 2 || video) View.VISIBLE else View.GONE
            if (bean == null) return@collect
            tvDiscount.text = String.format("%.0f折", bean.discount * 10)
            tvExpireTime.text = it
            tvCouponPrice.text = bean.couponAmount
            tvCountDown.text = it
        }
    }
}
