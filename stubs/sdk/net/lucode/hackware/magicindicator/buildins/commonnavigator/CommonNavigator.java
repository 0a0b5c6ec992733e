// Stand-in written for this project for MagicIndicator (net.lucode.hackware.magicindicator), which is not served.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of titles, one per adapter item, with the adapter's indicator drawn over them. The row
 * scrolls sideways (and keeps the current title in view) unless adjust mode shares the width
 * equally among the titles.
 */
public class CommonNavigator extends FrameLayout {

    /**
     * Adjust mode is the only layout option, while the library's navigator also has options such
     * as setSkimOver, setFollowTouch, setSmoothScroll and setIndicatorOnTop.
     */
    private CommonNavigatorAdapter adapter;
    private boolean adjustMode;

    private final List<IPagerTitleView> titles = new ArrayList<>();
    private final List<Rect> titleBounds = new ArrayList<>();
    private LinearLayout titleContainer;
    private HorizontalScrollView scrollView;
    private IPagerIndicator indicator;

    private int selected;
    private float lastScroll;
    private int scrollState = ViewPager.SCROLL_STATE_IDLE;

    public CommonNavigator(Context context) {
        super(context);
    }

    public CommonNavigatorAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        // The titles are built only here and in setAdjustMode. The library's navigator also
        // listens to its adapter and rebuilds on the adapter's notifyDataSetChanged, which this
        // stub's adapter does not have, so a changed page count takes another setAdapter call.
        this.adapter = adapter;
        build();
    }

    public boolean isAdjustMode() {
        return adjustMode;
    }

    public void setAdjustMode(boolean adjustMode) {
        if (this.adjustMode == adjustMode) return;
        this.adjustMode = adjustMode;
        build();
    }

    /** (Re)creates the title views and the indicator from the adapter. */
    private void build() {
        removeAllViews();
        titles.clear();
        titleBounds.clear();
        titleContainer = null;
        scrollView = null;
        indicator = null;
        if (adapter == null) return;

        Context context = getContext();
        FrameLayout layer = new FrameLayout(context);
        titleContainer = new LinearLayout(context);
        titleContainer.setOrientation(LinearLayout.HORIZONTAL);
        layer.addView(titleContainer, new FrameLayout.LayoutParams(
                adjustMode ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = adapter.getTitleView(context, i);
            if (!(title instanceof View)) {
                throw new IllegalStateException("title view " + i + " is not a View");
            }
            LinearLayout.LayoutParams lp = adjustMode
                    ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            titleContainer.addView((View) title, lp);
            titles.add(title);
        }

        IPagerIndicator pagerIndicator = adapter.getIndicator(context);
        if (pagerIndicator instanceof View) {
            indicator = pagerIndicator;
            // The indicator is added after the titles, so it is always drawn over them. The
            // library draws it beneath the titles unless setIndicatorOnTop(true) is called.
            layer.addView((View) pagerIndicator, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        if (adjustMode) {
            addView(layer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else {
            scrollView = new HorizontalScrollView(context);
            scrollView.setHorizontalScrollBarEnabled(false);
            scrollView.setFillViewport(true);
            scrollView.addView(layer, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }

        if (count > 0) onPageSelected(Math.min(selected, count - 1));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (titleContainer == null) return;
        List<Rect> bounds = new ArrayList<>();
        for (int i = 0; i < titleContainer.getChildCount(); i++) {
            View v = titleContainer.getChildAt(i);
            bounds.add(new Rect(v.getLeft(), v.getTop(), v.getRight(), v.getBottom()));
        }
        if (!bounds.equals(titleBounds)) {
            titleBounds.clear();
            titleBounds.addAll(bounds);
            if (indicator != null) indicator.onTitleBoundsChanged(new ArrayList<>(bounds));
            scrollToSelected(false);
        }
    }

    /** Scrolls the row so that the current title sits in the middle, as far as the row allows. */
    private void scrollToSelected(boolean smooth) {
        if (scrollView == null || selected < 0 || selected >= titleBounds.size()) return;
        Rect r = titleBounds.get(selected);
        int x = Math.max(0, r.centerX() - scrollView.getWidth() / 2);
        if (smooth) scrollView.smoothScrollTo(x, 0);
        else scrollView.scrollTo(x, 0);
    }

    private void dispatchSelection() {
        int count = titles.size();
        for (int i = 0; i < count; i++) {
            if (i == selected) titles.get(i).onSelected(i, count);
            else titles.get(i).onDeselected(i, count);
        }
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (indicator != null) indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        int count = titles.size();
        if (count == 0) return;
        float now = position + positionOffset;
        boolean leftToRight = now >= lastScroll;
        lastScroll = now;
        if (positionOffset == 0f) {
            // The pager rests on a page: every title shows plainly selected or not.
            dispatchSelection();
            return;
        }
        // Moving right, page `position` is left and page `position + 1` entered; moving left, the reverse.
        int next = position + 1;
        if (leftToRight) {
            if (position >= 0 && position < count) titles.get(position).onLeave(position, count, positionOffset, true);
            if (next < count) titles.get(next).onEnter(next, count, positionOffset, true);
        } else {
            float back = 1f - positionOffset;
            if (next < count) titles.get(next).onLeave(next, count, back, false);
            if (position >= 0 && position < count) titles.get(position).onEnter(position, count, back, false);
        }
    }

    public void onPageSelected(int position) {
        selected = position;
        if (scrollState == ViewPager.SCROLL_STATE_IDLE) lastScroll = position;
        dispatchSelection();
        if (indicator != null) indicator.onPageSelected(position);
        scrollToSelected(true);
    }

    public void onPageScrollStateChanged(int state) {
        scrollState = state;
        if (indicator != null) indicator.onPageScrollStateChanged(state);
    }
}
