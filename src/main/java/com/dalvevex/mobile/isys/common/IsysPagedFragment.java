/*
 * Pager page fragment that reports analytics from onViewAppeared instead of on view creation.
 */
package com.dalvevex.mobile.isys.common;

import com.dalvevex.mobile.isys.adobe.AdobeAnalyticsReporter;
import com.dalvevex.mobile.isys.dagger.DaggerFragment;
import com.dalvevex.mobile.isys.main.PagerFragment;

import javax.inject.Inject;

public class IsysPagedFragment extends DaggerFragment {

    @Inject
    AdobeAnalyticsReporter reporter;

    public void onViewAppeared() {
        reporter.trackActivity(this.getClass());
    }

    @Override
    public boolean isOnScreen() {
        // With a parent, which must be a PagerFragment, this page also has to be the visible one.
        return getParentFragment() != null ? super.isOnScreen() && ((PagerFragment) getParentFragment()).isFragmentVisible(this) : super.isOnScreen();
    }
}
