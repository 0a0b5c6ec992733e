/*
 * Runs a full-screen offer in which the user watches a set number of rewarded videos to claim a
 * membership tied to the current cached discount. onViewCreated reads the discount from
 * DiscountCache, uses its discount value as the number of videos, and wires two buttons: one opens
 * VideoConfirmDialog to decline, the other calls showVideo. Each reward callback lowers videoCount
 * and updates the labels, and at zero a claim request goes to PayRepo. Both the claim result and
 * declining close through dismissDialog, which reports an unclaimed discount to FzApp after 3
 * seconds unless rewardClaimed was set.
 */
package com.welsatec.fz.ui.discount

import android.annotation.SuppressLint
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import cache.DiscountCache
import com.welsatec.leapwpfun.FzApp
import com.welsatec.fz.R
import com.welsatec.fz.ad.raw.InteractionAdRaw
import com.welsatec.leapwpfun.ad.bidding.RewardVideoAdBidding
import com.welsatec.leapwpfun.config.FzPref
import com.welsatec.leapwpfun.http.PayRepo
import com.welsatec.fz.http.bean.DiscountBean
import com.welsatec.fz.ui.base.BaseDialogFragment
import app.binding.DialogRewardVideoBinding
import deviceutil.DeviceInfoUtil
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.welsatec.leapwpfun.ui.base.gone
import com.welsatec.leapwpfun.ui.base.visible
import ext.click
import app.dialog.ProgressDialog

class MemberVideoDialog : BaseDialogFragment() {

    private lateinit var binding: DialogRewardVideoBinding

    /**
     * Videos still to watch; set from the discount in onViewCreated and lowered once per reward
     * callback.
     */
    private var videoCount = 0

    private var progressDialog: ProgressDialog? = null

    /**
     * Set only when the claim response reports success; read by the delayed check in
     * dismissDialog.
     */
    private var rewardClaimed = false

    companion object Factory {
        fun create(): MemberVideoDialog {
            val args = Bundle()
            val dialog = MemberVideoDialog()
            // Not cancelable, so back and outside touches do nothing; the dialog closes only
            // through the buttons or the claim result.
            dialog.isCancelable = false
            dialog.arguments = args
            return dialog
        }

    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no current discount the dialog closes at once, before any button is wired.
        val discountData = DiscountCache.currentDiscount()
        if (discountData == null) {
            dismissAllowingStateLoss()
            return
        }
        videoCount = discountData.discount.toInt()
        // One video shows the bare label; more append the count, e.g. a discount of 3 gives the
        // label followed by "(3)".
        if (videoCount == 1) {
            binding.tvObtainMember.text = "免费领会员"
        } else {
            binding.tvObtainMember.text = "免费领会员" + "(" + videoCount.toString() + ")"
        }
        binding.tvCancel.setOnClickListener {
            showConfirmDialog(discountData)
        }
        binding.llShowVideo.click {
            showVideo(discountData)
        }
    }

    private fun showConfirmDialog(discountData: DiscountBean) {
        // Shown on this dialog's childFragmentManager, so its parentFragment is this dialog, which
        // its watch-again button relies on.
        VideoConfirmDialog.newInstance(discountData).run {
            // Runs when the user gives up: the preference is set before FzApp is told, and
            // dismissDialog later also reports the discount as unclaimed, because rewardClaimed is
            // still false.
            onConfirmListener = {
                FzPref.videoMemberCancelled = true
                showCancelInteractionAd()
                FzApp.instance.onDiscountDeclined()
                dismissDialog()
            }
            show(this@MemberVideoDialog.childFragmentManager, "videoConfirm")
        }
    }

    fun showCancelInteractionAd() {
        // Skipped when there is no current activity; otherwise the activity must be a
        // FragmentActivity or the cast throws.
        FzApp.instance.currentActivity()?.let { activity ->
            InteractionAdRaw(
                "dd_cancel_cp_code",
                activity as FragmentActivity,
                true
            ).show()
        }
    }

