/*
 * Exercises what follows sign-in: the main-screen menu pages and navigation, the sign-out
 * confirmation, logout after ten minutes paused, session loss reported by the API, page-view
 * logging and the secure-window flag. Most tests start from Screens.signedIn and then end the
 * session, either by clearing the stub's sessions or by advancing the looper clock. They then
 * check that the launcher asks for the sign-in activity and that the latest dialog has the
 * matching title. Reflection reads the private isysApiService field to see session state that no
 * screen shows.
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
import android.app.Instrumentation;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.dalvevex.mobile.isys.authentication.SignInActivity;
import com.dalvevex.mobile.isys.common.LocalStorage;
import com.dalvevex.mobile.isys.main.MainFragmentActivity;
import com.dalvevex.mobile.isys.session.IsysApiService;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The session jobs (main-screen menu, automatic logout, session expiry, analytics, secure window),
 * each run from the launcher against the stub member API.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionJobsTest {

    @Test
    public void menuOpensPagesUpReturnsBackHidesAndSignOutAsks() {
        MainFragmentActivity main = Screens.signedIn("pat", "password1");
        String base = Screens.useStub().baseUrl();
        int[] items = {R.id.license, R.id.privacy_policy, R.id.about};
        String[] titles = {"End User License Agreement", "Privacy Policy", "About"};
        String[] pages = {"/pages/license", "/pages/privacyPolicy", "/pages/about"};
        // For each item: the web view loads the stub's page URL, the spinner goes once the page
        // finishes, the action-bar title changes, and Up returns to the pager with the app's
        // title.
        for (int i = 0; i < items.length; i++) {
            menu(main, items[i]);
            Screens.idleUntil(() -> main.findViewById(R.id.simple_web_view) != null);
            WebView web = (WebView) main.findViewById(R.id.simple_web_view);
            assertEquals(base + pages[i], shadowOf(web).getLastLoadedUrl());
            // The page finishes under another URL, as after a redirect; its spinner still goes.
            shadowOf(web).getWebViewClient().onPageFinished(web, base + pages[i] + "/");
            // A single child left means only the web view remains in its parent.
            assertEquals(1, ((ViewGroup) web.getParent()).getChildCount());
            assertEquals(titles[i], title(main));
            menu(main, android.R.id.home);
            assertNotNull(main.findViewById(R.id.view_pager));
            assertEquals("Isys", title(main));
        }

        // Back on the pager moves the task to the back instead of finishing the activity.
        main.onBackPressed();
        assertTrue(shadowOf(main).isTaskMovedToBack());

        // Sign-out first asks for confirmation, and nothing starts until the positive button is
        // pressed.
        menu(main, R.id.sign_out);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Confirm Sign Out", shadowOf(dialog).getTitle().toString());
        assertNull(shadowOf(main).getNextStartedActivity());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Screens.startNext(main) instanceof SignInActivity);
    }

    @Test
    @Config(instrumentedPackages = "com.dalvevex.mobile.isys.AppEnvironmentModule")
    public void resumedAfterTenMinutesAwaySignsOut() {
        MainFragmentActivity main = Screens.signedIn("pat", "password1");
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(main);
        // Advances the looper clock by one second more than ten minutes while the activity is
        // paused, so the resume that follows finds the time away past ten minutes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10).plusSeconds(1));
        instrumentation.callActivityOnResume(main);

        assertTrue(Screens.startNext(main) instanceof SignInActivity);
        assertEquals("Your session has ended", dialogTitle());
    }

    @Test
    public void redirectFromTheApiSignsOutWithTimeout() {
        MainFragmentActivity main = Screens.signedIn("pat", "password1");
        // With its sessions dropped, the stub's next API reply is the redirect that the test name
        // says ends the session with a Timeout.
        Screens.useStub().forgetSessions();
        tapClaimsTab(main);
        // tapClaimsTab does not run the looper, so this wait drives the claims request until the
        // launcher asks for an activity.
        Screens.idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);

        assertTrue(Screens.startNext(main) instanceof SignInActivity);
        assertEquals("Timeout", dialogTitle());
    }

    @Test
    public void aSessionThatExpiresWhileAwayAsksForSignInOnReturn() throws Exception {
        MainFragmentActivity main = Screens.signedIn("pat", "password1");
        // The private field is read so the test can watch the session end while the activity is
        // stopped.
        Field session = MainFragmentActivity.class.getDeclaredField("isysApiService");
        session.setAccessible(true);
        IsysApiService api = (IsysApiService) session.get(main);
        Screens.useStub().forgetSessions();
        tapClaimsTab(main);
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        // Pause, save state, then stop, the order Android uses when the user leaves, so the claims
        // reply arrives while the launcher is stopped.
        instrumentation.callActivityOnPause(main);
        instrumentation.callActivityOnSaveInstanceState(main, new Bundle());
        instrumentation.callActivityOnStop(main);
        Screens.idleUntil(() -> !api.isUserLoggedIn());
        // While stopped, the launcher records the logout but starts nothing.
        assertNull(shadowOf(main).peekNextStartedActivity());

        // On return, restart and start alone are enough to send the user to sign-in.
        instrumentation.callActivityOnRestart(main);
        instrumentation.callActivityOnStart(main);
        assertTrue(Screens.startNext(main) instanceof SignInActivity);
    }

    @Test
    public void pageViewsAreReportedUnlessTheApiUrlIsCustom() {
        // Opening the form logs the page view under both tags: ANALYTICS at once, ADBMobile only
        // after the looper has run further.
        Activity signIn = Screens.startNext(Screens.launch());
        Screens.click(signIn, R.id.initial_sign_in_button);
        assertTrue(logged("ANALYTICS", "pagename: \"MSMobile:Guest:SignIn\""));
        Screens.idleUntil(() -> logged("ADBMobile", "pageName=MSMobile%3AGuest%3ASignIn"));

        // With a custom API URL, going back to the landing page and opening the form again must
        // log no page view.
        PreferenceManager.getDefaultSharedPreferences(signIn).edit()
                .putString(LocalStorage.API_URL_KEY, "https://localhost:9").commit();
        // Clearing the log keeps the earlier page-view entries from matching the final
        // assertFalse.
        ShadowLog.clear();
        signIn.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        Screens.click(signIn, R.id.initial_sign_in_button);
        assertNotNull(signIn.findViewById(R.id.sign_in_button));
        assertFalse(logged("ANALYTICS", "MSMobile"));
    }

    @Test
    public void launcherAndSignInWindowsAreSecure() {
        Activity main = Screens.launch();
        Activity signIn = Screens.startNext(main);
        for (Activity activity : new Activity[] {main, signIn}) {
            int flags = activity.getWindow().getAttributes().flags;
            // FLAG_SECURE keeps the window's content out of screenshots and off non-secure
            // displays.
            assertTrue(activity.toString(), (flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
        }
    }

    /** Taps the Claims tab, whose first load then starts, without running the main looper. */
    private static void tapClaimsTab(Activity main) {
        ArrayList<View> tabs = new ArrayList<>();
        // findViewsWithText matches case-insensitively on text that contains the string, and the
        // first match is clicked.
        main.getWindow().getDecorView().findViewsWithText(tabs, "Claims", View.FIND_VIEWS_WITH_TEXT);
        tabs.get(0).performClick();
    }

    private static void menu(Activity activity, int id) {
        // clickMenuItem returns false when the activity did not handle the item.
        assertTrue(shadowOf(activity).clickMenuItem(id));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String title(MainFragmentActivity main) {
        // Reads the title from the TextView inside the action bar's custom view.
        return ((TextView) main.getSupportActionBar().getCustomView().findViewById(R.id.title)).getText().toString();
    }

    private static String dialogTitle() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString();
    }

    private static boolean logged(String tag, String text) {
        // Substring match over every message logged under the tag since ShadowLog was last
        // cleared.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.contains(text));
    }
}
