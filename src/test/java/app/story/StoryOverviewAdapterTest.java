/*
 * Tests StoryOverviewAdapter's name filter and its favourite handling. The filter posts its result
 * back to the main thread, so the tests poll the main looper until the row count settles. Filtered
 * rows are copies of the items in allStories, while an empty query puts allStories itself back.
 * Favourite clicks store ids plus a JSON list of whole StoryItems in default preferences under
 * "addToFav", and binding clears a favourite flag that the store does not hold.
 */
package app.story;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.as.statusaverforwhatsapp.statusdownloader.MyInstaStory.StorySaverActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import data.FavouritesStore;
import data.StoryItem;
import json.JsonParser;

@RunWith(RobolectricTestRunner.class)
public class StoryOverviewAdapterTest {
    /**
     * The profile picture URL is built from the id, so stored JSON can be traced back to the item
     * it came from.
     */
    static StoryItem story(String id, String userName, String realName) {
        StoryItem story = new StoryItem();
        story.userId = id;
        story.userName = userName;
        story.realName = realName;
        story.profilePicUrl = "http://127.0.0.1/" + id;
        return story;
    }

    @Test
    public void filterMatchesALowercasePrefixOfUserOrRealNameAndCopiesTheRows() throws Exception {
        StoryOverviewAdapter adapter = new StoryOverviewAdapter(Robolectric.buildActivity(StorySaverActivity.class).get());
        // Matching is on a lower-cased prefix: "JO" matches "John_x" by user name and "Joanna" by
        // real name. "Mojo" contains "jo" but not at the start, so two rows remain.
        adapter.allStories = new ArrayList<>(Arrays.asList(story("1", "John_x", "Zed"), story("2", "abc", "Joanna"), story("3", "mary", "Mojo")));
        ((StoryItem) adapter.allStories.get(0)).favourite = true;
        adapter.getFilter().filter("JO");
        // Waits for at most 100 rounds of 10 ms, idling the main looper each time so the filter's
        // published result is delivered.
        for (int i = 0; i < 100 && adapter.getItemCount() != 2; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, adapter.getItemCount());
        StoryItem first = (StoryItem) adapter.displayedStories.get(0);
        assertEquals("John_x", first.userName);
        assertTrue(first.favourite);
        // The row has the same content and favourite flag as the original, but it is a distinct
        // object.
        assertNotSame(adapter.allStories.get(0), first);
        assertEquals("abc", ((StoryItem) adapter.displayedStories.get(1)).userName);

        adapter.getFilter().filter("");
        for (int i = 0; i < 100 && adapter.getItemCount() != 3; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // An empty query restores the original list object, not a copy of it.
        assertSame(adapter.allStories, adapter.displayedStories);
    }

    @Test
    public void favouritesJsonKeepsTheOthersAndBindClearsAStaleHeart() {
        StorySaverActivity activity = Robolectric.buildActivity(StorySaverActivity.class).get();
        StoryOverviewAdapter adapter = new StoryOverviewAdapter(activity);
        StoryItem a = story("1", "a", "A");
        StoryItem b = story("2", "b", "B");
        adapter.displayedStories = new ArrayList<>(Arrays.asList(a, b));
        // The same holder is used for all three clicks below.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 2);
        // Clicking a, then b, then a again leaves only b favourited, because a's second click
        // removes it.
        new FavouriteClickListener(adapter, a, (StoryOverviewAdapter.StoryHolder) holder).onClick(null);
        new FavouriteClickListener(adapter, b, (StoryOverviewAdapter.StoryHolder) holder).onClick(null);
        new FavouriteClickListener(adapter, a, (StoryOverviewAdapter.StoryHolder) holder).onClick(null);

        assertEquals(Arrays.asList("2"), FavouritesStore.getFavouriteIds(activity));
        // The JSON holds whole StoryItems, so b's real name, picture URL and favourite flag all
        // survive the round trip.
        StoryItem[] stored = (StoryItem[]) new JsonParser().fromJson(StoryItem[].class,
                PreferenceManager.getDefaultSharedPreferences(activity).getString("addToFav", null));
        assertEquals(1, stored.length);
        assertEquals("B", stored[0].realName);
        assertEquals("http://127.0.0.1/2", stored[0].profilePicUrl);
        assertTrue(stored[0].favourite);

        a.favourite = true;
        // a is flagged true but is not in the store, so binding row 0 resets its flag.
        adapter.onBindViewHolder(holder, 0);
        assertFalse(a.favourite);
    }
}
