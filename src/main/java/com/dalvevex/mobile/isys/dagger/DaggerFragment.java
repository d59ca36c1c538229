package com.dalvevex.mobile.isys.dagger;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.dalvevex.mobile.isys.IsysApplication;
import com.dalvevex.mobile.isys.common.ActionBarDisplayAdapter;

/**
 * Base dagger dependency injection fragment.  Any Fragment that extends this fragment will benefit
 * from having dependencies injected.
 *
 * Example:
 *
 * <pre>
 *     &#064;Inject InjectedService mService;
 * </pre>
 */
public class DaggerFragment extends Fragment {

    /**
     * Injecting in onAttach fills fields before onCreate and onCreateView run. The host activity's
     * application must be an IsysApplication or the cast fails.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        ((IsysApplication) activity.getApplication()).inject(this);
    }

    /**
     * Returns an indicator if the fragment is currently on the screen.
     *
     * @return true if the fragment is currently visible on the screen, false otherwise
     */
    public boolean isOnScreen() {
        // isVisible is false while the fragment is detached or hidden, or before its view is
        // attached to a window.
        return isVisible();
    }

    /**
     * Customize the current ActionBar display options by overriding this method.
     *
     * @param actionBar Access and manipulate various ActionBar display options.
     */
    public void onDisplayActionBar(ActionBarDisplayAdapter actionBar) {
        // Intentionally blank.  Can be overridden.
    }
}