    private fun showProgress() {
        if (progressDialog != null) {
            progressDialog = null
        }
        progressDialog = ProgressDialog()
        progressDialog!!.show(childFragmentManager, "progress")
    }

    fun showVideo(discountData: DiscountBean) {
        // Listeners are attached before loadAd so that none of the callbacks are missed; the
        // progress dialog stays up until the ad loads or fails.
        val raw = RewardVideoAdBidding("dd_member_jlsp_code", activity!!)
        raw.run {
            setOnAdLoadedListener {
                dismissProgressDialog()
            }
            setOnRewardListener {
                // With 3 videos, the rewards leave 2, then 1 with the counter text shown, then 0,
                // which starts the claim.
                videoCount--
                if (videoCount == 0) {
                    binding.tvObtainMember.text = "免费领会员"
                    binding.tvVideoCount.gone()
                    //激励视频领取会员兑换接口
                    addDisposable(
                        PayRepo.obtainVideoMember(discountData.orderNo,discountData.productId,
                            DeviceInfoUtil.getVersionCode())
                            .subscribe({
                                // If code is not 0 or data is null, the claim is treated as
                                // failed and the dialog closes.
                                if (it.code == 0 && it.data != null) {
                                    it.data?.let {
                                        // The only path that sets rewardClaimed, so only a
                                        // successful status stops the delayed unclaimed report.
                                        if (it.status) {
                                            Toast.makeText(hostContext(),"会员领取成功",Toast.LENGTH_SHORT).show()
                                            Log.d(logTag(),"showVideo: 看激励视频兑换会员成功")
                                            rewardClaimed = true
                                            dismissDialog()
                                        } else {
                                            Toast.makeText(hostContext(),"会员领取失败",Toast.LENGTH_SHORT).show()
                                            Log.d(logTag(),"showVideo: 看激励视频兑换会员失败")
                                            dismissDialog()
                                        }
                                    }
                                } else {
                                    Toast.makeText(hostContext(),"会员领取失败",Toast.LENGTH_SHORT).show()
                                    dismissDialog()
                                }
                            },{
                                Toast.makeText(hostContext(),"会员领取失败",Toast.LENGTH_SHORT).show()
                                dismissDialog()
                            })
                    )
                } else {
                    binding.tvObtainMember.text = "免费领会员" + "(" + videoCount.toString() + ")"
                    binding.tvVideoCount.visible()
                    binding.tvVideoCount.text = "再看${videoCount}次即可领取"
                }
            }
            setOnLoadFailedListener {
                Toast.makeText(hostContext(),"激励视频加载失败",Toast.LENGTH_SHORT).show()
                dismissProgressDialog()
            }
            showProgress()
            loadAd()
        }
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogRewardVideoBinding.inflate(inflater, container, false)
        return binding.root
    }

    @SuppressLint("MissingSuperCall")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Without a window there is nothing to size, so the setup is skipped.
        val window = dialog?.window ?: return
        val metrics = Resources.getSystem().displayMetrics

        val layoutParams = window.attributes
        layoutParams.gravity = Gravity.CENTER
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        window.attributes = layoutParams
        window.setWindowAnimations(R.style.splash_dialog_style)
        // Width comes from the system display metrics; the height is the MATCH_PARENT value just
        // assigned.
        window.setLayout(metrics.widthPixels, window.attributes.height)
        // A transparent window background leaves only the inflated layout visible.
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    //关闭弹窗
    private fun dismissDialog() {
        // The fragment is dismissed first, and the check runs on the activity's lifecycleScope so
        // it still runs after this fragment is gone.
        dismissAllowingStateLoss()

        activity!!.lifecycleScope.launch {
            // Once the 3 second delay has passed, FzApp is told about the unclaimed discount
            // unless the claim succeeded.
            delay(3000)
            if(!rewardClaimed){
                FzApp.instance.onDiscountUnclaimed()
            }
        }
    }

    private fun dismissProgressDialog() {
        progressDialog?.dismissAllowingStateLoss()
    }
}
