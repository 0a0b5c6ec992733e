// Stand-in written for this project for MagicIndicator (net.lucode.hackware.magicindicator), which is not served.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

/** Supplies a CommonNavigator with its titles (one per page) and its indicator. */
public abstract class CommonNavigatorAdapter {
    public abstract int getCount();

    /** A View implementing IPagerTitleView for the page at index. */
    public abstract IPagerTitleView getTitleView(Context context, int index);

    /** A View implementing IPagerIndicator, or null for none. */
    public abstract IPagerIndicator getIndicator(Context context);
}
