/*
 * Drives the app's activities under Robolectric for the job tests. useStub points the app at the
 * stub member API, and launch, start and startNext build activities from the intents the app
 * sends. click and idleUntil run the main looper so that posted work and network callbacks finish
 * before a test asserts anything. signedIn chains these in a fixed order: stub, launcher, the
 * sign-in activity it asks for, the form, both terms pages, then the launcher's restart.
 * visibleText and savePng read back what a screen shows.
 */
package com.dalvevex.mobile.isys;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import com.dalvevex.mobile.isys.authentication.SignInActivity;
import com.dalvevex.mobile.isys.common.LocalStorage;
import com.dalvevex.mobile.isys.main.MainFragmentActivity;

import memberapi.MemberApiServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Test helper: starts activities the way Android would, runs the main looper until a condition
 * holds (Retrofit posts its callbacks there), and reads or saves what a screen shows.
 */
public final class Screens {

    /**
     * Started at most once per JVM and reused by every later test, so any state a test changes on
     * it stays changed unless that test restores it.
     */
    private static MemberApiServer stub;

    private Screens() {
    }

    /**
     * The stub member API, started once on a free port; the api_url preference (as the settings
     * screen sets it) points the app at it.
     */
    public static MemberApiServer useStub() {
        try {
            if (stub == null) {
                // Port 0 asks for any free port, so callers must read the URL from baseUrl instead
                // of building it.
                stub = MemberApiServer.start(0);
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        // Written on every call, not only the first, because some tests overwrite this preference
        // with another URL; commit writes synchronously, so the next request already sees the
        // value.
        android.preference.PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(LocalStorage.API_URL_KEY, stub.baseUrl()).commit();
        return stub;
    }

    /**
     * Clicks the view and then runs the main looper so the click's posted work is done. It fails
     * if the id has no view or if performClick returns false, which happens when no click listener
     * ran.
     */
    public static View click(Activity activity, int id) {
        View view = activity.findViewById(id);
        if (view == null || !view.performClick()) {
            // The resource entry name identifies the id in the failure message.
            throw new AssertionError("nothing to click: " + activity.getResources().getResourceEntryName(id));
        }
        shadowOf(Looper.getMainLooper()).idle();
        return view;
    }

    /** From the landing page, fills the sign-in form and signs in; returns once the request settled. */
    public static void signIn(SignInActivity signIn, String username, String password) {
        // The landing page's button reveals the form whose fields are filled next.
        click(signIn, R.id.initial_sign_in_button);
        ((TextView) signIn.findViewById(R.id.username_edit_text)).setText(username);
        ((TextView) signIn.findViewById(R.id.password_edit_text)).setText(password);
        View button = click(signIn, R.id.sign_in_button);
        // The sign-in button stays disabled while the request runs (see assertBusy in the sign-in
        // tests), so its return to enabled marks the request as settled.
        idleUntil(button::isEnabled);
    }

    /**
     * The launcher after a member signed in and accepted the terms, showing the pager. The
     * launcher is stopped while the sign-in activity it started runs, and restarted after.
     */
    public static MainFragmentActivity signedIn(String username, String password) {
        useStub();
        // setup runs create, start and resume; the launcher, still signed out, has then asked to
        // start the sign-in activity.
        ActivityController<MainFragmentActivity> main = Robolectric.buildActivity(MainFragmentActivity.class).setup();
        SignInActivity signIn = (SignInActivity) startNext(main.get());
        // Pausing and stopping the launcher matches Android hiding it behind the activity it
        // started.
        main.pause().stop();
        signIn(signIn, username, password);
        // Two terms pages are accepted in turn. Each pass waits for an accept button, taps it,
        // then waits until the activity finishes or the button is a different view, so the second
        // pass never taps the first page's stale button.
        for (int step = 0; step < 2; step++) {
            idleUntil(() -> signIn.findViewById(R.id.accept_button) != null);
            View accept = signIn.findViewById(R.id.accept_button);
            accept.performClick();
            idleUntil(() -> signIn.isFinishing() || signIn.findViewById(R.id.accept_button) != accept);
        }
        // Sign-in finishes only after the last acceptance; the launcher's restart and resume then
        // show the pager.
        idleUntil(signIn::isFinishing);
        main.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        return main.get();
    }

    /** The launcher activity that the manifest names, created with its application. */
    public static Activity launch() {
        Intent launch = org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.dalvevex.mobile.isys");
        return start(launch);
    }

    /** Creates, starts and resumes the activity that an intent names. */
    public static Activity start(Intent intent) {
        try {
            // Robolectric needs the concrete class, so it is loaded by the component's name; an
            // intent without an explicit component fails here with a NullPointerException.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts the activity that the given one asked for last. */
    public static Activity startNext(Activity from) {
        // getNextStartedActivity removes the intent it returns, so a second call on the same
        // activity yields the next request rather than the same one.
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            throw new AssertionError(from + " started no activity");
        }
        return start(next);
    }

    public static void idleUntil(BooleanSupplier condition) {
        // The deadline is wall-clock, 15 seconds: the stub answers on other threads, so the loop
        // alternates draining the main looper with 20 ms sleeps.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // Idling before the first check lets a condition already met by queued work return
            // without sleeping.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The text of every shown TextView below root, one per line. */
    public static String visibleText(View root) {
        StringBuilder text = new StringBuilder();
        collect(root, text);
        return text.toString();
    }

    private static void collect(View view, StringBuilder text) {
        // isShown is false when this view or any ancestor is not visible, so a hidden subtree is
        // skipped whole.
        if (!view.isShown()) {
            return;
        }
        // Empty TextViews are skipped so they add no blank lines.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), text);
            }
        }
    }

    /** Draws the activity's window into a PNG (needs GraphicsMode NATIVE). */
    public static File savePng(Activity activity, String name) throws IOException {
        View decor = activity.getWindow().getDecorView();
        // A window that was never laid out has zero width or height, and createBitmap rejects that
        // with an IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The path is relative to the working directory; mkdirs creates target/screens on first
        // use.
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
