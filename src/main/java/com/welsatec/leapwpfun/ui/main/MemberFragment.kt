/*
 * Runs a member screen that shows the cached or freshly loaded user profile, a tabbed pager of
 * five child fragments and a bottom area for buying a membership by WeChat or Alipay. Buying
 * starts from the pay buttons or from local broadcasts. Both paths look up the product whose
 * orderTypeId is 3, ask PayRepo for a signed order, and hand it to the matching SDK. Results come
 * back through a WeChat broadcast receiver or a main-thread Handler, which then refresh the user
 * and the unpaid order. The unpaid order drives a pay-again bar with its own expiry countdown,
 * while a separate 30-minute countdown loops for non-members.
 */
package com.welsatec.leapwpfun.ui.main

import android.annotation.SuppressLint
import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewpager.widget.ViewPager
import com.alipay.sdk.app.PayTask
import com.google.android.material.appbar.AppBarLayout
import com.google.gson.Gson
import com.welsatec.leapwpfun.FzApp
import com.welsatec.leapwpfun.R
import com.welsatec.leapwpfun.config.FzPref
import com.welsatec.fz.databinding.FragmentMemberBinding
import com.welsatec.leapwpfun.http.CommonRepo
import com.welsatec.leapwpfun.http.PayRepo
import com.welsatec.fz.http.UserRepo
import com.welsatec.leapwpfun.http.bean.AlipayResult
import com.welsatec.leapwpfun.http.bean.UserInfoResult
import com.welsatec.leapwpfun.ui.base.BaseFragment
import com.welsatec.leapwpfun.ui.setting.SettingActivity
import com.welsatec.leapwpfun.ui.user.BoughtListFragment
import com.welsatec.leapwpfun.ui.user.CollectionFragment
import com.welsatec.leapwpfun.ui.user.LoginActivity
import com.welsatec.fz.ui.user.ProductionFragment
import com.welsatec.leapwpfun.ui.user.UsedFragment
import com.welsatec.leapwpfun.ui.user.VipFragment
import com.welsatec.leapwpfun.ui.web.WebActivity
import com.welsatec.leapwpfun.utils.DateUtils
import com.welsatec.leapwpfun.utils.Mob
import com.welsatec.leapwpfun.utils.PhoneUtils
import com.welsatec.leapwpfun.utils.PreventDoubleListener
import com.welsatec.leapwpfun.utils.UIUtils
import com.welsatec.leapwpfun.utils.getCacheUserInfo
import com.welsatec.leapwpfun.utils.loadCircleImage
import com.tencent.mm.opensdk.modelpay.PayReq
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subscribers.DisposableSubscriber
import java.util.concurrent.TimeUnit
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView
import org.json.JSONObject
import kotlin.math.abs

/**
 * Holds all screen state in fields shared by the click handlers, receivers, Handler and Rx
 * subscribers, so they must all run on the main thread.
 */
class MemberFragment : BaseFragment() {
    private val TAG = "MemberFragment"

    /**
     * Assigned in onCreateView, so every binding access is valid only from onViewCreated until the
     * view is gone.
     */
    private lateinit var binding: FragmentMemberBinding

    /**
     * Read from the arguments in onViewCreated; 1 selects the embedded layout with a back button,
     * zeroed bottom margins and no pay-layout lift.
     */
    private var from = 0

    /**
     * Ticking subscriber of the looping 30-minute offer countdown started by countDown and
     * disposed by timeDispose.
     */
    private var subscriber: DisposableSubscriber<Long>? = null

    /**
     * Ticking subscriber of the unpaid-order expiry countdown; payCountDown creates it and
     * payTimeDispose disposes it.
     */
    private var paySubscriber: DisposableSubscriber<Long>? = null

    /**
     * Remembers whether the member tab should show openVipLayout, so switchTabRefreshUI can
     * restore it after other tabs hide it.
     */
    private var openVipLayoutVisible = false

    /**
     * Remembers whether the pay-again bar should show on the member tab; every place that changes
     * llPayAgain visibility also updates this flag.
     */
    private var payAgainVisible = false

    /**
     * Starts true and is flipped by the ivCheck click; both pay buttons refuse to start payment
     * while it is false.
     */
    private var isAgreeProtocol = true


    /**
     * 支付宝支付回调参数
     */
    private val SDK_PAY_FLAG = 1

    /////////////////////////////////////////////////支付动画相关

    private var offsetHeight = 0f
    /**
     * Only showAnimation builds these, and the end listener on translationAnimator sets all three
     * back to null.
     */
    private var animatorSet: AnimatorSet? = null
    private var alphaAnimator: ObjectAnimator? = null
    private var translationAnimator: ObjectAnimator? = null

    /**
     * Replaced on each getFragments call; payment and user refreshes call getMemberListInfo on it
     * when it is set.
     */
    private var vipFragment: VipFragment? = null

    /////////////////////////////////////////////////////////////// magic indicator
    private var isMemberTab = true

    /**
     * Updated in onPageSelected; getUserInfo reads it to leave tab 4 when the user turns out to be
     * a guest.
     */
    private var currTabPosition = 0

    /**
     * The indicator takes its count from this list and the pager takes its count from
     * fragmentList, so both must keep five entries.
     */
    private val tabList: ArrayList<String> = arrayListOf(
        "会员", "收藏", "已使用",
        "已购买", "我的作品"
    )

    /**
     * Reused by getFragments, which clears and refills it, and then handed to CustomPagerAdapter
     * as its page source.
     */
    private val fragmentList = ArrayList<Fragment>()

    /**
     * The order must match tabList: position 0 is the member tab and position 4 needs login. Each
     * call rebuilds fragmentList and replaces vipFragment.
     */
    private fun getFragments(): ArrayList<Fragment> {
        fragmentList.clear()
        vipFragment = VipFragment()
        fragmentList.add(vipFragment!!)
        fragmentList.add(CollectionFragment())
        fragmentList.add(UsedFragment())
        fragmentList.add(BoughtListFragment())
        fragmentList.add(ProductionFragment())
        return fragmentList
    }

    /**
     * The host passes its mode through arguments rather than the constructor, so the value
     * survives fragment re-creation by the framework.
     */
    companion object {
        /**
         * Stores from under the key "from", which onViewCreated reads back with a default of 0.
         */
        fun newInstance(from: Int): MemberFragment {
            val arguments = Bundle()
            arguments.putInt("from", from)
            val fragment = MemberFragment()
            fragment.arguments = arguments
            return fragment
        }
    }

    /**
     * 支付成功回调
     */
    var onPaySucc: (() -> Unit)? = null

    /**
     * Invoked by the ivBack click, which is shown only when from is 1; nothing happens if the host
     * leaves it null.
     */
    var onBack: (() -> Unit)? = null

