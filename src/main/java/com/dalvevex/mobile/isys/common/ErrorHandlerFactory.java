/*
 * Builds callbacks that react to API errors on behalf of a fragment. An expired session is handled
 * by deleting the session, whatever the fragment's state. Any other error only has an effect while
 * the fragment is on screen: a dialog is built from the error's details, and the fragment can be
 * popped off the back stack.
 */
package com.dalvevex.mobile.isys.common;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.dalvevex.mobile.isys.api.ApiError;
import com.dalvevex.mobile.isys.api.SessionExpirationApiError;
import com.dalvevex.mobile.isys.dagger.DaggerFragment;
import com.dalvevex.mobile.isys.domain.UHCAction;
import com.dalvevex.mobile.isys.domain.UHCError;
import com.dalvevex.mobile.isys.session.IsysApiService;

import javax.inject.Inject;

public class ErrorHandlerFactory {
    private IsysApiService isysApiService;

    @Inject
    public ErrorHandlerFactory(IsysApiService isysApiService) {
        this.isysApiService = isysApiService;
    }

    /**
     * shouldPopFragment pops the back stack after the error, even when no dialog is shown because
     * the error carries no details.
     */
    public Callback<ApiError> handle(final DaggerFragment fragment, final boolean shouldPopFragment) {
        return new Callback<ApiError>() {
            @Override
            public void execute(ApiError apiError) {

                if (apiError instanceof SessionExpirationApiError) {
                    isysApiService.deleteSession(IsysConstants.SESSION_EXPIRATION_REASON);
                } else {
                    // When the fragment is off screen the error is dropped, and the back stack is
                    // not popped either.
                    if (fragment.isOnScreen()) {
                        UHCError error = apiError.getUhcError();

                        if (error != null) {
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(fragment.getActivity())
                                    .setTitle(error.getSummary())
                                    .setMessage(error.getMessage())
                                    .setNegativeButton(error.getAcknowledgmentText(), null);

                            // A null acknowledgment text replaces the negative button with one
                            // labelled OK.
                            if (error.getAcknowledgmentText() == null) {
                                alertDialogBuilder.setNegativeButton("OK", null);
                            }

                            // Only the first action is offered, as a positive button that opens
                            // its URL with ACTION_VIEW.
                            if (error.getActions().size() > 0) {
                                final UHCAction firstAction = error.getActions().get(0);
                                alertDialogBuilder.setPositiveButton(firstAction.getTitle(),
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(firstAction.getUrl()));
                                                fragment.getActivity().startActivity(viewIntent);
                                            }
                                        });
                            }
                            // Shown only after the buttons are set; an error without actions gets
                            // only the negative button.
                            alertDialogBuilder.create().show();
                        }

                        if (shouldPopFragment) {
                            fragment.getActivity().getSupportFragmentManager().popBackStack();
                        }
                    }
                }
            }
        };
    }
}
