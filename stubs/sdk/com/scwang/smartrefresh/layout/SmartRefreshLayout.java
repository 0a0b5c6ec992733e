// Stand-in written for this project for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which is not served.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Hosts its content (stacked as in a FrameLayout) and adds pull-to-refresh and load-more.
 * <ul>
 * <li>Refresh: a drag down of at least {@link #TRIGGER_DP} dp while the content is at its top.</li>
 * <li>Load more: a RecyclerView child scrolled down to its end, or a drag up of at least
 * {@link #TRIGGER_DP} dp while the content is at its end (a list shorter than the layout).</li>
 * </ul>
 * A listener fires once until the app calls the matching finish; load-more stays off while
 * there is no more data, while disabled and during a refresh. Starting a refresh clears the
 * no-more-data mark (page one is loaded again).
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    /** Finger travel, in dp, that starts a refresh (down) or a load-more (up). */
    static final float TRIGGER_DP = 64f;

    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;
    private boolean refreshing;
    private boolean loading;
    private boolean noMoreData;

    private final int touchSlop;
    private final float triggerDistance;
    private float downY;
    /** 0: no drag; 1: pulling down (refresh); -1: pulling up (load more). */
    private int dragMode;

    private final RecyclerView.OnScrollListener endListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                startLoadMore();
            }
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = TRIGGER_DP * context.getResources().getDisplayMetrics().density;
    }

    // ---- content ----

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof RecyclerView) {
            ((RecyclerView) child).addOnScrollListener(endListener);
        }
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        if (child instanceof RecyclerView) {
            ((RecyclerView) child).removeOnScrollListener(endListener);
        }
    }

    /** Whether some visible child can still scroll that way (-1 up, 1 down). */
    private boolean contentCanScroll(int direction) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == VISIBLE && child.canScrollVertically(direction)) {
                return true;
            }
        }
        return false;
    }

    private void offsetContent(float y) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(y);
        }
    }

    // ---- gestures ----

    private int dragModeFor(float dy) {
        if (dy > touchSlop && canRefresh() && !contentCanScroll(-1)) return 1;
        if (dy < -touchSlop && canLoadMore() && !contentCanScroll(1)) return -1;
        return 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragMode = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragMode == 0) dragMode = dragModeFor(ev.getY() - downY);
                return dragMode != 0;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragMode = 0;
                return canRefresh() || canLoadMore();
            case MotionEvent.ACTION_MOVE:
                if (dragMode == 0) dragMode = dragModeFor(dy);
                if (dragMode != 0) {
                    // Content follows the finger at half speed, and only in the drag's direction.
                    float shown = dragMode > 0 ? Math.max(0f, dy) : Math.min(0f, dy);
                    offsetContent(shown / 2f);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragMode == 0) dragMode = dragModeFor(dy);
                offsetContent(0f);
                if (dragMode > 0 && dy >= triggerDistance) {
                    startRefresh();
                } else if (dragMode < 0 && -dy >= triggerDistance) {
                    startLoadMore();
                }
                dragMode = 0;
                return true;
            case MotionEvent.ACTION_CANCEL:
                offsetContent(0f);
                dragMode = 0;
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    // ---- state ----

    private boolean canRefresh() {
        return enableRefresh && refreshListener != null && !refreshing;
    }

    private boolean canLoadMore() {
        return enableLoadMore && loadMoreListener != null && !noMoreData && !loading && !refreshing;
    }

    private void startRefresh() {
        if (!canRefresh()) return;
        refreshing = true;
        loading = false;
        noMoreData = false;
        refreshListener.onRefresh(this);
    }

    private void startLoadMore() {
        if (!canLoadMore()) return;
        loading = true;
        loadMoreListener.onLoadMore(this);
    }

    private RefreshLayout finish(final boolean refresh, int delayed, final Boolean noMore) {
        Runnable end = () -> {
            if (refresh) refreshing = false;
            else loading = false;
            if (noMore != null) noMoreData = noMore;
            offsetContent(0f);
        };
        if (delayed > 0) postDelayed(end, delayed);
        else end.run();
        return this;
    }

    // ---- RefreshLayout ----

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        if (noMoreData) loading = false; // nothing left to wait for
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        return finish(true, 0, false); // a refresh that ends well clears the no-more-data mark
    }

    @Override
    public RefreshLayout finishRefresh(boolean success) {
        return finish(true, 0, success ? false : null);
    }

    @Override
    public RefreshLayout finishRefresh(int delayed, boolean success, boolean noMoreData) {
        return finish(true, delayed, success ? noMoreData : null);
    }

    @Override
    public RefreshLayout finishLoadMore() {
        return finish(false, 0, null);
    }

    @Override
    public RefreshLayout finishLoadMore(boolean success) {
        return finishLoadMore();
    }

    @Override
    public RefreshLayout finishLoadMore(int delayed, boolean success, boolean noMoreData) {
        return finish(false, delayed, noMoreData);
    }
}
