/*
 * Shows a membership offer dialog, reports its show, close and open events through Mob.click, and
 * fills in a yearly price fetched from PayRepo.getProducts. onActivityCreated sizes the window and
 * onCreateView inflates the binding. onViewCreated logs the show event, wires the close and open
 * views, and starts the price request, whose subscription goes to addDisposable. The open button
 * runs clickCallback before dismissing, so the host sets clickCallback beforehand to react to it.
 */
package com.welsatec.fz.ui.dialog

import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager

import com.welsatec.fz.R
import com.welsatec.leapwpfun.config.FzPref
import com.welsatec.fz.databinding.DialogVipTipBinding
import com.welsatec.leapwpfun.http.PayRepo
import com.welsatec.fz.ui.base.BaseDialogFragment

import com.welsatec.leapwpfun.utils.Mob
import com.welsatec.leapwpfun.utils.PreventDoubleListener as PreventDoubleClickListener

class VipTipDialog : BaseDialogFragment() {

    private lateinit var binding: DialogVipTipBinding

    companion object {
        /**
         * No values are put in the Bundle; it only gives the fragment a non-null arguments object.
         */
        fun newInstance(): VipTipDialog {
            val args = Bundle()
            val fragment = VipTipDialog()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * This is held as a field, so it is null after recreation, and the open button then only
     * dismisses.
     */
    var clickCallback: (() -> Unit)? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.apply {
            window?.run {
                decorView.setPadding(0, 0, 0, 0);
                val dm = Resources.getSystem().getDisplayMetrics();
                attributes.gravity = Gravity.CENTER
                attributes.width = WindowManager.LayoutParams.MATCH_PARENT
                attributes.height = WindowManager.LayoutParams.WRAP_CONTENT
                setAttributes(attributes)
                setWindowAnimations(R.style.splash_dialog_style)
                val lp = window?.attributes;
                setLayout(dm.widthPixels, lp?.height!!);
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT));
            }
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
        }
        binding = DialogVipTipBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Mob.click(hostContext(), false, "open_vip_dialog_show")

        binding.ivClose.setOnClickListener {
            Mob.click(hostContext(), false, "open_vip_dialog_close")
            dismissAllowingStateLoss()
        }

        binding.llOpenVip.setOnClickListener(object : PreventDoubleClickListener() {
            override fun onPreventDoubleClick(view: View?) {
                Mob.click(hostContext(), false, "open_vip_dialog_click")
                clickCallback?.invoke()
                dismissAllowingStateLoss()
            }
        })

        // The request runs each time the view is created. Its result handler writes to binding,
        // which onCreateView has already set by this point.
        addDisposable(
            PayRepo.getProducts("1", FzPref.reportInfoUnionId)
                .subscribe({
                    // A null response or any code other than 0 leaves the price label untouched.
                    if (it != null && it.code == 0) {
                        val data = it.data
                        if (data != null) {
                            for (productResult in data) {
                                // Only a product with memberType 4 sets the label; a price of 98,
                                // for example, shows as "¥98/年". If several products match, the
                                // last one in the list wins, and if none match, the label keeps
                                // its layout text.
                                if (productResult.memberType == 4) {
                                    binding.tvVipPrice.text = "¥${productResult.price}" + "/年"
                                }
                            }
                        }
                    }
                }, {

                })
        )
    }
}
