/*
 * Tests the two RecyclerView adapters directly, without an activity. Holders are built against a
 * parent view with a themed context, then bound and inspected. JokeListAdapter takes each row's
 * rating from the static MainActivity.ratings by position. MenuAdapter puts a header at position 0
 * and then one row per label and icon.
 */
package com.ixvenia.bitlar_bangla_jokes.ui.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.ContextThemeWrapper;
import android.widget.FrameLayout;

import com.ixvenia.bitlar_bangla_jokes.R;
import com.ixvenia.bitlar_bangla_jokes.ui.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {

    /**
     * The parent gives the holders an AppCompat Light themed context to inflate their rows with.
     */
    FrameLayout parent = new FrameLayout(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_AppCompat_Light));

    @Test
    public void eachStoredRatingHasItsLabelAndBackground() {
        // This is static state read by the adapter. A stored value r shows as r+1 stars, and -1
        // shows as Not rated: position 3 holds 2, so it shows "3 star".
        MainActivity.ratings = new int[]{-1, 0, 1, 2, 3, 4};
        JokeListAdapter adapter = new JokeListAdapter(null, new ArrayList<>(Collections.nCopies(6, "title")), false);
        String[] labels = {"Not rated", "1 star", "2 star", "3 star", "4 star", "5 star"};
        int[] backgrounds = {R.drawable.item_list_0star, R.drawable.item_list_1star, R.drawable.item_list_2star,
                R.drawable.item_list_3star, R.drawable.item_list_4star, R.drawable.item_list_5star};
        // One holder is rebound at every position, which proves that bind replaces both the label
        // and the background each time.
        JokeListAdapter.JokeViewHolder holder = adapter.buildViewHolder(parent, 0);
        for (int p = 0; p < labels.length; p++) {
            holder.bind(p);
            assertEquals(labels[p], holder.ratingView.getText().toString());
            assertEquals(backgrounds[p], shadowOf(holder.rowLayout.getBackground()).getCreatedFromResId());
        }
    }

    @Test
    public void theMenuHasAHeaderAndThenEachLabelWithItsIcon() {
        MenuAdapter adapter = new MenuAdapter(new String[]{"All", "Rated"}, new int[]{R.drawable.ic_menu_all, R.drawable.ic_menu_rated}, parent.getContext());
        // Two labels give three items: the header plus one row each.
        assertEquals(3, adapter.getItemCount());
        assertEquals(0, adapter.getItemViewType(0));
        // The header's holder has no title view.
        assertNull(adapter.buildViewHolder(parent, 0).titleView);

        MenuAdapter.MenuViewHolder row = adapter.buildViewHolder(parent, adapter.getItemViewType(2));
        // Position 2 binds the second label and icon, since rows index the arrays at position
        // minus one.
        adapter.bindRow(row, 2);
        assertEquals("Rated", row.titleView.getText().toString());
        assertEquals(R.drawable.ic_menu_rated, shadowOf(row.iconView.getDrawable()).getCreatedFromResId());
    }
}
