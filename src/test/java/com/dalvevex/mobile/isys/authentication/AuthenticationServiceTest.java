/*
 * Tests the cached root URL map through the "Forgot username or password" button, whose dialog
 * title shows whether the map was read. The first test stores an API URL pointing at localhost
 * port 1, so the map fetch fails. It then switches to the stub and checks that the failure was not
 * kept. The second test changes the API URL while a map request is still pending. That request
 * must still be answered with its own map, and the next tap then uses the new URL.
 */
package com.dalvevex.mobile.isys.authentication;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.preference.EditTextPreference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;

import com.dalvevex.mobile.isys.R;
import com.dalvevex.mobile.isys.Screens;
import com.dalvevex.mobile.isys.common.LocalStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The root URL map that AuthenticationService caches, seen through "Forgot username or password". */
@RunWith(RobolectricTestRunner.class)
public class AuthenticationServiceTest {

    /** Taps "Forgot username or password" and returns the title of the dialog that follows. */
    private static String forgotCredentials(Activity signIn) {
        // Saved before the click so that the wait below ends only when a newer dialog has
        // appeared.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        Screens.click(signIn, R.id.forgot_credentials_button);
        Screens.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString();
    }

    @Test
    public void aFailedUrlMapIsFetchedAgain() {
        // Committed before the launcher starts, so the first map request goes to this URL.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(LocalStorage.API_URL_KEY, "https://localhost:1").commit();
        Activity signIn = Screens.startNext(Screens.launch());
        // Tapping this button first brings up the sign-in form, where the forgot-credentials
        // button lives.
        Screens.click(signIn, R.id.initial_sign_in_button);
        assertEquals("Error", forgotCredentials(signIn));

        // After the switch to the stub, the same button must fetch the map again; "Error" a second
        // time would mean the failed result was cached.
        Screens.useStub();
        assertEquals("Forgot Username or Password?", forgotCredentials(signIn));
    }

    @Test
    public void aUrlMapThatArrivesAfterTheApiUrlChangedStillAnswersItsRequest() {
        Screens.useStub();
        Activity signIn = Screens.startNext(Screens.launch());
        Screens.click(signIn, R.id.initial_sign_in_button);
        Screens.click(signIn, R.id.show_settings);
        Activity settings = Screens.startNext(signIn);
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        // The main looper does not run until the URL has changed, so the map's answer comes after.
        signIn.findViewById(R.id.forgot_credentials_button).performClick();
        PreferenceFragment fragment = (PreferenceFragment) settings.getFragmentManager().getFragments().get(0);
        ((EditTextPreference) fragment.findPreference(LocalStorage.API_URL_KEY)).setText("https://localhost:1");
        settings.finish();

        Screens.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
        // The pending request finishes with the map from the stub even though the URL changed
        // meanwhile.
        assertEquals("Forgot Username or Password?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        // The next tap reads the map from the new, failing URL.
        assertEquals("Error", forgotCredentials(signIn));
    }
}
