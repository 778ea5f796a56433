/*
 * Shows either every joke title or only the rated jokes in a list, opens one joke in a view with
 * its text, star rating and a listen button, and runs the drawer menu that switches lists, opens
 * the colour pickers, toggles sound or opens the browser. onCreate reads the titles asset and
 * opens the settings store, then showList fills the list. Row taps come back through openJoke or
 * openRatedJoke into showJoke. openFileName tells whether a joke or a list is on screen, and back
 * and rating changes depend on it. The rated arrays read in showList are what later positions and
 * ratings are looked up in, so they must be read before any joke opens.
 */
package com.ixvenia.bitlar_bangla_jokes.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ixvenia.bitlar_bangla_jokes.R;
import com.ixvenia.bitlar_bangla_jokes.storage.AssetReader;
import com.ixvenia.bitlar_bangla_jokes.storage.SettingsStore;
import com.ixvenia.bitlar_bangla_jokes.ui.adapters.JokeListAdapter;
import com.ixvenia.bitlar_bangla_jokes.ui.adapters.MenuAdapter;
import com.ixvenia.bitlar_bangla_jokes.util.IntentKeys;
import com.ixvenia.bitlar_bangla_jokes.util.SoundHelper;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Joke list (all or rated), joke view with rating and listening, and the drawer menu.
 */
public class MainActivity extends BaseToolbarActivity implements SoundHelper.SpeakingListener {

    /**
     * Set to the newest MainActivity in onCreate and never cleared here.
     */
    public static Activity instance;
    /**
     * One stored rating per row of the list on screen, -1 when the joke has none.
     */
    public static int[] ratings;

    SettingsStore prefs;
    DrawerLayout drawerLayout;
    RecyclerView jokeList, menuList;
    View jokeView;
    TextView jokeText;
    RatingBar jokeRating;
    Button speakButton;
    /**
     * The menu_labels strings; index 0 and 1 title the two lists and index 5 titles the browser.
     */
    String[] labels;
    /**
     * One title per line of the titles asset; the title at position p belongs to the asset file
     * named "joke" + (p + 1).
     */
    ArrayList<String> titles;
    /**
     * Rated items as getRatedMessages returned them when the list was last shown.
     */
    ArrayList<String>[] rated;
    /**
     * Which list back returns to from an open joke.
     */
    boolean showingRated;
    /**
     * File name and title of the joke on screen; null while a list shows.
     */
    String openFileName, openTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initToolbar();
        instance = this;
        // Constructed before the static AssetReader reads below, the same order the storage test
        // keeps.
        new AssetReader(this);
        prefs = new SettingsStore(this).open();
        // An empty or missing asset reads as "", and splitting that gives a list with one empty
        // title rather than an empty list.
        titles = new ArrayList<>(Arrays.asList(AssetReader.readAssetLines("titles").split("\n")));

        drawerLayout = findViewById(R.id.drawer_layout);
        jokeList = findViewById(R.id.joke_list);
        jokeView = findViewById(R.id.joke_view);
        jokeText = findViewById(R.id.joke_text);
        jokeRating = findViewById(R.id.joke_rating);
        speakButton = findViewById(R.id.speak_button);
        menuList = findViewById(R.id.menu_list);

