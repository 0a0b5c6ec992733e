/*
 * Opens the search screen for a keyword, putting it in the "keyword" extra and building the intent
 * from the view holder's item view context.
 */
package com.welsatec.fz.ui.main.f_paper

import android.content.Intent

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welsatec.fz.ui.search.SearchActivity2

class KeywordSearchAction(private val activity: PicDetailActivity2, private val holder: BaseViewHolder) : (String) -> Unit {
    override fun invoke(keyword: String) {
        activity.startActivity(
            Intent(
                holder.itemView.context, SearchActivity2::class.java
            ).putExtra("keyword", keyword)
        )
    }
}
