/*
 * Scales the tab between 0.9 and 1 in step with the navigator's enter and leave percentages, on
 * top of the colour blending done by the base class.
 */
package com.beldaren.app.view;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/** Subject tab of the video page: blends its colour like ColorTransitionPagerTitleView and grows when selected. */
public class VideoPagerTitleView extends ColorTransitionPagerTitleView {
    private static final float MIN_SCALE = 0.9f;

    public VideoPagerTitleView(Context context) {
        super(context);
        // Starts at the unselected size until the navigator selects the tab.
        setScale(MIN_SCALE);
    }

    private void setScale(float scale) {
        setScaleX(scale);
        setScaleY(scale);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        super.onLeave(index, totalCount, leavePercent, leftToRight);
        // Leaving at 0.4 gives 1 - 0.1 × 0.4 = 0.96. At 1 the tab is back to 0.9.
        setScale(1f + (MIN_SCALE - 1f) * leavePercent);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        super.onEnter(index, totalCount, enterPercent, leftToRight);
        // The mirror of onLeave: entering at 0.5 gives 0.95.
        setScale(MIN_SCALE + (1f - MIN_SCALE) * enterPercent);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        setScale(1f);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        setScale(MIN_SCALE);
    }
}
