// Stand-in written for this project for MagicIndicator (net.lucode.hackware.magicindicator), which is not served.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/** One tab title of a CommonNavigator; must be a View. Told how the pager moves relative to it. */
public interface IPagerTitleView {
    /** This title's page became the current one. */
    void onSelected(int index, int totalCount);

    /** Another page became the current one. */
    void onDeselected(int index, int totalCount);

    /** The pager is moving away from this title's page; leavePercent goes 0 to 1. */
    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    /** The pager is moving onto this title's page; enterPercent goes 0 to 1. */
    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
