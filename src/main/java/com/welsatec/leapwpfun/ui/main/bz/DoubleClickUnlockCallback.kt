/*
 * Handles a permission callback for the lock-wallpaper action: it first marks the activity's
 * useFuncType as USE_LOCK_WP, then selects, reports and unlocks the current wallpaper, or offers
 * payment. The access rules match the play callback: unlockFunc runs when ads are off, when
 * useAccess is 1, or when it is 2 or 3 and the user is a member or has bought the item. Otherwise
 * VipOrBuyDialog is shown. The isSucc flag is ignored.
 */
package com.welsatec.leapwpfun.ui.main.bz

import com.welsatec.leapwpfun.ad.commonAdEnabled
import com.welsatec.leapwpfun.http.bean.SourceListResult
import com.welsatec.leapwpfun.ui.dialog.VipOrBuyDialog
import com.welsatec.leapwpfun.utils.isMember

internal class DoubleClickUnlockCallback(
    private val detailActivity: DynamicDetailActivity,
) : DynamicDetailActivity.PermissionCallback {
    override fun onCallback(isSucc: Boolean) {
        // Set before the adapter check, so it changes even when the rest of the method does
        // nothing.
        detailActivity.useFuncType = detailActivity.USE_LOCK_WP
        detailActivity.videoAdapter?.let { adapter ->
            val data = adapter.data[detailActivity.currItemPosition]
            detailActivity.selectedPhotoResult = data
            data.id?.let {
                // Throws if the item has an id but no cateId.
                detailActivity.reportDtWp(data.wallType, it, data.cateId!!)
            }
            if (commonAdEnabled()) {
                // Safe to assert: the item was assigned just above; unmatched values do nothing.
                when (detailActivity.selectedPhotoResult!!.useAccess) {
                    1 -> {
                        // The unlock needs both URLs; if either is missing, the action is dropped
                        // silently.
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
                            // Member and buy actions both route to checkLogin with the selected
                            // source.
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
                // Without common ads, every item with both URLs is unlocked directly.
                data.videoUrl?.let {
                    data.thumbVideoUrl?.let { it1 ->
                        detailActivity.unlockFunc(false, data.id!!, it, it1)
                    }
                }
            }
        }
    }

}
