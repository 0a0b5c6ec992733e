/*
 * Reacts to a permission callback on the detail screen by taking the wallpaper at the activity's
 * current position, storing it as the selection, reporting it and then unlocking it or offering
 * payment. Whether it unlocks depends on commonAdEnabled, the item's useAccess value, membership
 * and haveBuyWall; the isSucc flag is not read. Unlocking always goes through unlockFunc with
 * false, the id, the video URL and the thumbnail URL.
 */
package com.welsatec.leapwpfun.ui.main.bz

import com.welsatec.leapwpfun.ad.commonAdEnabled
import com.welsatec.leapwpfun.http.bean.SourceListResult
import com.welsatec.leapwpfun.ui.dialog.VipOrBuyDialog
import com.welsatec.leapwpfun.utils.isMember

internal class DoubleClickPlayCallback(
    private val detailActivity: DynamicDetailActivity,
) : DynamicDetailActivity.PermissionCallback {
    override fun onCallback(isSucc: Boolean) {
        // With no adapter nothing happens; currItemPosition must be a valid index into its data.
        detailActivity.videoAdapter?.let { adapter ->
            val data = adapter.data[detailActivity.currItemPosition]
            // Stored first, so the when below reads this same item and its non-null assertion
            // holds.
            detailActivity.selectedPhotoResult = data
            data.id?.let {
                // Reporting runs only when the item has an id, and then cateId must be non-null or
                // this throws.
                detailActivity.reportDtWp(data.wallType, it, data.cateId!!)
            }
            if (commonAdEnabled()) {
                // Values other than 1, 2 and 3 match no branch, so the tap does nothing further.
                when (detailActivity.selectedPhotoResult!!.useAccess) {
                    1 -> {
                        // Both URLs are needed; if either is null, no unlock happens and nothing
                        // is shown.
                        data.videoUrl?.let {
                            data.thumbVideoUrl?.let { it1 ->
                                detailActivity.unlockFunc(false, data.id!!, it, it1)
                            }
                        }
                    }

                    2, 3 -> {
                        if (isMember() || data.haveBuyWall) {
                            data.videoUrl?.let {
                                data.thumbVideoUrl?.let { it1 ->
                                    detailActivity.unlockFunc(false, data.id!!, it, it1)
                                }
                            }
                        } else {
                            // Both dialog actions pass the chosen source to checkLogin.
                            VipOrBuyDialog.newInstance(data).let {
                                it.setOnMemberBuy { source: SourceListResult ->
                                    detailActivity.checkLogin(source)
                                }
                                it.setOnClickBuy { source: SourceListResult ->
                                    detailActivity.checkLogin(source)
                                }
                                it.show(detailActivity.supportFragmentManager, "vip_or_buy")
                            }
                        }
                    }
                }
            } else {
                // With common ads off, useAccess and membership are not checked at all.
                data.videoUrl?.let {
                    data.thumbVideoUrl?.let { it1 ->
                        detailActivity.unlockFunc(false, data.id!!, it, it1)
                    }
                }
            }
        }
    }
}
