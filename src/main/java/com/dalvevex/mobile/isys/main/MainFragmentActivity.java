/*
 * Hosts the signed-in screens: a fragment container holds a PagerFragment while the user is logged
 * in, and otherwise control passes to SignInActivity. Lifecycle calls work with the injected
 * IsysApiService and DurationTimer. onResume registers this activity as session observer and ends
 * the session when the timer is past its threshold, while onPause unregisters it and resets the
 * timer. When a session change leaves the user logged out, the back stack is popped through the
 * pager entry and sign-in starts for a result, and an ACTION_QUIT result finishes this activity.
 */
package com.dalvevex.mobile.isys.main;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.dalvevex.mobile.isys.R;
import com.dalvevex.mobile.isys.adobe.AdobeAnalyticsReporter;
import com.dalvevex.mobile.isys.authentication.AuthenticationService;
import com.dalvevex.mobile.isys.authentication.SignInActivity;
import com.dalvevex.mobile.isys.common.ActionBarDisplayAdapter;
import com.dalvevex.mobile.isys.common.Callback;
import com.dalvevex.mobile.isys.common.IsysConstants;
import com.dalvevex.mobile.isys.dagger.DaggerFragment;
import com.dalvevex.mobile.isys.dagger.DaggerFragmentActivity;
import com.dalvevex.mobile.isys.domain.UHCUrlMap;
import com.dalvevex.mobile.isys.session.IsysApiService;
import com.dalvevex.mobile.isys.session.SessionObserver;
import com.dalvevex.mobile.isys.ui.SimpleWebViewFragment;
import com.dalvevex.mobile.isys.util.DurationTimer;

import javax.inject.Inject;

public class MainFragmentActivity extends DaggerFragmentActivity implements SessionObserver {
    @Inject
    AdobeAnalyticsReporter reporter;
    @Inject
    IsysApiService isysApiService;
    @Inject
    AuthenticationService authenticationService;
    @Inject
    DurationTimer durationTimer;

    /**
     * Built in onCreate and handed to whichever fragment becomes current, so that fragment can
     * configure the bar.
     */
    private ActionBarDisplayAdapter actionBarDisplayAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        reporter.setContext(getApplicationContext());
        this.setStatusBarColor(getResources().getColor(R.color.status_bar_blue));

        final ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setCustomView(R.layout.action_bar_title);
        actionBarDisplayAdapter = new ActionBarDisplayAdapter(getSupportActionBar());