    ///////////////////////////////////////////////////////////////////////////
    // 生命周期
    ///////////////////////////////////////////////////////////////////////////
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without attaching to container; the fragment framework adds the returned root
        // itself.
        binding = FragmentMemberBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Wires every view, registers both receivers, paints the cached user and builds the pager;
     * network refreshes wait for onResume.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Posted so it runs after the toolbar is laid out; the toolbar height is then set to the
        // status bar height reported by UIUtils.
        binding.toolbar.post {
            val params = binding.toolbar.layoutParams
            params.height = UIUtils.getStatusBarHeightCompat(mContext)
            binding.toolbar.layoutParams = params
        }

        // Missing arguments or a missing key both fall back to 0, which takes the else branch
        // below.
        from = arguments?.getInt("from", 0) ?: 0
        // In the embedded mode the bottom layouts sit flush with the screen bottom; in the default
        // mode their XML margins stay.
        if (from == 1) {
            binding.ivBack.visibility = View.VISIBLE
            binding.ivSettings.visibility = View.GONE
            var layoutParams = binding.openVipLayout.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.bottomMargin = 0
            binding.openVipLayout.layoutParams = layoutParams

            layoutParams = binding.saleLayout.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.bottomMargin = 0
            binding.saleLayout.layoutParams = layoutParams

            var payAgainChildLayoutParams = binding.llPayAgainChild.layoutParams as LinearLayout.LayoutParams
            payAgainChildLayoutParams.bottomMargin = 0
            binding.llPayAgainChild.layoutParams = payAgainChildLayoutParams

            // LayoutParams margins are in pixels, so this is 10 px whatever the screen density.
            var checkLayoutParams = binding.ivCheck.layoutParams as ConstraintLayout.LayoutParams
            checkLayoutParams.bottomMargin = 10
            binding.ivCheck.layoutParams = checkLayoutParams
        } else {
            binding.ivBack.visibility = View.GONE
            binding.ivSettings.visibility = View.VISIBLE
        }
        // The listener is set in both modes but the icon is only visible when from is 1.
        binding.ivBack.setOnClickListener {
            onBack?.invoke()
        }

        // 启动倒计时
        countDown()

        // PreventDoubleListener wraps each click handler so it only receives calls through
        // onPreventDoubleClick.
        binding.ivSettings.setOnClickListener(object : PreventDoubleListener() {
            override fun onPreventDoubleClick(v: View?) {
                Mob.click(mContext, "member_settings")
                startActivity(Intent(mContext, SettingActivity::class.java))
            }
        })

        // Passing false hides the sale layout and slides the pay layout in if it was gone.
        binding.clOpenVip.setOnClickListener(object : PreventDoubleListener() {
            override fun onPreventDoubleClick(v: View?) {
                Mob.click(mContext, "member_open_vip2")
                showSaleOrPay(false)
            }
        })

        // 微信支付
        binding.tvWechatPay.setOnClickListener(object : PreventDoubleListener() {
            // Order of checks: protocol agreement, then a stored user, then login state; failing
            // the first shows a toast and the others open LoginActivity or do nothing.
            override fun onPreventDoubleClick(v: View?) {
                Mob.click(mContext, "member_wechat_pay")

                // The toast and early return keep any order request from being made until the
                // checkbox is ticked again.
                if (!isAgreeProtocol) {
                    toast("请先阅读并同意服务条款")
                    return
                }

                // 判断是否登陆
                val userInfo = FzPref.userInfo
                // With no stored user JSON the click does nothing at all.
                if (userInfo.isNotEmpty()) {
                    // The stored JSON is whatever getUserInfo last wrote, so a user who just
                    // logged in is seen only after that refresh has run.
                    val userInfoResult = Gson().fromJson(userInfo, UserInfoResult::class.java)
                    // userType 0 is treated as a guest here and in refreshUI; the payType extra is
                    // handed to LoginActivity.
                    if (userInfoResult.userType == 0) {
                        startActivity(
                            Intent(mContext, LoginActivity::class.java)
                                .putExtra("payType", "wechat")
                        )
                    } else {
                        // 已登陆直接支付
                        addRequest(PayRepo.getProducts("1", FzPref.reportInfoUnionId)
                            .subscribe({
                                // A null response or a non-zero code ends the lambda silently; the
                                // error lambda is empty too, so failures show nothing.
                                if (it?.code == 0) {
                                    // Scans the product list in order and takes the first product
                                    // with orderTypeId 3.
                                    it.data?.forEach { result ->
                                        if (result.orderTypeId == 3) {
                                            // orderTypeId is always 3 here, so the WeChat path
                                            // stores 3 in mOrderTypeId.
                                            wechatPay(result.productId, result.orderTypeId)
                                            // Leaves the whole subscribe lambda, so a second
                                            // product with orderTypeId 3 is never paid.
                                            return@subscribe
                                        }
                                    }
                                }
                            }, {}))
                    }
                }
            }
        })

        // 支付宝支付
        binding.tvAlipay.setOnClickListener(object : PreventDoubleListener() {
            // Same checks and product lookup as the WeChat button, differing only in the payType
            // extra and in calling alipay.
            override fun onPreventDoubleClick(v: View?) {
                Mob.click(mContext, "member_alipay")

                // Blocks payment while the protocol box is unticked, exactly as the WeChat handler
                // does.
                if (!isAgreeProtocol) {
                    toast("请先阅读并同意服务条款")
                    return
                }

                // 判断是否登陆
                val userInfo = FzPref.userInfo
                // Parses the stored user JSON again on every click instead of keeping a parsed
                // copy.
                if (userInfo.isNotEmpty()) {
                    val userInfoResult = Gson().fromJson(userInfo, UserInfoResult::class.java)
                    // Guests are sent to LoginActivity with payType alipay instead of paying.
                    if (userInfoResult.userType == 0) {
                        startActivity(
                            Intent(mContext, LoginActivity::class.java)
                                .putExtra("payType", "alipay")
                        )
                    } else {
                        // 已登陆直接支付
                        addRequest(PayRepo.getProducts("1", FzPref.reportInfoUnionId)
                            .subscribe({
                                // Null or non-zero responses end the flow without a message.
                                if (it?.code == 0) {
                                    it.data?.forEach { result ->
                                        if (result.orderTypeId == 3) {
                                            // Starts the Alipay flow for the first orderTypeId 3
                                            // product; return@subscribe then skips the rest.
                                            alipay(result.productId, result.orderTypeId)
                                            return@subscribe
                                        }
                                    }
                                }
                            }, {}))
                    }
                }
            }
        })

        // 选择协议
        binding.ivCheck.setOnClickListener {
            // The drawable is set from the old flag value before the flip, so a true flag shows
            // the unselected image after the click.
            if (isAgreeProtocol) {
                binding.ivCheck.setBackgroundResource(R.drawable.ic_protocol_unselected)
            } else {
                binding.ivCheck.setBackgroundResource(R.drawable.ic_protocol_selected)
            }
            // Flipped last so the branch above reads the state from before the click.
            isAgreeProtocol = !isAgreeProtocol
        }

