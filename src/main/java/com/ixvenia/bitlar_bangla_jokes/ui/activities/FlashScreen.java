/*
 * Shows a splash for splashDelayMs, then opens MainActivity. onCreate opens the settings store,
 * copies its sound flag into SoundHelper, tilts the logo and posts a delayed run that opens
 * MainActivity unless navigationCancelled has been set. A back press sets that flag, and onDestroy
 * drops the pending run, so leaving early opens nothing. Every exit path closes the store.
 */
package com.ixvenia.bitlar_bangla_jokes.ui.activities;

import android.animation.Animator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.ixvenia.bitlar_bangla_jokes.R;
import com.ixvenia.bitlar_bangla_jokes.storage.SettingsStore;
import com.ixvenia.bitlar_bangla_jokes.util.SoundHelper;

public class FlashScreen extends AppCompatActivity {

    ImageView logoView;
    SettingsStore prefs;
    /**
     * Total splash length; each half of the logo tilt takes half of it, so 2000 gives 1000 ms out
     * and 1000 ms back, ending upright just as navigation fires.
     */
    int splashDelayMs = 2000;

    void animateLogo(final View view) {
        view.animate().rotation(30).
                setDuration(splashDelayMs / 2)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The animator keeps its listener, which would restart this tilt at every end.
                        view.animate().rotation(0).
                                setDuration(splashDelayMs / 2).setListener(null);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
    }

    /**
     * Checked by the delayed run; a back press sets it so the splash exits without opening
     * MainActivity.
     */
    boolean navigationCancelled = false;
    /**
     * Created while the activity is built on the main thread, so the delayed run executes there.
     */
    Handler handler = new Handler();

    void scheduleNavigation() {
        animateLogo(logoView);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!navigationCancelled) {
                    navigateToMain();
                    finish();
                }

            }
        }, splashDelayMs);
    }

    void navigateToMain() {
        Intent i = new Intent(this, MainActivity.class);
        startActivity(i);
        navigationCancelled = false;
        prefs.close();
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed has only begun finishing; this flag covers a delayed run that fires
        // before onDestroy removes it.
        navigationCancelled = true;
        prefs.close();
        finish();

    }



    @Override
    protected void onDestroy() {
        // A recreated splash posts its own run, so this one's must not open MainActivity too.
        handler.removeCallbacksAndMessages(null);
        prefs.close();
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flash_screen);
        prefs = new SettingsStore(this);
        prefs.open();
        // The sound flag is copied once here, and playStartSound below already depends on it.
        SoundHelper.soundEnabled = prefs.isSoundOn();
        navigationCancelled = false;
        logoView = findViewById(R.id.ImageViewAppLogo);

        scheduleNavigation();
        SoundHelper.playStartSound(getApplicationContext());

    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_flash_screen, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
