/*
 * Shows a centred dialog with an exchange code, its expiry and the goods name, all taken from the
 * arguments written by create. Each user action logs a Mob click event. Copy puts the code on the
 * clipboard and shows a toast, and the link opens WebActivity on the course URL. Both actions act
 * only when the parcelable result was present, though their events are logged regardless.
 */
package com.welsatec.fz.ui.dialog

import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast
import com.welsatec.fz.R
import com.welsatec.fz.databinding.DialogExchangeCodeBinding
import com.welsatec.fz.http.bean.ExchangeCodeResult
import com.welsatec.fz.ui.base.BaseDialogFragment
import com.welsatec.leapwpfun.ui.web.WebActivity
import utils.ClipboardUtil
import com.welsatec.leapwpfun.utils.PreventDoubleListener as PreventDoubleClickListener
import com.welsatec.leapwpfun.utils.Mob

class ExchangeCodeDialog : BaseDialogFragment() {
    private lateinit var binding: DialogExchangeCodeBinding

    /**
     * Filled from the arguments at the end of onViewCreated; the click listeners read it later, so
     * it is set before any tap can reach them.
     */
    private var exchangeResult: ExchangeCodeResult? = null

    private fun onCloseClicked(view: View) {
        dismissAllowingStateLoss()
        Mob.click(hostContext(), false, "exchange_dialog_close")
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val dialog = dialog
        if (dialog != null) {
            val window = dialog.window
            if (window != null) {
                // Zero decor padding plus the screen-width layout make the dialog span the display
                // width while staying centred.
                window.decorView.setPadding(0, 0, 0, 0)
                val metrics = Resources.getSystem().displayMetrics
                val layoutParams = window.attributes
                layoutParams.gravity = Gravity.CENTER
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
                window.attributes = layoutParams
                window.setWindowAnimations(R.style.splash_dialog_style)
                window.setLayout(metrics.widthPixels, window.attributes.height)
                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        this.binding = DialogExchangeCodeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Logs the show event each time the view is created.
        Mob.click(hostContext(), false, "exchange_dialog_show")
        binding.closeButton.setOnClickListener(this::onCloseClicked)
        binding.copyText.setOnClickListener(object : PreventDoubleClickListener() {
            override fun onPreventDoubleClick(view: View?) {
                Mob.click(hostContext(), false, "exchange_dialog_copy")
                exchangeResult?.let {
                    // Copies only the code, not the expiry or the goods name.
                    ClipboardUtil.copy(it.code, view?.context)
                    Toast.makeText(view?.context, "复制成功", Toast.LENGTH_SHORT).show()
                }
            }
        })

        binding.exchangeLinkText.setOnClickListener(object : PreventDoubleClickListener() {
            override fun onPreventDoubleClick(view: View?) {
                Mob.click(hostContext(), false, "exchange_dialog_link")
                exchangeResult?.let {
                    // Passes courseUrl to WebActivity under the url extra.
                    startActivity(Intent(hostContext(), WebActivity::class.java).putExtra("url", it.courseUrl))
                }
            }
        })

        val goodsName = arguments?.getString("goodsName")
        // The string template turns a missing goodsName into the text "null".
        binding.goodsNameText.text = "$goodsName"

        // If the parcelable is missing, the code and expiry texts keep their layout defaults, and
        // copy and link do nothing.
        val exResult: ExchangeCodeResult? = arguments?.getParcelable("exchangeCodeResult")
        exchangeResult = exResult
        exResult?.let {
            binding.exchangeCodeText.text = it.code
            // The expiry line embeds effectiveTo as given, without formatting.
            binding.exchangeTimeoutText.text = "有效期：请在${it.effectiveTo}前兑换"
        }
    }

    companion object Factory {
        /**
         * Both values go into the arguments so that they survive re-creation of the dialog and are
         * read back in onViewCreated.
         */
        fun create(goodsName: String, exchangeCodeResult: ExchangeCodeResult): ExchangeCodeDialog {
            val args = Bundle()
            val dialog = ExchangeCodeDialog()
            args.putString("goodsName", goodsName)
            args.putParcelable("exchangeCodeResult", exchangeCodeResult)
            dialog.arguments = args
            return dialog
        }
    }
}
