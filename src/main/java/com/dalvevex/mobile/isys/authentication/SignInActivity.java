/*
 * Hosts the sign-in screens and the terms acceptance that follows a login. onCreate shows the
 * landing page, sets up a hidden action bar, and shows a dialog if the launching intent carries
 * one of two logout reasons. After successfulLogin, a user who has not yet accepted the terms goes
 * through two steps tracked in workflowStep: the license agreement, then the privacy policy. Each
 * document is loaded from a URL in the root URL map and shown in an accept/decline screen.
 * Accepting both records acceptance and finishes; declining either, or a load failure, returns to
 * the sign-in screen and deletes the session.
 */
package com.dalvevex.mobile.isys.authentication;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;

import com.dalvevex.mobile.isys.R;
import com.dalvevex.mobile.isys.adobe.AdobeAnalyticsReporter;
import com.dalvevex.mobile.isys.common.ActionBarDisplayAdapter;
import com.dalvevex.mobile.isys.common.Callback;
import com.dalvevex.mobile.isys.common.IsysConstants;
import com.dalvevex.mobile.isys.common.LocalStorage;
import com.dalvevex.mobile.isys.dagger.DaggerFragment;
import com.dalvevex.mobile.isys.dagger.DaggerFragmentActivity;
import com.dalvevex.mobile.isys.domain.UHCUrlMap;
import com.dalvevex.mobile.isys.session.IsysApiService;

import javax.inject.Inject;

public class SignInActivity extends DaggerFragmentActivity implements AuthenticationWorkflow {

    /**
     * Result code set when back is pressed with an empty back stack.
     */
    public static final int ACTION_QUIT = 1;

    @Inject AuthenticationService authenticationService;
    @Inject AdobeAnalyticsReporter reporter;
    @Inject LocalStorage localStorage;
    @Inject IsysApiService isysApiService;

    private ActionBarDisplayAdapter actionBarDisplayAdapter;

    /**
     * The current terms step; onAcceptClick and onDeclineClick act on it. While it is NOT_STARTED,
     * an accept does nothing.
     */
    private WorkflowStep workflowStep = WorkflowStep.NOT_STARTED;

