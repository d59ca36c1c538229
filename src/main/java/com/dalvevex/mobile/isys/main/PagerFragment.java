/*
 * A fragment that shows swipeable pages under a styled tab strip, using a single adapter per
 * fragment that is built lazily from the injected factory. onViewCreated gives that same adapter
 * to the ViewPager, the page-change listener and the first-page analytics report.
 * isFragmentVisible reuses the adapter later to find the current page. The injected fields are
 * read in onViewCreated, so injection has to happen before the view is created.
 */
package com.dalvevex.mobile.isys.main;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalvevex.mobile.isys.R;
import com.dalvevex.mobile.isys.adobe.AdobeAnalyticsReporter;
import com.dalvevex.mobile.isys.common.ActionBarDisplayAdapter;
import com.dalvevex.mobile.isys.common.IsysPagedFragment;
import com.dalvevex.mobile.isys.dagger.DaggerFragment;
import com.dalvevex.mobile.isys.ui.SlidingTabLayout;

import javax.inject.Inject;

public class PagerFragment extends DaggerFragment {
    @Inject
    AdobeAnalyticsReporter analyticsReporter;

    @Inject
    MainPagerAdapterFactory mainPagerAdapterFactory;

    private MainPagerAdapter mainPagerAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false for attachToRoot lets the fragment manager attach the view itself.
        return inflater.inflate(R.layout.pager, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ViewPager viewPager = (ViewPager) view.findViewById(R.id.view_pager);
        viewPager.setAdapter(getMainPagerAdapter());

        SlidingTabLayout slidingTabLayout = (SlidingTabLayout) view.findViewById(R.id.sliding_tab_layout);
        slidingTabLayout.setSelectedIndicatorColors(getResources().getColor(R.color.white));
        slidingTabLayout.setBackgroundColor(getResources().getColor(R.color.brand_blue));
        slidingTabLayout.setDividerColors(getResources().getColor(R.color.brand_blue));
        slidingTabLayout.setTextColor(getResources().getColorStateList(R.color.tab_text_color));
        slidingTabLayout.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/dinot-medium-webfont.ttf"));

        slidingTabLayout.setOnPageChangeListener(new IsysOnPageChangeListener(getMainPagerAdapter()));
        slidingTabLayout.setViewPager(viewPager);

        // Page 0 is reported as the opening screen; if getItem returns null for it, nothing is
        // tracked.
        IsysPagedFragment firstFragment = getMainPagerAdapter().getItem(0);
        if (firstFragment != null) {
            analyticsReporter.trackActivity(firstFragment.getClass());
        }
    }

    @Override
    public void onDisplayActionBar(ActionBarDisplayAdapter displayAdapter) {
        displayAdapter.setDisplayHomeAsUpEnabled(false);
        displayAdapter.setDisplayShowTitleEnabled(true);
        displayAdapter.setTitle(getResources().getString(R.string.app_name));

        // The host must be an ActionBarActivity whose support action bar has a custom view. Alpha
        // 1.0 shows that view fully opaque.
        ActionBar actionBar = ((ActionBarActivity) getActivity()).getSupportActionBar();
        actionBar.getCustomView().setAlpha(1.0f);
    }

    /**
     * Builds the adapter on first use with the child fragment manager, so the pages are nested in
     * this fragment. Later calls return the cached instance, so the pager and the listener share
     * one adapter.
     */
    private MainPagerAdapter getMainPagerAdapter() {
        if (mainPagerAdapter == null) {
            mainPagerAdapter = mainPagerAdapterFactory.build(getChildFragmentManager());
        }

        return mainPagerAdapter;
    }

    /**
     * Compares by identity against the page now shown. It reads the field directly, which is only
     * set once onViewCreated has run, so it is used only when a view exists. It returns false when
     * there is no view.
     */
    public boolean isFragmentVisible(IsysPagedFragment fragment) {
        if (getView() != null) {
            ViewPager viewPager = (ViewPager) getView().findViewById(R.id.view_pager);
            IsysPagedFragment currentFragment = mainPagerAdapter.getItem(viewPager.getCurrentItem());
            return currentFragment == fragment;
        }

        return false;
    }
}
