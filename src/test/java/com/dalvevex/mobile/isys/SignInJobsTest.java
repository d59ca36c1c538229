package com.dalvevex.mobile.isys;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dalvevex.mobile.isys.authentication.SignInActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The sign-in jobs, each run from the launcher as a user would.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInJobsTest {

    @Test
    public void launchSignedOutShowsTheLandingPage() {
        Activity signIn = Screens.startNext(Screens.launch());

        assertTrue(signIn instanceof SignInActivity);
        String text = Screens.visibleText(signIn.getWindow().getDecorView());
        assertTrue(text, text.contains("Contoso League and its affiliates are not insurers"));
        assertTrue(text, text.contains("v1.0.0"));
        assertTrue(text, text.contains("Sign In"));
    }
}
