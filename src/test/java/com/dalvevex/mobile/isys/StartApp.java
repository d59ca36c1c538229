/*
 * Runs the app's start on the host, on demand rather than in the default test run. The launcher
 * from the manifest only asks for the next screen, so the test starts that activity and then waits
 * through idleUntil. It then prints every visible text of that activity's window and writes a PNG
 * of it under the name "start".
 */
package com.dalvevex.mobile.isys;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The README's start, not part of the default test run (mvn -B test -Dtest=StartApp): the host's
 * part only. It launches the manifest's launcher activity, starts the activity that the launcher
 * asks for, then prints the visible screen's text and saves a PNG of it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Activity launcher = Screens.launch();
        // The launcher's screen is not the one captured; startNext starts the activity the
        // launcher asked for, and the rest of the test works on that activity.
        Activity screen = Screens.startNext(launcher);
        Screens.idleUntil(() -> true);
        File png = Screens.savePng(screen, "start");
        System.out.println("Screen of " + screen.getClass().getName() + ":\n"
                + Screens.visibleText(screen.getWindow().getDecorView()) + "Saved " + png.getAbsolutePath());
    }
}
