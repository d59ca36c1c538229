/*
 * Injectable builder that wraps the given child FragmentManager in a new MainPagerAdapter on each
 * call.
 */
package com.dalvevex.mobile.isys.main;

import android.support.v4.app.FragmentManager;

import javax.inject.Inject;

public class MainPagerAdapterFactory {
    @Inject
    public MainPagerAdapterFactory() {

    }

    public MainPagerAdapter build(FragmentManager childFragmentManager) {
        return new MainPagerAdapter(childFragmentManager);
    }
}
