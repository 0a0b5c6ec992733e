// Stand-in written for this project for SmartRefreshLayout 1.x, which is not served.
package com.scwang.smartrefresh.layout.listener;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/** Told when the content reaches its end (scrolled there, or pulled up there) and more can load. */
public interface OnLoadMoreListener {
    void onLoadMore(@NonNull RefreshLayout refreshLayout);
}
