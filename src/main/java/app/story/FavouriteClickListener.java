/*
 * Toggles a story's favourite state when its heart is tapped. It keeps two stores in step: the id
 * list in FavouritesStore, and the StoryItem array read as JSON from default preferences under
 * "addToFav" and written back through FavouritesStore.saveFavourites. Adding rebuilds the array
 * without any entry of the same user id, then appends the story. Removing only drops that entry.
 * After the stores are updated, the heart animation is changed and a toast names the user.
 */
package app.story;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Objects;

import data.FavouritesStore;
import data.StoryItem;

public final class FavouriteClickListener implements View.OnClickListener {
  /**
   * The adapter is used for its activity, which serves as the Context for every store read and
   * write.
   */
  public final StoryOverviewAdapter adapter;

  public final StoryItem story;

  public final StoryOverviewAdapter.StoryHolder holder;

  public FavouriteClickListener(
      StoryOverviewAdapter storyOverviewAdapter,
      StoryItem storyItem,
      StoryOverviewAdapter.StoryHolder storyHolder) {
    this.adapter = storyOverviewAdapter;
    this.story = storyItem;
    this.holder = storyHolder;
  }

  @Override
  public void onClick(View v) {
    StoryOverviewAdapter adapter = this.adapter;
    StoryItem storyItem = this.story;
    StoryOverviewAdapter.StoryHolder storyHolder = this.holder;
    // The branch follows the item's in-memory flag, not the stored list. onBindViewHolder clears
    // the flag when the stored id is gone.
    if (storyItem.favourite == false) {
      Activity activity = adapter.activity;

      String userId = storyItem.userId;
      ArrayList<String> favouriteIds = FavouritesStore.getFavouriteIds(activity);
      // No stored list yet is handled as an empty one.
      if (favouriteIds == null)
        favouriteIds = new ArrayList<>();
      // A row copied by the search may already be stored, so its id is not added twice.
      if (!favouriteIds.contains(userId))
        favouriteIds.add(userId);
      FavouritesStore.saveFavouriteIds(activity, favouriteIds);

      // The flag is set before the row's copy is serialized, so the stored StoryItem records
      // favourite as true.
      storyItem.favourite = true;
      Activity prefsActivity = adapter.activity;
      SharedPreferences defaultSharedPreferences =
          PreferenceManager.getDefaultSharedPreferences(prefsActivity);
      json.JsonParser jsonParser = new json.JsonParser();
      StoryItem[] storyItems =
          (StoryItem[]) jsonParser.fromJson(StoryItem[].class, defaultSharedPreferences.getString("addToFav", null));
      // User ids are compared ignoring case. With stored [a, B] and story b, the result is [a] and
      // then [a, b], so the stored copy is replaced rather than duplicated.
      ArrayList favourites = new ArrayList();
      if (storyItems != null)
        for (int i = 0; i < storyItems.length; i++)
          if (!storyItems[i].userId.equalsIgnoreCase(storyItem.userId))
            favourites.add(storyItems[i]);
      // The new favourite is appended after the other stored ones, keeping their order.
      favourites.add(storyItem);
      FavouritesStore.saveFavourites(prefsActivity, new ArrayList());
      FavouritesStore.saveFavourites(prefsActivity, favourites);
      // Fills the heart from 0 to 1. It does nothing if the heart already shows progress.
      StoryOverviewAdapter.animateProgressIn(storyHolder);
      Toast.makeText(adapter.activity, storyItem.userName + " added to favourites", Toast.LENGTH_SHORT).show();
    } else {
      storyItem.favourite = false;
      Activity activity = adapter.activity;

      String userId = storyItem.userId;
      ArrayList<String> favouriteIds = FavouritesStore.getFavouriteIds(activity);
      // List.remove drops only the first matching id.
      favouriteIds.remove(userId);
      FavouritesStore.saveFavouriteIds(activity, favouriteIds);

      Activity prefsActivity = adapter.activity;
      SharedPreferences defaultSharedPreferences =
          PreferenceManager.getDefaultSharedPreferences(prefsActivity);
      json.JsonParser jsonParser = new json.JsonParser();
      StoryItem[] storyItems =
          (StoryItem[]) jsonParser.fromJson(StoryItem[].class, defaultSharedPreferences.getString("addToFav", null));
      // Keeps every other stored story in its original order and leaves out only this user's
      // entries.
      ArrayList favourites = new ArrayList();
      if (storyItems != null)
        for (int i = 0; i < storyItems.length; i++)
          if (!storyItems[i].userId.equalsIgnoreCase(storyItem.userId)) {
            favourites.add(storyItems[i]);
          }
      FavouritesStore.saveFavourites(prefsActivity, new ArrayList());
      FavouritesStore.saveFavourites(prefsActivity, favourites);
      ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f).setDuration(500L);
      ProgressUpdateListenerOnRemove progressUpdateListenerOnRemove =
          new ProgressUpdateListenerOnRemove(storyHolder);
      animator.addUpdateListener(progressUpdateListenerOnRemove);
      // The heart is cleared at once rather than animated down.
      if (storyHolder.favouriteView.getProgress() != 0.0f) {
        storyHolder.favouriteView.setProgress(0.0f);
      }
      Toast.makeText(adapter.activity, storyItem.userName + " removed from favourites", Toast.LENGTH_SHORT)
          .show();
    }
  }
}
