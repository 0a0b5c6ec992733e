/*
 * Shows a centred, full-width payment chooser with WeChat and Alipay buttons and a close icon.
 * Each pay button uses a debounced listener that logs an analytics event, calls its callback and
 * then dismisses. The close icon dismisses without calling either callback. Instances are made
 * through Factory.newInstance with an empty argument bundle.
 */
package app.dialog

import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import app.binding.PayDialogBinding
import com.umeng.analytics.MobclickAgent
import com.welsatec.leapwpfun.utils.PreventDoubleListener as DebouncedClickListener
import com.welsatec.fz.R
import com.welsatec.fz.ui.base.BaseDialogFragment

class PaymentDialog : BaseDialogFragment() {

    var wechatCallback: (() -> Unit)? = null

    var alipayCallback: (() -> Unit)? = null

    /**
     * Assigned in onCreateView, so it is available from onViewCreated onward.
     */
    private lateinit var binding: PayDialogBinding

    private var autoDismiss = true

    private fun dismissOnClick(view: View) {
        dismissAllowingStateLoss()
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.window?.run {
            decorView.setPadding(0, 0, 0, 0)
            // System display metrics supply the full screen width in pixels for setLayout below.
            val dm = Resources.getSystem().displayMetrics
            val lp = attributes
            lp.gravity = Gravity.CENTER
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            attributes = lp
            setWindowAnimations(R.style.splash_dialog_style)
            val w = dm.widthPixels
            // This reads back WRAP_CONTENT rather than a measured height, so setLayout keeps the
            // height wrapping the content.
            val h = attributes.height
            setLayout(w, h)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = PayDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.ivClose.setOnClickListener { view -> dismissOnClick(view) }
        // The callback runs before the dismiss, while the dialog is still attached; hostContext()
        // is read for the event at that point too.
        binding.tvWechatPay.setOnClickListener(object : DebouncedClickListener() {
            override fun onPreventDoubleClick(v: View?) {
                MobclickAgent.onEvent(hostContext(), "member_wechat_pay")
                wechatCallback?.invoke()
                dismissAllowingStateLoss()
            }
        })
        binding.tvAlipay.setOnClickListener(object : DebouncedClickListener() {
            override fun onPreventDoubleClick(v: View?) {
                MobclickAgent.onEvent(hostContext(), "member_alipay")
                alipayCallback?.invoke()
                dismissAllowingStateLoss()
            }
        })
    }


    companion object Factory {
        fun newInstance(): PaymentDialog {
            // Passes an empty bundle as arguments.
            val args = Bundle()
            val f = PaymentDialog()
            f.arguments = args
            return f
        }
    }
}
