/*
 * Forwards ViewPager page selections to the matching fragment from MainPagerAdapter by calling its
 * onViewAppeared, and leaves both scroll callbacks empty. The adapter is held for the listener's
 * lifetime and is queried again on every selection.
 */
package com.dalvevex.mobile.isys.main;

import android.support.v4.view.ViewPager;

import com.dalvevex.mobile.isys.common.IsysPagedFragment;

/**
 * Tells the page the user lands on that it has appeared, so it is tracked and can retry a failed
 * load. Scroll events are not needed.
 */
public class IsysOnPageChangeListener implements ViewPager.OnPageChangeListener {

    private final MainPagerAdapter mainPagerAdapter;

    public IsysOnPageChangeListener(MainPagerAdapter mainPagerAdapter) {
        this.mainPagerAdapter = mainPagerAdapter;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // getItem returns null for positions past the end; those have no page to notify.
        IsysPagedFragment fragment = mainPagerAdapter.getItem(position);
        if (fragment != null) {
            fragment.onViewAppeared();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
