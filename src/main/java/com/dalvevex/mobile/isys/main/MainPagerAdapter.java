/*
 * Supplies four tabs to a pager: Home, Policies, Claims and Payments fragment instances, created
 * once per adapter, with titles chosen by position. Position 1 is titled Benefits while showing
 * PoliciesFragment.
 */
package com.dalvevex.mobile.isys.main;

import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dalvevex.mobile.isys.claims.ClaimsFragment;
import com.dalvevex.mobile.isys.common.IsysPagedFragment;
import com.dalvevex.mobile.isys.home.HomeFragment;
import com.dalvevex.mobile.isys.payments.PaymentsFragment;
import com.dalvevex.mobile.isys.policies.PoliciesFragment;

import java.util.Arrays;
import java.util.List;

public class MainPagerAdapter extends FragmentPagerAdapter {

    /**
     * The instances live as long as the adapter, and their order must match the titles in
     * getPageTitle.
     */
    private List<IsysPagedFragment> fragments = Arrays.asList(new HomeFragment(),
                                                              new PoliciesFragment(),
                                                              new ClaimsFragment(),
                                                              new PaymentsFragment());

    public MainPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public @Nullable IsysPagedFragment getItem(int position) {
        // Positions of 4 or more return null; a negative position makes List.get throw.
        if (position < fragments.size()) {
            return fragments.get(position);
        } else {
            return null;
        }
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String pageTitle = null;
        // Any position outside 0 to 3 gets a null title.
        switch (position) {
            case 0:
                pageTitle = "Home";
                break;
            case 1:
                pageTitle = "Benefits";
                break;
            case 2:
                pageTitle = "Claims";
                break;
            case 3:
                pageTitle = "Payments";
                break;
        }

        return pageTitle;
    }
}
