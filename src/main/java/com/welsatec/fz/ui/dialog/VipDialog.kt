/*
 * Shows a centered, screen-wide VIP upsell dialog that logs open, close and upgrade events and
 * fills in a yearly price fetched from PayRepo. onCreateView drops the title and inflates the
 * binding, onViewCreated wires the buttons and starts the product request, and onActivityCreated
 * sizes the window. The request's subscription goes to the base class through addDisposable, and
 * its result reaches the binding through onProductsLoaded.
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
import com.welsatec.fz.R
import com.welsatec.leapwpfun.config.FzPref
import com.welsatec.leapwpfun.http.PayRepo
import com.welsatec.leapwpfun.http.bean.ProductsBean
import com.welsatec.fz.ui.base.BaseDialogFragment
import app.binding.VipDialogBinding as DialogVipBinding
import com.welsatec.leapwpfun.utils.PreventDoubleListener as DebouncedClickListener
import util.EventTracker

class VipDialog : BaseDialogFragment() {

    companion object {

        fun newInstance(): VipDialog {
            val args = Bundle()
            val fragment = VipDialog()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Set by the caller before the dialog is shown; it runs when the upgrade button is tapped,
     * before the dialog dismisses, and if it is null the tap only logs and closes.
     */
    var clickListener: (() -> Unit)? = null

    private lateinit var binding: DialogVipBinding

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val window = dialog?.window ?: return

        window.decorView.setPadding(0, 0, 0, 0)
        // 获取屏幕宽高
        val dm = Resources.getSystem().displayMetrics
        val params = window.attributes
        params.gravity = Gravity.CENTER
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window.attributes = params
        window.setWindowAnimations(R.style.splash_dialog_style)
        // Replaces the MATCH_PARENT width with the system display's pixel width, and keeps the
        // WRAP_CONTENT height set in the attributes above.
        window.setLayout(dm.widthPixels, window.attributes.height)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // The dialog already exists here, and its title feature has to be removed before its
        // content view is set.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = DialogVipBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        EventTracker.track("open_vip_dialog_show")

        binding.btnClose.setOnClickListener(::onCloseClicked)

        binding.btnSuperVip.setOnClickListener(object : DebouncedClickListener() {
            override fun onPreventDoubleClick(view: View?) {
                EventTracker.track("open_vip_dialog_click")
                clickListener?.invoke()
                dismissAllowingStateLoss()
            }
        })

        val subscribe = PayRepo.getProducts("1", FzPref.reportInfoUnionId)
            .subscribe(
                ::onProductsLoaded,
                ::onProductsError
            )
        addDisposable(subscribe)

    }

    private fun onCloseClicked(view: View) {
        EventTracker.track("open_vip_dialog_close")
        dismissAllowingStateLoss()
    }

    private fun onProductsLoaded(it: ProductsBean?){
        // A null body or any nonzero code leaves the price text as it is in the layout.
        if(it == null || it.code != 0){
            return
        }

        it.data?.forEach { data ->
            if(data.memberType == 4){
                // Only memberType 4 is shown, so a price of 98 gives "¥98/年". If several entries
                // match, the last one wins.
                binding.tvSuperVipPrice.text =  "¥" + data.price + "/年"
            }
        }
    }

    private fun onProductsError(it: Throwable){
        // errors are ignored
    }

}
