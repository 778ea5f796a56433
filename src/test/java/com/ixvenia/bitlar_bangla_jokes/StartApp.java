/*
 * Test entry point that starts the app like a launcher would, saves a PNG of the splash and of the
 * joke list, and prints the titles of the list rows that are laid out. It uses native graphics and
 * a fixed 360 by 640 dp xhdpi screen, so that the drawings are real pixels of a set size.
 */
package com.ixvenia.bitlar_bangla_jokes;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixvenia.bitlar_bangla_jokes.ui.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

/**
 * Runs the app in its host, Robolectric: `mvn -B test -Dtest=StartApp`. Starts the launcher
 * activity, lets the splash delay pass, starts the joke list, saves a screenshot of each screen to
 * target/screens/ and prints the joke titles on screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        Activity splash = AppRunner.launch();
        screenshot(splash, "1-splash.png");
        // Two seconds of main-looper time lets the splash screen start MainActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        MainActivity main = AppRunner.next(splash, MainActivity.class);
        screenshot(main, "2-jokes.png");
        RecyclerView list = main.findViewById(R.id.joke_list);
        // Only rows that have been laid out are children, so this prints the titles that fit on
        // the screen, not every title.
        for (int i = 0; i < list.getChildCount(); i++) {
            System.out.println("On screen: " + ((TextView) list.getChildAt(i).findViewById(R.id.tvTitle)).getText());
        }
    }

    static void screenshot(Activity activity, String name) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // The decor view takes the window's full size, and its draw output includes the toolbar.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File file = new File("target/screens", name);
        file.getParentFile().mkdirs();
        // Quality 100 is ignored for PNG; the file is replaced on each run.
        try (OutputStream stream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Screenshot: " + file.getPath());
    }
}
