/*
 * Walks the sign-in activity through what a signed-out user does: the landing page and disclosure,
 * submitting the form and its busy state, and server error dialogs. It also covers an offline or
 * unreachable API, forgotten credentials, the settings screen, the terms pages and decline. Tests
 * reach the form through the launcher (form) and submit without idling (submit), so the busy state
 * can be checked before dialog or idleUntil runs the looper. dialog waits until a newer alert than
 * the one before the action is showing. A test that changes the shared stub's minimum client
 * version puts it back in a finally block.
 */
package com.dalvevex.mobile.isys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.preference.EditTextPreference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.TextView;

import com.dalvevex.mobile.isys.authentication.SignInActivity;
import com.dalvevex.mobile.isys.common.LocalStorage;
import com.dalvevex.mobile.isys.main.MainFragmentActivity;
import com.dalvevex.mobile.isys.session.IsysApiService;

import java.lang.reflect.Field;

import memberapi.MemberApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

/**
 * The sign-in jobs, each run from the launcher as a user would.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInJobsTest {

    /**
     * An API URL that the tests expect to fail, giving an Error dialog.
     */
    private static final String UNREACHABLE = "https://localhost:1";

    @Test
    public void launchSignedOutShowsTheLandingPage() {
        // Signed out, the launcher asks straight away for the sign-in activity, which opens on its
        // landing page.
        Activity signIn = Screens.startNext(Screens.launch());

        assertTrue(signIn instanceof SignInActivity);
        String text = Screens.visibleText(signIn.getWindow().getDecorView());
        assertTrue(text, text.contains("Contoso League and its affiliates are not insurers"));
        assertTrue(text, text.contains("v1.0.0"));
        assertTrue(text, text.contains("Sign In"));

        // The disclosure opens a dialog, and only the ending of its message is checked.
        AlertDialog disclosure = dialog(() -> Screens.click(signIn, R.id.disclosure));
        assertTrue(message(disclosure).endsWith("(Northwind Assurance Group East for New York residents)."));
        Screens.click(signIn, R.id.initial_sign_in_button);
        // These fields are shown only after the landing page's sign-in button has been clicked.
        for (int id : new int[] {R.id.username_edit_text, R.id.password_edit_text, R.id.remember_username_checkbox}) {
            assertTrue(signIn.findViewById(id).isShown());
        }
    }

    @Test
    public void signInShowsTheSpinnerThenTheLicence() {
        Screens.useStub();
        SignInActivity signIn = form();
        // submit leaves the looper unrun, so the spinner and the disabled fields are still there
        // for assertBusy.
        submit(signIn, "pat", "password1");
        assertBusy(signIn);
        Screens.idleUntil(() -> signIn.findViewById(R.id.accept_button) != null);
        String text = Screens.visibleText(signIn.getWindow().getDecorView());
        assertTrue(text, text.contains("End User License Agreement") && text.contains("Accept") && text.contains("Decline"));

        // Back to the form; Done on the password field signs in as well.
        signIn.onBackPressed();
        // Waits until the terms page has gone, so the form is back before it is filled again.
        Screens.idleUntil(() -> signIn.findViewById(R.id.accept_button) == null);
        fill(signIn, "pat", "password1");
        ((TextView) signIn.findViewById(R.id.password_edit_text)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        // The Done action starts the same busy state as the button.
        assertBusy(signIn);
        Screens.idleUntil(() -> signIn.findViewById(R.id.accept_button) != null);
    }

    @Test
    public void signInErrorsShowTheServersDialogs() {
        MemberApiServer stub = Screens.useStub();
        SignInActivity signIn = form();
        // A wrong password brings up the server's failure dialog.
        AlertDialog wrong = dialog(() -> submit(signIn, "pat", "wrong"));
        assertEquals("Sign In Failed", shadowOf(wrong).getTitle());
        assertTrue(message(wrong).startsWith("The username or password you entered is incorrect."));

        // 2.0.0 is above the v1.0.0 shown on the landing page, so the stub answers with the update
        // dialog. The value is put back in finally because the stub is shared by all tests.
        stub.setMinimumClientVersion("2.0.0");
        try {
            AlertDialog update = dialog(() -> submit(signIn, "pat", "password1"));
            assertEquals("Update Required", shadowOf(update).getTitle());
            assertTrue(message(update).startsWith("A new version of this app is available."));
            assertEquals("Update Now", update.getButton(AlertDialog.BUTTON_POSITIVE).getText());
            press(update);
            // Update Now sends a VIEW intent for the package's market link.
            assertView(signIn, "market://details?id=com.dalvevex.mobile.isys");
        } finally {
            stub.setMinimumClientVersion("1.0.0");
        }
    }

    @Test
    public void signInWithoutNetworkOrServerShowsCannotConnectOrError() {
        // Both halves use the unreachable URL, so only the network state decides which dialog
        // shows.
        setApiUrl(UNREACHABLE);
        SignInActivity signIn = form();
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // With no active network the dialog is Cannot Connect; once the saved network info is
        // back, the same submit gets Error.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertEquals("Cannot Connect", shadowOf(dialog(() -> submit(signIn, "pat", "password1"))).getTitle());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        assertEquals("Error", shadowOf(dialog(() -> submit(signIn, "pat", "password1"))).getTitle());
    }

    @Test
    public void forgotCredentialsConfirmsThenOpensPasswordAssistance() {
        MemberApiServer stub = Screens.useStub();
        SignInActivity signIn = form();
        View forgot = signIn.findViewById(R.id.forgot_credentials_button);
        // The spinner is found inside the forgot button's own view tree.
        View spinner = forgot.findViewById(R.id.loading_spinner);
        AlertDialog confirm = dialog(() -> {
            forgot.performClick();
            // Checked inside the action, before the looper runs, while the request is still
            // pending.
            assertTrue(spinner.isShown() && !forgot.isEnabled());
        });
        // The spinner has gone by the time the dialog shows.
        assertFalse(spinner.isShown());
        assertEquals("Forgot Username or Password?", shadowOf(confirm).getTitle());
        press(confirm);
        // Confirming opens the stub's password-assistance page through a VIEW intent.
        assertView(signIn, stub.baseUrl() + "/pages/passwordAssistance");
    }

    @Test
    public void settingsChangeTheApiUrlAndDropTheCachedUrlMap() {
        Screens.useStub();
        SignInActivity signIn = form();
        // The first request goes to the stub and succeeds; the dialog is dismissed unconfirmed.
        // The later Error then shows that the new URL replaced anything kept from this request.
        AlertDialog confirm = dialog(() -> Screens.click(signIn, R.id.forgot_credentials_button));
        assertEquals("Forgot Username or Password?", shadowOf(confirm).getTitle());
        confirm.dismiss();

        Screens.click(signIn, R.id.show_settings);
        Activity settings = Screens.startNext(signIn);
        assertTrue(Screens.visibleText(settings.getWindow().getDecorView()).contains("API URL"));
        PreferenceFragment fragment = (PreferenceFragment) settings.getFragmentManager().getFragments().get(0);
        ((EditTextPreference) fragment.findPreference(LocalStorage.API_URL_KEY)).setText(UNREACHABLE);
        settings.finish();

        // The same button now fails with Error, so the URL set in settings took effect.
        AlertDialog error = dialog(() -> Screens.click(signIn, R.id.forgot_credentials_button));
        assertEquals("Error", shadowOf(error).getTitle());
    }

    @Test
    public void acceptedTermsOpenTheMainScreenAndAreNotAskedAgain() {
        Screens.useStub();
        // The launcher is built by hand, as Screens.signedIn does, so the test can check each
        // terms page's URL before accepting it.
        ActivityController<MainFragmentActivity> main = Robolectric.buildActivity(MainFragmentActivity.class).setup();
        SignInActivity signIn = (SignInActivity) Screens.startNext(main.get());
        main.pause().stop();
        Screens.signIn(signIn, "pat", "password1");
        // Each page is accepted only once its accept button shows and the web view's last URL ends
        // with that page's path, which fixes the order: license first, then privacy policy.
        for (String page : new String[] {"/pages/license", "/pages/privacyPolicy"}) {
            Screens.idleUntil(() -> signIn.findViewById(R.id.accept_button) != null
                    && String.valueOf(web(signIn).getLastLoadedUrl()).endsWith(page));
            Screens.click(signIn, R.id.accept_button);
        }
        // Accepting the second page finishes sign-in.
        assertTrue(signIn.isFinishing());
        main.restart().resume();
        String text = Screens.visibleText(main.get().getWindow().getDecorView());
        assertTrue(text, text.contains("Claims") && text.contains("Payments"));

        // Sign out and sign in again. Already-accepted terms are not shown, so sign-in is
        // finishing as soon as the request settles.
        shadowOf(main.get()).clickMenuItem(R.id.sign_out);
        press(ShadowAlertDialog.getLatestAlertDialog());
        SignInActivity again = (SignInActivity) Screens.startNext(main.get());
        main.pause().stop();
        Screens.signIn(again, "pat", "password1");
        assertTrue(again.isFinishing());
    }

    @Test
    public void declineOrAFailedPageReturnsToTheFormSignedOut() throws Exception {
        Screens.useStub();
        SignInActivity signIn = (SignInActivity) Screens.startNext(Screens.launch());
        Screens.signIn(signIn, "pat", "password1");
        Screens.idleUntil(() -> signIn.findViewById(R.id.decline_button) != null);
        // The private field is read to check that the member is set before the decline and cleared
        // after it.
        Field session = SignInActivity.class.getDeclaredField("isysApiService");
        session.setAccessible(true);
        IsysApiService api = (IsysApiService) session.get(signIn);
        assertNotNull(api.getCurrentMember());
        Screens.click(signIn, R.id.decline_button);
        assertTrue(signIn.findViewById(R.id.username_edit_text).isShown());
        assertNull(api.getCurrentMember());

        submit(signIn, "pat", "password1");
        Screens.idleUntil(() -> signIn.findViewById(R.id.accept_button) != null);
        WebView view = (WebView) signIn.findViewById(R.id.simple_web_view);
        // Tells the web view client that the terms page failed to load, which must raise an Error
        // dialog.
        AlertDialog error = dialog(() -> web(signIn).getWebViewClient()
                .onReceivedError(view, -2, "unreachable", web(signIn).getLastLoadedUrl()));
        assertEquals("Error", shadowOf(error).getTitle());
        // After the error the form returns and the terms page has gone.
        Screens.idleUntil(() -> signIn.findViewById(R.id.username_edit_text) != null);
        assertTrue(signIn.findViewById(R.id.username_edit_text).isShown());
        assertNull(signIn.findViewById(R.id.accept_button));
    }

    /** The sign-in form, opened from the landing page that the launcher leads to. */
    private static SignInActivity form() {
        SignInActivity signIn = (SignInActivity) Screens.startNext(Screens.launch());
        Screens.click(signIn, R.id.initial_sign_in_button);
        return signIn;
    }

    private static void fill(Activity signIn, String username, String password) {
        ((TextView) signIn.findViewById(R.id.username_edit_text)).setText(username);
        ((TextView) signIn.findViewById(R.id.password_edit_text)).setText(password);
    }

    /** Fills the form and taps Sign In, without running the main looper. */
    private static void submit(Activity signIn, String username, String password) {
        fill(signIn, username, password);
        // Clicks directly, unlike Screens.click, so the looper does not run.
        signIn.findViewById(R.id.sign_in_button).performClick();
    }

    private static void assertBusy(Activity signIn) {
        // Busy means the spinner is shown and the fields and sign-in button are disabled.
        assertTrue(signIn.findViewById(R.id.loading_spinner).isShown());
        for (int id : new int[] {R.id.username_edit_text, R.id.password_edit_text, R.id.sign_in_button}) {
            assertFalse(signIn.findViewById(id).isEnabled());
        }
    }

    /** Runs the action, then the main looper until a new dialog shows; returns that dialog. */
    private static AlertDialog dialog(Runnable action) {
        // Remembers the current latest dialog, so that one is not mistaken for the new one.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        action.run();
        // Both are needed: a dialog newer than before, and one that is actually showing.
        Screens.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != before
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static String message(AlertDialog dialog) {
        // valueOf turns a null message into the text "null" instead of throwing.
        return String.valueOf(shadowOf(dialog).getMessage());
    }

    /** Taps the dialog's positive button; the dialog handles the tap on the main looper. */
    private static void press(AlertDialog dialog) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertView(Activity from, String url) {
        // Takes and removes the next started intent, then checks that it is a VIEW intent with
        // exactly this URL.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(url, intent.getDataString());
    }

    private static ShadowWebView web(Activity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.simple_web_view));
    }

    private static void setApiUrl(String url) {
        // commit writes synchronously, so the next form's request uses this URL.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(LocalStorage.API_URL_KEY, url).commit();
    }
}
