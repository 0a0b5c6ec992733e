/*
 * Passes the bound tag string to the adapter's onTagClick; does nothing while it is null.
 */
package com.welsatec.leapwpfun.ui.main.bz

internal class PicDetailTagClick(
    private val adapter: PicDetailActivity.PicDetailAdapter.TagAdapter,
    private val item: String
) : () -> Unit {
    override fun invoke() {
        adapter.onTagClick?.invoke(item)
    }
}
