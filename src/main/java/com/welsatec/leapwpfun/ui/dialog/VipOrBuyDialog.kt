/*
 * Offers either a membership purchase or a single-item purchase for one SourceListResult passed in
 * through newInstance. onViewCreated reads that item back from the arguments, shows the single-buy
 * button only when useAccess is 3, and picks the title and button label from wallType. Both
 * purchase paths hand a SourceListResult to a callback set by the caller (onMemberBuy or
 * onClickBuy), record the vip_or_buy_pay event and close the dialog. The product list is fetched
 * once at start for the super-VIP price and fetched again on each super-VIP click.
 */
package com.welsatec.leapwpfun.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.welsatec.leapwpfun.config.FzPref
import com.welsatec.leapwpfun.http.PayRepo
import com.welsatec.leapwpfun.http.bean.ProductsBean
import com.welsatec.leapwpfun.http.bean.SourceListResult
import app.binding.VipOrBuyDialogBinding
import com.welsatec.leapwpfun.ui.base.onSingleClick as onClick
import util.EventTracker
import com.welsatec.fz.ui.base.BaseDialogFragment

class VipOrBuyDialog : BaseDialogFragment() {
    private lateinit var binding: VipOrBuyDialogBinding

    /**
     * Receives a new SourceListResult that carries only the productId and orderTypeId of the
     * memberType 4 product, not the dialog's source item.
     */
    var onMemberBuy: ((SourceListResult) -> Unit)? = null
    /**
     * Receives the same source item the dialog was created with.
     */
    var onClickBuy: ((SourceListResult) -> Unit)? = null

    companion object {
        /**
         * Stores the item under the "source" key, which onViewCreated reads back. Building the
         * dialog any other way leaves arguments empty, and the cast there fails.
         */
        fun newInstance(source: SourceListResult): VipOrBuyDialog {
            return VipOrBuyDialog().also { dialog ->
                dialog.arguments = Bundle().also {
                    it.putSerializable("source", source)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = VipOrBuyDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val source =
            arguments?.getSerializable("source")
                    as SourceListResult
        binding.btnBuy.visibility = if (source.useAccess == 3) View.VISIBLE else View.GONE
        // A wallType outside the listed values matches no branch, so the title and buy label keep
        // whatever the layout defines. Every matched branch puts wallPrice in the buy label.
        when (source.wallType) {
            1, 2 -> {//壁纸
                binding.tTitle.text = "会员专属壁纸"
                binding.btnBuy.text = "购买单张壁纸¥${source.wallPrice}"
            }
            3 -> {//充电秀
                binding.tTitle.text = "会员专属充电秀"
                binding.btnBuy.text = "购买单张充电秀¥${source.wallPrice}"
            }
            4, 5,13 -> {//皮肤
                binding.tTitle.text = "会员专属皮肤"
                binding.btnBuy.text = "购买单张皮肤¥${source.wallPrice}"
            }
            6, 12 -> {//头像
                binding.tTitle.text = "会员专属头像"
                binding.btnBuy.text = "购买单张头像¥${source.wallPrice}"
            }
            7, 10 -> {//来电秀
                binding.tTitle.text = "会员专属来电秀"
                binding.btnBuy.text = "购买单张来电秀¥${source.wallPrice}"
            }
            8, 9, 11 -> {//朋友圈模板
                binding.tTitle.text = "会员专属朋友圈模板"
                binding.btnBuy.text = "购买单张朋友圈模板¥${source.wallPrice}"
            }
            14 -> {//壁纸套装
                binding.tTitle.text = "会员专属壁纸套装"
                binding.btnBuy.text = "购买单套壁纸套装¥${source.wallPrice}"
            }
        }
        binding.btnClose.onClick { dismissAllowingStateLoss() }
        // Runs a fresh product request on every click instead of reusing the one made below. Each
        // product with memberType 4 triggers onMemberBuy and dismissal, and a failed request does
        // nothing.
        binding.btnSuperVip.onClick {
            val subscribe = PayRepo.getProducts("1", FzPref.reportInfoUnionId)
                    .subscribe({
                        if (it == null) return@subscribe
                        if (it.code != 0) return@subscribe

                        val list = it.data ?: return@subscribe
                        list.forEach { item ->
                            if (item.memberType == 4) {
                                val result = SourceListResult()
                                result.productId = item.productId
                                result.orderTypeId = item.orderTypeId
                                onMemberBuy?.invoke(result)
                                EventTracker.track("vip_or_buy_pay")
                                dismissAllowingStateLoss()
                            }
                        }
                    }, {

                    })
            addDisposable(subscribe)
        }
        binding.btnBuy.onClick {
            onClickBuy?.invoke(source)
            EventTracker.track("vip_or_buy_pay")
            dismissAllowingStateLoss()
        }

        // Loads products at start only to show the super-VIP yearly price. The second argument
        // here is reportInfoUnionId, where VipDialog passes productsParam().
        val subscribe = PayRepo.getProducts("1", FzPref.reportInfoUnionId)
                .subscribe({
                    handleProducts(it)
                }, {
                    handleError(it)
                })
        addDisposable(subscribe)
    }

    private fun handleError(throwable: Throwable?) {}

    private fun handleProducts(bean: ProductsBean?) {
        if (bean == null) return
        if (bean.code != 0) return

        val list = bean.data ?: return
        list.forEach {
            if (it.memberType == 4) {
                binding.tvSuperVipPrice.text = "开通超级会员 ¥${it.price}/年"
            }
        }
    }
}
