/*
 * Shows a non-cancelable dialog that offers two ways to unlock a paid item: watching a reward
 * video, or buying the membership product. onCreateView inflates the binding, and
 * onActivityCreated stretches the window to full screen width. onViewCreated reads the serialized
 * source argument, fills in the video count and title, wires the buttons and starts loadProducts,
 * which keeps the memberType 4 product in selectedProduct. The host must set the three callback
 * properties before the user clicks. updateVideoCount must only run after onCreateView has
 * assigned binding.
 */
package com.welsatec.leapwpfun.ui.dialog

import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Toast

import com.welsatec.leapwpfun.R
import com.welsatec.leapwpfun.config.FzPref
import com.welsatec.leapwpfun.http.PayRepo
import com.welsatec.leapwpfun.http.bean.ProductsBean
import com.welsatec.leapwpfun.http.bean.ProductsResult
import com.welsatec.leapwpfun.http.bean.SourceListResult
import com.welsatec.fz.ui.base.BaseDialogFragment
import app.config.SwitchSettings
import app.dialog.LoadingDialog
import com.welsatec.leapwpfun.db.PictureHelper
import com.welsatec.leapwpfun.ui.base.gone
import com.welsatec.leapwpfun.ui.base.visible
import com.umeng.analytics.MobclickAgent

import io.reactivex.functions.Consumer

import databinding.DialogUnlockBinding

import com.welsatec.leapwpfun.utils.PreventDoubleListener as PreventDoubleClickListener
import util.EventTracker
import util.VideoUnlockEvent

class UnlockDialog : BaseDialogFragment() {

