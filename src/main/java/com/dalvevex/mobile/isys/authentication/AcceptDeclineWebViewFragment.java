/*
 * Displays a terms page inside the sign-in flow and reports the user's answer to the hosting
 * activity, which must implement AuthenticationWorkflow. newInstance stores the title and URL as
 * arguments, and the superclass loads them into the web view once the view exists. This class adds
 * the two buttons, a titled action bar and a load-failure callback on top. onAttach captures the
 * workflow before any view is built, so the click listeners and the error handler can always reach
 * it.
 */
package com.dalvevex.mobile.isys.authentication;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.dalvevex.mobile.isys.R;
import com.dalvevex.mobile.isys.common.ActionBarDisplayAdapter;
import com.dalvevex.mobile.isys.ui.SimpleWebViewFragment;

/**
 * Shows a terms document in a web view with Accept and Decline buttons. The choice, and a page
 * that fails to load, are handed to the host's AuthenticationWorkflow.
 */
public class AcceptDeclineWebViewFragment extends SimpleWebViewFragment {

    /**
     * The host activity itself, seen through the workflow interface; set in onAttach and read by
     * both button listeners and by the error handler.
     */
    private AuthenticationWorkflow authenticationWorkflow;

    /**
     * Uses the same "title" and "url" arguments as SimpleWebViewFragment, which reads them in
     * onViewCreated.
     */
    public static AcceptDeclineWebViewFragment newInstance(String title, String url) {
        AcceptDeclineWebViewFragment fragment = new AcceptDeclineWebViewFragment();
        Bundle args = new Bundle();

        // The keys must match the ones SimpleWebViewFragment reads, since this class never reads
        // the arguments itself.
        args.putSerializable("title", title);
        args.putSerializable("url", url);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must run the workflow. The rethrown exception names the activity that does not.
        try {
            authenticationWorkflow = (AuthenticationWorkflow) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement AuthenticationWorkflow");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The first child of the root holds the web view and receives the loading spinner.
        return inflater.inflate(R.layout.accept_decline_web_view, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Super runs first so the base class can read the title and URL arguments and set up its
        // web view from this layout before the buttons are wired.
        super.onViewCreated(view, savedInstanceState);

        view.findViewById(R.id.accept_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap calls straight through to the host. The fragment records nothing about
                // the choice, so repeated taps call the workflow again.
                authenticationWorkflow.onAcceptClick();
            }
        });

        view.findViewById(R.id.decline_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                authenticationWorkflow.onDeclineClick();
            }
        });
    }

    @Override
    public void onDisplayActionBar(ActionBarDisplayAdapter displayAdapter) {
        // The sign-in screens hide the action bar, so it is shown again here. There is no up arrow:
        // leaving the document goes through Decline or Back.
        displayAdapter.show();
        displayAdapter.setDisplayHomeAsUpEnabled(false);
        displayAdapter.setDisplayShowTitleEnabled(true);
        displayAdapter.setTitle(getTitle());
    }

    @Override
    public void onWebViewReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // The super call removes the spinner without a dialog (wantsErrorDialog is false); the
        // workflow then explains the failure itself.
        super.onWebViewReceivedError(view, errorCode, description, failingUrl);
        authenticationWorkflow.onLoadFailure();
    }

    /**
     * The workflow shows its own dialog through onLoadFailure, so the default error dialog is
     * suppressed.
     */
    @Override
    protected boolean wantsErrorDialog() {
        return false;
    }
}