        // Every push or pop re-applies the action bar from the fragment now in the container; an
        // empty container leaves the bar unchanged.
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            public void onBackStackChanged() {
                // Every fragment placed in the container must extend DaggerFragment, or this cast
                // throws.
                DaggerFragment currentFragment = (DaggerFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);

                if (currentFragment != null) {
                    currentFragment.onDisplayActionBar(actionBarDisplayAdapter);
                }

            }
        });
    }

    @Override
    protected void onStart() {
        // Sign-in starts after super.onStart, which clears the fragments' saved state, so popping
        // the back stack is allowed again. The login check repeats below, so no pager is built
        // while the user is still logged out.
        super.onStart();

        if (!isysApiService.isUserLoggedIn()) {
            launchSignInActivity();
        }

        Fragment visibleFragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);

        if (isysApiService.isUserLoggedIn() && visibleFragment == null) {
            PagerFragment pagerFragment = new PagerFragment();
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragment_container, pagerFragment)
                    .addToBackStack(pagerFragment.getClass().getSimpleName())
                    .commit();

            // commit only schedules the transaction; running it now puts the pager in the
            // container before its action bar is applied on the next line.
            getSupportFragmentManager().executePendingTransactions();

            pagerFragment.onDisplayActionBar(actionBarDisplayAdapter);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The observer is set only between onResume and onPause, so session changes reach
        // onSessionChanged only while this activity is in the foreground.
        isysApiService.setSessionObserver(this);

        // The timer is reset in onPause and after sign-in returns, so this measures time since
        // then; past the threshold, the session is deleted with the automatic-logout reason.
        if (durationTimer.isPastThreshold()) {
            isysApiService.deleteSession(IsysConstants.AUTOMATIC_LOGOUT_REASON);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isysApiService.setSessionObserver(null);
        durationTimer.resetTimer();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from sign-in restarts the timer, so the onResume that follows doesn't count
        // the time spent signing in.
        durationTimer.resetTimer();

        // ACTION_QUIT from the sign-in activity closes this one too. Any other code returns here.
        if (resultCode == SignInActivity.ACTION_QUIT) {
            finish();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.main_activity_actions, menu);

        final Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // The actions group shows only when the container is empty or holds the pager; pushed
        // fragments such as the web views hide it.
        menu.setGroupVisible(R.id.menu_actions_group, fragment == null || fragment instanceof PagerFragment);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;

        if (item.getItemId() == R.id.sign_out) {
            showSignOutConfirmationDialog();
        } else if (item.getItemId() == R.id.license ||
                item.getItemId() == R.id.privacy_policy ||
                item.getItemId() == R.id.about) {
            showWebView(item);

        } else {
            // Unhandled ids go to the superclass and its answer is returned; handled ids return
            // true.
            result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);

        if (fragment instanceof PagerFragment) {
            // Back on the pager sends the task to the background instead of popping the pager's
            // back-stack entry, which would leave the container empty.
            moveTaskToBack(false);
        } else {
            super.onBackPressed();
        }
    }

    private void showWebView(final MenuItem item) {
        // The URL map arrives asynchronously; the callback picks the title and URL by menu item
        // id, and any other id does nothing.
        authenticationService.getRootUrlMap().then(
                new Callback<UHCUrlMap>() {
                    @Override
                    public void execute(UHCUrlMap urlMap) {
                        switch (item.getItemId()) {
                            case R.id.license:
                                showSimpleWebView("End User License Agreement", urlMap.getLicenseURL());
                                reporter.trackEulaViewFromHome();
                                break;

                            case R.id.privacy_policy:
                                showSimpleWebView("Privacy Policy", urlMap.getPrivacyPolicyURL());
                                reporter.trackPrivacyPolicyViewFromHome();
                                break;

                            case R.id.about:
                                showSimpleWebView("About", urlMap.getAboutURL());
                                reporter.trackAboutView();
                                break;

                        }
                    }
                },
                null);
    }

    private void showSimpleWebView(String title, String url) {
        pushFragment(SimpleWebViewFragment.newInstance(title, url));
    }

    @Override
    public void onSessionChanged(String reason) {
        if (!isysApiService.isUserLoggedIn()) {
            launchSignInActivity(reason);
        }
    }

    private void launchSignInActivity() {
        launchSignInActivity(null);
    }

    private void launchSignInActivity(String reason) {
        // Pops every entry down to and including the one named PagerFragment, the name onStart
        // gives through getSimpleName; if no such entry exists, nothing is popped. Once the user
        // is logged in and the container is empty, onStart builds a new pager.
        getSupportFragmentManager().popBackStackImmediate("PagerFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE);
        Intent intent = new Intent(this, SignInActivity.class);

        if (reason != null) {
            // Only session-change launches carry a reason; the launch from onStart passes none.
            intent.putExtra("logout_reason", reason);
        }

        // onActivityResult ignores the request code and looks only at the result code.
        startActivityForResult(intent, 0);
    }

    private void showSignOutConfirmationDialog() {
        new AlertDialog.Builder(this)
                .setTitle("Confirm Sign Out")
                .setMessage("Are you sure you want to sign out?")
                .setPositiveButton("Sign Out", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Unlike the automatic logout in onResume, this uses the overload that
                        // takes no reason.
                        isysApiService.deleteSession();
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
    }
}
