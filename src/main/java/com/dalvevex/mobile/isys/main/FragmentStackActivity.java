/*
 * Contract for a host activity that can push or set a fragment.
 */
package com.dalvevex.mobile.isys.main;

import android.support.v4.app.Fragment;

public interface FragmentStackActivity {
    void pushFragment(Fragment fragment);
    void setFragment(Fragment fragment);
}