    /**
     * Assigned in onCreateView; any access before that, such as an early updateVideoCount call,
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: DialogUnlockBinding
    /**
     * Built on first use in onViewCreated, so hostContext() is only read once the view exists.
     */
    private val pictureHelper by lazy { PictureHelper(hostContext()) }
    /**
     * Stays null when no "source" argument was passed; then the count and title setup and the
     * per-type video events are skipped.
     */
    private var sourceResult: SourceListResult? = null
    /**
     * Filled asynchronously by onProductsLoaded; the buy click only calls onMoneyUnlock once this
     * is non-null.
     */
    private var selectedProduct: ProductsResult? = null
    /**
     * Reassigned on every video click, just before the ad bidding object is built from it.
     */
    private lateinit var jlspVideoCode:String
    companion object {
        /**
         * Only source goes into the arguments bundle, under the key "source" that onViewCreated
         * reads back.
         */
        fun newInstance(type: Int, qpCode: String, jlCode: String, source: SourceListResult? = null): UnlockDialog {
            val args = Bundle()
            args.putSerializable("source", source)
            val fragment = UnlockDialog()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Called on every video click before the ad starts loading, whether or not the ad later loads.
     */
    var onVideoUnlock: (() -> Unit)? = null
    /**
     * Called from the ad's reward listener, not when the dialog itself closes.
     */
    var onAdClose: (() -> Unit)? = null
    /**
     * Receives a fresh SourceListResult that carries only productId and orderTypeId copied from
     * selectedProduct.
     */
    var onMoneyUnlock: ((source: SourceListResult) -> Unit)? = null
    private var progressDialog: LoadingDialog? = null

    /**
     * Does nothing when no loading dialog was ever created.
     */
    private fun dismissProgress() {
        progressDialog?.dismissAllowingStateLoss()
    }

    private fun onCloseClick(view: View?) {
        MobclickAgent.onEvent(hostContext(), "unlock_dialog_close")
        dismissAllowingStateLoss()
    }

    private fun loadProducts() {
        // Fetches with type "1" and the stored union id; only a result with code 0 reaches
        // onProductsLoaded, and errors go to ignoreError.
        val d = PayRepo.getProducts("1", FzPref.reportInfoUnionId)
                .subscribe(Consumer { data ->
                    data?.let { result ->
                        if (result != null) {
                            if (result.code != 0) {

                            } else {
                                onProductsLoaded(result)

                            }
                        }
                    }
                }, Consumer { throwable ->
                    ignoreError(throwable)
                })

        addDisposable(d)
    }

    private fun onProductsLoaded(data: ProductsBean?) {
        data?.let {
            if (data.code == 0) {
                val list = data.data
                list?.forEach {
                    // Elvis binds tighter than ==, so a null memberType counts as 0 and never
                    // matches; if several items have type 4, the last one wins.
                    if (it.memberType ?: 0 == 4) {
                        selectedProduct = it
                        // A null price is shown as 0.
                        binding.tvVipPrice.setText("开通超级会员".plus(it.price ?: 0).plus("/年"))
                    }
                }
            }
        }
    }

    private fun ignoreError(e: Throwable?) {

    }

    private fun showProgress() {
        val dialog = progressDialog
        if (null != dialog) {
            // Drops the reference to any earlier loading dialog before a new one replaces it.
            dialog?.let { progressDialog = null }
        }
        progressDialog = LoadingDialog()
        // Shown through childFragmentManager, so the loading dialog is tied to this fragment.
        progressDialog?.show(childFragmentManager, "progress")
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Returns early when no Dialog object backs this fragment.
        val dialog = this.dialog ?: return
        dialog.window?.let { window ->
            window.decorView.setPadding(0, 0, 0, 0)
            // Uses the system display metrics, so the width is the whole physical screen in
            // pixels.
            val dm: DisplayMetrics = Resources.getSystem().displayMetrics
            val attributes: WindowManager.LayoutParams = window.attributes
            attributes.gravity = Gravity.CENTER
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT
            window.attributes = attributes
            window.setWindowAnimations(R.style.splash_dialog_style)
            // Overrides the MATCH_PARENT width with the screen's pixel width and keeps the
            // WRAP_CONTENT height.
            window.setLayout(dm.widthPixels, window.attributes.height)
            // 透明
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Must run before the content is attached, which is why it sits here and not in
        // onViewCreated.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Back press and outside taps cannot close the dialog; only the close button and a
        // matching purchase result dismiss it.
        isCancelable = false
        binding = DialogUnlockBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        MobclickAgent.onEvent(hostContext(), "unlock_dialog_show")
        // Video unlock is offered only when all three ad switches are on
        val brandCount = SwitchSettings.generalSwitch
        val supposedCount = SwitchSettings.adVersionSwitch
        val concreteRemains = SwitchSettings.xqyDetailFunSwitch
        if(brandCount == 1 && supposedCount == 1 && concreteRemains == 1){
            binding.videoUnlock.visible()
        }else{
            binding.videoUnlock.gone()
        }

        // Yields null when the argument is missing.
        sourceResult = arguments?.getSerializable("source") as SourceListResult?
        sourceResult?.let {
            // Requires a non-null id; the !! throws otherwise.
            val r = pictureHelper.findById(it.id!!)
            val count: Int
            if (null == r) {
                count = FzPref.unlockVideoCount
                binding.tvVideoCount.gone()
            } else {
                // Example: with unlockVideoCount 3 and watchCount 1, count is 2 and the label
                // shows it; with no stored record, the full 3 is used and the label stays hidden.
                count = FzPref.unlockVideoCount - r.watchCount
                binding.tvVideoCount.visible()
                binding.tvVideoCount.setText("再看".plus(count).plus("次即可免费解锁"))
            }

            // With a single required video, the button text carries no count.
            if (FzPref.unlockVideoCount == 1) {
                binding.btnVideo.setText("看视频免费获取")
            } else {
                binding.btnVideo.setText("看视频免费获取(".plus(count).plus(")"))
            }

            // Maps groups of wallType values to a title; any other value leaves the layout's
            // default title.
            when (sourceResult?.wallType) {
                1, 2 -> {
                    binding.tvTitle.setText("会员专属壁纸")
                }
                3 -> {
                    binding.tvTitle.setText("会员专属充电秀")
                }
                4, 5, 13 -> {
                    binding.tvTitle.setText("会员专属皮肤")
                }
                6, 12 -> {
                    binding.tvTitle.setText("会员专属头像")
                }
                7, 10 -> {
                    binding.tvTitle.setText("会员专属来电秀")
                }
                8, 9, 11 -> {
                    binding.tvTitle.setText("会员专属朋友圈模板")
                }
            }
        }

        binding.videoUnlock.setOnClickListener(object : PreventDoubleClickListener() {
            override fun onPreventDoubleClick(v: View?) {

                // Reports a per-type event; wallType 8 and unlisted values report nothing here.
                when (sourceResult?.wallType) {
                    1 -> {
                        VideoUnlockEvent.reportWallpaperType1(hostContext())
                    }
                    2 -> {
                        VideoUnlockEvent.reportWallpaperType2(hostContext())
                    }
                    3 -> {
                        VideoUnlockEvent.reportChargeShow(hostContext())
                    }
                    4 -> {
                        VideoUnlockEvent.reportSkinType4(hostContext())
                    }
                    5 -> {
                        VideoUnlockEvent.reportSkinType5(hostContext())
                    }
                    6 -> {
                        VideoUnlockEvent.reportAvatarType6(hostContext())
                    }
                    7 -> {
                        VideoUnlockEvent.reportCallShowType7(hostContext())
                    }
                    9 -> {
                        VideoUnlockEvent.reportMomentsTemplateType9(hostContext())
                    }
                    10 -> {
                        VideoUnlockEvent.reportCallShowType10(hostContext())
                    }
                    11 -> {
                        VideoUnlockEvent.reportMomentsTemplateType11(hostContext())
                    }
                    12 -> {
                        VideoUnlockEvent.reportAvatarType12(hostContext())
                    }
                    13 -> {
                        VideoUnlockEvent.reportSkinType13(hostContext())
                    }
                }

                MobclickAgent.onEvent(hostContext(), "unlock_dialog_video")
                onVideoUnlock?.invoke()
                val fzPref: FzPref =
                    FzPref
                // Alternate between the two reward video slot codes on each click
                if(fzPref.rewardCodeToggle){
                    jlspVideoCode = "dd_unlock_dt_jlsp_code02"
                    Log.d(TAG, "使用dd_unlock_dt_jlsp_code加载: ")
                    fzPref.rewardCodeToggle = false
                }else {
                    jlspVideoCode = "dd_unlock_dt_jlsp_code03"
                    Log.d(TAG, "使用dd_unlock_dt_jlsp_code01加载: ")
                    fzPref.rewardCodeToggle = true
                }
                val bidding = com.welsatec.leapwpfun.ad.bidding.RewardVideoAdBidding(
                    jlspVideoCode, activity!!
                )
                bidding.setOnAdLoadedListener {
                    dismissProgress()
                }
                bidding.setOnRewardListener {
                    onAdClose?.invoke()
                }
                // On failure, a toast appears and the progress dialog is dismissed; the dialog
                // stays open so the user can retry.
                bidding.setOnLoadFailedListener {
                    Toast.makeText(hostContext(), "激励视频加载失败", Toast.LENGTH_SHORT).show()
                    dismissProgress()
                }
                bidding.loadAd()
            }
        })



        binding.btnBuyVip.setOnClickListener(object : PreventDoubleClickListener() {
            override fun onPreventDoubleClick(v: View?) {
                MobclickAgent.onEvent(hostContext(), "unlock_dialog_money")

                // Fetches products again on purchase; for each memberType 4 item, it sends the ids
                // of the earlier selectedProduct, not of the fresh item.
                val d = PayRepo.getProducts("1", FzPref.reportInfoUnionId)
                        .subscribe(Consumer { data ->
                            data?.let { result ->
                                if (result != null) {
                                    if (result.code == 0) {
                                        val list = data.data
                                        list?.forEach {
                                            if (it.memberType ?: 0 == 4) {
                                                val source = SourceListResult()
                                                selectedProduct?.let { _data ->
                                                    source.productId = _data.productId
                                                    source.orderTypeId = _data.orderTypeId
                                                    onMoneyUnlock?.invoke(source)
                                                    EventTracker.track("unlock_pay")
                                                }
                                                // Dismisses once per matching item, even when
                                                // selectedProduct is still null and no callback
                                                // fired.
                                                dismissAllowingStateLoss()
                                            }
                                        }
                                    }
                                }


                            }
                        }, Consumer { throwable ->
                        })
                addDisposable(d)
            }
        })
        binding.btnClose.setOnClickListener {
            onCloseClick(it)
        }

        // Runs after all listeners are set, so the price label fills in asynchronously.
        loadProducts()
    }

    /**
     * Example: unlockVideoCount 3 and selectedVideo 1 give "(2)"; unlike onViewCreated, the count
     * is shown even when only one video is required.
     */
    fun updateVideoCount(selectedVideo: Int) {
        val surplusVideoCount = FzPref.unlockVideoCount - selectedVideo
        binding.tvVideoCount.visible()
        binding.btnVideo.setText("看视频免费获取".plus("(").plus(surplusVideoCount).plus(")"))
        binding.tvVideoCount.setText("再看".plus(surplusVideoCount).plus("次即可免费解锁"))
    }
}
