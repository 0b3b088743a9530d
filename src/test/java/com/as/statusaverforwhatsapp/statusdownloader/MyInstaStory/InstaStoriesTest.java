/*
 * End-to-end Robolectric tests of the story screens against a local StoryServer. Before each test
 * a temporary folder tree is served: each subfolder is a user whose files are story media, with
 * optional full_name.txt and profile.jpg files, and the server's URL goes into default preferences
 * under "insta_api_url". Tests click real views in activities and fragments, then check started
 * intents, toasts, preferences, files in external storage and HistoryStore rows, and they wait for
 * background loads with waitFor. Static fields in data.StorySelection carry the chosen media
 * between screens, so some tests set them directly before opening a screen.
 */
package com.as.statusaverforwhatsapp.statusdownloader.MyInstaStory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.as.statusaverforwhatsapp.statusdownloader.MyInstaStory.InstaUI.InstaHowToUse;
import com.as.statusaverforwhatsapp.statusdownloader.MyInstaStory.InstaUI.InstaStoryViewActivity;
import com.as.statusaverforwhatsapp.statusdownloader.MyInstaStory.InstaUI.InstaVideoThumbnailActivity;
import com.as.statusaverforwhatsapp.statusdownloader.MyInstaStory.InstaUI.SignInStoryActivity;
import com.as.statusaverforwhatsapp.statusdownloader.R;
import com.as.statusaverforwhatsapp.statusdownloader.StatusSaverUI.HomeActivity;
import com.as.statusaverforwhatsapp.statusdownloader.MyInstaStory.InstaUI.InstaVPlayerActivity;
import com.welvolia.iosdialogs4android.IOSDialogView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.history.HistoryStore;
import app.stories.StoriesFragment;
import data.FavouritesStore;
import instagram.InstagramSignIn;
import instagram.StoryServer;
import statussaver.actions.StoryPageFragment;

