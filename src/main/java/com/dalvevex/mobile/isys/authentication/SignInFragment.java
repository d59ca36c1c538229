/*
 * Drives the sign-in screen: it hides the action bar, restores the remembered username and
 * keyboard focus, and sends the typed credentials to the authentication service when the button or
 * the keyboard's done or Enter key is used. While a request is pending, the inputs and button are
 * disabled and a spinner shows. On success the host SignInActivity is told of the login; on
 * failure the error is tagged for analytics, rewritten if it asks for an update, and passed to the
 * shared error handler. Other listeners save the remember-username choice, open password
 * assistance in an outside viewer and start settings.
 */
package com.dalvevex.mobile.isys.authentication;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvevex.mobile.isys.R;
import com.dalvevex.mobile.isys.adobe.AdobeAnalyticsReporter;
import com.dalvevex.mobile.isys.api.ApiError;
import com.dalvevex.mobile.isys.api.ApiPromise;
import com.dalvevex.mobile.isys.common.ActionBarDisplayAdapter;
import com.dalvevex.mobile.isys.common.Callback;
import com.dalvevex.mobile.isys.common.ErrorHandlerFactory;
import com.dalvevex.mobile.isys.common.LocalStorage;
import com.dalvevex.mobile.isys.dagger.DaggerFragment;
import com.dalvevex.mobile.isys.domain.UHCAction;
import com.dalvevex.mobile.isys.domain.UHCError;
import com.dalvevex.mobile.isys.domain.UHCUrlMap;
import com.dalvevex.mobile.isys.settings.SettingsActivity;
import com.dalvevex.mobile.isys.ui.IsysProgressView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class SignInFragment extends DaggerFragment {

    /**
     * Assigned by the injector before use; package access lets it set them directly.
     */
    @Inject ErrorHandlerFactory errorHandlerFactory;
    @Inject AuthenticationService authenticationService;
    @Inject AdobeAnalyticsReporter reporter;
    @Inject LocalStorage localStorage;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sign_in, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The cast assumes the host is an ActionBarActivity; the bar is hidden again in onResume.
        ActionBar actionBar = ((ActionBarActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        // Reports the screen view each time the view is created, keyed by the runtime class.
        reporter.trackActivity(getClass());

        CheckBox rememberUsernameCb = (CheckBox) view.findViewById(R.id.remember_username_checkbox);
        // The checkbox mirrors the stored preference; the username itself is restored later, in
        // onResume.
        rememberUsernameCb.setChecked(localStorage.getRememberUsername());

        // The checkbox gets a click listener rather than a change listener, so only user taps
        // write the preference, not the setChecked call above.
        view.findViewById(R.id.sign_in_button).setOnClickListener(signInOnClick());
        view.findViewById(R.id.remember_username_checkbox).setOnClickListener(rememberUsernameOnClick());
        view.findViewById(R.id.forgot_credentials_button).setOnClickListener(onClickForgotCredentials());
        view.findViewById(R.id.show_settings).setOnClickListener(onClickShowSettings());
    }

    @Override
    public void onResume() {
        super.onResume();

        ActionBar actionBar = ((ActionBarActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        // The listener is set on every resume, replacing the previous one, and the field is found
        // through the activity rather than the fragment's view.
        EditText passwordEditText = (EditText) getActivity().findViewById(R.id.password_edit_text);
        passwordEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Sign-in fires either for an Enter key event or for the keyboard's done action;
                // the event may be null when the action comes from a soft keyboard, hence the null
                // check.
                if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || actionId == EditorInfo.IME_ACTION_DONE) {
                    signIn();
                }
                // Returning false leaves the event unconsumed, so the editor's default handling
                // still runs.
                return false;
            }
        });

        // The field is prefilled only when remembering is on and a name is stored. Focus then goes
        // to the password field, or otherwise to the username field, and the soft keyboard is
        // asked to show.
        if(localStorage.getRememberUsername() && localStorage.getUsername() != null) {
            ((EditText) getActivity().findViewById(R.id.username_edit_text)).setText(localStorage.getUsername());

            focusView(passwordEditText);
        }
        else {
            focusView(getActivity().findViewById(R.id.username_edit_text));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    
        // Hides the soft keyboard when the fragment pauses; the username field is used only to
        // supply the window token.
        EditText usernameEditText = (EditText) getActivity().findViewById(R.id.username_edit_text);
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(usernameEditText.getWindowToken(), 0);
    }

    @Override
    public void onDisplayActionBar(ActionBarDisplayAdapter actionBar) {
        actionBar.hide();
    }

    public View.OnClickListener signInOnClick() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signIn();
            }
        };
    }

    /**
     * Reads both fields, saves the username if asked, and starts authentication. The form is
     * disabled before the request and re-enabled by the always callback whichever way the request
     * ends.
     */
    private void signIn() {
        final View view = getView();
        setLoginViewsEnabled(view, false);
        if(view != null) {

            EditText usernameEditText = (EditText) view.findViewById(R.id.username_edit_text);
            EditText passwordEditText = (EditText) view.findViewById(R.id.password_edit_text);

                // The username is stored only here, at sign-in, and only while the remember flag
                // is on. Unchecking the box does not erase a stored name, but onResume ignores
                // that name while the flag is off.
                if (localStorage.getRememberUsername()){
                localStorage.setUsername(usernameEditText.getText().toString());
            }
            ApiPromise<CreateSessionApiResponse> promise = authenticationService.authenticate(usernameEditText.getText().toString(),
                    passwordEditText.getText().toString()
            );

            // The first callback runs on success and requires the host activity to be a
            // SignInActivity; the second runs on failure.
            promise.then(new Callback<CreateSessionApiResponse>() {
                @Override
                public void execute(CreateSessionApiResponse apiResponse) {
                    ((SignInActivity) getActivity()).successfulLogin();
                }
            },
            new Callback<ApiError>() {
                @Override
                public void execute(ApiError apiError) {
                    // Analytics tagging uses the original server message, before any rewrite
                    // below. Matching is a case-insensitive substring search, and the two checks
                    // exclude each other: a message containing "password" is tagged as invalid
                    // credentials even if it also contains the second phrase.
                    UHCError error = apiError.getUhcError();
                    if (error != null && error.getMessage() != null) {
                        if (error.getMessage().toLowerCase().contains("password")) {
                            reporter.trackAction(AdobeAnalyticsReporter.Action.INVALID_CREDENTIALS);
                        }
                        else if (error.getMessage().toLowerCase().contains("aarp medicare")) {
                            reporter.trackAction(AdobeAnalyticsReporter.Action.GOVT_ONLY);
                        }
                    }

                    // Example: a message such as "Please install the new version" with an appStore
                    // link becomes a dialog titled Update Required. It keeps the message, offers
                    // an Update Now action for that link and uses Cancel as the acknowledgment;
                    // the original summary and the other links are not carried over.
                    if (isUpdateError(error)) {
                        List<UHCAction> actions = new ArrayList<>();
                        actions.add( new UHCAction("Update Now", error.getLinks().get("appStore")));
                        error = UHCError.newBuilder()
                                .summary("Update Required")
                                .message(error.getMessage())
                                .acknowledgmentText("Cancel")
                                .actions(actions)
                                .build();
                        apiError = new ApiError(error);
                    }

                    // Every failure, rewritten or not, goes to the shared error handler bound to
                    // this fragment.
                    errorHandlerFactory.handle(SignInFragment.this, false).execute(apiError);
                }

                // All five conditions must hold; a null anywhere in the chain makes the result
                // false instead of throwing.
                private boolean isUpdateError(UHCError error) {
                    return error != null &&
                            error.getLinks() != null &&
                            error.getLinks().containsKey("appStore") &&
                            error.getMessage() != null &&
                            error.getMessage().toLowerCase().contains("new version");
                }
            });

            // Runs after either outcome and re-enables the inputs in the view captured when the
            // request began.
            promise.always(new Callback<CreateSessionApiResponse>() {
                @Override
                public void execute(CreateSessionApiResponse value) {
                    setLoginViewsEnabled(view, true);
                }
            });
        }
    }

    /**
     * The inputs and button follow the flag while the spinner does the opposite. Disabling shows
     * the spinner, and enabling hides it with GONE so it takes no space.
     */
    private void setLoginViewsEnabled(View view, boolean enabled) {
        view.findViewById(R.id.password_edit_text).setEnabled(enabled);
        view.findViewById(R.id.username_edit_text).setEnabled(enabled);
        view.findViewById(R.id.sign_in_button).setEnabled(enabled);
        view.findViewById(R.id.loading_spinner).setVisibility(enabled ? View.GONE : View.VISIBLE);
    }

    public View.OnClickListener rememberUsernameOnClick() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CheckBox checkbox = (CheckBox) view;
                // Saves the new checked state at once; the view passed in is the checkbox itself,
                // since this listener is attached only to it.
                localStorage.setRememberUsername(checkbox.isChecked());
            }
        };
    }

    public View.OnClickListener onClickForgotCredentials() {
        return new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Fetches the root URL map before showing anything, passing the tapped button
                // along. On failure the shared error handler runs instead of the dialog.
                IsysProgressView.manageButton(view, authenticationService.getRootUrlMap())
                        .then(new Callback<UHCUrlMap>() {
                                  @Override
                                  public void execute(final UHCUrlMap urlMap) {
                                      new AlertDialog.Builder(getActivity())
                                              .setTitle("Forgot Username or Password?")
                                              .setMessage("By selecting Continue, you will leave this app and be redirected to member-portal.example for Username and Password Assistance.")
                                              .setPositiveButton("Continue", new DialogInterface.OnClickListener() {
                                                  @Override
                                                  public void onClick(DialogInterface dialog, int which) {
                                                      // The action is tracked only when the user confirms;
                                                      // Cancel has no listener and just dismisses the
                                                      // dialog.
                                                      reporter.trackAction(AdobeAnalyticsReporter.Action.FORGOT_PASSWORD_LINK);
                                                      String url = urlMap.getPasswordAssistanceURL();
                                                      // ACTION_VIEW hands the password-assistance URL to
                                                      // whichever app handles it, which takes the user out
                                                      // of this app.
                                                      Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                                      startActivity(viewIntent);
                                                  }
                                              })
                                              .setNegativeButton("Cancel", null)
                                              .show();
                                  }
                              },
                                errorHandlerFactory.handle(SignInFragment.this, false)
                        );

            }
        };
    }

    private View.OnClickListener onClickShowSettings() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Settings opens as a separate activity, built through its own intent factory.
                startActivity(SettingsActivity.newIntent(getActivity()));
            }
        };
    }

    private void focusView(View view) {
        // showSoftInput expects its target view to hold focus, which is why requestFocus comes
        // first.
        view.requestFocus();
        InputMethodManager imgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imgr.showSoftInput(view, 0);
    }
}
