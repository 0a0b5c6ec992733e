/*
 * Shows a membership offer dialog. When the view is created it requests the product list from
 * PayRepo and writes the yearly price of the memberType 4 product into tvPrice. The super-VIP
 * button runs superVipAction and then closes the dialog, while the close button only dismisses it.
 * The request subscription is handed to addDisposable from the base dialog.
 */
package com.welsatec.leapwpfun.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.welsatec.leapwpfun.config.FzPref
import com.welsatec.leapwpfun.http.PayRepo
import com.welsatec.leapwpfun.http.bean.ProductsBean
import databinding.DialogVipBinding
import ext.onClick

class VipDialog : AbsDialog() {
    private lateinit var binding: DialogVipBinding

    var superVipAction: (() -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return DialogVipBinding.inflate(inflater, container, false).also {
            binding = it
        }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.btnClose.onClick { dismissAllowingStateLoss() }
        binding.btnSuperVip.onClick {
            superVipAction?.invoke()
            dismissAllowingStateLoss()
        }

        val subscribe = PayRepo.getProducts("1", FzPref.productsParam())
                .subscribe({
                    handleProducts(it)
                }, {
                    handleError(it)
                })
        addDisposable(subscribe)
    }

    private fun handleError(throwable: Throwable?) {}

    /**
     * Returns without changes on a null bean, a nonzero code or null data. If several products
     * have memberType 4, the last one's price stays on screen.
     */
    private fun handleProducts(bean: ProductsBean?) {
        if (bean == null) return
        if (bean.code != 0) return

        val list = bean.data ?: return
        list.forEach {
            if (it.memberType == 4) {
                binding.tvPrice.text = "开通会员¥${it.price}/年"
            }
        }
    }
}
