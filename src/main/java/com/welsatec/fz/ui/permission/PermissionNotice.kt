/*
 * A non-cancelable dialog that shows the agreement notice and collects the user's choice. The
 * notice text carries two tappable links, each opening WebActivity with a URL read from
 * AgreementHolder at tap time. The agree and refuse buttons first invoke their callbacks and then
 * dismiss the dialog, allowing state loss. The window is centred, as wide as the screen and has a
 * transparent background. The show method commits its transaction without a state check, so it can
 * be called late.
 */
package com.welsatec.fz.ui.permission

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.SparseIntArray
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.welsatec.fz.R
import com.welsatec.fz.databinding.PermissionNoticeBinding
import com.welsatec.leapwpfun.ui.web.WebActivity
import app.config.AgreementHolder

class PermissionNotice : DialogFragment() {



    var resultCallback: ((needShow: Boolean) -> Unit)? = null
    /**
     * Invoked with true by the agree button, before the dialog dismisses.
     */
    var agreeCallback: ((needShow: Boolean) -> Unit)? = null
    var refuseCallback: (() -> Unit)? = null

    /**
     * Set in onAttach and read by the link handlers to build Intents, so taps work only while the
     * fragment is attached.
     */
    lateinit var mContext: Context

    /**
     * Assigned in onCreateView, so the text setup and listener wiring must wait until
     * onViewCreated.
     */
    lateinit var binding: PermissionNoticeBinding

    private val primaryFlags = SparseIntArray().apply {
        put(0, 1)
    }

    private val secondaryFlags = SparseIntArray().apply {
        put(0, 1)
    }



    /**
     * Builds a lead sentence, a link, a connector, a second link and a closing sentence, appended
     * in that order.
     */
    private fun setupPrivacyText() {
        binding.run {
            val sb = SpannableStringBuilder()
            sb.append(
                SpannableString("为了更好地保障您的个人权益，在您使用我们的产品前，请务必审慎阅读")
            )
            val ssb1 = SpannableString("《用户须知》").apply {
                // Each span covers the whole bracketed title, from 0 to length, so any tap on it
                // opens the page.
                setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        startActivity(
                            Intent(mContext, WebActivity::class.java)
                                .putExtra("url", AgreementHolder.agreementResult.serviceUrl)
                        )
                    }

                }, 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps the colour from spreading to text later appended
                // next to the title.
                setSpan(ForegroundColorSpan(0xFFFC832C.toInt()), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            sb.append(ssb1)
            sb.append(SpannableString("与"))
            val ssb2 = SpannableString("《隐私协议》").apply {
                setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        // The URL is read at tap time, so it reflects AgreementHolder's current
                        // result rather than its value when the text was built.
                        startActivity(
                            Intent(mContext, WebActivity::class.java)
                                .putExtra("url", AgreementHolder.agreementResult.privacyUrl)
                        )
                    }

                }, 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                setSpan(ForegroundColorSpan(0xFFFC832C.toInt()), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            sb.append(ssb2)
            sb.append(
                SpannableString("内的所有条款。我们非常重视您的个人信息和隐私保护。\n" +
                        "若您同意以上内容，请点击“同意并继续”，开始使用我们的产品服务。")
            )

            tvNotice.text = sb
            // Without LinkMovementMethod the TextView ignores taps, and the ClickableSpans never
            // fire.
            tvNotice.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    private fun onAgreeClick(v: View) {
        // The callback runs before dismissal, so the caller still sees the dialog as showing.
        agreeCallback?.invoke(true)
        // Does not throw if the host has already saved its state.
        dismissAllowingStateLoss()
    }

    private fun onRefuseClick(v: View) {
        // Runs before dismissal, just as on the agree path.
        refuseCallback?.invoke()
        dismissAllowingStateLoss()
    }

    private fun setupUnlockText() {
        val sb = SpannableStringBuilder()
        val ssb1 = SpannableString("想要解锁").apply {
            setSpan(ForegroundColorSpan(0xFF181C23.toInt()), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        sb.append(ssb1)
        val ssb2 = SpannableString("全部功能").apply {
            setSpan(ForegroundColorSpan(0xFF48E0CE.toInt()), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            setSpan(AbsoluteSizeSpan(20, true), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        sb.append(ssb2)
        sb.append("\n")
        val ssb3 = SpannableString("以下选择可是必备姿势哦！").apply {
            setSpan(ForegroundColorSpan(0xFF181C23.toInt()), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        sb.append(ssb3)
        binding.tvUnlock.text = sb
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.run {
            window?.run {
                // Clears the decor view's padding so the content can span the full window width.
                decorView.setPadding(0, 0, 0, 0)
                // Uses system-wide display metrics, which give the physical screen width in
                // pixels.
                val dm = Resources.getSystem().displayMetrics
                (attributes as WindowManager.LayoutParams).apply {
                    gravity = Gravity.CENTER
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                    height = ViewGroup.LayoutParams.WRAP_CONTENT
                }.also {
                    setAttributes(it)
                }
                setWindowAnimations(R.style.splash_dialog_style)
                // Overrides the MATCH_PARENT width with the screen pixel width, for example 1080,
                // and keeps the WRAP_CONTENT height just set in attributes.
                setLayout(
                    dm.widthPixels,
                    attributes.height
                )
                // A transparent window background lets only the layout's own background show.
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }

        }

        // Back presses and outside touches do not dismiss the dialog, so only the two buttons
        // close it.
        this.setCancelable(false)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.mContext = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because DialogFragment attaches the returned view itself.
        binding = PermissionNoticeBinding.inflate(inflater, container, false)
        return binding.root
    }



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupPrivacyText()

        with(binding) {
            btnAerr.setOnClickListener {
                onAgreeClick(it)
            }
            btnRefuse.setOnClickListener {
                onRefuseClick(it)
            }

        }
    }

    /**
     * Adds the fragment and commits with state loss allowed, so calling show after the host has
     * saved its state does not throw, but the dialog may not be restored afterwards.
     */
    override fun show(manager: FragmentManager, tag: String?) {

        val ft = manager.beginTransaction()
        ft.add(this, tag)
        ft.commitAllowingStateLoss()
    }




}
