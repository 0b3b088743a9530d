package app.businessstatus.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.os.storage.StorageManager;
import android.provider.DocumentsContract;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.android.externalstorage.ExternalStorageProvider;
import com.android.providers.media.MediaProvider;
import com.as.statusaverforwhatsapp.statusdownloader.R;
import com.as.statusaverforwhatsapp.statusdownloader.StatusSaverUI.*;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.*;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.statuses.AppPreferences;
import app.statuses.InterstitialAdManager;
import app.statuses.FileUtils;
import app.statuses.StatusItem;
import app.statuses.StatusViewHolder;

/** WhatsApp and Business statuses: their tabs, and the viewers the tabs open, on files written to the emulated storage. */
@RunWith(RobolectricTestRunner.class)
public class WhatsappStatusesTest {
    /** FileUtils keeps the folders of the first sandbox that loaded it: every test uses that storage. */
    static final File EXT = FileUtils.statusesDir.getParentFile().getParentFile().getParentFile();
    static final File SAVED = new File(EXT, "Pictures/Whatsapp Status Saver"), BSAVED = new File(EXT, "Pictures/Business Status Saver");

    static void write(File dir, String... names) throws Exception {
        dir.mkdirs();
        for (String name : names) {
            try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
                out.write(name.getBytes());
            }
        }
    }

    static void deleteAll(File dir) {
        File[] files = dir.listFiles();
        if (files != null) for (File f : files) { deleteAll(f); f.delete(); }
    }

    static List<String> sorted(File dir) {
        String[] names = dir.list();
        Arrays.sort(names);
        return Arrays.asList(names);
    }

    static void await(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    static <V extends View> V laidOut(V view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        return view;
    }

    /** A user's tap: down and up through the window at the view's visible centre. */
    static void press(Activity activity, View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void networkOff() {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    }

    /** A tap on a grid cell: the intent it starts. */
    static Intent tap(Activity host, RecyclerView grid, int position) {
        StatusViewHolder cell = (StatusViewHolder) laidOut(grid).findViewHolderForAdapterPosition(position);
        (cell.parentLayout != null ? cell.parentLayout : cell.parentSaveLayout).performClick();
        return shadowOf(host).getNextStartedActivity();
    }

    /** The intent an activity started, out of its chooser. */
    static Intent started(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return Intent.ACTION_CHOOSER.equals(intent.getAction()) ? intent.getParcelableExtra(Intent.EXTRA_INTENT) : intent;
    }

    static String stream(Intent send) {
        return FileUtils.statusName(send.getParcelableExtra(Intent.EXTRA_STREAM).toString());
    }

    static void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.installPackage(info);
        ResolveInfo main = new ResolveInfo();
        main.activityInfo = new ActivityInfo();
        main.activityInfo.packageName = pkg;
        main.activityInfo.name = pkg + ".Main";
        pm.addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg), main);
    }

    /** The host's consent screen for a delete request: the user allows, the host deletes the listed rows. */
    static int allowDelete(Activity activity) {
        ShadowActivity.IntentSenderRequest consent = shadowOf(activity).getLastIntentSenderRequest();
        consent.send();
        ClipData rows = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getClipData();
        for (int i = 0; i < rows.getItemCount(); i++) {
            RuntimeEnvironment.getApplication().getContentResolver().delete(rows.getItemAt(i).getUri(), null, null);
        }
        return consent.requestCode;
    }

    @Before
    public void hostProviders() {
        ShadowEnvironment.setExternalStorageDirectory(EXT.toPath());
        deleteAll(EXT);
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        Robolectric.setupContentProvider(ExternalStorageProvider.class, "com.android.externalstorage.documents");
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(StorageManager.class)).addStorageVolume(
                new StorageVolumeBuilder("emulated", EXT, "Internal", Process.myUserHandle(), "mounted").setIsPrimary(true).setIsEmulated(true).build());
        AppPreferences.uri = AppPreferences.secondUri = null;
        AppPreferences.isRunning = false;
    }

    @Test
    public void imagesTabListsSavesAndShares() throws Exception {
        write(FileUtils.statusesDir, "b.png", "a.jpg", "c.mp4", ".nomedia");
        WhatsappActivity activity = Robolectric.buildActivity(WhatsappActivity.class).setup().get();
        WhatsappImagesFragment images = (WhatsappImagesFragment) activity.pagerAdapter.fragments.get(0);
        await(() -> images.adapter != null);
        assertEquals(2, images.mediaList.size());
        assertEquals("a.jpg", ((StatusItem) images.mediaList.get(0)).fileName);

        images.adapter.clickListener.onItemLongClick(0);
        images.actionModeCallback.onActionItemClicked(images.actionMode, new RoboMenuItem(R.id.toolbar_download));
        assertTrue(new File(SAVED, "a.jpg").exists());

        images.adapter.clickListener.onItemLongClick(1);
        images.actionModeCallback.onActionItemClicked(images.actionMode, new RoboMenuItem(R.id.toolbar_share));
        Intent send = started(activity);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        assertEquals(1, send.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
    }

    @Test
    public void videosTabSavesAndSavedTabSharesAndDeletes() throws Exception {
        write(FileUtils.statusesDir, "v.mp4", "a.jpg");
        WhatsappActivity activity = Robolectric.buildActivity(WhatsappActivity.class).setup().get();
        WhatsappVideoFragment videos = (WhatsappVideoFragment) activity.pagerAdapter.fragments.get(1);
        activity.viewPager.setCurrentItem(1);
        await(() -> videos.adapter != null);
        assertEquals(1, videos.videoItems.size());
        videos.adapter.gridItemListener.onItemLongClick(0);
        videos.actionModeCallback.onActionItemClicked(videos.actionMode, new RoboMenuItem(R.id.toolbar_download));
        File saved = new File(SAVED, "v.mp4");
        assertEquals("v.mp4", new String(Files.readAllBytes(saved.toPath())));

        activity.viewPager.setCurrentItem(2);
        WhatsAppDownloadFragment savedTab = (WhatsAppDownloadFragment) activity.pagerAdapter.fragments.get(2);
        await(() -> savedTab.selectionTracker != null);
        assertEquals(1, savedTab.mediaItems.size());
        WhatsAppDownloadFragment.selectItem(savedTab, 0);
        savedTab.actionModeCallback.onActionItemClicked(savedTab.actionMode, new RoboMenuItem(R.id.toolbar_share));
        assertEquals("v.mp4", FileUtils.statusName(started(activity).getParcelableArrayListExtra(Intent.EXTRA_STREAM).get(0).toString()));
        WhatsAppDownloadFragment.selectItem(savedTab, 0);
        savedTab.actionModeCallback.onActionItemClicked(savedTab.actionMode, new RoboMenuItem(R.id.toolbar_delete));
        allowDelete(activity);
        assertFalse(saved.exists());
    }

    @Test
    public void imageViewerSwipesSavesSharesAndReposts() throws Exception {
        write(FileUtils.statusesDir, "a.jpg", "b.png");
        WhatsappActivity activity = Robolectric.buildActivity(WhatsappActivity.class).setup().get();
        WhatsappImagesFragment images = (WhatsappImagesFragment) activity.pagerAdapter.fragments.get(0);
        await(() -> images.adapter != null);
        ImageViewActivity viewer = Robolectric.buildActivity(ImageViewActivity.class, tap(activity, images.recyclerView, 1)).setup().get();
        await(() -> viewer.viewPager.getAdapter() != null);
        laidOut(viewer.viewPager);
        press(viewer, viewer.fabPopup);
        press(viewer, viewer.fabDownload);
        press(viewer, viewer.fabDownload);
        assertEquals("Already Downloaded", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("b.png"), sorted(SAVED));
        viewer.viewPager.setCurrentItem(0, false);
        press(viewer, viewer.fabDownload);
        assertEquals(Arrays.asList("a.jpg", "b.png"), sorted(SAVED));

        press(viewer, viewer.fabShare);
        assertEquals(Intent.ACTION_SEND, started(viewer).getAction());
        press(viewer, viewer.fabRepost);
        assertEquals("com.whatsapp", started(viewer).getPackage());
        viewer.onBackPressed();
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void videoViewerSavesSharesRepostsAndPlaysAndPremiumLeavesWithoutAds() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("myPrefs", 0).edit().putBoolean("ss_remove_ads", true).apply();
        write(FileUtils.statusesDir, "v.mp4");
        WhatsappActivity activity = Robolectric.buildActivity(WhatsappActivity.class).setup().get();
        WhatsappVideoFragment videos = (WhatsappVideoFragment) activity.pagerAdapter.fragments.get(1);
        activity.viewPager.setCurrentItem(1);
        await(() -> videos.adapter != null);
        VideoViewActivity viewer = Robolectric.buildActivity(VideoViewActivity.class, tap(activity, videos.recyclerView, 0)).setup().get();
        assertEquals(View.GONE, viewer.adFrame.getVisibility());
        press(viewer, viewer.popupFab);
        press(viewer, viewer.downloadFab);
        assertEquals(Arrays.asList("v.mp4"), sorted(SAVED));
        press(viewer, viewer.downloadFab);
        assertEquals("Already Downloaded", ShadowToast.getTextOfLatestToast());
        press(viewer, viewer.shareFab);
        Intent share = started(viewer);
        assertEquals("v.mp4", stream(share));
        assertEquals("video/mp4", share.getType());
        press(viewer, viewer.repostFab);
        assertEquals("com.whatsapp", started(viewer).getPackage());
        viewer.PlayActivity(null);
        StatusSaverVideoPlayerActivity player = Robolectric.buildActivity(StatusSaverVideoPlayerActivity.class, started(viewer)).setup().get();
        assertEquals(new File(FileUtils.statusesDir, "v.mp4").getPath(), shadowOf(player.videoView).getVideoURIString());
        viewer.onBackPressed();
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void savedViewerSharesRepostsPlaysAndDeletes() throws Exception {
        write(SAVED, "a.jpg", "v.mp4", "notes.txt");
        install("com.whatsapp");
        WhatsappActivity activity = Robolectric.buildActivity(WhatsappActivity.class).setup().get();
        activity.viewPager.setCurrentItem(2);
        WhatsAppDownloadFragment savedTab = (WhatsAppDownloadFragment) activity.pagerAdapter.fragments.get(2);
        await(() -> savedTab.selectionTracker != null);
        assertEquals(2, savedTab.mediaItems.size());
        WhatsappDownloadActivity viewer = Robolectric.buildActivity(WhatsappDownloadActivity.class, tap(activity, savedTab.recyclerView, 0)).setup().get();
        laidOut(viewer.viewPager);
        press(viewer, viewer.popupFab);
        press(viewer, viewer.shareFab);
        assertEquals("a.jpg", stream(started(viewer)));
        press(viewer, viewer.repostFab);
        assertEquals("com.whatsapp", started(viewer).getPackage());
        viewer.viewPager.setCurrentItem(1, false);
        viewer.videoIconButton.performClick();
        assertEquals(new File(SAVED, "v.mp4").getPath(), started(viewer).getStringExtra("videoFull"));

        press(viewer, viewer.deleteFab);
        shadowOf(viewer).callOnActivityResult(allowDelete(viewer), Activity.RESULT_OK, null);
        await(() -> viewer.viewPager.getAdapter().getCount() == 1);
        assertFalse(new File(SAVED, "v.mp4").exists());
        viewer.onBackPressed();
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void savedVideoViewerSharesRepostsOnceAndDeletes() throws Exception {
        write(SAVED, "v.mp4");
        networkOff();
        install("com.whatsapp");
        install("com.whatsapp.w4b");
        WhatsappActivity activity = Robolectric.buildActivity(WhatsappActivity.class).setup().get();
        activity.viewPager.setCurrentItem(2);
        WhatsAppDownloadFragment savedTab = (WhatsAppDownloadFragment) activity.pagerAdapter.fragments.get(2);
        await(() -> savedTab.selectionTracker != null);
        WhatsappVideoDownloadActivity viewer = Robolectric.buildActivity(WhatsappVideoDownloadActivity.class, tap(activity, savedTab.recyclerView, 0)).setup().get();
        press(viewer, viewer.popupFab);
        press(viewer, viewer.shareFab);
        assertEquals("v.mp4", stream(started(viewer)));
        press(viewer, viewer.repostFab);
        assertEquals("video/mp4", started(viewer).getType());
        assertNull(shadowOf(viewer).getNextStartedActivity());
        press(viewer, viewer.deleteFab);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(new File(SAVED, "v.mp4").exists());
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void bannerHidesOnNoFillAndShowsOnceLoaded() {
        WhatsappActivity activity = Robolectric.buildActivity(WhatsappActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.adShimmerView.getVisibility());
        assertEquals(View.GONE, activity.adView.getVisibility());
        new app.download.WhatsappAdListener(activity).onAdLoaded();
        assertEquals(View.VISIBLE, activity.adView.getVisibility());
        assertEquals(View.GONE, activity.adShimmerView.getVisibility());
    }

    @Test
    public void helperCardOpensWhatsappOrItsStorePage() throws Exception {
        WhatsappActivity activity = Robolectric.buildActivity(WhatsappActivity.class).setup().get();
        WhatsappImagesFragment images = (WhatsappImagesFragment) activity.pagerAdapter.fragments.get(0);
        await(() -> images.helperCard.getVisibility() == View.VISIBLE);
        View open = images.helperCard.findViewById(R.id.open_whats_app);
        press(activity, open);
        press(activity, images.installLayout);
        assertEquals("market://details?id=com.whatsapp", started(activity).getDataString());
        install("com.whatsapp");
        WhatsappImagesFragment.showHelper(images);
        open.performClick();
        assertEquals("com.whatsapp", started(activity).getPackage());
        assertTrue(AppPreferences.isRunning);
    }

    @Test
    public void businessHelperCardOpensBusinessOrItsStorePage() throws Exception {
        BusinessActivity activity = Robolectric.buildActivity(BusinessActivity.class).setup().get();
        activity.viewPagerWapp.setCurrentItem(1);
        BusinessVideoFragment videos = (BusinessVideoFragment) activity.pagerAdapter.fragments.get(1);
        await(() -> videos.helperCard != null && videos.helperCard.getVisibility() == View.VISIBLE);
        View open = videos.helperCard.findViewById(R.id.open_whats_app);
        open.performClick();
        assertEquals(View.VISIBLE, videos.installNowLayout.getVisibility());
        videos.installButtonLayout.performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.whatsapp.w4b&hl=en", started(activity).getDataString());
        install("com.whatsapp.w4b");
        open.performClick();
        assertEquals("com.whatsapp.w4b", started(activity).getPackage());
    }

    /** The folder dialog's Allow opens the picker (request 6); the picked tree comes back to the screen. */
    static <A extends Activity> void grant(ActivityController<A> screen, Dialog dialog, String tree) {
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.buttonAllow).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(screen.get()).getNextStartedActivityForResult();
        assertEquals(6, pick.requestCode);
        assertTrue(pick.intent.getParcelableExtra(DocumentsContract.EXTRA_INITIAL_URI).toString().endsWith("%2FMedia%2F.Statuses"));
        screen.pause();
        shadowOf(screen.get()).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse(tree)));
        screen.resume();
    }

    @Test
    public void folderGrantIsKeptAndTheTabListsThroughIt() throws Exception {
        install("com.whatsapp");
        ActivityController<WhatsappActivity> screen = Robolectric.buildActivity(WhatsappActivity.class).setup();
        write(new File(EXT, "Android/media/com.whatsapp/WhatsApp/Media/.Statuses"), "x.jpg", "y.mp4");
        String tree = "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fmedia%2Fcom.whatsapp%2FWhatsApp%2FMedia%2F.Statuses";
        grant(screen, screen.get().permissionDialog, tree);
        assertTrue(screen.get().preferences.sharedPreferences.getBoolean("permission_key", false));
        assertEquals(tree, AppPreferences.uri.toString());
        WhatsappImagesFragment images = (WhatsappImagesFragment) screen.get().pagerAdapter.fragments.get(0);
        await(() -> images.adapter != null && images.mediaList.size() == 1);
        assertEquals("x.jpg", FileUtils.statusName(((StatusItem) images.mediaList.get(0)).url));
        assertFalse(Robolectric.buildActivity(WhatsappActivity.class).setup().get().permissionDialog.isShowing());
    }

    static final String BUSINESS_TREE = "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fmedia%2Fcom.whatsapp.w4b%2FWhatsApp%20Business%2FMedia%2F.Statuses";

    /** Business on the storage-access path: the folder granted, x.jpg and y.mp4 in it, the images tab listed. */
    static BusinessActivity businessTree() throws Exception {
        install("com.whatsapp.w4b");
        ActivityController<BusinessActivity> screen = Robolectric.buildActivity(BusinessActivity.class).setup();
        write(new File(EXT, "Android/media/com.whatsapp.w4b/WhatsApp Business/Media/.Statuses"), "x.jpg", "y.mp4");
        grant(screen, screen.get().permissionDialog, BUSINESS_TREE);
        BusinessImageFragment images = (BusinessImageFragment) screen.get().pagerAdapter.fragments.get(0);
        await(() -> images.adapter != null && images.statusItems.size() == 1);
        return screen.get();
    }

    @Test
    public void businessTreeImageRepostsToBusiness() throws Exception {
        BusinessActivity activity = businessTree();
        BusinessImageFragment images = (BusinessImageFragment) activity.pagerAdapter.fragments.get(0);
        ImageViewActivity viewer = Robolectric.buildActivity(ImageViewActivity.class, tap(activity, images.imagesRecycler, 0)).setup().get();
        await(() -> viewer.viewPager.getAdapter() != null);
        press(viewer, viewer.fabPopup);
        press(viewer, viewer.fabRepost);
        Intent send = started(viewer);
        assertEquals("com.whatsapp.w4b", send.getPackage());
        assertEquals("x.jpg", stream(send));
    }

    @Test
    public void businessFolderGrantListsThroughItAndSavesUnderTheFileName() throws Exception {
        BusinessActivity activity = businessTree();
        assertTrue(activity.prefsHelper.sharedPreferences.getBoolean("bwpermission_key", false));
        assertEquals(BUSINESS_TREE, AppPreferences.secondUri.toString());

        activity.viewPagerWapp.setCurrentItem(1);
        BusinessVideoFragment videos = (BusinessVideoFragment) activity.pagerAdapter.fragments.get(1);
        await(() -> videos.videoAdapter != null);
        VideoViewActivity viewer = Robolectric.buildActivity(VideoViewActivity.class, tap(activity, videos.recyclerView, 0)).setup().get();
        viewer.downloadFab.performClick();
        assertEquals(Arrays.asList("y.mp4"), sorted(BSAVED));
    }

    @Test
    public void businessTabsAndViewersSaveToTheBusinessFolderAndRepostToBusiness() throws Exception {
        write(FileUtils.businessStatusesDir, "a.jpg", "b.jpg", "v.mp4");
        install("com.whatsapp.w4b");
        BusinessActivity activity = Robolectric.buildActivity(BusinessActivity.class).setup().get();
        BusinessImageFragment images = (BusinessImageFragment) activity.pagerAdapter.fragments.get(0);
        await(() -> images.adapter != null);
        assertEquals(2, images.statusItems.size());
        images.adapter.clickListener.onItemLongClick(0);
        images.actionCallback.onActionItemClicked(images.actionMode, new RoboMenuItem(R.id.toolbar_download));
        ImageViewActivity image = Robolectric.buildActivity(ImageViewActivity.class, tap(activity, images.imagesRecycler, 1)).setup().get();
        await(() -> image.viewPager.getAdapter() != null);
        laidOut(image.viewPager);
        image.fabDownload.performClick();
        image.fabRepost.performClick();
        assertEquals("com.whatsapp.w4b", started(image).getPackage());

        activity.viewPagerWapp.setCurrentItem(1);
        BusinessVideoFragment videos = (BusinessVideoFragment) activity.pagerAdapter.fragments.get(1);
        await(() -> videos.videoAdapter != null);
        VideoViewActivity video = Robolectric.buildActivity(VideoViewActivity.class, tap(activity, videos.recyclerView, 0)).setup().get();
        video.downloadFab.performClick();
        video.downloadFab.performClick();
        assertEquals("Already Downloaded", ShadowToast.getTextOfLatestToast());
        video.repostFab.performClick();
        assertEquals("com.whatsapp.w4b", started(video).getPackage());
        assertEquals(Arrays.asList("a.jpg", "b.jpg", "v.mp4"), sorted(BSAVED));

        activity.viewPagerWapp.setCurrentItem(2);
        BusinessDownloadFragment savedTab = (BusinessDownloadFragment) activity.pagerAdapter.fragments.get(2);
        await(() -> savedTab.selectionTracker != null);
        WhatsappDownloadActivity saved = Robolectric.buildActivity(WhatsappDownloadActivity.class, tap(activity, savedTab.recyclerView, 0)).setup().get();
        laidOut(saved.viewPager);
        saved.repostFab.performClick();
        assertEquals("com.whatsapp.w4b", started(saved).getPackage());
        BusinessDownloadFragment.selectItem(savedTab, 2);
        savedTab.actionModeCallback.onActionItemClicked(savedTab.actionMode, new RoboMenuItem(R.id.toolbar_delete));
        allowDelete(activity);
        assertEquals(Arrays.asList("a.jpg", "b.jpg"), sorted(BSAVED));
    }

    @Test
    public void statusScreensShowOneTopBar() {
        for (Class<? extends AppCompatActivity> screen : Arrays.asList(WhatsappActivity.class, BusinessActivity.class, ImageViewActivity.class,
                VideoViewActivity.class, WhatsappDownloadActivity.class, WhatsappVideoDownloadActivity.class)) {
            assertNull(Robolectric.buildActivity(screen).setup().get().getSupportActionBar());
        }
    }

    @Test
    public void gridsShowWithTheNetworkOnAndOff() throws Exception {
        write(FileUtils.businessStatusesDir, "a.jpg");
        for (int run = 0; run < 2; run++) {
            if (run == 1) networkOff();
            BusinessActivity activity = Robolectric.buildActivity(BusinessActivity.class).setup().get();
            BusinessImageFragment images = (BusinessImageFragment) activity.pagerAdapter.fragments.get(0);
            await(() -> images.adapter != null);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertTrue(images.imagesRecycler.isShown() && images.imagesRecycler.getHeight() > 0);
        }
    }

    @Test
    public void twoDeletesInOneRunEachRemoveTheirOwnFiles() throws Exception {
        write(SAVED, "a.jpg", "b.jpg");
        WhatsappActivity activity = Robolectric.buildActivity(WhatsappActivity.class).setup().get();
        activity.viewPager.setCurrentItem(2);
        WhatsAppDownloadFragment savedTab = (WhatsAppDownloadFragment) activity.pagerAdapter.fragments.get(2);
        for (int left = 1; left >= 0; left--) {
            int shown = left + 1;
            // The tab reloads on the delete click and again on the result: each time wait for its grid.
            await(() -> savedTab.selectionTracker != null && savedTab.selectionTracker.items == savedTab.mediaItems && savedTab.mediaItems.size() == shown);
            WhatsAppDownloadFragment.selectItem(savedTab, 0);
            savedTab.actionModeCallback.onActionItemClicked(savedTab.actionMode, new RoboMenuItem(R.id.toolbar_delete));
            await(() -> savedTab.selectionTracker.items == savedTab.mediaItems && savedTab.mediaItems.size() == shown);
            shadowOf(activity).callOnActivityResult(allowDelete(activity), Activity.RESULT_OK, null);
            assertEquals(left == 1 ? Arrays.asList("b.jpg") : Arrays.asList(), sorted(SAVED));
        }
    }

    @Test
    public void severalVideosShareInOneSheet() throws Exception {
        write(FileUtils.statusesDir, "v.mp4", "w.mp4");
        WhatsappActivity activity = Robolectric.buildActivity(WhatsappActivity.class).setup().get();
        WhatsappVideoFragment videos = (WhatsappVideoFragment) activity.pagerAdapter.fragments.get(1);
        activity.viewPager.setCurrentItem(1);
        await(() -> videos.adapter != null);
        videos.adapter.gridItemListener.onItemLongClick(0);
        videos.adapter.gridItemListener.onItemLongClick(1);
        videos.actionModeCallback.onActionItemClicked(videos.actionMode, new RoboMenuItem(R.id.toolbar_share));
        assertEquals(2, started(activity).getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aResultWithoutAFolderLeavesBothStatusScreensOpen() {
        for (Class<? extends Activity> screen : Arrays.asList(WhatsappActivity.class, BusinessActivity.class)) {
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            shadowOf(activity).callOnActivityResult(320, Activity.RESULT_OK, new Intent());
            assertFalse(AppPreferences.isRunning);
        }
    }

    @Test
    public void videoViewerLeavesWhenTheAdIsGoneByItsTurn() throws Exception {
        write(FileUtils.statusesDir, "v.mp4");
        WhatsappActivity activity = Robolectric.buildActivity(WhatsappActivity.class).setup().get();
        WhatsappVideoFragment videos = (WhatsappVideoFragment) activity.pagerAdapter.fragments.get(1);
        activity.viewPager.setCurrentItem(1);
        await(() -> videos.adapter != null);
        VideoViewActivity viewer = Robolectric.buildActivity(VideoViewActivity.class, tap(activity, videos.recyclerView, 0)).setup().get();
        InterstitialAdManager.interstitialAd = new InterstitialAd() {
            public void show(Activity a) {}
            public void setFullScreenContentCallback(FullScreenContentCallback c) {}
        };
        press(viewer, viewer.backButton);
        InterstitialAdManager.loadInterstitial(viewer);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(viewer.isFinishing());
    }
}
