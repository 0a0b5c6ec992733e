/*
 * Callback taking a keyword that opens SearchActivity2 with it in the "keyword" extra, building
 * the Intent from the item view's context and starting it from the activity.
 */
package com.welsatec.leapwpfun.ui.main.bz

import android.content.Intent

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welsatec.leapwpfun.ui.search.SearchActivity2

internal class PicDetailKeywordClick(
    private val activity: PicDetailActivity,
    private val holder: BaseViewHolder
) : (String) -> Unit {
    override fun invoke(keyword: String) {
        activity.startActivity(
            Intent(holder.itemView.context, SearchActivity2::class.java).putExtra("keyword", keyword)
        )
    }
}
