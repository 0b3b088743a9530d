package app.businessstatus.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.android.externalstorage.ExternalStorageProvider;
import com.android.providers.media.MediaProvider;
import com.as.statusaverforwhatsapp.statusdownloader.R;
import com.as.statusaverforwhatsapp.statusdownloader.StatusSaverUI.WhatsappActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import app.statuses.AppPreferences;
import app.statuses.FileUtils;

@RunWith(RobolectricTestRunner.class)
public class WhatsappStatusesTest {
    /** FileUtils keeps the folders of the first sandbox that loaded it: every test uses that storage. */
    static final File EXT = FileUtils.statusesDir.getParentFile().getParentFile().getParentFile();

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

    static void await(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    @Before
    public void hostProviders() {
        ShadowEnvironment.setExternalStorageDirectory(EXT.toPath());
        deleteAll(EXT);
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        Robolectric.setupContentProvider(ExternalStorageProvider.class, "com.android.externalstorage.documents");
        AppPreferences.uri = null;
    }

    @Test
    public void imagesTabListsSavesAndShares() throws Exception {
        write(FileUtils.statusesDir, "b.png", "a.jpg", "c.mp4", ".nomedia");
        WhatsappActivity activity = Robolectric.buildActivity(WhatsappActivity.class).setup().get();
        WhatsappImagesFragment images = (WhatsappImagesFragment) activity.pagerAdapter.fragments.get(0);
        await(() -> images.adapter != null);
        assertEquals(2, images.mediaList.size());
        assertEquals("a.jpg", ((app.statuses.StatusItem) images.mediaList.get(0)).fileName);

        images.adapter.clickListener.onItemLongClick(0);
        images.actionModeCallback.onActionItemClicked(images.actionMode, new RoboMenuItem(R.id.toolbar_download));
        assertTrue(new File(EXT, "Pictures/Whatsapp Status Saver/a.jpg").exists());

        images.adapter.clickListener.onItemLongClick(1);
        images.actionModeCallback.onActionItemClicked(images.actionMode, new RoboMenuItem(R.id.toolbar_share));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        assertEquals(1, send.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
    }

    @Test
    public void treeGrantListsThroughTheDocumentsProvider() throws Exception {
        write(new File(EXT, "Android/media/com.whatsapp/WhatsApp/Media/.Statuses"), "x.jpg", "y.mp4");
        WhatsappActivity activity = Robolectric.buildActivity(WhatsappActivity.class).setup().get();
        WhatsappImagesFragment images = (WhatsappImagesFragment) activity.pagerAdapter.fragments.get(0);
        await(() -> images.adapter != null);
        assertEquals(1, images.mediaList.size());
        assertEquals("x.jpg", FileUtils.statusName(((app.statuses.StatusItem) images.mediaList.get(0)).url));
    }

    @Test
    public void videosTabSavesAndSavedTabDeletesThroughTheMediaStore() throws Exception {
        write(FileUtils.statusesDir, "v.mp4", "a.jpg");
        WhatsappActivity activity = Robolectric.buildActivity(WhatsappActivity.class).setup().get();
        WhatsappVideoFragment videos = (WhatsappVideoFragment) activity.pagerAdapter.fragments.get(1);
        activity.viewPager.setCurrentItem(1);
        await(() -> videos.adapter != null);
        assertEquals(1, videos.videoItems.size());
        videos.adapter.gridItemListener.onItemLongClick(0);
        videos.actionModeCallback.onActionItemClicked(videos.actionMode, new RoboMenuItem(R.id.toolbar_download));
        File saved = new File(EXT, "Pictures/Whatsapp Status Saver/v.mp4");
        assertEquals("v.mp4", new String(java.nio.file.Files.readAllBytes(saved.toPath())));

        activity.viewPager.setCurrentItem(2);
        WhatsAppDownloadFragment savedTab = (WhatsAppDownloadFragment) activity.pagerAdapter.fragments.get(2);
        await(() -> savedTab.selectionTracker != null);
        assertEquals(1, savedTab.mediaItems.size());
        WhatsAppDownloadFragment.selectItem(savedTab, 0);
        savedTab.actionModeCallback.onActionItemClicked(savedTab.actionMode, new RoboMenuItem(R.id.toolbar_delete));
        // the host's consent screen: the user allows, the host deletes the listed rows
        assertTrue(shadowOf(activity).getLastIntentSenderRequest() != null);
        android.content.ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        android.database.Cursor row = resolver.query(android.provider.MediaStore.Files.getContentUri("external"), null, "_data=?", new String[]{saved.getPath()}, null);
        row.moveToNext();
        resolver.delete(android.content.ContentUris.withAppendedId(android.provider.MediaStore.Video.Media.getContentUri("external"), row.getLong(0)), null, null);
        assertTrue(!saved.exists());
    }

    @Test
    public void businessImagesTabListsAndSavesToTheBusinessFolder() throws Exception {
        write(FileUtils.businessStatusesDir, "b1.jpg", "b2.mp4");
        com.as.statusaverforwhatsapp.statusdownloader.StatusSaverUI.BusinessActivity activity =
                Robolectric.buildActivity(com.as.statusaverforwhatsapp.statusdownloader.StatusSaverUI.BusinessActivity.class).setup().get();
        BusinessImageFragment images = (BusinessImageFragment) activity.pagerAdapter.fragments.get(0);
        await(() -> images.adapter != null);
        assertEquals(1, images.statusItems.size());
        images.adapter.clickListener.onItemLongClick(0);
        images.actionCallback.onActionItemClicked(images.actionMode, new RoboMenuItem(R.id.toolbar_download));
        assertTrue(new File(EXT, "Pictures/Business Status Saver/b1.jpg").exists());
    }
}
