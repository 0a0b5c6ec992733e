/*
 * Shows a non-cancelable, centered unlock prompt for one SourceListResult passed in through the
 * fragment arguments. It offers two paths: watching a reward video ad or buying a membership
 * product. The caller builds it with newInstance and registers callbacks: videoCallback fires when
 * the video button is tapped, rewardCallback when the ad closes, and purchaseCallback receives a
 * SourceListResult carrying the product and order type ids. loadProducts caches the memberType 4
 * product in vipProduct when the view is created, and the purchase button reads that cached value.
 * The remaining-views counter is FzPref.unlockVideoCount minus the stored watch count, and
 * updateVideoCount refreshes it with a new watched count.
 */
package com.welsatec.fz.ui.dialog

import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Toast

import com.welsatec.fz.R
import com.welsatec.fz.ad.bidding.RewardVideoAdBidding
import com.welsatec.fz.config.FzPref
import com.welsatec.fz.http.PayRepo
import com.welsatec.fz.http.bean.ProductsResult
import com.welsatec.fz.http.bean.SourceListResult
import com.welsatec.fz.ui.base.BaseDialogFragment
import com.umeng.analytics.MobclickAgent

import databinding.DialogUnlockBinding

import ext.ImageLoader

import app.dialog.ProgressDialog

import picture.PictureHelper

import app.config.SwitchSettings

import util.DebouncedClickListener
import util.EventTracker

class UnlockDialog : BaseDialogFragment() {
    /**
     * Assigned on every video-button click before the ad object is built, and read only after that
     * assignment.
     */
    private lateinit var jlspVideoCode: String
    private var videoCallback: (() -> Unit)? = null
    private var purchaseCallback: ((SourceListResult) -> Unit)? = null
    private var rewardCallback: (() -> Unit)? = null
    private var source: SourceListResult? = null
    private lateinit var binding: DialogUnlockBinding
    private var vipProduct: ProductsResult? = null
    private var progressDialog: ProgressDialog? = null
    /**
     * Lazy, so mContext is first read during onViewCreated, once the fragment is attached.
     */
    private val helper by lazy { PictureHelper(mContext) }

    companion object {
        /**
         * Stores the source as a Serializable under the key "source". Null is allowed; then
         * onViewCreated leaves the title and counter texts as the layout defines them.
         */
        fun newInstance(source: SourceListResult? = null): UnlockDialog {
            val args = Bundle().apply {
                putSerializable("source", source)
            }
            return UnlockDialog().apply {
                this.arguments = args
            }
        }
    }

    fun setVideoCallback(callback: (() -> Unit)?) {
        this.videoCallback = callback
    }

    fun getVideoCallback(): (() -> Unit)? {
        return this.videoCallback
    }

    fun getRewardCallback(): (() -> Unit)? {
        return this.rewardCallback
    }

    fun setRewardCallback(callback: (() -> Unit)?) {
        this.rewardCallback = callback
    }

    fun setPurchaseCallback(callback: ((SourceListResult) -> Unit)?) {
        this.purchaseCallback = callback
    }

    fun getPurchaseCallback(): ((SourceListResult) -> Unit)? {
        return this.purchaseCallback
    }

    /**
     * Requests product type "1" for the current user and keeps the last product whose memberType
     * is 4, showing its yearly price on the VIP button. A non-zero code, null data or an error
     * leaves vipProduct null and the text unchanged, because the error handler is empty.
     */
    private fun loadProducts() {
        val disposable = PayRepo.getProducts("1", FzPref.userId)
            .subscribe({ bean ->
                if (bean?.code == 0 && bean.data != null) {
                    bean.data?.forEach { product ->
                        if (product.memberType == 4) {
                            vipProduct = product
                            binding.tvOpenVip.text = "开通超级会员" + "${product.price}/年"
                        }
                    }
                }
            }, {

            })
        addDisposable(disposable)
    }

