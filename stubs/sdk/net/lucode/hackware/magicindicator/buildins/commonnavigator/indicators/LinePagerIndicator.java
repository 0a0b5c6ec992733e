// Stand-in written for this project for MagicIndicator (net.lucode.hackware.magicindicator), which is not served.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A rounded line along the bottom, under the current title, sliding to the next title as the pager
 * scrolls. MODE_MATCH_EDGE: as wide as the title; MODE_EXACTLY: lineWidth px, centred under it.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {

    public static final int MODE_MATCH_EDGE = 0;
    /**
     * In the library this mode is 2, and 1 is MODE_WRAP_CONTENT, a line as wide as the title's
     * content, which this stub does not have. A mode number stored elsewhere can therefore mean a
     * different width here.
     */
    public static final int MODE_EXACTLY = 1;

    private int mode = MODE_MATCH_EDGE;
    private float lineWidth;
    private float lineHeight;
    private List<Integer> colors = new ArrayList<>();

    private final List<Rect> titleBounds = new ArrayList<>();
    private int position;
    private float offset;
    private int scrollState = ViewPager.SCROLL_STATE_IDLE;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF line = new RectF();

    public LinePagerIndicator(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        lineHeight = 3 * density;
        lineWidth = 10 * density;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
        invalidate();
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
        invalidate();
    }

    public float getLineHeight() {
        return lineHeight;
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
        invalidate();
    }

    /** The line's color under title i is colors[i % n]; it blends between titles while scrolling. */
    public void setColors(Integer... colors) {
        this.colors = new ArrayList<>(Arrays.asList(colors));
        invalidate();
    }

    private float left(Rect r) {
        return mode == MODE_EXACTLY ? r.exactCenterX() - lineWidth / 2f : r.left;
    }

    private float right(Rect r) {
        return mode == MODE_EXACTLY ? r.exactCenterX() + lineWidth / 2f : r.right;
    }

    private int colorAt(int index) {
        return colors.isEmpty() ? Color.BLACK : colors.get(index % colors.size());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = titleBounds.size();
        if (count == 0) return;
        int from = Math.max(0, Math.min(position, count - 1));
        int to = Math.min(from + 1, count - 1);
        Rect a = titleBounds.get(from);
        Rect b = titleBounds.get(to);
        line.set(left(a) + (left(b) - left(a)) * offset,
                getHeight() - lineHeight,
                right(a) + (right(b) - right(a)) * offset,
                getHeight());
        int ca = colorAt(from);
        int cb = colorAt(to);
        paint.setColor(Color.argb(
                Math.round(Color.alpha(ca) + (Color.alpha(cb) - Color.alpha(ca)) * offset),
                Math.round(Color.red(ca) + (Color.red(cb) - Color.red(ca)) * offset),
                Math.round(Color.green(ca) + (Color.green(cb) - Color.green(ca)) * offset),
                Math.round(Color.blue(ca) + (Color.blue(cb) - Color.blue(ca)) * offset)));
        // The ends are always rounded by half the line's height. The library draws square ends
        // unless setRoundRadius is called, and it also offers x and y offsets and start and end
        // interpolators, which this stub lacks.
        canvas.drawRoundRect(line, lineHeight / 2f, lineHeight / 2f, paint);
    }

    @Override
    public void onTitleBoundsChanged(List<Rect> titleBounds) {
        this.titleBounds.clear();
        this.titleBounds.addAll(titleBounds);
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.position = position;
        this.offset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        // While the pager is moving, onPageScrolled places the line; at rest, go there directly.
        if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
            this.position = position;
            this.offset = 0f;
            invalidate();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        scrollState = state;
    }
}