        // Builds the agreement text with a clickable title span once per view creation.
        protocolText()

        // Only guests react to avatar taps by opening LoginActivity; logged-in users see nothing
        // happen.
        binding.ivAvatar.setOnClickListener(object : PreventDoubleListener() {
            override fun onPreventDoubleClick(v: View?) {
                // 判断是否登陆
                val userInfo = FzPref.userInfo
                if (userInfo.isNotEmpty()) {
                    val userInfoResult = Gson().fromJson(userInfo, UserInfoResult::class.java)
                    if (userInfoResult.userType == 0) {
                        Mob.click(mContext, "member_go_login")
                        startActivity(Intent(mContext, LoginActivity::class.java))
                    }
                }
            }
        })

        // Same guest-only login shortcut as the avatar, so both profile views behave alike.
        binding.tvNickname.setOnClickListener(object : PreventDoubleListener() {
            override fun onPreventDoubleClick(v: View?) {
                // 判断是否登陆
                val userInfo = FzPref.userInfo
                if (userInfo.isNotEmpty()) {
                    val userInfoResult = Gson().fromJson(userInfo, UserInfoResult::class.java)
                    if (userInfoResult.userType == 0) {
                        Mob.click(mContext, "member_go_login")
                        startActivity(Intent(mContext, LoginActivity::class.java))
                    }
                }
            }
        })

        // Assigns rather than ORs the flag, so strike-through replaces the paint flags the
        // TextView had.
        binding.tvOriginalPrice.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG

        // 点击底部支付框不做处理，屏蔽底部vip的点击
        binding.payLayout.setOnClickListener {

        }

        // Like payLayout above, an empty click listener makes the layout consume taps so views
        // underneath are not clicked.
        binding.openVipLayout.setOnClickListener {

        }

        // Watches app bar scrolling to fold the pay layout back into the sale layout.
        appbarListener()

        // 注册支付消息接收器
        unregisterGoPayReceiver()
        // Unregister runs first so an earlier receiver held in the field is dropped before a new
        // one is created; registering twice would run payments twice.
        registerGoPayReceiver()
        // 注册微信支付消息接收器
        unregisterPayReceiver()
        // Same unregister-then-register order for the WeChat result receiver.
        registerPayReceiver()

        // 优先使用缓存的userInfo进行渲染界面
        var userInfo = getCacheUserInfo()
        // getCacheUserInfo may return null, and then the profile views keep their XML state until
        // getUserInfo answers in onResume.
        if (null != userInfo) {
            refreshUI(it = userInfo)
        }

        // 设置立即支付按钮
        initPayAgain()