    /**
     * Drops any previously held reference and shows a fresh ProgressDialog in the child fragment
     * manager; the old instance is not dismissed here.
     */
    private fun showProgress() {
        if (progressDialog != null) {
            progressDialog = null
        }
        progressDialog = ProgressDialog()
        progressDialog?.show(childFragmentManager, "progress")
    }

    /**
     * Uses the state-loss variant so it can run from ad callbacks after the host has saved its
     * state without throwing.
     */
    private fun dismissProgress() {
        progressDialog?.dismissAllowingStateLoss()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Gives the window the full system display width and content height, centered, with a
        // transparent background so only the inflated layout's own shape is visible.
        dialog?.window?.let { window ->
            window.decorView.setPadding(0, 0, 0, 0)
            val metrics = Resources.getSystem().displayMetrics
            val params = window.attributes
            params.gravity = Gravity.CENTER
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            window.attributes = params
            window.setWindowAnimations(R.style.splash_dialog_style)
            // setLayout replaces the MATCH_PARENT width set above with the screen's pixel width
            // taken from the system display metrics.
            window.setLayout(metrics.widthPixels, params.height)
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The no-title feature has to be requested before content is added, which is why it is
        // done here. Making the dialog non-cancelable means back presses and outside taps do not
        // close it; only the close button or the purchase path do.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        this.isCancelable = false
        binding = DialogUnlockBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        MobclickAgent.onEvent(mContext, "unlock_dialog_show")
        // The video unlock button shows only when all three switches equal 1; any other value
        // hides it.
        if (SwitchSettings.generalSwitch == 1 && SwitchSettings.adVersionSwitch == 1 && SwitchSettings.xqyDetailFunSwitch == 1) {
            ImageLoader.visible(binding.videoUnlock)
        } else {
            ImageLoader.gone(binding.videoUnlock)
        }

        val args = arguments
        if (args != null) {
            val source = args.getSerializable("source")
            if (source != null) {
                this.source = source as SourceListResult
                // Throws if the source id is null. A null record means no views are stored yet, so
                // the full unlockVideoCount is still needed.
                val history = helper.getUnlockRecord(this.source!!.id!!)
                val hasWatched: Int
                if (history == null) {
                    hasWatched = FzPref.unlockVideoCount
                    ImageLoader.gone(binding.tvVideoCount)
                } else {
                    // Example: with unlockVideoCount 3 and a stored watchCount of 1, this gives 2,
                    // and the counter text asks for 2 more views.
                    hasWatched = FzPref.unlockVideoCount - history.watchCount
                    ImageLoader.visible(binding.tvVideoCount)
                    binding.tvVideoCount.text = "再看${hasWatched}次即可免费解锁"
                }
                // When a single view unlocks the item, no count is appended; otherwise the
                // remaining count is shown in parentheses, such as "(3)" with a count of 3 and
                // nothing watched yet.
                if (FzPref.unlockVideoCount == 1) {
                    binding.tvVideoUnlock.text = "看视频免费获取"
                } else {
                    binding.tvVideoUnlock.text = "看视频免费获取" + "(${hasWatched})"
                }
                // A wallType not listed here leaves the title text unchanged.
                when (source.wallType) {
                    1, 2 -> {
                        binding.tvTitle.text = "会员专属壁纸"
                    }
                    3 -> {
                        binding.tvTitle.text = "会员专属充电秀"
                    }
                    4, 5, 13 -> {
                        binding.tvTitle.text = "会员专属皮肤"
                    }
                    6, 12 -> {
                        binding.tvTitle.text = "会员专属头像"
                    }
                    7, 10 -> {
                        binding.tvTitle.text = "会员专属来电秀"
                    }
                    8, 9, 11 -> {
                        binding.tvTitle.text = "会员专属朋友圈模板"
                    }
                }
            }
        }
        binding.videoUnlock.setOnClickListener(object : DebouncedClickListener() {
            override fun onPreventDoubleClick(v: View?) {
                // Sends one tracking event per wallType. Type 8 and a null source send none.
                when (source?.wallType) {
                    1 -> EventTracker.wallpaperUnlockType1(mContext)
                    2 -> EventTracker.wallpaperUnlockType2(mContext)
                    3 -> EventTracker.chargeShowUnlockType3(mContext)
                    4 -> EventTracker.skinUnlockType4(mContext)
                    5 -> EventTracker.skinUnlockType5(mContext)
                    6 -> EventTracker.avatarUnlockType6(mContext)
                    7 -> EventTracker.callShowUnlockType7(mContext)
                    9 -> EventTracker.momentsUnlockType9(mContext)
                    10 -> EventTracker.callShowUnlockType10(mContext)
                    11 -> EventTracker.momentsUnlockType11(mContext)
                    12 -> EventTracker.avatarUnlockType12(mContext)
                    13 -> EventTracker.skinUnlockType13(mContext)
                }
                MobclickAgent.onEvent(mContext, "unlock_dialog_video")
                // Fires before the ad loads, so the caller hears about the tap even if the ad
                // later fails.
                videoCallback?.invoke()
                // Alternate between the two reward video ad codes on each request
                if (FzPref.useJlspCode02) {
                    // The flag is stored in FzPref, so the alternation continues across dialog
                    // instances: a true flag picks code02 and sets it to false, so the next
                    // request picks code03.
                    jlspVideoCode = "dd_unlock_dt_jlsp_code02"
                    Log.d(TAG, "使用dd_unlock_dt_jlsp_code加载: ")
                    FzPref.useJlspCode02 = false
                } else {
                    jlspVideoCode = "dd_unlock_dt_jlsp_code03"
                    Log.d(TAG, "使用dd_unlock_dt_jlsp_code01加载: ")
                    FzPref.useJlspCode02 = true
                }
                // Throws if the fragment is no longer attached to an activity when the click
                // arrives.
                RewardVideoAdBidding(jlspVideoCode, activity!!).apply {
                    // The reward callback runs only on close; a load failure shows a toast and
                    // hides progress but gives no reward.
                    this.exposeCallback = {
                        dismissProgress()
                    }
                    this.closeCallback = {
                        rewardCallback?.invoke()
                    }
                    this.failCallback = {
                        Toast.makeText(mContext, "激励视频加载失败", Toast.LENGTH_SHORT).show()
                        dismissProgress()
                    }
                }.loadAd()
            }
        })
        binding.vipUnlock.setOnClickListener(object : DebouncedClickListener() {
            override fun onPreventDoubleClick(v: View?) {
                MobclickAgent.onEvent(mContext, "unlock_dialog_money")
                // Fetches the products again. For each memberType 4 match, it passes a new
                // SourceListResult filled from the cached vipProduct. If vipProduct is still null,
                // no callback fires, but the dialog still closes.
                val disposable = PayRepo.getProducts("1", FzPref.userId)
                    .subscribe({ bean ->
                        if (bean?.code == 0 && bean.data != null) {
                            bean.data?.forEach { product ->
                                if (product.memberType == 4) {
                                    val source = SourceListResult()
                                    vipProduct?.let {
                                        source.productId = it.productId
                                        source.orderTypeId = it.orderTypeId
                                        purchaseCallback?.invoke(source)
                                    }
                                    dismissAllowingStateLoss()
                                }
                            }
                        }
                    }, {

                    })
                addDisposable(disposable)
            }
        })
        // Logs the close event and then dismisses.
        binding.ivClose.setOnClickListener(this::onCloseClick)
        loadProducts()
    }

    private fun onCloseClick(v: View) {
        MobclickAgent.onEvent(mContext, "unlock_dialog_close")
        dismissAllowingStateLoss()
    }

    /**
     * The count is the number of views already watched. Example: unlockVideoCount 3 and count 2
     * shows "(1)". The binding must already be inflated, or the lateinit access throws.
     */
    fun updateVideoCount(count: Int){
        val hasWatched = FzPref.unlockVideoCount - count
        ImageLoader.visible(binding.tvVideoCount)
        binding.tvVideoUnlock.text = "看视频免费获取" + "(${hasWatched})"
        binding.tvVideoCount.text = "再看${hasWatched}次即可免费解锁"
    }

}
