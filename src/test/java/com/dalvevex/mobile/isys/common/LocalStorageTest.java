/*
 * Checks LocalStorage, which keeps values in the app's default SharedPreferences, and
 * IsysApiService's signed-in rule, which rests on it. Values are read back through new
 * LocalStorage instances, so they must have been written to preferences and not only held in
 * fields. The API URL test writes the preference directly and reads it through getApiUrl with a
 * default. The session test shows that both a member and accepted terms are needed.
 */
package com.dalvevex.mobile.isys.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.preference.PreferenceManager;

import com.dalvevex.mobile.isys.domain.UHCMember;
import com.dalvevex.mobile.isys.session.IsysApiService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** What the app keeps on the phone, and when a member counts as signed in. */
@RunWith(RobolectricTestRunner.class)
public class LocalStorageTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final LocalStorage storage = new LocalStorage(app);

    @Test
    public void turningRememberUsernameOffForgetsTheName() {
        storage.setRememberUsername(true);
        storage.setUsername("pat");
        // A fresh instance reads the name back, so setUsername wrote it through to storage.
        assertEquals("pat", new LocalStorage(app).getUsername());

        // Turning the flag off also drops the stored username, not just the flag.
        storage.setRememberUsername(false);
        assertFalse(new LocalStorage(app).getRememberUsername());
        assertNull(new LocalStorage(app).getUsername());
    }

    @Test
    public void theApiUrlGetsASchemeWhenItHasNone() {
        // With no stored URL, the given default comes back unchanged.
        assertEquals("https://default", storage.getApiUrl("https://default"));
        for (String[] set : new String[][] {{"localhost:9443", "http://localhost:9443"},
                {"https://localhost:9443", "https://localhost:9443"}, {"", "https://default"}}) {
            PreferenceManager.getDefaultSharedPreferences(app).edit().putString(LocalStorage.API_URL_KEY, set[0]).commit();
            assertEquals(set[0], set[1], storage.getApiUrl("https://default"));
        }
    }

    @Test
    public void signedInNeedsTheMemberAndAcceptedTerms() {
        IsysApiService session = new IsysApiService(storage, app);
        UHCMember member = UHCMember.UHCMemberBuilder().build();

        // A member alone is not enough while the terms are unaccepted.
        session.updateSession(member);
        assertFalse("terms not accepted", session.isUserLoggedIn());
        storage.setTermsAccepted();
        assertTrue(session.isUserLoggedIn());
        // Deleting the session removes the member, so the user is no longer signed in even though
        // the terms stay accepted.
        session.deleteSession();
        assertFalse("no member", session.isUserLoggedIn());
    }
}
