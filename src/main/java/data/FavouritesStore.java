/*
 * Static helpers over two SharedPreferences files, "Zoomsta" and the default prefs. Lists go to
 * and from JSON text through JsonParser.
 */
package data;

import android.content.Context;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.Arrays;

import app.statuses.FileUtils;
import json.JsonParser;

/**
 * Favourite users: their ids in prefs "Zoomsta" and their StoryItems as JSON under the default
 * prefs key "addToFav".
 */
public final class FavouritesStore {

    /**
     * Null while no id list has been saved.
     */
    public static ArrayList<String> getFavouriteIds(Context context) {
        String json = context.getSharedPreferences("Zoomsta", Context.MODE_PRIVATE).getString("favouriteIds", null);
        // A missing key passes null, which JsonParser turns into null; unreadable JSON yields null
        // too.
        String[] ids = (String[]) new JsonParser().fromJson(String[].class, json);
        // Copied into a new ArrayList because Arrays.asList is fixed-size, so callers can add and
        // remove ids.
        return ids == null ? null : new ArrayList<>(Arrays.asList(ids));
    }

    public static void saveFavouriteIds(Context context, ArrayList<String> ids) {
        // Overwrites the whole list as a JSON array of strings, for example ["1","2"].
        context.getSharedPreferences("Zoomsta", Context.MODE_PRIVATE).edit()
                .putString("favouriteIds", new JsonParser().toJson(ids)).apply();
    }

    public static void saveFavourites(Context context, ArrayList favourites) {
        // Each element is written by its public fields, matching what fromJson with
        // StoryItem[].class reads back.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("addToFav", new JsonParser().toJson(favourites)).apply();
    }

    public static void saveInt(int value, Context context, String key) {
        // Goes into the same "Zoomsta" file as the ids, under whatever key the caller names.
        context.getSharedPreferences("Zoomsta", Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }

    public static boolean isOnline(Context context) {
        return FileUtils.isNetworkAvailable(context);
    }
}