    @Override
    @SuppressLint({"InlinedApi", "AppCompatMethod"})
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);

        setFragment(new LandingPageFragment());

        reporter.setContext(getApplicationContext());

        setStatusBarColor(getResources().getColor(R.color.status_bar_gray));

        ActionBar actionBar = getSupportActionBar();
        actionBar.hide();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setCustomView(R.layout.action_bar_title);
        // Built after the bar is configured, then handed to the top fragment each time the back
        // stack changes.
        actionBarDisplayAdapter = new ActionBarDisplayAdapter(getSupportActionBar());

        String reason = getIntent().getStringExtra("logout_reason");
        // A normal launch has no reason extra, so no dialog appears. A reason matching neither
        // constant also shows nothing.
        if (reason != null && reason.equals(IsysConstants.AUTOMATIC_LOGOUT_REASON)) {
            new AlertDialog.Builder(this).setTitle("Your session has ended")
                                         .setMessage("You have been logged out due to inactivity. Please Sign In again to access your information.")
                                         .setNegativeButton("OK", null)
                                         .create()
                                         .show();
        }

        if (reason != null && reason.equals(IsysConstants.SESSION_EXPIRATION_REASON)) {
            new AlertDialog.Builder(this).setTitle("Timeout")
                                         .setMessage("Your session has unexpectedly timed out. Please Sign In again.")
                                         .setNegativeButton("OK", null)
                                         .create()
                                         .show();
        }

        getSupportFragmentManager().addOnBackStackChangedListener(
                new FragmentManager.OnBackStackChangedListener() {
                    @Override
                    public void onBackStackChanged() {
                        // Assumes every fragment in the container extends DaggerFragment. The
                        // result is null when the container is empty.
                        DaggerFragment fragment =
                                (DaggerFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
                        if (fragment != null) {
                            fragment.onDisplayActionBar(actionBarDisplayAdapter);
                        }
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // With two or more entries, back pops every entry above the most recent one named
        // "SignInFragment" (flag 0 keeps it) and leaves it on top. With one entry, back pops that
        // entry. With none, it sets ACTION_QUIT and finishes. For example, sign-in followed by the
        // license screen returns to sign-in.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            getSupportFragmentManager().popBackStack("SignInFragment", 0);
        } else if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
            getSupportFragmentManager().popBackStack();
        } else {
            setResult(ACTION_QUIT);
            finish();
        }
    }

    /**
     * A user who has already accepted the terms finishes right away; anyone else starts at the
     * license step.
     */
    public void successfulLogin() {
        if (localStorage.userHasAcceptedTerms()) {
            finish();
        } else {
            showEULA();
        }
    }

    private void showEULA() {
        workflowStep = WorkflowStep.ACCEPT_EULA_STEP;
        // No failure callback is given. The analytics call below runs at once, whether or not the
        // map has loaded.
        authenticationService.getRootUrlMap().then(new Callback<UHCUrlMap>() {
            @Override
            public void execute(UHCUrlMap urlMap) {
                pushFragment(AcceptDeclineWebViewFragment.newInstance("End User License Agreement",
                                                                      urlMap.getLicenseURL()));
            }
        }, null);
        reporter.trackEulaViewFromSignIn();
    }

    private void showPrivacyPolicy() {
        workflowStep = WorkflowStep.ACCEPT_PRIVACY_STEP;
        authenticationService.getRootUrlMap().then(new Callback<UHCUrlMap>() {
            @Override
            public void execute(UHCUrlMap urlMap) {
                pushFragment(AcceptDeclineWebViewFragment.newInstance("Privacy Policy",
                                                                      urlMap.getPrivacyPolicyURL()));
            }
        }, null);
        reporter.trackPrivacyPolicyViewFromSignIn();
    }

    private void onWorkflowFinished() {
        // Acceptance is stored only after both steps have been accepted.
        localStorage.setTermsAccepted();
        finish();
    }

    @Override
    public void onAcceptClick() {
        // Accept on the license step moves on to the privacy step, and accept on the privacy step
        // finishes; in any other step it does nothing.
        if (workflowStep == WorkflowStep.ACCEPT_EULA_STEP) {
            reporter.trackAction(AdobeAnalyticsReporter.Action.ACCEPT_EULA);
            showPrivacyPolicy();
        } else if (workflowStep == WorkflowStep.ACCEPT_PRIVACY_STEP) {
            reporter.trackAction(AdobeAnalyticsReporter.Action.ACCEPT_PRIVACY_POLICY);
            onWorkflowFinished();
        }
    }

    @Override
    public void onDeclineClick() {
        if (workflowStep == WorkflowStep.ACCEPT_EULA_STEP) {
            reporter.trackAction(AdobeAnalyticsReporter.Action.DECLINE_EULA);
        } else if (workflowStep == WorkflowStep.ACCEPT_PRIVACY_STEP) {
            reporter.trackAction(AdobeAnalyticsReporter.Action.DECLINE_PRIVACY_POLICY);
        }
        // Resetting the step means a later accept from a screen still in view does nothing. The
        // session created at sign-in is then deleted, so the user has to sign in again.
        workflowStep = WorkflowStep.NOT_STARTED;
        getSupportFragmentManager().popBackStack("SignInFragment", 0);
        isysApiService.deleteSession();
    }

    @Override
    public void onLoadFailure() {
        // A load failure is handled exactly like a decline, session deletion included, and then an
        // error dialog explains why.
        onDeclineClick();
        new AlertDialog.Builder(this).setTitle("Error")
                         .setMessage("The End User License Agreement and Privacy Policy must be read and accepted before " +
                                     "accessing this application.\n\nThere is a system error and they cannot be displayed at this time. " +
                                     "Please try again later.")
                         .setPositiveButton("OK", null)
                         .create()
                         .show();
    }

    private enum WorkflowStep {
        NOT_STARTED, ACCEPT_EULA_STEP, ACCEPT_PRIVACY_STEP
    }
}