        jokeList.setLayoutManager(new LinearLayoutManager(this));
        jokeRating.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float stars, boolean fromUser) {
                // showJoke's setRating also fires this listener, so without the check merely
                // opening a joke would write its rating back to the store.
                if (fromUser) {
                    // Stars are stored zero-based: three stars are saved as "2", and showJoke adds
                    // the one back when it shows the rating.
                    prefs.saveRated(openFileName, String.valueOf((int) stars - 1), openFileName, openTitle);
                }
            }
        });
        speakButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundHelper.speak(jokeText.getText().toString());
            }
        });

        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
        drawerLayout.addDrawerListener(toggle);
        // Draws the toolbar's drawer icon in the state that matches whether the drawer is open.
        toggle.syncState();
        labels = getResources().getStringArray(R.array.menu_labels);
        int[] icons = new int[]{R.drawable.ic_menu_all, R.drawable.ic_menu_rated, R.drawable.ic_menu_text_color,
                R.drawable.ic_menu_background_color, R.drawable.ic_menu_sound, R.drawable.ic_menu_more_apps};
        menuList.setLayoutManager(new LinearLayoutManager(this));
        menuList.setAdapter(new MenuAdapter(labels, icons, this));
        menuList.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                View row = rv.findChildViewUnder(e.getX(), e.getY());
                // Only the finger lifting selects a row, and a touch between rows finds no child
                // and selects nothing.
                if (e.getAction() == MotionEvent.ACTION_UP && row != null) {
                    onMenuItem(rv.getChildAdapterPosition(row));
                }
                // The row still gets the touch, so MenuAdapter's own click runs too.
                return false;
            }
        });

        // The app opens on the full joke list.
        showList(false);
    }

    /**
     * Rows follow menu_labels, shifted by one for the drawer's header at position 0.
     */
    void onMenuItem(int position) {
        // Position 0 and NO_POSITION match no case, so they only close the drawer.
        switch (position) {
            case 1:
                showList(false);
                break;
            case 2:
                showList(true);
                break;
            case 3:
                startActivity(new Intent(this, ColorPicker.class).putExtra("object", "text"));
                break;
            case 4:
                startActivity(new Intent(this, ColorPicker.class).putExtra("object", "background"));
                break;
            case 5:
                // The new state is the opposite of the stored one, not of SoundHelper's current
                // flag, and it is written back so that it lasts.
                SoundHelper.soundEnabled = !prefs.isSoundOn();
                prefs.setSound(SoundHelper.soundEnabled);
                Toast.makeText(this, SoundHelper.soundEnabled ? "Sound on" : "Sound off", Toast.LENGTH_SHORT).show();
                break;
            case 6:
                startActivity(new Intent(this, BrowserActivity.class)
                        .putExtra(IntentKeys.browserUrlKey, getString(R.string.more_apps_url))
                        .putExtra(IntentKeys.browserTitleKey, labels[5]));
                break;
        }
        // Runs after every row, including the ones that start another screen.
        drawerLayout.closeDrawers();
    }

    /**
     * Shows all jokes, or the rated ones, with the ratings read again from the store.
     */
    void showList(boolean ratedOnly) {
        showingRated = ratedOnly;
        openFileName = null;
        // Read afresh on each show, so ratings saved in the joke view appear once back returns to
        // a list.
        rated = prefs.getRatedMessages();
        ArrayList<String> items = ratedOnly ? rated[3] : titles;
        ratings = new int[items.size()];
        for (int p = 0; p < items.size(); p++) {
            // For the full list, row 0 looks up "joke1" in the rated file names and gets -1 if it
            // is absent. In the rated list, row p is rated entry p, so its rating is read
            // directly.
            ratings[p] = ratedOnly ? Integer.parseInt(rated[1].get(p)) : storedRating("joke" + (p + 1));
        }
        jokeList.setAdapter(new JokeListAdapter(this, items, ratedOnly));
        // Index 0 titles the full list and index 1 titles the rated list, in menu_labels order.
        toolbar.setTitle(labels[ratedOnly ? 1 : 0]);
        jokeView.setVisibility(View.GONE);
        jokeList.setVisibility(View.VISIBLE);
    }

    int storedRating(String fileName) {
        // rated[2] holds the file names, and rated[1] holds the rating at the same index as a
        // string.
        int index = rated[2].indexOf(fileName);
        return index < 0 ? -1 : Integer.parseInt(rated[1].get(index));
    }

    public void openJoke(int position) {
        // Row 0 opens file "joke1" with the first title.
        showJoke("joke" + (position + 1), titles.get(position));
    }

    public void openRatedJoke(int position) {
        // Valid only while rated still matches the rows that showList built.
        showJoke(rated[2].get(position), rated[3].get(position));
    }

    void showJoke(String fileName, String title) {
        openFileName = fileName;
        openTitle = title;
        // The text size and colours are read from the store on each open, so changes made
        // elsewhere show on the next joke.
        jokeText.setText(AssetReader.readAsset(fileName));
        jokeText.setTextSize(prefs.getTextSize());
        applyColors();
        // A joke with no rating gets -1 + 1 = 0 stars.
        jokeRating.setRating(storedRating(fileName) + 1);
        toolbar.setTitle(title);
        jokeList.setVisibility(View.GONE);
        jokeView.setVisibility(View.VISIBLE);
        SoundHelper.playTouchSound(this);
    }

    void applyColors() {
        jokeText.setTextColor(prefs.getTextColor());
        jokeView.setBackgroundColor(prefs.getBackgroundColor());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // ColorPicker may have changed the colours meanwhile.
        applyColors();
    }

    @Override
    public void onBackPressed() {
        // A non-null file name means a joke is showing, so back returns to the list it came from
        // instead of leaving.
        if (openFileName != null) {
            showList(showingRated);
            return;
        }
        super.onBackPressed();
    }

    /**
     * Called by the TTS engine from another thread.
     */
    @Override
    public void setSpeaking(final boolean isSpeaking) {
        // The button may only be changed on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                speakButton.setText(isSpeaking ? R.string.stop : R.string.listen);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Closes the store and stops text-to-speech before the activity goes away.
        prefs.close();
        SoundHelper.shutdownTts();
        super.onDestroy();
    }
}
