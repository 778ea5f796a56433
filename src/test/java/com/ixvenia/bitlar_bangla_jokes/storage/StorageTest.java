/*
 * Checks SettingsStore and AssetReader against Robolectric's database and assets. Each test opens
 * a fresh store before it runs and closes it afterwards. The tests cover default values and
 * replacement of values, which defaults get written on first read, replacement of ratings,
 * emptying by recreateTables and by the database helper's upgrade, and how asset lines are joined.
 */
package com.ixvenia.bitlar_bangla_jokes.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Color;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class StorageTest {

    SettingsStore store;

    @Before
    public void open() {
        store = new SettingsStore(RuntimeEnvironment.getApplication()).open();
    }

    @After
    public void close() {
        store.close();
    }

    @Test
    public void valuesFallBackToTheirDefaultAndASetReplacesTheOldValue() {
        // A key that was never set returns the fallback given by the caller.
        assertEquals(7, store.getInt("count", 7));
        assertEquals("none", store.getString("name", "none"));
        store.setInt("count", 1);
        store.setInt("count", 2);
        store.setString("name", "first");
        store.setString("name", "second");
        assertEquals(2, store.getInt("count", 7));
        assertEquals("second", store.getString("name", "none"));
        assertFalse(store.isSoundOn());
        store.setSound(true);
        assertTrue(store.isSoundOn());
    }

    @Test
    public void theBackgroundAndTextSizeDefaultsAreStoredButTheTextColourIsNot() {
        assertEquals(0, store.getInt("background_color", 0));
        assertEquals(Color.parseColor("#FFB420"), store.getBackgroundColor());
        // The first read of the background wrote the default. -19424 is #FFB420 read as a signed
        // int.
        assertEquals(-19424, store.getInt("background_color", 0));

        assertEquals(Color.BLACK, store.getTextColor());
        // Reading the text colour does not write it, so the key still returns the caller's
        // fallback.
        assertEquals(5, store.getInt("text_color", 5));

        assertEquals(22, store.getTextSize());
        assertEquals(22, store.getInt("text_size", 0));
        // Empties the stored size, so the next read picks its default again, now with the large
        // qualifier set.
        store.recreateTables();
        RuntimeEnvironment.setQualifiers("+large");
        assertEquals(34, store.getTextSize());
        assertEquals(34, store.getInt("text_size", 0));
    }

    @Test
    public void aSecondRatingOfAJokeReplacesTheFirstAndRecreatingEmptiesAll() {
        store.saveRated("joke1", "2", "joke1", "First");
        store.saveRated("joke2", "0", "joke2", "Second");
        // A second rating of joke1 replaces the first, so two entries remain and joke1 holds "4".
        store.saveRated("joke1", "4", "joke1", "First");
        ArrayList<String>[] rated = store.getRatedMessages();
        assertEquals(2, rated[0].size());
        int first = rated[0].indexOf("joke1");
        assertEquals(Arrays.asList("joke1", "4", "joke1", "First"),
                Arrays.asList(rated[0].get(first), rated[1].get(first), rated[2].get(first), rated[3].get(first)));

        store.setTextColor(Color.RED);
        store.setString("name", "kept");
        // Removes ratings and settings together; the text colour goes back to black.
        store.recreateTables();
        assertEquals(0, store.getRatedMessages()[0].size());
        assertEquals(Color.BLACK, store.getTextColor());
        assertEquals("none", store.getString("name", "none"));
    }

    @Test
    public void anUpgradeOfAnInstallWithTablesStartsThemAfresh() throws Exception {
        store.saveRated("joke1", "2", "joke1", "First");
        // Builds the store's nested DbHelper by reflection and runs its upgrade from version 1 to
        // 2 on the same database.
        Constructor<?> make = Class.forName(SettingsStore.class.getName() + "$DbHelper").getDeclaredConstructor(Context.class);
        make.setAccessible(true);
        SQLiteOpenHelper helper = (SQLiteOpenHelper) make.newInstance(RuntimeEnvironment.getApplication());
        // After the upgrade, the tables are empty but still usable, as the set and get that follow
        // show.
        helper.onUpgrade(helper.getWritableDatabase(), 1, 2);
        helper.close();
        assertEquals(0, store.getRatedMessages()[0].size());
        store.setInt("count", 1);
        assertEquals(1, store.getInt("count", 7));
    }

    @Test
    public void assetLinesAreJoinedByNewlinesAndAMissingAssetReadsEmpty() {
        new AssetReader(RuntimeEnvironment.getApplication());
        String titles = AssetReader.readAssetLines("titles");
        // With the -1 limit, trailing empty strings are kept, so a trailing newline would add a
        // fourth part.
        assertEquals(3, titles.split("\n", -1).length);
        assertFalse(titles.endsWith("\n"));
        assertFalse(AssetReader.readAsset("joke1").isEmpty());
        assertEquals("", AssetReader.readAssetLines("missing"));
        assertEquals("", AssetReader.readAsset("missing"));
    }
}
