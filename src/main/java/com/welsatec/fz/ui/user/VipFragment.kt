/*
 * Shows the user's membership state and the yearly membership price. On each onResume, fetchData
 * merges the user-info and product requests into one stream and handles each emission by its type.
 * User info updates the saved user JSON, the privilege list and the VIP flag and views. Products
 * fill the product list. Only after both requests complete are privileges matched to products and
 * the price texts filled. The open-VIP button logs events and hands the action to the parent
 * TabMainMemberFragment.
 */
package com.welsatec.fz.ui.user

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.gson.Gson
import com.welsatec.fz.config.AggAgentManager
import com.welsatec.fz.config.FzPref
import com.welsatec.fz.databinding.FragmentVipBinding
import com.welsatec.fz.http.PayRepo
import com.welsatec.fz.http.UserRepo
import com.welsatec.fz.http.bean.PrivilegesResult
import com.welsatec.fz.http.bean.ProductsBean
import com.welsatec.fz.http.bean.ProductsResult
import com.welsatec.fz.http.bean.UserInfoBean
import com.welsatec.fz.ui.base.BaseFragment
import com.welsatec.fz.ui.main.TabMainMemberFragment

import io.reactivex.Observable

import util.DateUtils
import util.EventUtils
import util.PreventDoubleClickListener

import viewext.ViewVisibility

class VipFragment : BaseFragment() {

    private lateinit var binding: FragmentVipBinding
    /**
     * Taken from the isEffective flag of the sub type 4 privilege; it keeps its last value when no
     * such privilege is returned.
     */
    private var isVip: Boolean = false
    /**
     * Both lists are replaced only by successful responses, so the matching in onComplete may pair
     * new data with lists kept from an earlier call.
     */
    private var privileges = ArrayList<PrivilegesResult>()
    private var products = ArrayList<ProductsResult>()


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentVipBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.rlOpenVip.setOnClickListener(object : PreventDoubleClickListener() {
            override fun onPreventDoubleClick(view: View?) {
                EventUtils.onEvent(hostContext(), "member_open_vip")
                AggAgentManager.onOpenVipClick()
                val fragment = parentFragment
                if (fragment != null) {
                    // The parent must be a TabMainMemberFragment; with any other parent the cast
                    // throws.
                    val parentFragment = fragment as TabMainMemberFragment
                    parentFragment.openVip()
                }
            }
        })
    }

    override fun onResume() {
        super.onResume()
        fetchData()
    }


    fun fetchData() {
        // merge passes emissions on in the order they arrive. onComplete runs only after both
        // sources complete; if either fails, onError runs instead and the price matching is
        // skipped.
        val disposable = Observable.merge(
            UserRepo.getUserInfo(), PayRepo.getProducts("1", FzPref.getChannel())
        ).subscribe({
            if (it is UserInfoBean) {
                if (it.errorCode == 0 && it.result != null) {
                    val result = it.result!!
                    FzPref.setUserInfo(Gson().toJson(result))
                    if (result.userPrivileges != null) {
                        if (result.userPrivileges?.members != null) {
                            privileges = result.userPrivileges?.members!!
                            // If several privileges have sub type 4, the last one decides isVip
                            // and the views.
                            for (result in privileges) {
                                // sub type 4 is the membership privilege
                                if (result.privilegeSubType == 4) {
                                    isVip = result.isEffective
                                    updateVipStatus(result)
                                }
                            }
                        }
                    }
                }
            }
            if (it is ProductsBean) {
                if (it.code == 0 && it.data != null) {
                    products = it.data!!
                }
            }
        }, {
            Log.e(logTag(), "onError: ", it)
        }, {
            // Each product gets the privilege whose privilegeSubType equals its memberType. For
            // memberType 4, the price is shown and also divided by 365. For example, a price of
            // "198" shows 198.0 and 0.54 per day.
            if (privileges.size > 0 && products.size > 0) {
                for (i in privileges.indices) {
                    for (j in products.indices) {
                        if (privileges[i].privilegeSubType == products[j].memberType) {
                            products[j].privilegesResult = privileges[i]
                            if (products[j].memberType == 4) {
                                val price = products[j].price.toFloat()
                                binding.vipPriceText.text = price.toString()
                                val averagePrice = price / 365f
                                Log.d(logTag(), "averagePrice: " + String.format("%.2f", averagePrice))
                                binding.averagePriceText.text = String.format("%.2f", averagePrice)
                            }
                        }
                    }
                }

            }
        })
        addDisposable(disposable)
    }


    /**
     * A VIP sees the success panel and the due date; anyone else sees the open-VIP button.
     */
    private fun updateVipStatus(result: PrivilegesResult) {
        if (isVip) {
            ViewVisibility.show(binding.llOpenVipSucc)
            ViewVisibility.hide(binding.rlOpenVip)
            // endTime is parsed to a Long and formatted. When it is null, the due-date text is
            // left as it was.
            result.endTime?.let {
                binding.dueDateText.text = "到期日期：" + DateUtils.formatDate(it.toLong())
            }
        } else {
            ViewVisibility.hide(binding.llOpenVipSucc)
            ViewVisibility.show(binding.rlOpenVip)
        }
    }

}
