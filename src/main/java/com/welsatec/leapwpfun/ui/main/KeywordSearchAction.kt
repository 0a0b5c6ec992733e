/*
 * Opens the search screen for a tapped keyword, passed as the "keyword" extra; the intent uses the
 * holder's item view context, while the activity starts it.
 */
package com.welsatec.leapwpfun.ui.main

import android.content.Intent
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welsatec.leapwpfun.ui.search.SearchActivity2

class KeywordSearchAction(
    private val activity: PicDetailActivity,
    private val holder: BaseViewHolder
) : (String) -> Unit {

    override fun invoke(keyword: String) {
        activity.startActivity(
            Intent(holder.itemView.context, SearchActivity2::class.java)
                .putExtra("keyword", keyword)
        )
    }
}
