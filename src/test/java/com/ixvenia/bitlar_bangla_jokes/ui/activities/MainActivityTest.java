/*
 * End-to-end tests of the main activity. They cover the joke list, a single joke's view, ratings
 * and the rated-only filter, the speak button with its text-to-speech callbacks, and each drawer
 * row. Stored settings are written through SettingsStore before AppRunner.startMain, so the
 * activity reads them when it is created. The static helpers find list rows, click views and drain
 * the main looper, and tapMenuRow is shared with ColorPickerTest. Menu rows are used as follows: 1
 * shows all jokes, 2 shows rated jokes, 3 and 4 open the colour picker, 5 toggles sound and 6
 * opens more apps.
 */
package com.ixvenia.bitlar_bangla_jokes.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ixvenia.bitlar_bangla_jokes.AppRunner;
import com.ixvenia.bitlar_bangla_jokes.R;
import com.ixvenia.bitlar_bangla_jokes.storage.SettingsStore;
import com.ixvenia.bitlar_bangla_jokes.util.IntentKeys;
import com.ixvenia.bitlar_bangla_jokes.util.SoundHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The three titles, in list order, that the tests expect the app to load. FIRST_JOKE is the
     * text of the first of them.
     */
    static final String[] TITLES = {"শিক্ষক ও ছাত্র", "ডাক্তারের কাছে", "মোবাইলের চার্জ"};
    static final String FIRST_JOKE = "শিক্ষক: বলো তো, পৃথিবী গোল কেন? ছাত্র: স্যার, চ্যাপ্টা হলে তো সবাই কিনারা থেকে পড়ে যেত!";

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static View row(MainActivity main, int position) {
        RecyclerView list = main.findViewById(R.id.joke_list);
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so these
        // helpers only work for rows on screen and would throw otherwise.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String label(MainActivity main, int position, int id) {
        return ((TextView) row(main, position).findViewById(id)).getText().toString();
    }

    static void click(View view) {
        // Fails if the view handles no click, then drains the looper so that any work the click
        // posted has run.
        assertTrue(view.performClick());
        idle();
    }

    /**
     * Robolectric draws no frames, and a drawer slides on in its draw pass: run that part.
     */
    static void settle(DrawerLayout drawer) {
        // 40 frames of 16 ms give 640 ms of simulated time. Each frame is followed by
        // computeScroll, which moves the drawer's slide forward.
        for (int frame = 0; frame < 40; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
    }

    static void tapMenuRow(MainActivity main, int position) {
        RecyclerView menu = main.findViewById(R.id.menu_list);
        View row = menu.findViewHolderForAdapterPosition(position).itemView;
        // Taps the row's centre through touch events on the list rather than performClick. For
        // example, a row with top 100 and height 48 is tapped at y 124. No looper drain follows.
        AppRunner.tap(menu, row.getLeft() + row.getWidth() / 2f, row.getTop() + row.getHeight() / 2f);
    }

    @Test
    public void theListShowsEveryJokeUnratedAndATapShowsItInTheStoredColoursAndSize() throws Exception {
        SettingsStore store = new SettingsStore(RuntimeEnvironment.getApplication()).open();
        store.setTextColor(Color.BLUE);
        store.setBackgroundColor(Color.YELLOW);
        store.setTextSize(30);
        store.close();
        // The stored colours and size are set before start, so the activity picks them up as it is
        // created.
        MainActivity main = AppRunner.startMain();

        assertEquals(3, ((RecyclerView) main.findViewById(R.id.joke_list)).getAdapter().getItemCount());
        for (int p = 0; p < 3; p++) {
            assertEquals(TITLES[p], label(main, p, R.id.tvTitle));
            assertEquals("Not rated", label(main, p, R.id.tvRating));
        }
        click(row(main, 0));

        TextView text = main.findViewById(R.id.joke_text);
        assertEquals(FIRST_JOKE, text.getText().toString());
        assertEquals(Color.BLUE, text.getCurrentTextColor());
        // The size is stored as 30 sp, and getTextSize reports pixels, so the expected value is 30
        // times scaledDensity: 30 px at scaledDensity 1.
        assertEquals(30 * main.getResources().getDisplayMetrics().scaledDensity, text.getTextSize(), 0.01);
        assertEquals(Color.YELLOW, ((ColorDrawable) main.findViewById(R.id.joke_view).getBackground()).getColor());
        assertEquals(TITLES[0], ((Toolbar) main.findViewById(R.id.tool_bar)).getTitle());
        // Opening a joke hides the list.
        assertEquals(View.GONE, main.findViewById(R.id.joke_list).getVisibility());
    }

    @Test
    public void aRatingShowsInTheListAndPutsTheJokeAmongTheRatedOnes() throws Exception {
        MainActivity main = AppRunner.startMain();
        click(row(main, 1));
        RatingBar stars = main.findViewById(R.id.joke_rating);
        // A tap one pixel short of the bar's right end sets the highest rating, 5.
        AppRunner.tap(stars, stars.getWidth() - 1, stars.getHeight() / 2f);
        assertEquals(5, stars.getRating(), 0);

        // Back returns to the list, which now shows the rating and the 5-star background for that
        // row only.
        main.onBackPressed();
        idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.joke_list).getVisibility());
        assertEquals("5 star", label(main, 1, R.id.tvRating));
        assertEquals(R.drawable.item_list_5star, shadowOf(row(main, 1).getBackground()).getCreatedFromResId());
        assertEquals("Not rated", label(main, 0, R.id.tvRating));

        // Row 2 filters to rated jokes: one item remains, and the joke from list position 1 moves
        // to position 0.
        tapMenuRow(main, 2);
        assertEquals(1, ((RecyclerView) main.findViewById(R.id.joke_list)).getAdapter().getItemCount());
        assertEquals(TITLES[1], label(main, 0, R.id.tvTitle));
        assertEquals("5 star", label(main, 0, R.id.tvRating));
        click(row(main, 0));
        assertTrue(((TextView) main.findViewById(R.id.joke_text)).getText().toString().startsWith("রোগী:"));
        // The same rating bar shows the stored 5 for this joke.
        assertEquals(5, stars.getRating(), 0);

        main.onBackPressed();
        idle();
        assertEquals(TITLES[1], label(main, 0, R.id.tvTitle));
        // Back from a filtered joke keeps the filter, and row 1 brings all three jokes back.
        tapMenuRow(main, 1);
        assertEquals(3, ((RecyclerView) main.findViewById(R.id.joke_list)).getAdapter().getItemCount());
    }

    @Test
    public void listenSpeaksTheJokeAndTheButtonFollowsTheSpeech() throws Exception {
        MainActivity main = AppRunner.startMain();
        click(row(main, 0));
        Button listen = main.findViewById(R.id.speak_button);
        click(listen);

        // Pressing Listen creates the engine, which is taken from the shadow's last instance.
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // An engine drops what it gets before it is bound.
        assertNull(shadowOf(tts).getLastSpokenText());
        // Reporting a successful init makes the activity speak the joke it was asked for before
        // binding.
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals(FIRST_JOKE, shadowOf(tts).getLastSpokenText());
        UtteranceProgressListener progress = shadowOf(tts).getUtteranceProgressListener();
        // Running only the first queued task shows Stop, and draining the rest brings back Listen.
        // This requires speech start and end to be posted to the main thread in that order.
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertEquals("Stop", listen.getText().toString());
        idle();
        assertEquals("Listen", listen.getText().toString());
        assertTrue(ShadowToast.showedToast("Playing..."));

        // A real engine reports progress on its own thread.
        Thread engine = new Thread(() -> progress.onError(FIRST_JOKE));
        // Join waits until the callback has posted its work, and idle then runs it on the main
        // thread, which shows the error toast.
        engine.start();
        engine.join();
        idle();
        assertTrue(ShadowToast.showedToast("Voice not found"));
    }

    @Test
    public void eachDrawerRowDoesItsAction() throws Exception {
        MainActivity main = AppRunner.startMain();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        ArrayList<View> navigation = new ArrayList<>();
        // The toolbar's navigation button is found by its content description.
        main.findViewById(R.id.tool_bar).findViewsWithText(navigation, "Open menu", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        click(navigation.get(0));
        // The drawer only counts as open once its slide has been run to the end.
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));

        tapMenuRow(main, 3);
        settle(drawer);
        // Row 3 starts the picker with object set to text and closes the drawer.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ColorPicker.class.getName(), intent.getComponent().getClassName());
        assertEquals("text", intent.getStringExtra("object"));
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));

        tapMenuRow(main, 4);
        // getNextStartedActivity consumes started intents in order, so this is row 4's intent,
        // which carries object set to background.
        assertEquals("background", shadowOf(main).getNextStartedActivity().getStringExtra("object"));

        // Row 5 toggles sound. The first tap turns it on in both the static SoundHelper flag and
        // the store, and the second tap turns it off.
        tapMenuRow(main, 5);
        assertTrue(ShadowToast.showedToast("Sound on"));
        assertTrue(SoundHelper.soundEnabled);
        assertTrue(main.prefs.isSoundOn());
        tapMenuRow(main, 5);
        assertFalse(main.prefs.isSoundOn());

        // Row 6 opens the in-app browser with the more apps address and title.
        tapMenuRow(main, 6);
        intent = shadowOf(main).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(main.getString(R.string.more_apps_url), intent.getStringExtra(IntentKeys.browserUrlKey));
        assertEquals("More apps", intent.getStringExtra(IntentKeys.browserTitleKey));
    }
}
