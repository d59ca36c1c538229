/*
 * Checks the logout timer from AppEnvironmentModule.durationTimer() by moving Robolectric's shadow
 * clock instead of waiting in real time.
 */
package com.dalvevex.mobile.isys.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalvevex.mobile.isys.AppEnvironmentModule;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

/** The automatic-logout timer that AppEnvironmentModule provides, on Robolectric's clock. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.dalvevex.mobile.isys.AppEnvironmentModule")
public class DurationTimerTest {

    @Test
    public void pastOnlyBeyondTenMinutesAfterAReset() {
        DurationTimer timer = new AppEnvironmentModule(RuntimeEnvironment.getApplication()).durationTimer();
        ShadowSystemClock.advanceBy(Duration.ofHours(1));
        // An hour passes with no reset, and the timer still does not count as past, so it measures
        // only from resetTimer() and not from when it was created.
        assertFalse("never reset", timer.isPastThreshold());

        timer.resetTimer();
        ShadowSystemClock.advanceBy(Duration.ofMinutes(10));
        assertFalse("exactly ten minutes", timer.isPastThreshold());
        // Exactly ten minutes still reads as not past, but one more millisecond does, so the
        // ten-minute limit is strict.
        ShadowSystemClock.advanceBy(Duration.ofMillis(1));
        assertTrue(timer.isPastThreshold());

        // A new reset starts the count again from the current shadow time.
        timer.resetTimer();
        assertFalse(timer.isPastThreshold());
    }
}
