/*
 * Test helper that starts activities the way Android would and reads back what they started. Each
 * start runs the full lifecycle and then drains the main looper, so posted work is done before the
 * test continues. next consumes the oldest started intent, so successive calls walk through the
 * start sequence in order.
 */
package com.renlabex.uniqueappycurvetext;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Starts activities as Android does: the manifest's launcher entry first, then each started intent. */
class Launch {

    static Activity launcher() {
        Application app = RuntimeEnvironment.getApplication();
        // The manifest's launcher intent, so the tests always begin at whatever screen the
        // manifest marks as launcher.
        return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T start(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // setup drives the activity through create, start and resume, with the given intent as
            // its starting intent.
            T activity = Robolectric.buildActivity(type, intent).setup().get();
            // Drains main-thread work posted during startup before returning.
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            // A started class that cannot be loaded fails the test rather than being skipped.
            throw new AssertionError(e);
        }
    }

    /** The screen that the start screen's button with this id opens. */
    static <T extends Activity> T fromStart(int buttonId) {
        Activity start = launcher();
        start.findViewById(buttonId).performClick();
        return start(shadowOf(start).getNextStartedActivity());
    }

    static Intent next(Activity activity) {
        // Removes and returns the oldest intent the activity started, or null when there is none.
        return shadowOf(activity).getNextStartedActivity();
    }

    static String nextClass(Activity activity) {
        // Throws if nothing was started, because next returns null then.
        return next(activity).getComponent().getClassName();
    }

    static void idle() {
        // Runs every task queued on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
