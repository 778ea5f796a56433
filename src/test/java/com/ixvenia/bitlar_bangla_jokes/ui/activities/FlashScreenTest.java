/*
 * Tests for the splash activity that AppRunner.launch opens first. With sound on, the start sound
 * plays. After 2000 ms of simulated time the main activity starts and the splash finishes, and a
 * back press before then stops that hand-off. The setup runs before every test. It zeroes
 * animation time, clears the static start sound, and gives every media source a playable length.
 * idle moves the main looper's clock forward.
 */
package com.ixvenia.bitlar_bangla_jokes.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.Menu;

import com.ixvenia.bitlar_bangla_jokes.AppRunner;
import com.ixvenia.bitlar_bangla_jokes.R;
import com.ixvenia.bitlar_bangla_jokes.storage.SettingsStore;
import com.ixvenia.bitlar_bangla_jokes.util.SoundHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;


import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FlashScreenTest {

    @Before
    public void playableSoundsAndNoAnimationTime() {
        // Robolectric moves the clock along with each animation frame: the logo's tilt alone
        // would take the whole splash delay.
        ValueAnimator.setDurationScale(0);
        // A static field, reset so that a player left from an earlier test cannot make the
        // sound-off test's null check fail.
        SoundHelper.startSound = null;
        // Robolectric's media player needs media info for a source before it will prepare: here a
        // 10000 ms length with no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 0));
    }

    static void idle(long ms) {
        // Runs every main-looper task that comes due within ms of simulated time, and moves the
        // clock forward by that much.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void withSoundOnTheStartSoundPlaysAndTheJokeListFollowsAfterTwoSeconds() throws Exception {
        // The setting is written and closed before launch, so the splash reads sound on when it
        // starts.
        SettingsStore store = new SettingsStore(RuntimeEnvironment.getApplication()).open();
        store.setSound(true);
        store.close();

        Activity splash = AppRunner.launch();
        assertTrue(splash instanceof FlashScreen);
        assertTrue(SoundHelper.startSound.isPlaying());
        // After 1900 ms nothing has started, and 100 ms more reaches 2000 ms. Together these pin
        // the delay between those two bounds.
        idle(1900);
        assertNull(shadowOf(splash).peekNextStartedActivity());
        idle(100);
        AppRunner.next(splash, MainActivity.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void withSoundOffNothingPlaysAndBackCancelsTheJokeList() throws Exception {
        Activity splash = AppRunner.launch();
        // Sound is off when nothing has been stored, so the start player is never created.
        assertNull(SoundHelper.startSound);
        // A back press before the delay means that nothing is started even after the full 2000 ms.
        splash.onBackPressed();
        idle(2000);
        assertNull(shadowOf(splash).peekNextStartedActivity());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void theOptionsMenuHoldsSettingsAndChoosingItIsConsumed() throws Exception {
        Activity splash = AppRunner.launch();
        // Runs the tasks already queued without moving the clock toward the 2000 ms hand-off, so
        // the menu is built before it is read.
        idle(0);
        // The theme's action bar is a Toolbar that AppCompat puts in the window.
        Menu menu = ((Toolbar) splash.findViewById(android.support.v7.appcompat.R.id.action_bar)).getMenu();
        assertEquals("Settings", menu.findItem(R.id.action_settings).getTitle().toString());
        // clickMenuItem returns true only if the activity handles the item, and the splash must
        // stay open afterwards.
        assertTrue(shadowOf(splash).clickMenuItem(R.id.action_settings));
        assertFalse(splash.isFinishing());
    }
}