        // Builds new child fragments each time the view is created and binds them to the pager and
        // indicator.
        initMagicIndicator(getFragments(), tabList)
    }

    /**
     * Cleanup is in onDestroy rather than onDestroyView, so receivers and subscribers live as long
     * as the fragment instance.
     */
    override fun onDestroy() {
        super.onDestroy()

        // Both receivers are unregistered here so broadcasts stop reaching a destroyed fragment.
        unregisterPayReceiver()

        // 取消接收支付消息
        unregisterGoPayReceiver()

        // 取消倒计时
        timeDispose()
        // payTimeDispose also writes to the binding before it disposes the expiry subscriber.
        payTimeDispose()

        // 删除所有回调和消息，防内存泄漏
        mHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Runs every time the fragment resumes, for example after returning from LoginActivity or a
     * payment app, so prices, user and unpaid order are reloaded then.
     */
    override fun onResume() {
        super.onResume()
        Log.d(TAG, "onResume: ")
        // Each call below issues its own request through addRequest; their answers can arrive in
        // any order.
        getUserInfo()
        getMemberOriginalPrice()

        getMemberCurrPrice()

        getMemberPayText()
        getUnpaidOrder()
    }

    ///////////////////////////////////////////////////////////////////////////
    // magic indicator 相关
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 切换tab更新UI
     */
    private fun switchTabRefreshUI(isMemberFragment: Boolean) {
        // Non-member tabs hide both bottom bars; the member tab shows each one only when its
        // remembered flag is set.
        if (isMemberFragment) {
            if (openVipLayoutVisible) {
                binding.openVipLayout.visibility = View.VISIBLE
            } else {
                binding.openVipLayout.visibility = View.GONE
            }

            if (payAgainVisible) {
                binding.llPayAgain.visibility = View.VISIBLE
            } else {
                binding.llPayAgain.visibility = View.GONE
            }
        } else {
            binding.openVipLayout.visibility = View.GONE
            binding.llPayAgain.visibility = View.GONE
        }
    }

    /**
     * The pager asks for pages by position, and getItem hands back the fragments already built by
     * getFragments.
     */
    private class CustomPagerAdapter(supportFragmentManager: FragmentManager,
                                     val fragmentList: ArrayList<Fragment>
    ) : FragmentStatePagerAdapter(supportFragmentManager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        /**
         * Returns the stored instance rather than creating one, so positions map one to one onto
         * fragmentList.
         */
        override fun getItem(position: Int): Fragment {
            return fragmentList[position]
        }

        override fun getCount(): Int {
            return fragmentList.size
        }
    }

    /**
     * Sets up the pager adapter, the page listener that tracks the tab and bottom bars, and a
     * MagicIndicator navigator bound to the pager.
     */
    private fun initMagicIndicator(fragmentList: ArrayList<Fragment>, tabList: ArrayList<String>) {
        Mob.click(mContext, "member_member_tab")
        // childFragmentManager nests the pages under this fragment;
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the visible page reach RESUMED.
        binding.viewPager.adapter = CustomPagerAdapter(childFragmentManager, fragmentList)
        // Only onPageSelected does work; the scroll callbacks are left empty.
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Runs on every page change, including those from title clicks and from getUserInfo
            // moving a guest back to tab 0.
            override fun onPageSelected(position: Int) {
                currTabPosition = position
                // Only position 0 counts as the member tab, matching VipFragment being first in
                // fragmentList.
                isMemberTab = position == 0
                when (position) {
                    0 -> Mob.click(mContext, "member_member_tab")
                    1 -> Mob.click(mContext, "member_collect_tab")
                    2 -> Mob.click(mContext, "member_used_tab")
                    3 -> Mob.click(mContext, "member_purchased_tab")
                    // The production tab sends a guest from the cached user to LoginActivity while
                    // still switching to the tab.
                    4 -> {
                        Mob.click(mContext, "member_production_tab")
                        // With no cached user this block is skipped and the tab opens without the
                        // login prompt.
                        getCacheUserInfo()?.let {
                            if (it.userType == 0) {
                                startActivity(Intent(mContext, LoginActivity::class.java))
                            }
                        }
                    }
                }
                // Called after the flags are updated so the bottom bars match the newly selected
                // page.
                switchTabRefreshUI(isMemberTab)
            }
        })

        // isAdjustMode false lets titles keep their natural widths instead of sharing the width
        // evenly.
        val commonNavigator = CommonNavigator(mContext)
        commonNavigator.isAdjustMode = false
        // Builds one ColorTransitionPagerTitleView per tabList entry and a single line indicator.
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return tabList.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val colorTransitionPagerTitleView = ColorTransitionPagerTitleView(context)
                // Normal and selected colors are the same value, so titles do not change color on
                // selection.
                colorTransitionPagerTitleView.normalColor = Color.parseColor("#2E3640")
                colorTransitionPagerTitleView.selectedColor = Color.parseColor("#2E3640")
                colorTransitionPagerTitleView.text = tabList[index]
                colorTransitionPagerTitleView.textSize = 14f
                // A title tap moves the pager, and the page listener above then updates state and
                // bottom bars.
                colorTransitionPagerTitleView.setOnClickListener(object : PreventDoubleListener() {
                    override fun onPreventDoubleClick(v: View?) {
                        binding.viewPager.setCurrentItem(index)
                    }
                })
                return colorTransitionPagerTitleView
            }

            // MODE_EXACTLY draws the line at lineWidth instead of the title width.
            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                // Converts dp to pixels with the system density: at density 3 the line is 16 * 3 =
                // 48 px wide and 2 * 3 = 6 px high.
                indicator.lineWidth = 16 * Resources.getSystem().displayMetrics.density
                indicator.lineHeight = 2 * Resources.getSystem().displayMetrics.density
                indicator.setColors(context.getColor(R.color.blue_2C8BF7_color))
                return indicator
            }
        }
        // ViewPagerHelper.bind forwards pager scroll and selection to the indicator so the line
        // follows swipes.
        binding.magicIndicator.navigator = commonNavigator
        // The navigator is assigned before bind so the indicator has its adapter when pager events
        // start arriving.
        ViewPagerHelper.bind(binding.magicIndicator, binding.viewPager)
    }

    ///////////////////////////////////////////////////////////////////////////
    // 微信支付 相关
    ///////////////////////////////////////////////////////////////////////////
    private var mOrderTypeId = 1

    /**
     * 注册支付消息接收器
     */
    private var goPayReceiver: GoPayReceiver? = null

    /**
     * Creates a new receiver each call and keeps it in goPayReceiver so unregisterGoPayReceiver
     * can remove this exact instance.
     */
    private fun registerGoPayReceiver() {
        goPayReceiver = GoPayReceiver()
        val filter = IntentFilter()
        filter.addAction("com.welsatec.leapwpfun.go.wechat.pay")
        filter.addAction("com.welsatec.leapwpfun.go.alipay.pay")
        val instance = LocalBroadcastManager.getInstance(mContext)
        // LocalBroadcastManager delivers only broadcasts sent inside this app process.
        instance.registerReceiver(goPayReceiver!!, filter)
    }

    /**
     * 取消支付消息接收器
     */
    private fun unregisterGoPayReceiver() {
        // Does nothing before the first register; otherwise removes the last registered receiver.
        goPayReceiver?.let {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(it)
        }
    }

    /**
     * 监听支付消息接收器，收到后获取商品并发起对应支付
     */
    private inner class GoPayReceiver : BroadcastReceiver() {
        /**
         * Lets other screens start a payment here by broadcasting one of the two go-pay actions.
         */
        override fun onReceive(context: Context?, intent: Intent?) {
            Log.d(TAG, "action: ${intent?.action}")
            val action = intent?.action
            // Each action repeats the product lookup used by the pay buttons, without the protocol
            // and login checks they make.
            if (action == "com.welsatec.leapwpfun.go.wechat.pay") {
                // The first product with orderTypeId 3 goes to wechatPay; errors and non-zero
                // codes are ignored.
                addRequest(PayRepo.getProducts("1", FzPref.reportInfoUnionId)
                    .subscribe({
                        if (it?.code == 0) {
                            it.data?.forEach { result ->
                                if (result.orderTypeId == 3) {
                                    wechatPay(result.productId, result.orderTypeId)
                                    return@subscribe
                                }
                            }
                        }
                    }, {}))
            } else if (action == "com.welsatec.leapwpfun.go.alipay.pay") {
                // The Alipay action mirrors the WeChat branch but calls alipay.
                addRequest(PayRepo.getProducts("1", FzPref.reportInfoUnionId)
                    .subscribe({
                        if (it?.code == 0) {
                            it.data?.forEach { result ->
                                if (result.orderTypeId == 3) {
                                    alipay(result.productId, result.orderTypeId)
                                    return@subscribe
                                }
                            }
                        }
                    }, {}))
            }
        }
    }

    /**
     * 注册微信支付消息接收器
     */
    private var payReceiver: PayReceiver? = null

    /**
     * Listens only for the WeChat result action; the errCode extra carries the outcome.
     */
    private fun registerPayReceiver() {
        payReceiver = PayReceiver()
        val filter = IntentFilter()
        filter.addAction("com.welsatec.leapwpfun.wechat.pay")
        // 注册自定义动态广播
        val instance = LocalBroadcastManager.getInstance(mContext)
        // Registered on the local manager, so only in-app broadcasts with this action reach
        // PayReceiver.
        instance.registerReceiver(payReceiver!!, filter)
    }

    /**
     * 取消微信支付消息接收器
     */
    private fun unregisterPayReceiver() {
        // Removes the receiver kept in payReceiver, if one was registered.
        payReceiver?.let {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(it)
        }
    }

    /**
     * 微信支付
     */
    fun wechatPay(productId: Int, orderTypeId: Int) {
        // Stored before any check so the Alipay Handler and later refreshes see the type of the
        // latest attempt even if it stops early.
        mOrderTypeId = orderTypeId
        // With no WeChat API object on FzApp the call returns silently.
        val api = FzApp.instance.api ?: return
        // Checks for the WeChat app before creating an order, so no order is made when it is
        // missing.
        if (!api.isWXAppInstalled) {
            toast("请先安装微信客户端")
            return
        }
        // The server returns the signed request in result.body as a JSON string; the type argument
        // WECHAT also lands in FzPref.unpaidType.
        addRequest(PayRepo.pay(productId, orderTypeId, FzPref.reportInfoUnionId, "WECHAT")
            .subscribe({
                it?.let {
                    if (it.code == 0) {
                        it.data?.let { result ->
                            FzPref.unpaidType = "WECHAT"
                            // PayReceiver only handles results while wechatPayType is 0, so this
                            // marks the coming result as belonging to this screen.
                            FzApp.instance.wechatPayType = 0
                            // A null body ends the flow quietly; the unpaid type has already been
                            // stored.
                            val body = result.body
                            if (null != body) {
                                // Each getString call below throws when its key is missing, which
                                // abandons the request before the SDK is called.
                                val jsonObject = JSONObject(body)
                                // 返回的json对象
                                val appid = jsonObject.getString("appid")
                                val partnerid = jsonObject.getString("partnerid")
                                val prepayid = jsonObject.getString("prepayid")
                                val noncestr = jsonObject.getString("noncestr")
                                val timestamp = jsonObject.getString("timestamp")
                                val packageStr = jsonObject.getString("package")
                                val sign = jsonObject.getString("sign")
                                Log.d(
                                    TAG,
                                    "appid: $appid partnerid:$partnerid prepayid:$prepayid noncestr:$noncestr" + " timestamp:$timestamp packageStr:$packageStr sign:$sign"
                                )
                                // 唤起微信 支付
                                val request = PayReq()
                                request.appId = appid
                                request.partnerId = partnerid
                                request.prepayId = prepayid
                                request.nonceStr = noncestr
                                request.timeStamp = timestamp
                                request.packageValue = packageStr
                                request.sign = sign
                                // The app id is registered from the server answer before sendReq,
                                // so the request goes through the API registered with that id.
                                FzApp.instance.registerWechat(appid)
                                // sendReq only hands off to the WeChat app; the outcome arrives
                                // later as a broadcast to PayReceiver.
                                FzApp.instance.api?.sendReq(request)
                            }
                        }
                    } else {
                        // A non-zero code shows it in a toast; a null response is ignored by the
                        // let.
                        toast("微信支付异常: ${it.code}")
                    }
                }
            }, {
                // Request failures are only logged, with no toast.
                Log.d(TAG, "微信支付接口调用失败: ${it.message}")
            }))
    }

    /**
     * 监听微信支付消息接收器
     */
    private inner class PayReceiver : BroadcastReceiver() {
        /**
         * Acts only on this screen's WeChat results; errCode defaults to 100 when missing, which
         * falls into the else branch.
         */
        override fun onReceive(context: Context, intent: Intent) {
            Log.d(TAG, "action: $intent.action")
            // If wechatPayType is not 0 the broadcast is ignored here.
            if ("com.welsatec.leapwpfun.wechat.pay" == intent.action &&
                    FzApp.instance.wechatPayType == 0) {
                //-2 用户取消
                //-1 普通错误类型
                //0  成功显示
                // 返回结果
                when (intent.getIntExtra("errCode", 100)) {
                    // On success the unpaid type is cleared, the unpaid order and user reloaded,
                    // and the pay layout folded back if it was open.
                    0 -> {
                        //成功显示
                        FzPref.unpaidType = ""
                        // Every branch reloads the unpaid order so the pay-again bar matches the
                        // server after any outcome.
                        getUnpaidOrder()
                        toast("支付成功", Toast.LENGTH_LONG)
                        // Only when the pay layout is open does this fold it back to the sale
                        // layout.
                        if (binding.payLayout.visibility == View.VISIBLE) {
                            showSaleOrPay(isShowSale = true)
                        }
                        // 更新用户信息
                        getUserInfo()
                        //刷新页面和重新请求购买结果
                        mHandler.postDelayed({
                            // The second getUserInfo 2000 ms later gives the server time to record
                            // the payment; onDestroy removes it if still pending.
                            Log.d(TAG, "支付成功后，延迟两个秒后，再次获取用户信息: ")
                            getUserInfo()
                        }, 2000)
                        // The host is notified right away, before the delayed refresh has run.
                        onPaySucc?.invoke()
                    }
                    -1 -> {
                        // 普通错误类型
                        getUnpaidOrder()
                        toast("支付异常", Toast.LENGTH_LONG)
                    }
                    -2 -> { // 取消支付
                        getUnpaidOrder()
                        toast("取消支付", Toast.LENGTH_LONG)
                    }
                    else -> {
                        getUnpaidOrder()
                        toast("支付异常", Toast.LENGTH_LONG)
                    }
                }
            }
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // 支付宝支付 相关
    ///////////////////////////////////////////////////////////////////////////
    @SuppressLint("HandlerLeak")
    private val mHandler: Handler = object : Handler() {
        // Runs on the thread the Handler was built on, which is the one constructing the fragment,
        // so the UI updates below are on the main thread.
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // SDK_PAY_FLAG marks messages sent by the Alipay worker threads in alipay and
            // initPayAgain.
            if (msg.what == SDK_PAY_FLAG) {
                // The worker puts the map returned by payV2 into msg.obj; AlipayResult reads
                // result and resultStatus from it.
                val resultMap = msg.obj as Map<String, String>
                val payResult = AlipayResult(resultMap)
                val resultInfo = payResult.result
                val resultStatus = payResult.resultStatus
                // 判断resultStatus 为9000则代表支付成功
                if (resultStatus == "9000") {
                    Log.d(TAG, "支付宝支付成功: ")
                    // Clearing the unpaid type stops the pay-again button from retrying an order
                    // that is now paid.
                    FzPref.unpaidType = ""
                    // mOrderTypeId was set by alipay just before the payment. Types 1 and 3 refresh
                    // the unpaid order at once, type 2 reloads the sale product in the step delayed
                    // by 2000 ms, and other values skip both.
                    if (mOrderTypeId == 1 || mOrderTypeId == 3) {
                        getUnpaidOrder()
                    }
                    toast("支付成功", Toast.LENGTH_LONG)
                    // 更新用户信息
                    getUserInfo()
                    //刷新页面和重新请求购买结果
                    postDelayed({
                        Log.d(TAG, "支付成功后，延迟两个秒后，再次获取用户信息: ")
                        // 更新用户信息
                        getUserInfo()
                        // Reads mOrderTypeId when the delayed step runs, so another payment
                        // started within those 2000 ms changes what runs here.
                        if (mOrderTypeId == 2) {
                            vipFragment?.getMemberListInfo()
                        }
                    }, 2000)

                    // onPaySucc runs right away, before the delayed refresh.
                    onPaySucc?.invoke()
                } else {
                    // 判断resultStatus 为非9000则代表可能支付失败
                    if (mOrderTypeId == 1 || mOrderTypeId == 3) {
                        getUnpaidOrder()
                    }
                    // Any status other than 9000 gives the same toast, whatever the reason.
                    toast("支付失败")
                }
            }
        }
    }

    /**
     * 支付宝支付
     */
    fun alipay(productId: Int, orderTypeId: Int) {
        // Stored first so the Handler can branch on the order type when the result comes back.
        mOrderTypeId = orderTypeId
        // Checks for the Alipay app before any order is created.
        if (!PhoneUtils.isAliPayInstalled(mContext)) {
            toast("请先安装支付宝")
            return
        }
        // On code 0 the server's body string is passed as-is to payV2.
        addRequest(PayRepo.pay(productId, orderTypeId, FzPref.reportInfoUnionId, "ALIPAY")
            .subscribe({
                it?.let {
                    if (it.code == 0) {
                        it.data?.let { result ->
                            FzPref.unpaidType = "ALIPAY"
                            result.body?.let { body ->
                                // 支付宝支付
                                val alipayRunnable = Runnable {
                                    // Runs on a new plain Thread because payV2 blocks until the
                                    // Alipay flow ends; the result goes back to the main thread
                                    // through mHandler.
                                    val alipay = PayTask(mActivity)
                                    // The second argument asks payV2 to show its loading
                                    // indicator.
                                    val resultMap = alipay.payV2(body, true)
                                    val msg = Message()
                                    msg.what = SDK_PAY_FLAG
                                    msg.obj = resultMap
                                    // sendMessage hands the result map to handleMessage on the
                                    // Handler's thread.
                                    mHandler.sendMessage(msg)
                                }
                                // A new thread per attempt; nothing keeps or joins it.
                                val alipayThread = Thread(alipayRunnable)
                                alipayThread.start()
                            }
                        }
                    } else {
                        toast("支付宝支付异常: ${it.code}")
                    }
                }
            }, {
                Log.d(TAG, "支付宝支付接口调用失败: ${it.message}")
            }))
    }

    /**
     * Stores the fresh user JSON in FzPref, which later click handlers and countDown parse again.
     */
    private fun getUserInfo() {
        addRequest(UserRepo.getUserInfo()
            .subscribe({
                it?.result?.let { result ->
                    val userInfoJson = Gson().toJson(result)
                    // Written before refreshUI so that any code reading FzPref.userInfo afterwards
                    // sees the new login state.
                    FzPref.userInfo = userInfoJson
                    // Tab 4 needs a login, so a guest on that tab is moved back to the member tab.
                    if (result.userType == 0 && currTabPosition == 4) {
                        binding.viewPager.setCurrentItem(0)
                    }
                    refreshUI(result)
                    // Also reloads the member list in VipFragment whenever a user object is
                    // returned.
                    vipFragment?.getMemberListInfo()
                }
            }, {}))
    }

    ///////////////////////////////////////////////////////////////////////////
    // 支付动画 相关
    ///////////////////////////////////////////////////////////////////////////
    private fun showAnimation() {
        // In the embedded mode the pay layout slides by 0, so it only appears without moving.
        offsetHeight = if (from == 1) {
            0f
        } else {
            // 48 dp in pixels by system density, e.g. 48 * 2.75 = 132 px at density 2.75; the
            // layout ends 132 px above its resting place.
            48 * Resources.getSystem().displayMetrics.density
        }
        animatorSet = AnimatorSet()
        // Animates from 0 to minus the offset, so a positive offset moves the layout upward.
        translationAnimator = ObjectAnimator.ofFloat(binding.payLayout, "translationY", 0f, -offsetHeight)
        binding.payLayout.visibility = View.VISIBLE
        // Only the end callback does work: it drops the animator references so the next call
        // builds fresh ones.
        translationAnimator?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator) {
                alphaAnimator = null
                translationAnimator = null
                animatorSet = null
            }

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationRepeat(animation: Animator) {}

            override fun onAnimationStart(animation: Animator) {}
        })
        // One second slide; showSaleOrPay only calls this when payLayout is GONE, so an open
        // layout is not animated again.
        translationAnimator?.setDuration(1000)
        translationAnimator?.start()
    }

    ///////////////////////////////////////////////////////////////////////////
    // 立即支付按钮 相关
    ///////////////////////////////////////////////////////////////////////////
    private fun initPayAgain() {
        // 点击立即支付
        binding.llPayAgain.setOnClickListener(object : PreventDoubleListener() {
            // Retries the stored unpaid order with the channel saved in FzPref.unpaidType, without
            // looking up the product again.
            override fun onPreventDoubleClick(v: View?) {
                Mob.click(mContext, "pay_again")
                // 立即支付
                unpaidOrderId?.let { id ->
                    val unpaidType = FzPref.unpaidType
                    Log.d(TAG, "unpaidType: $unpaidType")
                    // With no stored channel the retry is only logged and nothing is shown.
                    if (unpaidType.isNotEmpty()) {
                        // Unlike wechatPay and alipay this path leaves mOrderTypeId at its
                        // previous value, which the Alipay Handler reads.
                        addRequest(PayRepo.orderPayAgain(id, FzPref.reportInfoUnionId, unpaidType)
                            .subscribe({
                                it?.let { bean ->
                                    if (unpaidType == "WECHAT") {
                                        // 关闭倒计时
                                        payTimeDispose()
                                        // payTimeDispose above runs before this check, so the
                                        // pay-again bar is hidden even when the code is non-zero.
                                        if (bean.code == 0) {
                                            bean.data?.let { data ->
                                                val body = data.body
                                                if (null != body) {
                                                    // Same JSON fields and SDK request as wechatPay; a
                                                    // missing key throws before sendReq.
                                                    val jsonObject = JSONObject(body)
                                                    // 返回的json对象
                                                    val appid = jsonObject.getString("appid")
                                                    val partnerid = jsonObject.getString("partnerid")
                                                    val prepayid = jsonObject.getString("prepayid")
                                                    val noncestr = jsonObject.getString("noncestr")
                                                    val timestamp = jsonObject.getString("timestamp")
                                                    val packageStr = jsonObject.getString("package")
                                                    val sign = jsonObject.getString("sign")
                                                    Log.d(
                                                        TAG,
                                                        "appid: $appid partnerid:$partnerid prepayid:$prepayid noncestr:$noncestr" + " timestamp:$timestamp packageStr:$packageStr sign:$sign"
                                                    )
                                                    // 唤起微信 支付
                                                    val request = PayReq()
                                                    request.appId = appid
                                                    request.partnerId = partnerid
                                                    request.prepayId = prepayid
                                                    request.nonceStr = noncestr
                                                    request.timeStamp = timestamp
                                                    request.packageValue = packageStr
                                                    request.sign = sign
                                                    // wechatPayType is not set on this path, so
                                                    // PayReceiver handles the result only if it is still
                                                    // 0 from an earlier wechatPay call.
                                                    FzApp.instance.registerWechat(appid)
                                                    FzApp.instance.api?.sendReq(request)
                                                }
                                            }
                                        } else {
                                            toast("微信支付异常: ${bean.code}")
                                        }
                                    } else if (unpaidType == "ALIPAY") {
                                        // 关闭倒计时
                                        payTimeDispose()
                                        // Alipay retries use the same worker thread and Handler
                                        // message as alipay.
                                        if (bean.code == 0) {
                                            bean.data?.let { data ->
                                                data.body?.let { body ->
                                                    // 支付宝支付
                                                    val alipayRunnable = Runnable {
                                                        // PayTask is built on the worker thread with the
                                                        // hosting activity, as in alipay.
                                                        val alipay = PayTask(mActivity)
                                                        val resultMap = alipay.payV2(body, true)
                                                        val msg = Message()
                                                        msg.what = SDK_PAY_FLAG
                                                        msg.obj = resultMap
                                                        mHandler.sendMessage(msg)
                                                    }
                                                    val alipayThread = Thread(alipayRunnable)
                                                    alipayThread.start()
                                                }
                                            }
                                        } else {
                                            toast("支付宝支付异常: ${bean.code}")
                                        }
                                    }
                                }
                            }, {
                                // Request errors here get a toast as well as a log entry, unlike
                                // the first-time pay calls.
                                Log.d(TAG, "errMessage: ${it.message}")
                                toast("支付异常")
                            }))
                    } else {
                        Log.d(TAG, "支付类型为空，无法支付: ")
                    }
                } ?: run {
                    toast("订单id为空，无法继续支付，请重新发起支付订单")
                }
            }
        })
    }

    ///////////////////////////////////////////////////////////////////////////
    // 倒计时设置 相关
    ///////////////////////////////////////////////////////////////////////////
    private var payCountDownTime = 60

    /**
     * If the previous subscriber is still live, this only disposes it and returns without starting
     * a new count; getUnpaidOrder2 calls payTimeDispose first so a new count does start.
     */
    private fun payCountDown(countDownTime: Int) {
        // A subscriber that is already disposed lets the method go on to start a new count.
        paySubscriber?.let {
            if (!it.isDisposed) {
                paySubscriber?.dispose()
                return
            }
        }
        // Seeds the field the ticks decrement, so a later call restarts from its own value.
        payCountDownTime = countDownTime
        // interval emits its first tick after one second; with 3 seconds the text shows
        // calcDuration of 3, 2 and 1, and the fourth tick hides the bar and disposes.
        paySubscriber = object : DisposableSubscriber<Long>() {
            override fun onNext(nextCount: Long) {
                //更新ui
                if (payCountDownTime >= 1) {
                    // The label shows the remaining time through DateUtils.calcDuration before the
                    // count is decremented.
                    binding.tvOrderTimeout.text = "${DateUtils.calcDuration(payCountDownTime)} 后失效"
                    payCountDownTime--
                } else {
                    // At zero the order is treated as expired and the bar is hidden and its flag
                    // cleared.
                    binding.llPayAgain.visibility = View.GONE
                    payAgainVisible = false
                    payTimeDispose()
                }
            }

            override fun onError(t: Throwable) {}
            override fun onComplete() {}
        }
        // Ticks are observed on the main thread because onNext writes to views.
        Flowable.interval(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
            .subscribe(paySubscriber)
    }

    /**
     * Clears the label, hides the bar and stops ticks; payAgainVisible is cleared with it so
     * switching tabs does not bring the bar back.
     */
    private fun payTimeDispose() {
        binding.tvOrderTimeout.text = ""
        binding.llPayAgain.visibility = View.GONE
        payAgainVisible = false
        // Disposing stops further ticks; the subscriber object stays in the field.
        paySubscriber?.dispose()
    }

    ///////////////////////////////////////////////////////////////////////////
    // 用户协议 相关
    ///////////////////////////////////////////////////////////////////////////
    private fun protocolText() {
        // The plain prefix takes indexes 0 to 5 and the bracketed title follows, so the spans
        // below start at 6.
        val stringBuilder = SpannableStringBuilder()
        stringBuilder.append(SpannableString("已阅读并同意"))
        val afterColorStr = SpannableString("《会员服务协议》")
        // Clicking the title opens WebActivity with the agreement page passed in the url extra.
        val colorSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                startActivity(Intent(mContext, WebActivity::class.java)
                    .putExtra("url", "http://docs.example/statics/vip/VipServiceAgreement.html"))
            }

            // Turns the default underline off; the color comes from the ForegroundColorSpan below.
            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
            }
        }
        stringBuilder.append(afterColorStr)
        // The title has 8 characters, so both spans cover indexes 6 to 14, the full bracketed
        // title.
        stringBuilder.setSpan(colorSpan, 6, stringBuilder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Fixed ARGB color applied to the same range as the click span.
        stringBuilder.setSpan(
            ForegroundColorSpan(0xFF51E1D0.toInt()), 6, stringBuilder.length, Spannable
                .SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.tvProtocolText.text = stringBuilder
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
        binding.tvProtocolText.movementMethod = LinkMovementMethod.getInstance()
    }

    ///////////////////////////////////////////////////////////////////////////
    // 支付悬浮框显示
    ///////////////////////////////////////////////////////////////////////////
    private fun appbarListener() {
        // Captured by the listener, so it keeps the last offset between callbacks.
        var oldOffset = 0
        binding.appbarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            val offset: Int = abs(verticalOffset)
            // verticalOffset is zero or negative, so a larger absolute value means the bar
            // collapsed further: 0 then -10 then -30 triggers twice, while -30 then -20 does not.
            if (offset > oldOffset) {
                // 滑动
                if (binding.payLayout.visibility == View.VISIBLE) {
                    showSaleOrPay(isShowSale = true)
                }
            }
            // Stored after every callback so the next comparison uses the latest position.
            oldOffset = offset
        })
    }

    /**
     * Set by showBottomOpenVipLayout; decides whether folding the pay layout shows the sale layout
     * again.
     */
    private var mNeedShow = false

    /**
     * true folds the pay layout and shows the sale layout only if mNeedShow; false hides the sale
     * layout and slides the pay layout in.
     */
    fun showSaleOrPay(isShowSale: Boolean) {
        if (isShowSale) {
            // When mNeedShow is false, folding leaves both layouts hidden.
            if (mNeedShow) {
                binding.saleLayout.visibility = View.VISIBLE
            }
            binding.payLayout.visibility = View.GONE
        } else {
            binding.saleLayout.visibility = View.GONE
            // 动画
            if (binding.payLayout.visibility == View.GONE) {
                // Only a gone pay layout is animated, so repeated open clicks do not restart the
                // slide.
                showAnimation()
            }
        }
    }

    /**
     * 显示底部开通vip选择弹框
     */
    fun showBottomOpenVipLayout(needShow: Boolean) {
        // Saved so a later showSaleOrPay(true) brings the sale layout back only if it was wanted.
        mNeedShow = needShow
        if (needShow) {
            binding.payLayout.visibility = View.GONE
            binding.saleLayout.visibility = View.VISIBLE
        } else {
            binding.saleLayout.visibility = View.GONE
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // 刷新相关
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 未支付订单id
     */
    private var unpaidOrderId: String? = ""

    /**
     * Looks up the first orderTypeId 3 product, then asks for its unpaid order through
     * getUnpaidOrder2.
     */
    private fun getUnpaidOrder() {
        addRequest(
            PayRepo.getProducts("1", FzPref.reportInfoUnionId).subscribe(
                { response ->
                    if (response?.code == 0) {
                        // Only the first matching product is used; return@subscribe ends the scan.
                        response.data?.forEach { result ->
                            if (result.orderTypeId == 3) {
                                // An empty list, no match or a non-zero code means no unpaid-order
                                // request is made.
                                getUnpaidOrder2(result.productId, result.orderTypeId)
                                return@subscribe
                            }
                        }
                    }
                },
                {  })
        )
    }

    /**
     * 重新获取未支付订单
     */
    private fun getUnpaidOrder2(productId: Int, orderTypeId: Int) {
        // Code 0 with a positive expiry shows the pay-again bar and restarts its countdown; a
        // non-zero code hides the bar.
        addRequest(PayRepo.getUnpaidOrder(productId, orderTypeId, FzPref.reportInfoUnionId)
            .subscribe({
                Log.d(TAG, "getUnpaidOrder code: ${it.code} message: ${it.message}")
                // A code 0 answer with zero or negative expiry updates only the order id and
                // leaves the bar as it was.
                if (it.code == 0) {
                    it?.data?.let { result ->
                        result.orderId?.let { id ->
                            unpaidOrderId = id
                        }
                        // Keeps the order id even when the order has already expired.
                        if (result.expiresInSeconds > 0) {
                            // Stops any running countdown first so payCountDown sees a disposed
                            // subscriber and starts a new one.
                            payTimeDispose()
                            binding.llPayAgain.visibility = View.VISIBLE
                            payAgainVisible = true
                            // 倒计时
                            payCountDown(result.expiresInSeconds)
                        }
                    }
                } else {
                    // Any non-zero code hides the bar and stops its countdown.
                    binding.llPayAgain.visibility = View.GONE
                    payAgainVisible = false
                    payTimeDispose()
                }
            }, {
                Log.d(TAG, "getUnpaidOrder: ${it.message}")
            }))
    }

    /**
     * Called with cached data in onViewCreated and with fresh data from getUserInfo, so it must
     * paint the same views from either source.
     */
    private fun refreshUI(it: UserInfoResult) {
        // userType 0 shows the guest name and avatar; other types show the nickname and avatar
        // from the result when present.
        if (it.userType == 0) {
            binding.tvNickname.text = "未登录"
            binding.ivAvatar.loadCircleImage(R.drawable.ic_guest_avatar)
        } else {
            it.nickname?.let { nickname ->
                if (it.userType == 1) {
                    // userType 1 passes the nickname through PhoneUtils.changPhoneNumber before
                    // showing it.
                    binding.tvNickname.text = PhoneUtils.changPhoneNumber(nickname)
                } else {
                    binding.tvNickname.text = nickname
                }
            }
            it.headimgurl?.let { headimgurl ->
                binding.ivAvatar.loadCircleImage(headimgurl)
            }
        }
        // Members get the gold crown and no open-vip bar; the flag is cleared so switching tabs
        // does not show the bar again.
        if (it.isMember) {
            binding.ivLevelFlag.setBackgroundResource(R.drawable.ic_gold_crown)
            binding.ivLevelFlag.visibility = View.VISIBLE
            binding.openVipLayout.visibility = View.GONE
            openVipLayoutVisible = false
        } else {
            binding.ivLevelFlag.setBackgroundResource(R.drawable.ic_gray_crown)
            if (it.userType == 0) {
                binding.ivLevelFlag.visibility = View.GONE
            } else {
                binding.ivLevelFlag.visibility = View.VISIBLE
            }
            // openVipLayoutVisible is only set true while the member tab is shown; on other tabs
            // the bar stays hidden.
            if (isMemberTab) {
                binding.openVipLayout.visibility = View.VISIBLE
                openVipLayoutVisible = true
            } else {
                binding.openVipLayout.visibility = View.GONE
            }
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // 倒计时设置 相关
    ///////////////////////////////////////////////////////////////////////////
    @SuppressLint("CheckResult")
    private fun countDown() {
        // FzPref.userInfo is parsed here at view creation, so an update saved later by getUserInfo
        // does not start or stop this countdown.
        val userInfo = FzPref.userInfo
        // The null check below also covers a parse that produces no object.
        val userInfoResult = Gson().fromJson(userInfo, UserInfoResult::class.java)
        // 用户不是会员才有倒计时
        if (null == userInfoResult || !userInfoResult.isMember) {
            // Disposes any earlier ticker so a second call does not run two countdowns.
            timeDispose()
            // Counts down from countDownTime each second; 1 is shown and then becomes 0, the next
            // tick resets to 1800 without drawing, and the one after shows 1800.
            subscriber = object : DisposableSubscriber<Long>() {
                override fun onNext(nextCount: Long) {
                    //更新ui
                    if (countDownTime >= 1) {
                        binding.tvCountDown.text = DateUtils.calcDuration(countDownTime)
                        countDownTime--
                    } else {
                        // Resets to thirty minutes, so the countdown repeats for as long as the
                        // subscriber lives.
                        countDownTime = 30 * 60
                    }
                }

                override fun onError(t: Throwable) {}
                override fun onComplete() {}
            }
            // Ticks are observed on the main thread because onNext writes to tvCountDown.
            Flowable.interval(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber)
        }
    }

    /**
     * A field, so the remaining seconds carry over if countDown runs again in the same instance.
     */
    private var countDownTime = 30 * 60

    /**
     * Stops the offer countdown; the count itself stays where it was.
     */
    private fun timeDispose() {
        subscriber?.dispose()
    }

    /**
     * 获取会员普通商品价格
     */
    private fun getMemberOriginalPrice() {
        // Takes the configInfo of the first entry in the config result; an empty list makes it[0]
        // throw inside the success lambda.
        addRequest(CommonRepo.getCommonConfigs("1", "3")
            .subscribe({
                it?.result?.let {
                    // A null configInfo leaves the original price label unchanged.
                    val configInfo = it[0].configInfo
                    configInfo?.let {
                        binding.tvOriginalPrice.text = "原价:${it}"
                    }
                }
            }, {
                Log.d(TAG, "获取公共配置失败: ${it.message}")
            }))
    }

    /**
     * 获取会员当前价格
     */
    private fun getMemberCurrPrice() {
        // Shows the price of the first orderTypeId 3 product, the same product the pay buttons
        // buy.
        addRequest(PayRepo.getProducts("1", FzPref.reportInfoUnionId)
            .subscribe({
                if (it?.code == 0) {
                    // An empty list or no match leaves the price label as it was.
                    it.data?.forEach { result ->
                        if (result.orderTypeId == 3) {
                            // Shows the price with a per-year suffix.
                            binding.tvVipPrice.text = "¥${result.price}/年"
                            return@subscribe
                        }
                    }
                }
            }, {  }))
    }

    /**
     * 获取会员顶部金额下主标题
     */
    private fun getMemberPayText() {
        // Uses the same first-entry lookup as the original price, for the "4" config.
        addRequest(CommonRepo.getCommonConfigs("1", "4")
            .subscribe({
                it?.result?.let {
                    // A null configInfo leaves the tip text unchanged; an empty list throws inside
                    // the success lambda.
                    val configInfo = it[0].configInfo
                    configInfo?.let {
                        binding.tvTip.text = "${it}"
                    }
                }
            }, {
                Log.d(TAG, "获取公共配置失败: ${it.message}")
            }))
    }
}