@RunWith(RobolectricTestRunner.class)
public class InstaStoriesTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * A new server is started for each test and stopped in stopServer.
     */
    private StoryServer server;

    @Before
    public void startServer() throws Exception {
        // jane_doe gets a full name, a profile picture, an image and a video. bob gets one image
        // and no name file, so a search by real name can only hit jane_doe.
        File jane = folder.newFolder("jane_doe");
        Files.write(new File(jane, "full_name.txt").toPath(), "Anna Smith".getBytes());
        Files.write(new File(jane, "profile.jpg").toPath(), new byte[]{1});
        Files.write(new File(jane, "a.jpg").toPath(), "image".getBytes());
        Files.write(new File(jane, "b.mp4").toPath(), "video".getBytes());
        Files.write(new File(folder.newFolder("bob"), "c.jpg").toPath(), "image".getBytes());
        // Port 0 lets the system choose a free port, and server.url() reports it.
        server = StoryServer.start(folder.getRoot(), 0);
        // commit() writes synchronously, so the URL is stored before any screen starts.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("insta_api_url", server.url()).commit();
        // FileProvider caches its roots across tests, each of which has its own external storage.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // The cache field is private, so reflection is needed; it is static, so get(null) reads
        // it.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    @After
    public void stopServer() {
        // Stopping here lets the next test start its own server over a fresh folder.
        server.stop();
    }

    /**
     * Polls for at most 200 rounds. Each round advances the main looper's clock by 50 ms and
     * sleeps 20 ms of real time for background threads, so real waiting is about 4 s at most, plus
     * the condition checks.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        // The condition is checked once more after the loop, so a timeout fails as an assertion
        // instead of passing silently.
        assertTrue(done.getAsBoolean());
    }

    static Intent nextStarted() {
        // Each call removes the intent it returns, so the calls must follow the order in which
        // activities were started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    void signIn() throws Exception {
        // Signs in directly against the server and stores session[0] as user_idd and session[1] as
        // sessionid, so a screen opened afterwards starts signed in.
        String[] session = InstagramSignIn.signIn(server.url());
        RuntimeEnvironment.getApplication().getSharedPreferences("keyboard_prefs", 0).edit()
                .putString("user_idd", session[0]).putString("sessionid", session[1]).commit();
    }

    static StoriesFragment storiesScreen() throws Exception {
        // setup() runs the activity through create, start and resume, so the fragment is attached
        // and its load has begun.
        StorySaverActivity activity = Robolectric.buildActivity(StorySaverActivity.class).setup().get();
        StoriesFragment stories = (StoriesFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // Two rows are expected because the server folder holds two users. Both the adapter and
        // the laid-out RecyclerView must have them before any row can be clicked.
        waitFor(() -> stories.adapter.getItemCount() == 2 && stories.getView().<RecyclerView>findViewById(R.id.stories_rv).getChildCount() == 2);
        return stories;
    }

    static File saveStory(String name) throws Exception {
        // Writes into this test's own external storage, under InstaStories, where saved stories
        // are kept.
        File file = new File(Environment.getExternalStorageDirectory(), "InstaStories/" + name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), "image".getBytes());
        HistoryStore store = new HistoryStore(RuntimeEnvironment.getApplication());
        store.open();
        store.insertHistory(name, "post", "file://" + file, "file://" + file, "jane_doe", null, null);
        return file;
    }

    @Test
    public void signInFromTheHowToOpensTheStories() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Each step feeds the next started intent to buildActivity, so the chain of screens runs
        // without a real activity stack.
        home.findViewById(R.id.relInstaStories).performClick();
        InstaHowToUse howTo = Robolectric.buildActivity(InstaHowToUse.class, nextStarted()).setup().get();
        howTo.findViewById(R.id.btnContinue).performClick();
        // Continue shows a dialog, and its login button starts sign-in with condition "login".
        ShadowDialog.getLatestDialog().findViewById(R.id.btnLogin).performClick();
        Intent signIn = nextStarted();
        assertEquals("login", signIn.getStringExtra("condition"));

        SignInStoryActivity activity = Robolectric.buildActivity(SignInStoryActivity.class, signIn).setup().get();
        activity.findViewById(R.id.btnSignIn).performClick();
        // Sign-in talks to the server in the background, so the test waits for the activity to
        // finish itself.
        waitFor(activity::isFinishing);
        assertEquals(StorySaverActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The user id saved by the sign-in screen must be the "1" returned through the server
        // sign-in.
        assertEquals("1", new app.ui.KeyboardPrefsStore(activity).getUserId());
    }

    @Test
    public void signedOutStoriesAskToSignIn() throws Exception {
        // No session is stored, so opening the stories screen shows the sign-in dialog at once.
        Robolectric.buildActivity(StorySaverActivity.class).setup();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnLogin).performClick();
        assertEquals(SignInStoryActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void listsFollowedUsersAndSearchesThem() throws Exception {
        signIn();
        StoriesFragment stories = storiesScreen();
        ((SearchView) stories.getView().findViewById(R.id.search)).setQuery("ann", false);
        // "ann" matches only jane_doe, through the real name "Anna Smith" from full_name.txt. bob
        // has no real name, and neither user name starts with "ann".
        waitFor(() -> stories.adapter.getItemCount() == 1);
        assertEquals("jane_doe", ((data.StoryItem) stories.adapter.displayedStories.get(0)).userName);
    }

    @Test
    public void favouriteOnAndOff() throws Exception {
        signIn();
        StoriesFragment stories = storiesScreen();
        RecyclerView list = stories.getView().findViewById(R.id.stories_rv);
        // Row 1 is jane_doe, whose id is 2, as the assertions below show.
        View heart = list.getChildAt(1).findViewById(R.id.favourite);
        heart.performClick();
        assertEquals("[2]", FavouritesStore.getFavouriteIds(stories.getContext()).toString());
        String json = PreferenceManager.getDefaultSharedPreferences(stories.getContext()).getString("addToFav", null);
        // json is passed as the failure message, so a mismatch prints the stored text.
        assertTrue(json, json.contains("\"userName\":\"jane_doe\"") && json.contains("\"favourite\":true"));
        heart.performClick();
        assertTrue(FavouritesStore.getFavouriteIds(stories.getContext()).isEmpty());
        // Removing the last favourite leaves an empty JSON array rather than removing the key.
        assertEquals("[]", PreferenceManager.getDefaultSharedPreferences(stories.getContext()).getString("addToFav", null));
    }

    @Test
    public void favouriteFromASearchIsStoredOnceAndRemovedUnfiltered() throws Exception {
        signIn();
        StoriesFragment stories = storiesScreen();
        SearchView search = stories.getView().findViewById(R.id.search);
        RecyclerView list = stories.getView().findViewById(R.id.stories_rv);
        search.setQuery("ann", false);
        // Waits on laid-out children rather than the adapter count, because the heart view must
        // exist before it can be clicked.
        waitFor(() -> list.getChildCount() == 1);
        // The only row left is jane_doe, and it is favourited while the list is filtered.
        list.getChildAt(0).findViewById(R.id.favourite).performClick();
        search.setQuery("", false);
        waitFor(() -> list.getChildCount() == 2);
        // Once the query is cleared, jane_doe is back at row 1.
        View heart = list.getChildAt(1).findViewById(R.id.favourite);
        // After the filtered favourite, two more clicks on this row must leave no ids stored.
        heart.performClick();
        heart.performClick();
        assertTrue(FavouritesStore.getFavouriteIds(stories.getContext()).isEmpty());
    }

    @Test
    public void openingAUserShowsTheStoriesAndOpensTheViewer() throws Exception {
        signIn();
        StoriesFragment stories = storiesScreen();
        RecyclerView list = stories.getView().findViewById(R.id.stories_rv);
        list.getChildAt(1).findViewById(R.id.story_object).performClick();
        // Idling runs the pending fragment transaction, so the dialog can be found by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment overview = (DialogFragment) stories.getParentFragmentManager().findFragmentByTag("Story Overview");
        RecyclerView grid = overview.getView().findViewById(R.id.stories_overview_rv);
        // jane_doe's two media files give two cells.
        waitFor(() -> grid.getChildCount() == 2);
        // The image cell hides the play icon, while the video cell shows it.
        assertEquals(View.GONE, grid.getChildAt(0).findViewById(R.id.iv_play).getVisibility());
        assertEquals(View.VISIBLE, grid.getChildAt(1).findViewById(R.id.iv_play).getVisibility());
        grid.getChildAt(1).findViewById(R.id.select_stories_overview_item).performClick();
        Intent viewer = nextStarted();
        assertEquals(InstaStoryViewActivity.class.getName(), viewer.getComponent().getClassName());
        // The viewer opens at the clicked index, and urls lists the user's whole story.
        assertEquals(1, viewer.getIntExtra("pos", 0));
        // The expected first URL is the server's media path for a.jpg with a further ".jpg"
        // appended.
        assertEquals(server.url() + "media/jane_doe/a.jpg.jpg", viewer.getStringArrayListExtra("urls").get(0));
        overview.getView().findViewById(R.id.back).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Either state is accepted, because after one idle the dismissal may still be in progress.
        assertTrue(overview.isRemoving() || !overview.isAdded());
    }

    @Test
    public void savingAStoryKeepsItOnceInTheHistory() throws Exception {
        // Set directly because this viewer is opened without going through the stories screen.
        data.StorySelection.selectedUserName = "jane_doe";
        String media = server.url() + "media/jane_doe/";
        // isFromNet with pos 1 opens on the b.mp4 entry of a two-item list of remote URLs.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InstaStoryViewActivity.class)
                .putExtra("isFromNet", true).putExtra("pos", 1)
                .putStringArrayListExtra("urls", new ArrayList<>(Arrays.asList(media + "a.jpg.jpg", media + "b.mp4")));
        InstaStoryViewActivity viewer = Robolectric.buildActivity(InstaStoryViewActivity.class, intent).setup().get();
        // Several page fragments can exist at once, so the one for b.mp4 is picked by its file
        // path.
        StoryPageFragment page = (StoryPageFragment) viewer.getSupportFragmentManager().getFragments().stream()
                .filter(f -> ((StoryPageFragment) f).filePath.endsWith("b.mp4")).findFirst().get();
        // The .mp4 entry is expected to have type 1.
        assertEquals(1, page.selectedItem.type);
        page.getView().findViewById(R.id.story_save).performClick();
        // The download runs in the background. String.valueOf guards the null that the toast text
        // reads as until a toast appears.
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Saved"));
        // The saved copy holds the served bytes, under InstaStories in external storage, with the
        // same file name.
        assertEquals("video", new String(Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "InstaStories/b.mp4").toPath())));
        page.getView().findViewById(R.id.story_save).performClick();
        // The second save is refused without waiting, so the toast is already there.
        assertEquals("Already saved", ShadowToast.getTextOfLatestToast());
        page.getView().findViewById(R.id.story_share).performClick();
        // Share starts a chooser, and the actual send intent travels inside EXTRA_INTENT.
        Intent send = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.instagram.android", send.getPackage());
        // From the viewer, the stream is the remote media URL, not a local file.
        assertEquals(media + "b.mp4", send.getParcelableExtra(Intent.EXTRA_STREAM).toString());
        page.getView().findViewById(R.id.story_back).performClick();
        // The back button finishes the whole viewer.
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void downloadsListTheSavedStoryAndOpenIt() throws Exception {
        // saveStory puts the file and its history row in place before the screen opens.
        File saved = saveStory("a.jpg");
        StorySaverActivity activity = Robolectric.buildActivity(StorySaverActivity.class).setup().get();
        // Switching to downloads commits a fragment, and idling lets it attach before the list is
        // looked up.
        activity.findViewById(R.id.downloads).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.downloads_rv);
        waitFor(() -> list.getChildCount() == 1);
        // The row shows the owner stored in the history row.
        assertEquals("jane_doe", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        list.getChildAt(0).findViewById(R.id.rl_child).performClick();
        assertEquals(InstaVideoThumbnailActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Opening a row records its path in StorySelection for the thumbnail screen.
        assertEquals("file://" + saved, data.StorySelection.selectedMediaPath);
    }

    @Test
    public void downloadsMenuSharesTheSavedFile() throws Exception {
        saveStory("a.jpg");
        StorySaverActivity activity = Robolectric.buildActivity(StorySaverActivity.class).setup().get();
        activity.findViewById(R.id.downloads).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.downloads_rv);
        waitFor(() -> list.getChildCount() == 1);
        list.getChildAt(0).findViewById(R.id.iv_menu).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The popup is never really shown, so the test calls its click listener directly with the
        // Share item.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.Menu_share));
        Intent chooser = nextStarted();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", send.getType());
        assertEquals("content://com.as.statusaverforwhatsapp.statusdownloader.provider/external/InstaStories/a.jpg",
                send.getParcelableExtra(Intent.EXTRA_STREAM).toString());
    }

    @Test
    public void thumbnailScreenDeletesTheSavedStory() throws Exception {
        File saved = saveStory("a.jpg");
        data.StorySelection.selectedMediaPath = "file://" + saved;
        // The delete path needs both the file URI and the history id.
        data.StorySelection.selectedMediaId = "a.jpg";
        InstaVideoThumbnailActivity screen = Robolectric.buildActivity(InstaVideoThumbnailActivity.class).setup().get();
        screen.findViewById(R.id.imgDelete).performClick();
        // The confirmation is an activity started by the screen, built here from its intent.
        IOSDialogView dialog = Robolectric.buildActivity(IOSDialogView.class, nextStarted()).setup().get();
        dialog.findViewById(R.id.textViewPositive).performClick();
        // Confirming removes both the file and its history row, then closes the screen.
        assertFalse(saved.exists());
        assertFalse(screen.videoStore.hasHistory("a.jpg"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void thumbnailScreenSharesTheSavedVideoAndImageThroughTheProvider() throws Exception {
        // Each pass saves a fresh file and opens a new screen, so both the video and the image
        // must go through the provider.
        for (String name : new String[]{"b.mp4", "a.jpg"}) {
            data.StorySelection.selectedMediaPath = "file://" + saveStory(name);
            Robolectric.buildActivity(InstaVideoThumbnailActivity.class).setup().get().findViewById(R.id.imgShare).performClick();
            Intent send = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals("content://com.as.statusaverforwhatsapp.statusdownloader.provider/external/InstaStories/" + name,
                    send.getParcelableExtra(Intent.EXTRA_STREAM).toString());
        }
    }

    @Test
    public void playerSharesTheSavedVideoAndOpensItsPost() throws Exception {
        File saved = saveStory("b.mp4");
        data.StorySelection.selectedMediaPath = "file://" + saved;
        // This URL is only used as data of a started intent, so nothing needs to listen on that
        // port.
        data.StorySelection.selectedPostUrl = "http://127.0.0.1:18089/stories/jane_doe/";
        InstaVPlayerActivity player = Robolectric.buildActivity(InstaVPlayerActivity.class).setup().get();
        player.findViewById(R.id.imgShare).performClick();
        Intent send = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("content://com.as.statusaverforwhatsapp.statusdownloader.provider/external/InstaStories/b.mp4",
                send.getParcelableExtra(Intent.EXTRA_STREAM).toString());
        // The Instagram button opens the post URL in Instagram's package.
        player.findViewById(R.id.imgInstagram).performClick();
        Intent view = nextStarted();
        assertEquals("com.instagram.android", view.getPackage());
        assertEquals("http://127.0.0.1:18089/stories/jane_doe/", view.getDataString());
    }

    @Test
    public void removedAdsHideTheBanner() {
        // The flag is stored before the activity starts, so setup already sees it and hides the ad
        // frame.
        RuntimeEnvironment.getApplication().getSharedPreferences("myPrefs", 0).edit().putBoolean("ss_remove_ads", true).commit();
        StorySaverActivity activity = Robolectric.buildActivity(StorySaverActivity.class).setup().get();
        assertEquals(View.GONE, activity.adFrame.getVisibility());
    }
}
