/*
 * Injects dependencies through the application object, can block screen capture depending on a
 * boolean resource, and swaps fragments in R.id.fragment_container either plainly or with a
 * back-stack entry. Subclasses must set a layout that holds that container before swapping.
 */
package com.dalvevex.mobile.isys.dagger;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.view.Window;
import android.view.WindowManager;

import com.dalvevex.mobile.isys.IsysApplication;
import com.dalvevex.mobile.isys.R;
import com.dalvevex.mobile.isys.main.FragmentStackActivity;

/**
 * Base dagger dependency injection activity which is also a stateful AppCompatActivity.  Any Activity that extends
 * this activity will benefit from having dependencies injected and it will provide the mechanism
 * for switching stateful Fragments to the "fragment_container".
 *
 * <pre>
 *     [Inject] InjectedService mService;
 * </pre>
 */
public abstract class DaggerFragmentActivity extends ActionBarActivity implements FragmentStackActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection comes after super.onCreate, so any fragments that super.onCreate restores run
        // before this activity's fields are filled.
        super.onCreate(savedInstanceState);

        ((IsysApplication) getApplication()).inject(this);
        setWindowSecurity();
    }

    @Override
    public void setFragment(Fragment newFragment) {
        // No back-stack entry is made, so Back does not return to the replaced fragment.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, newFragment)
                .setTransition(FragmentTransaction.TRANSIT_NONE)
                .commit();
    }

    @Override
    public void pushFragment(Fragment newFragment) {
        // The entry is named by the fragment's simple class name, so two pushes of the same class
        // share one name.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, newFragment)
                .setTransition(FragmentTransaction.TRANSIT_NONE)
                .addToBackStack(newFragment.getClass().getSimpleName())
                .commit();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    protected void setStatusBarColor(int color) {
        // Below Lollipop nothing changes. The flag swap lets the window paint its own status bar
        // in the given color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(color);
        }
    }

    private void setWindowSecurity() {
        // FLAG_SECURE blocks screenshots and blanks this activity's preview in the recent-apps
        // list.
        if(getResources().getBoolean(R.bool.disable_app_switcher_preview)) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

}
