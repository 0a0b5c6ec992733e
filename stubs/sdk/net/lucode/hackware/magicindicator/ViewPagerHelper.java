// Stand-in written for this project for MagicIndicator (net.lucode.hackware.magicindicator), which is not served.
package net.lucode.hackware.magicindicator;

import androidx.viewpager.widget.ViewPager;

/** Ties a MagicIndicator to a ViewPager: the pager's scroll and selection drive the tab strip. */
public final class ViewPagerHelper {

    private ViewPagerHelper() {
    }

    /**
     * Forwards the pager's page events to the indicator and selects its current page now. Title
     * clicks are the app's own (its title views call setCurrentItem). Binding the indicator again
     * drops the listener of the earlier bind.
     */
    public static void bind(final MagicIndicator magicIndicator, ViewPager viewPager) {
        if (magicIndicator.boundPager != null && magicIndicator.pagerListener != null) {
            magicIndicator.boundPager.removeOnPageChangeListener(magicIndicator.pagerListener);
        }
        ViewPager.OnPageChangeListener listener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }
        };
        viewPager.addOnPageChangeListener(listener);
        magicIndicator.boundPager = viewPager;
        magicIndicator.pagerListener = listener;
        magicIndicator.onPageSelected(viewPager.getCurrentItem());
    }
}
