/*
 * Shows the VIP membership state and the yearly price by fetching user info and the product list
 * in one merged stream each time the fragment resumes. User info is cached as JSON in FzPref, and
 * its member privileges decide which panel is visible. Product results are kept in a list. Once
 * both requests complete, each privilege is attached to the products with a matching member type,
 * and the type-4 product's price fills the price and per-day labels. Tapping the open-VIP row asks
 * the parent MemberFragment to show its sale-or-pay view.
 */
package com.welsatec.leapwpfun.ui.user

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.gson.Gson
import com.welsatec.leapwpfun.config.FzPref
import com.welsatec.fz.databinding.FragmentVipBinding
import com.welsatec.leapwpfun.http.PayRepo
import com.welsatec.fz.http.UserRepo
import com.welsatec.leapwpfun.http.bean.PrivilegesResult
import com.welsatec.leapwpfun.http.bean.ProductsBean
import com.welsatec.leapwpfun.http.bean.ProductsResult
import com.welsatec.fz.http.bean.UserInfoBean
import com.welsatec.leapwpfun.ui.base.BaseFragment
import com.welsatec.leapwpfun.ui.base.gone
import com.welsatec.leapwpfun.ui.base.visible
import com.welsatec.leapwpfun.ui.main.MemberFragment
import com.welsatec.leapwpfun.utils.DateUtils
import com.welsatec.leapwpfun.utils.Mob
import com.welsatec.leapwpfun.utils.PreventDoubleListener
import io.reactivex.Observable
import java.util.ArrayList

class VipFragment : BaseFragment() {

    private lateinit var binding : FragmentVipBinding
    /**
     * Whether the subtype-4 privilege is currently effective; it is set while handling user info
     * and read by refreshVipUI.
     */
    private var isCommonMember = false
    private val TAG = "VipFragment"
    /**
     * Both lists are replaced whenever a response carries a non-null list; otherwise the previous
     * resume's data stays in place.
     */
    private var userPrivilegesList = ArrayList<PrivilegesResult>()
    private var memberProductList = ArrayList<ProductsResult>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentVipBinding.inflate(inflater,container,false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.rlOpenVip.setOnClickListener(object : PreventDoubleListener(){
            override fun onPreventDoubleClick(v: View?) {
                Mob.click(mContext,"member_open_vip")
                (parentFragment as MemberFragment?)?.showSaleOrPay(false)
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // The requests repeat on every resume, not just once when the view is created.
        getMemberListInfo()
    }

    fun getMemberListInfo(){
        // merge emits each response as it arrives, in either order, so the handler tells them
        // apart by type and success code. The completion block runs only after both sources
        // complete, and not at all if either one errors.
        val disposable = Observable.merge(
            UserRepo.getUserInfo(),
            PayRepo.getProducts("1", FzPref.reportInfoUnionId))
            .subscribe({ o ->
                if (o is UserInfoBean && o.errorCode == 0) {
                    // A successful response with a null result ends handling for this item without
                    // touching the cache.
                    val result = o.result ?: return@subscribe
                    val json: String = Gson().toJson(result)
                    FzPref.userInfo = json

                    result.userPrivileges?.members?.let {
                        userPrivilegesList = it
                        for (item in userPrivilegesList){
                            // Only subtype 4 drives the VIP panel; if several such entries exist,
                            // the last one decides the final state.
                            if (item.privilegeSubType == 4){
                                isCommonMember = item.isEffective
                                refreshVipUI(item)
                            }
                        }
                    }
                }else if (o is ProductsBean && o.code == 0){
                    o.data?.let {
                        memberProductList = it
                    }
                }
            }, { e ->
                Log.e(TAG, "onError: ", e)
            }, {
                // 两个请求都完成后，把会员权益关联到对应的商品上
                if (userPrivilegesList.size > 0 && memberProductList.size > 0){
                    // Pairs privileges with products where privilegeSubType equals memberType;
                    // each matching product keeps a reference to its privilege.
                    for (i in 0 until userPrivilegesList.size){
                        for (j in 0 until memberProductList.size){
                            if (userPrivilegesList[i].privilegeSubType == memberProductList[j].memberType){
                                memberProductList[j].privilegesResult = userPrivilegesList[i]
                                if (memberProductList[j].memberType == 4){
                                    val price = memberProductList[j].price.toFloat()
                                    binding.tvVipPrice.text = price.toString()
                                    // The per-day price assumes a 365-day year; for example, a
                                    // price of 98 gives 98 / 365 = 0.2684…, which is shown as
                                    // 0.27.
                                    val averagePrice = price / 365f
                                    Log.d(TAG, "averagePrice: ${String.format("%.2f",averagePrice)}")
                                    binding.tvAveragePrice.text = String.format("%.2f",averagePrice)
                                }
                            }
                        }
                    }
                }
            })

        addRequest(disposable)
    }

    private fun refreshVipUI(privilegesResult: PrivilegesResult){
        // For a member, the success panel replaces the open button; endTime, when present, goes
        // through toLong and DateUtils to become the due date.
        if (isCommonMember){
            binding.llOpenVipSucc.visible()
            binding.rlOpenVip.gone()
            privilegesResult.endTime?.let {
                binding.tvDueDate.text = "到期日期：" + DateUtils.getYearMonthDay(
                    it.toLong())
            }
        }else{
            binding.llOpenVipSucc.gone()
            binding.rlOpenVip.visible()
        }
    }
}
