/*
 * Passes the clicked tag text to the adapter's tag callback, if one is set.
 */
package com.welsatec.fz.ui.main.f_paper

class TagClickAction(private val adapter: PicDetailActivity2.PicDetailAdapter.TagAdapter, private val item: String) : () -> Unit {
    override fun invoke() {
        adapter.onTagClick?.invoke(item)
    }
}
