// Stand-in written for this project for MagicIndicator (net.lucode.hackware.magicindicator), which is not served.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/** A title made of any view the app gives it; the app's listener restyles it on each change. */
public class CommonPagerTitleView extends FrameLayout implements IPagerTitleView {

    /** What the title is told, handed on to the app. */
    public interface OnPagerTitleChangeListener {
        void onSelected(int index, int totalCount);

        void onDeselected(int index, int totalCount);

        void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

        void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
    }

    private View contentView;
    private OnPagerTitleChangeListener onPagerTitleChangeListener;

    public CommonPagerTitleView(Context context) {
        super(context);
    }

    public View getContentView() {
        return contentView;
    }

    /** Shows this view as the title, centred unless its FrameLayout params give a gravity. */
    public void setContentView(View contentView) {
        // Only this one way to set the title's content exists here, while the library also takes a
        // layout id or an explicit LayoutParams.
        removeAllViews();
        this.contentView = contentView;
        if (contentView == null) return;
        LayoutParams lp;
        if (contentView.getLayoutParams() instanceof LayoutParams) {
            lp = new LayoutParams((LayoutParams) contentView.getLayoutParams());
        } else if (contentView.getLayoutParams() != null) {
            lp = new LayoutParams(contentView.getLayoutParams());
        } else {
            lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        }
        if (lp.gravity == LayoutParams.UNSPECIFIED_GRAVITY) lp.gravity = Gravity.CENTER;
        addView(contentView, lp);
    }

    public OnPagerTitleChangeListener getOnPagerTitleChangeListener() {
        return onPagerTitleChangeListener;
    }

    public void setOnPagerTitleChangeListener(OnPagerTitleChangeListener listener) {
        this.onPagerTitleChangeListener = listener;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        if (onPagerTitleChangeListener != null) onPagerTitleChangeListener.onSelected(index, totalCount);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        if (onPagerTitleChangeListener != null) onPagerTitleChangeListener.onDeselected(index, totalCount);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        if (onPagerTitleChangeListener != null) {
            onPagerTitleChangeListener.onLeave(index, totalCount, leavePercent, leftToRight);
        }
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        if (onPagerTitleChangeListener != null) {
            onPagerTitleChangeListener.onEnter(index, totalCount, enterPercent, leftToRight);
        }
    }
}
