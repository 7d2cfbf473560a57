/*
 * Resolves the app's launcher activity through the package manager, builds it to the resumed state
 * with the launch intent, and reports the state of its message text, start button and reload
 * button. Nothing is asserted; the run fails only if a looked-up view is missing, since the calls
 * on it then throw.
 */
package com.soldero.dance_fort;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Starts the app as a user does (the manifest's launcher activity) and prints what the screen then shows. */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Reading the launcher from the manifest lets this run follow whichever activity the
        // manifest names.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(launcher, launch).setup().get();

        ImageButton start = screen.findViewById(R.id.ibStart);
        System.out.println("== " + launcher.getSimpleName());
        System.out.println("message: " + ((TextView) screen.findViewById(R.id.tvMessage)).getText());
        // The start button counts as active only when a click listener is attached.
        System.out.println("start button: shown, " + (start.hasOnClickListeners() ? "active" : "inactive"));
        System.out.println("reload button: " + (screen.findViewById(R.id.btnReloadDB).getVisibility() == View.VISIBLE ? "shown" : "hidden"));
        System.out.println("last toast: " + ShadowToast.getTextOfLatestToast());
    }
}
