/*
 * Passes the captured tag to the tag adapter's onTagClick callback, if one is set.
 */
package com.welsatec.leapwpfun.ui.main

class TagItemClickAction(
    private val adapter: PicDetailActivity.PicDetailAdapter.TagAdapter,
    private val item: String
) : () -> Unit {

    override fun invoke() {
        adapter
            .onTagClick
            ?.invoke(item)
    }
}
