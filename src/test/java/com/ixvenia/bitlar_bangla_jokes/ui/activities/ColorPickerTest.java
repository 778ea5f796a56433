/*
 * Robolectric tests for the colour picker, always reached from the main screen's drawer, where
 * menu row 3 opens it for the text colour and row 4 for the background. Each test starts a fresh
 * main activity, opens the picker through a menu row, and touches the picker's panel with real
 * touch events. It then checks the preview swatches and example views, and reads the stored
 * colours back through the main activity's prefs store. The helpers colorOf and openAndTouch are
 * shared by the tests, and openAndTouch relies on MainActivityTest.tapMenuRow.
 */
package com.ixvenia.bitlar_bangla_jokes.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import com.ixvenia.bitlar_bangla_jokes.AppRunner;
import com.ixvenia.bitlar_bangla_jokes.R;
import com.ixvenia.bitlar_bangla_jokes.storage.SettingsStore;
import com.ixvenia.bitlar_bangla_jokes.ui.view.ColorPickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ColorPickerTest {

    /**
     * The background colour the store reports while no background has been applied. Tests compare
     * against it to prove that a text-colour apply, a cancel or a back press left the background
     * untouched.
     */
    static final int DEFAULT_BACKGROUND = Color.parseColor("#FFB420");

    /**
     * Reads a view's solid background colour. It throws ClassCastException if the background is
     * not a ColorDrawable, so use it only on the swatches and example views.
     */
    static int colorOf(View view, int id) {
        return ((ColorDrawable) view.findViewById(id).getBackground()).getColor();
    }

    /**
     * Opens the picker from the given drawer row and touches its saturation / value square.
     */
    static ColorPicker openAndTouch(MainActivity main, int row) {
        MainActivityTest.tapMenuRow(main, row);
        // The picker is the activity started from main by the menu tap, and AppRunner.next hands
        // it back ready to use.
        ColorPicker picker = AppRunner.next(main, ColorPicker.class);
        ColorPickerView panel = picker.findViewById(R.id.color_picker_view);
        // Taps the middle of the panel a tenth of the way down. The tests depend on this spot
        // giving a colour other than black, which the first test checks for the text row.
        AppRunner.tap(panel, panel.getWidth() / 2f, panel.getHeight() / 10f);
        return picker;
    }

    @Test
    public void aTouchedTextColourShowsAndApplyStoresItAlone() throws Exception {
        MainActivity main = AppRunner.startMain();
        MainActivityTest.tapMenuRow(main, 3);
        ColorPicker picker = AppRunner.next(main, ColorPicker.class);
        // The swatches are looked up through the decor view, which is the whole window's view
        // tree.
        View window = picker.getWindow().getDecorView();
        // Before any touch, both swatches show the current text colour, which is black while
        // nothing has been stored.
        assertEquals(Color.BLACK, colorOf(window, R.id.bPrevious));
        assertEquals(Color.BLACK, colorOf(window, R.id.bNewColor));

        ColorPickerView panel = picker.findViewById(R.id.color_picker_view);
        AppRunner.tap(panel, panel.getWidth() / 2f, panel.getHeight() / 10f);
        // The panel's own colour is the expected value, so the test never depends on which exact
        // colour the tap produced.
        int chosen = panel.getColor();
        assertNotEquals(Color.BLACK, chosen);
        assertEquals(chosen, colorOf(window, R.id.bNewColor));
        // The previous swatch keeps the old colour, while the new swatch and the example message
        // follow the touch.
        assertEquals(Color.BLACK, colorOf(window, R.id.bPrevious));
        assertEquals(chosen, ((TextView) picker.findViewById(R.id.textViewExampleMessage2)).getCurrentTextColor());

        // Apply finishes the picker and writes only the text colour, so the background stays at
        // its default.
        picker.findViewById(R.id.bSetNewColor).performClick();
        assertTrue(picker.isFinishing());
        SettingsStore store = main.prefs;
        assertEquals(chosen, store.getTextColor());
        assertEquals(DEFAULT_BACKGROUND, store.getBackgroundColor());
    }

    @Test
    public void aBackgroundColourIsStoredByApplyAloneNotByCancelOrBack() throws Exception {
        MainActivity main = AppRunner.startMain();
        ColorPicker picker = openAndTouch(main, 4);
        // Cancel and back both finish the picker, and the stored background is checked once after
        // both of them.
        picker.findViewById(R.id.bCancle).performClick();
        assertTrue(picker.isFinishing());
        picker = openAndTouch(main, 4);
        picker.onBackPressed();
        assertTrue(picker.isFinishing());
        assertEquals(DEFAULT_BACKGROUND, main.prefs.getBackgroundColor());

        picker = openAndTouch(main, 4);
        int chosen = ((ColorPickerView) picker.findViewById(R.id.color_picker_view)).getColor();
        // For the background target, the preview is the example scroll view's background rather
        // than a text colour.
        assertEquals(chosen, colorOf(picker.getWindow().getDecorView(), R.id.scrollViewExampleBackground2));
        picker.findViewById(R.id.bSetNewColor).performClick();
        assertEquals(chosen, main.prefs.getBackgroundColor());
        // Applying a background leaves the text colour at its default black.
        assertEquals(Color.BLACK, main.prefs.getTextColor());
    }

    @Test
    public void eachPartOfThePanelSetsItsOwnPartOfTheColour() throws Exception {
        MainActivity main = AppRunner.startMain();
        MainActivityTest.tapMenuRow(main, 3);
        ColorPickerView panel = AppRunner.next(main, ColorPicker.class).findViewById(R.id.color_picker_view);
        // setColor and getColor keep alpha: 0x80FF0000, a half-transparent red, comes back
        // unchanged.
        panel.setColor(0x80FF0000);
        assertEquals(0x80FF0000, panel.getColor());

        // The last pixel inside the panel on each axis, for example 399 for a 400 px wide panel.
        float right = panel.getWidth() - 1, bottom = panel.getHeight() - 1;
        // The hue strip ends where the alpha strip's 30 dp and the 10 dp gap above it begin.
        float hueStripHeight = panel.getHeight() - 40 * panel.getResources().getDisplayMetrics().density;
        // Tapping the right edge halfway down the hue strip must give hue 180, within 2 degrees,
        // which is half of 360. With density 1 and a 400 px tall panel, the strip is 360 px tall
        // and the tap lands at 180 px. The alpha stays 0x80, so a hue touch does not change alpha.
        AppRunner.tap(panel, right, hueStripHeight / 2);
        float[] hsv = new float[3];
        Color.colorToHSV(panel.getColor(), hsv);
        assertEquals(180, hsv[0], 2);
        assertEquals(0x80, Color.alpha(panel.getColor()));

        // The bottom-left corner is the alpha strip's transparent end.
        AppRunner.tap(panel, 0, bottom);
        assertEquals(0, Color.alpha(panel.getColor()));

        int before = panel.getColor();
        // The bottom-right corner must leave the colour as it was, so that spot lies outside every
        // region the panel reacts to.
        AppRunner.tap(panel, right, bottom);
        assertEquals(before, panel.getColor());
    }
}
