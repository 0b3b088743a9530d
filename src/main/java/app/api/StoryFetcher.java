/*
 * Holds a server base URL and session id in static fields that useSession fills in. Every request
 * goes through get, which appends a path to baseUrl, sends the session as a cookie and parses the
 * whole body as one JSON object. fetchTray maps the tray to StoryItem entries. fetchStoryMedia
 * maps one user's reel to MediaItem entries, and fetchStories turns those into plain URL strings.
 * useSession must run before any fetch, or baseUrl is null and the URL becomes "null" plus the
 * path, which has no protocol and throws MalformedURLException.
 */
package app.api;

import android.content.Context;
import android.preference.PreferenceManager;

import com.as.statusaverforwhatsapp.statusdownloader.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Scanner;

import app.ui.KeyboardPrefsStore;
import data.StoryItem;
import statussaver.model.MediaItem;

/**
 * Reads the story tray and one user's stories from the server at the base URL of the setting
 * "insta_api_url" (default prefs, else the string resource), sending the session saved at sign-in.
 */
public final class StoryFetcher {
    public static String baseUrl;
    public static String session;

    public static void useSession(Context context) {
        baseUrl = PreferenceManager.getDefaultSharedPreferences(context).getString("insta_api_url", context.getString(R.string.insta_api_url));
        // If no session was saved, the cookie is sent as the literal "sessionid=null".
        session = new KeyboardPrefsStore(context).prefs.getString("sessionid", null);
    }

    /**
     * Blocks on network I/O, so it must run off Android's main thread, which otherwise throws
     * NetworkOnMainThreadException.
     */
    static JSONObject get(String path) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl + path).openConnection();
        connection.setRequestProperty("Cookie", "sessionid=" + session);
        // Any status other than 200, including redirects, becomes an IOException that names the
        // path.
        if (connection.getResponseCode() != 200) {
            throw new IOException("HTTP " + connection.getResponseCode() + " for " + path);
        }
        try (InputStream in = connection.getInputStream()) {
            // The "\A" delimiter makes the whole stream one token; an empty body makes next()
            // throw NoSuchElementException.
            return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        }
    }

    /**
     * The followed users who have a story now.
     */
    public static ArrayList<StoryItem> fetchTray() throws Exception {
        JSONArray tray = get("api/v1/feed/reels_tray/").getJSONArray("tray");
        ArrayList<StoryItem> stories = new ArrayList<>();
        for (int i = 0; i < tray.length(); i++) {
            JSONObject user = tray.getJSONObject(i).getJSONObject("user");
            StoryItem story = new StoryItem();
            // getString coerces a numeric pk to its string form; a missing key throws
            // JSONException.
            story.userId = user.getString("pk");
            story.userName = user.getString("username");
            story.realName = user.getString("full_name");
            story.profilePicUrl = user.getString("profile_pic_url");
            stories.add(story);
        }
        return stories;
    }

    /**
     * The story URLs of one user; an image's URL gets ".jpg" appended as the grid's marker.
     */
    public static ArrayList<String> fetchStories(String userId) throws Exception {
        ArrayList<String> urls = new ArrayList<>();
        for (MediaItem item : fetchStoryMedia(userId)) {
            // Type 0 is an image, so "photo" becomes "photo.jpg" while video URLs pass through
            // unchanged.
            urls.add(item.type == 0 ? item.path + ".jpg" : item.path);
        }
        return urls;
    }

    public static ArrayList<MediaItem> fetchStoryMedia(String userId) throws Exception {
        JSONArray items = get("api/v1/feed/user/" + userId + "/story/").getJSONObject("reel").getJSONArray("items");
        ArrayList<MediaItem> media = new ArrayList<>();
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            // Only media_type 2 is treated as video, using the first entry of video_versions;
            // every other type is read as an image from the first candidate.
            if (item.getInt("media_type") == 2) {
                media.add(new MediaItem(1, item.getJSONArray("video_versions").getJSONObject(0).getString("url")));
            } else {
                media.add(new MediaItem(0, item.getJSONObject("image_versions2").getJSONArray("candidates").getJSONObject(0).getString("url")));
            }
        }
        return media;
    }
}
