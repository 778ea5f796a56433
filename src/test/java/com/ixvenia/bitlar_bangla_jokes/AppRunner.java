/*
 * Drives the app the way a user would, under Robolectric. launch reads the launch intent from the
 * merged manifest and starts that activity, next builds whichever activity the previous screen
 * asked for, and tap sends a down and up touch. startMain chains these past the splash delay to
 * reach MainActivity. Calls must follow the order in which screens start each other, since next
 * reads the start request the given activity made.
 */
package com.ixvenia.bitlar_bangla_jokes;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.ixvenia.bitlar_bangla_jokes.ui.activities.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Starts the app's screens the way a person reaches them: the launcher intent, then each intent
 * that the screen on top started.
 */
public final class AppRunner {

    /**
     * The activity that the manifest's MAIN / LAUNCHER intent names, created, started and resumed.
     */
    public static Activity launch() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Fails with ClassNotFoundException or ClassCastException if the manifest names a class
        // that is missing or is not an Activity.
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(launcher, intent).setup().get();
    }

    /**
     * The activity that the given one started last, checked to be of the given type, created, started and resumed.
     */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        // Takes the start request off the activity's queue, so a second call sees the request made
        // after it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Launches the app and lets the splash delay pass.
     */
    public static MainActivity startMain() throws ClassNotFoundException {
        Activity splash = launch();
        // Advances the main looper's clock so that the splash screen's delayed work runs and
        // starts the next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        return next(splash, MainActivity.class);
    }

    /**
     * A finger down and up at (x, y) of the view's own coordinates.
     */
    public static void tap(View view, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event comes 10 ms after the down, and then the looper runs any clicks that were
        // posted.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
