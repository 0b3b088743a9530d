/*
 * Lists WhatsApp status videos in a three-column grid and lets the user select them to save or
 * share. onViewCreated calls loadVideos, which scans on a background thread, either a direct
 * folder or a document tree. The scan then posts an AdapterSetupTask to the main handler, which
 * builds the adapter, shows the grid or the helper, and attaches the click listener. A tap either
 * plays a video or toggles selection through an action mode, whose menu downloads (MediaStore on
 * Android Q and later, a file copy before that) or shares. Each load replaces videoItems, and
 * results from outdated scans are dropped; the shared externalAppOpened flag triggers a reload on
 * resume.
 */
package app.businessstatus.ui;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.cardview.widget.CardView;
import androidx.documentfile.provider.DocumentFile;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.as.statusaverforwhatsapp.statusdownloader.R;
import com.as.statusaverforwhatsapp.statusdownloader.StatusSaverUI.VideoViewActivity;
import com.as.statusaverforwhatsapp.statusdownloader.StatusSaverUI.WhatsappActivity;

import app.adapters.MediaAdapter;
import app.statuses.AppPreferences;
import app.statuses.FileUtils;
import app.statuses.StatusItem;
import app.statuses.WindowUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class WhatsappVideoFragment extends Fragment {

    /**
     * Holds the grid's StatusItem entries. loadVideos replaces it with a fresh list on every load,
     * and scans use that identity change to tell they are outdated.
     */
    public ArrayList videoItems;

    public RecyclerView recyclerView;
    public RelativeLayout installContainer;
    public LinearLayout installNowLayout;
    public ActionMode actionMode;
    public CardView helperCard;
    /**
     * It is created with the fragment, so it posts to the thread that constructed the fragment;
     * background scans use it to hand view work back.
     */
    public final Handler mainHandler = new Handler();
    public ActionModeCallback actionModeCallback;
    public MediaAdapter adapter;
    public static final int DEFAULT_POSITION = 0;
    /**
     * videoPath and relativePath are overwritten for each matching file a scan visits, so after a
     * scan they hold the values of the last match.
     */
    public String videoPath;
    public String relativePath;


    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        recyclerView = view.findViewById(R.id.recyclerViewVideo);
        helperCard = view.findViewById(R.id.cvHelper);
        installContainer = view.findViewById(R.id.rel_btn_install);
        installNowLayout = view.findViewById(R.id.lin_install_now);
        // A builder with nothing enabled yields a VM policy that detects nothing, and setVmPolicy
        // replaces the process-wide policy with it each time a view is created.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        // Runs on every view creation, so a rebuilt view always rescans from scratch.
        loadVideos();


    }

    /**
     * Resets the list and callback, then scans. A direct folder path is scanned by
     * BusinessHelperOrVideoScanRunnable on a plain thread; otherwise a document tree is scanned, using the saved
     * tree URI or, if none is saved, the fixed statuses tree URI.
     */
    public void loadVideos() {
        videoItems = new ArrayList();
        actionModeCallback = new ActionModeCallback();
        if (FileUtils.statusesDir.exists()) {
            new Thread(new BusinessHelperOrVideoScanRunnable(1, this)).start();
        } else {
            Uri uri = AppPreferences.whatsappTreeUri;
            if (uri == null) {
                uri = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fmedia%2Fcom.whatsapp%2FWhatsApp%2FMedia%2F.Statuses");
            }
            scanTree(uri);
        }
    }

    public void scanTree(Uri uri) {
        // Each call gets a fresh single-thread executor. Calling shutdown right after execute
        // still lets the queued scan finish, after which the thread ends, so no executor outlives
        // its scan.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new VideoScanTask(this, uri));
        executor.shutdown();
    }

    /**
     * Runs off the UI thread. It lists the tree's files, keeps those whose URI string ends in one
     * of the listed extensions, adds a StatusItem for each to its own list, and finally posts an
     * AdapterSetupTask.
     */
    static class VideoScanTask implements Runnable {
        final WhatsappVideoFragment fragment;
        private final Uri uri;
        /** The list of the load that started this scan; a later load gives the fragment a new one. */
        final ArrayList items;

        public VideoScanTask(WhatsappVideoFragment fragment, Uri uri) {
            this.fragment = fragment;
            this.uri = uri;
            this.items = fragment.videoItems;
        }

        @Override
        public void run() {
            DocumentFile statusTree = DocumentFile.fromTreeUri(fragment.getContext(), uri);
            for (DocumentFile treeFile : statusTree.listFiles()) {
                // The match is case-sensitive and is made on the whole URI string: name.mp4
                // passes, but name.MP4 and name.3GP do not, and .3GPP matches only in capitals.
                if (treeFile.getUri().toString().endsWith(".mp4") || treeFile.getUri().toString().endsWith(".3GPP")
                        || treeFile.getUri().toString().endsWith(".3gp") || treeFile.getUri().toString().endsWith(".mkv")
                        || treeFile.getUri().toString().endsWith(".webm") || treeFile.getUri().toString().endsWith(".avi")) {
                    fragment.videoPath = treeFile.getUri().toString();
                    Log.d("lolo", "run: " + fragment.videoPath);
                    // The File is built from the URI string with that one segment removed; the
                    // untouched string is passed to StatusItem alongside it.
                    fragment.relativePath = fragment.videoPath.replace("/Android/media/com.whatsapp", "");
                    File newStatusFile = new File(fragment.relativePath);
                    Log.d("lolo", "run2: " + newStatusFile.getPath());
                    StatusItem status = null;
                    status = new StatusItem(newStatusFile, treeFile.getName(), fragment.videoPath);
                    // Items go into the list captured at construction, not into the fragment's
                    // current field, so a scan overtaken by a newer load fills only its own list.
                    items.add(status);
                }
            }
            // Adapter and view work is handed to the main handler, so it starts only after every
            // file has been added.
            fragment.mainHandler.post(new AdapterSetupTask(this));
        }
    }

    static class AdapterSetupTask implements Runnable {
        final VideoScanTask scanTask;

        public AdapterSetupTask(VideoScanTask scanTask) {
            this.scanTask = scanTask;
        }

        @Override
        public void run() {
            // A scan whose list a later load has replaced leaves the grid to that load.
            if (scanTask.items != scanTask.fragment.videoItems) return;
            scanTask.fragment.adapter = new MediaAdapter(scanTask.fragment.videoItems);
            // This shares the same list object, not a copy. loadVideoList clears it, so readers of
            // AppPreferences.videoStatuses see it empty until the next scan finishes.
            AppPreferences.videoStatuses = scanTask.fragment.videoItems;
            // setHasFixedSize tells RecyclerView that content changes do not alter its own size,
            // which lets it skip relayout; the grid always has three columns.
            scanTask.fragment.recyclerView.setHasFixedSize(true);
            scanTask.fragment.recyclerView.setLayoutManager(new GridLayoutManager(scanTask.fragment.getContext(), 3));
            scanTask.fragment.recyclerView.setAdapter(scanTask.fragment.adapter);

            // Both outcomes are posted rather than run here, so the visibility change happens in a
            // later main-loop turn, after the item listener below is attached.
            if (scanTask.fragment.videoItems != null && scanTask.fragment.videoItems.size() > 0) {
                scanTask.fragment.mainHandler.post(new ShowVideoListRunnable(this));
            } else {
                // An empty scan takes this branch, for example a tree that holds only images.
                scanTask.fragment.mainHandler.post(new ShowTreeHelperRunnable(1, this));
            }

            // The listener keeps this task and reaches the fragment through it on every click.
            scanTask.fragment.adapter.gridItemListener = new VideoItemClickListener(this);
        }
    }

    /**
     * Reverses the helper state by hiding the card and showing the grid.
     */
    private static class ShowVideoListRunnable implements Runnable {
        private final AdapterSetupTask adapterTask;

        public ShowVideoListRunnable(AdapterSetupTask adapterTask) {
            this.adapterTask = adapterTask;
        }

        @Override
        public void run() {
            adapterTask.scanTask.fragment.helperCard.setVisibility(View.GONE);
            adapterTask.scanTask.fragment.recyclerView.setVisibility(View.VISIBLE);
        }
    }

    private static class VideoItemClickListener implements MediaAdapter.GridItemListener {
        private final AdapterSetupTask adapterTask;

        public VideoItemClickListener(AdapterSetupTask adapterTask) {
            this.adapterTask = adapterTask;
        }

        @Override
        public void onItemClick(int position) {
            // Ignores taps past the end of the list, for example after loadVideoList has cleared
            // it. It reads the fragment's current list, not the scan's own.
            if (position < adapterTask.scanTask.fragment.videoItems.size()) {
                StatusItem item = (StatusItem) adapterTask.scanTask.fragment.videoItems.get(position);
                // Once anything is selected, a tap toggles selection instead of playing, so after
                // the first long press the user selects with plain taps.
                if (adapterTask.scanTask.fragment.adapter.getSelectedCount() > 0) {
                    toggleSelection(adapterTask.scanTask.fragment, position);
                } else {
                    Intent intent = new Intent(adapterTask.scanTask.fragment.getActivity(), VideoViewActivity.class);
                    // The player receives the item's url and the tag WVID.
                    intent.putExtra("StringIneedVideo", item.url);
                    intent.putExtra("isFromVid", "WVID");
                    adapterTask.scanTask.fragment.startActivity(intent);
                }
            }
        }

        @Override
        public void onItemLongClick(int position) {
            toggleSelection(adapterTask.scanTask.fragment, position);
        }
    }

    /**
     * Starts the action mode on the first selection and flips the position in the adapter's
     * selection map. It then redraws only that cell, and either ends the mode when nothing is left
     * selected or retitles it with the new count.
     */
    public static void toggleSelection(WhatsappVideoFragment fragment, int position) {
        if (fragment.actionMode == null) {
            // The hosting activity must be an AppCompatActivity; otherwise this cast throws.
            fragment.actionMode =
                    ((AppCompatActivity) fragment.getActivity()).startSupportActionMode(fragment.actionModeCallback);
        }
        MediaAdapter adapter = fragment.adapter;
        adapter.selectedPosition = position;
        if (adapter.selectedItems.get(position, false)) {
            adapter.selectedItems.delete(position);
        } else {
            adapter.selectedItems.put(position, true);
        }
        adapter.notifyItemChanged(position);
        int count = adapter.getSelectedCount();
        // Finishing the mode calls onDestroyActionMode, which clears the selection and sets
        // actionMode to null, so the next toggle starts a new mode.
        if (count == 0) {
            fragment.actionMode.finish();
        } else {
            // The count is prefixed directly to the string resource: with 3 items selected, the
            // title is 3 followed by txtSelected, with no separator added.
            fragment.actionMode.setTitle(count + fragment.getResources().getString(R.string.txtSelected));
            fragment.actionMode.invalidate();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Selection is dropped whenever the fragment leaves the foreground. Finishing ends the
        // mode through onDestroyActionMode, and the clear and refresh here also leave the adapter
        // with nothing selected.
        if (actionMode != null) {
            actionMode.finish();
            adapter.selectedItems.clear();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (actionMode != null) {
            actionMode.finish();
        }

        // The WhatsApp open and install handlers set this flag before leaving the app. It is reset
        // before reloading, so only the first resume after such a trip rescans.
        if (AppPreferences.externalAppOpened) {
            AppPreferences.externalAppOpened = false;
            loadVideoList();
        }
    }

    /**
     * Empties the current list and detaches the adapter before rescanning. Because loadVideos then
     * installs a new list, any earlier scan still running is ignored when it finishes.
     */
    private void loadVideoList() {
        try {
            if (videoItems != null && videoItems.size() > 0) {
                videoItems.clear();
                recyclerView.setAdapter(null);
            }
            loadVideos();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Backs the selection action mode with the toolbar menu. Download and share read the adapter's
     * selection before mode.finish clears it, so that finish call must stay after them.
     */
    public final class ActionModeCallback implements ActionMode.Callback {

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            mode.getMenuInflater().inflate(R.menu.menus_toolbar, menu);

            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Returning false reports the menu as unchanged, so invalidate does not re-prepare it.
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            switch (item.getItemId()) {
                case R.id.toolbar_download:
                    // Perform download operation
                    downloadVideos();
                    WhatsappActivity activity = (WhatsappActivity) requireActivity();
                    // After saving, switches the host's pager to page 1; the cast requires a
                    // WhatsappActivity host.
                    activity.viewPager.setCurrentItem(1);
                    break;
                case R.id.toolbar_share:
                    ArrayList<String> fileUriUrl = new ArrayList<>();
                    ArrayList<Integer> selectedPositionList = adapter.getSelectedPositions();
                    int totalSelected = selectedPositionList.size();
                    // Walks the selected positions from last to first: for positions [0, 2, 5], it
                    // adds the urls for 5, then 2, then 0.
                    while (--totalSelected >= 0) {
                        int selectedPosition = selectedPositionList.get(totalSelected);
                        String url = ((StatusItem) videoItems.get(selectedPosition)).url;
                        fileUriUrl.add(url);
                    }
                    FileUtils.shareVideos(getContext(), fileUriUrl);
                    break;
                case R.id.toolbar_cancel:
                    mode.finish();
                    return true;
                // Unknown items return false and leave the mode open.
                default:
                    return false;
            }
            mode.finish();
            return true;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            adapter.selectedItems.clear();
            adapter.notifyDataSetChanged();
            actionMode = null;
            // Runs however the mode ends: by cancel, after an action, when the selection drops to
            // zero, or from onPause.
            WindowUtils.drawStatusBarBackground((WhatsappActivity) getActivity());
        }
    }

    /**
     * Saves each selected item. On Android Q and later it goes through MediaStore, keyed by a name
     * from FileUtils.statusName; on older versions it copies into FileUtils.savePath under the
     * text after the last slash, so .../a/b.mp4 gives b.mp4. An item that is already saved gets
     * its own toast instead. Any exception ends the loop and is only logged, so the remaining
     * selections are skipped.
     */
    private void downloadVideos() {
        try {
            ArrayList<Integer> selectedPositions = adapter.getSelectedPositions();
            Log.d("TAG", "downloadImages: " + selectedPositions);
            for (int i = 0; i < selectedPositions.size(); i++) {
                int selectedPosition = selectedPositions.get(i);
                String selectedFileUri = ((StatusItem) videoItems.get(selectedPosition)).url;

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // Scoped storage: save through MediaStore
                    String fileName = FileUtils.statusName(selectedFileUri);
                    boolean fileDownloaded = FileUtils.isAlreadyInGallery(getContext(), fileName);
                    if (!fileDownloaded) {
                        saveToMediaStore(selectedFileUri, fileName);
                    } else {
                        Toast.makeText(getContext(), "Files Already Downloaded", Toast.LENGTH_LONG).show();

                    }
                } else {
                    // Legacy storage: copy the file directly
                    String destinationPath = FileUtils.savePath;
                    String fileName = selectedFileUri.substring(selectedFileUri.lastIndexOf("/") + 1);
                    boolean fileDownloaded = FileUtils.isAlreadyDownloadedStatuses(fileName);
                    if (!fileDownloaded) {
                        copyFileTree(selectedFileUri, destinationPath);
                    } else {
                        Toast.makeText(getContext(), "Files Already Downloaded", Toast.LENGTH_LONG).show();

                    }

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Copies a file, or a whole directory recursively, into destinationPath under the source's own
     * name; for a directory, each child goes into the new subdirectory path. Exceptions are caught
     * and logged in each call, so one failing child does not stop its siblings.
     */
    public void copyFileTree(String sourcePath, String destinationPath) {
        try {
            File source = new File(sourcePath);
            File destination = new File(destinationPath, source.getName());
            if (source.isDirectory()) {
                String[] sourcePaths = source.list();
                int length = sourcePaths.length;

                for (int i = 0; i < length; i++) {
                    File sourceFile = new File(source, sourcePaths[i]);
                    copyFileTree(sourceFile.getPath(), destination.getPath());
                }
            } else {
                copyFile(source, destination);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void copyFile(File source, File destination) throws IOException {
        FileChannel inChannel = null;
        FileChannel outChannel = null;
        // Creates any missing parent folders and the target file, so a fresh save folder needs no
        // setup; an existing target is overwritten.
        if (!destination.getParentFile().exists()) destination.getParentFile().mkdirs();
        if (!destination.exists()) {
            destination.createNewFile();
        }

        try {
            inChannel = new FileInputStream(source).getChannel();
            outChannel = new FileOutputStream(destination).getChannel();
            // Copies the whole source in one transferFrom call, from position 0 up to its full
            // size.
            outChannel.transferFrom(inChannel, 0, inChannel.size());
            Toast.makeText(getContext(), "Videos Saved", Toast.LENGTH_SHORT).show();
            // The media scanner broadcast makes the new file visible to gallery apps.
            Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            scanIntent.setData(Uri.fromFile(destination));
            getContext().sendBroadcast(scanIntent);

        } finally {
            // Each channel is closed only if it was opened, so a failure while opening the input
            // leaves nothing to close.
            if (inChannel != null) inChannel.close();
            if (outChannel != null) outChannel.close();
        }

    }

    /**
     * Copies the status into a new MediaStore video row. It opens the source through
     * FileUtils.statusUri, inserts a row named fileName under a Whatsapp Status Saver folder, and
     * streams the bytes in 1024-byte chunks. An IOException ends with a failure toast.
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    public void saveToMediaStore(String url, String fileName) {

        try {
            InputStream in;
            OutputStream out;
            ContentResolver resolver;
            in = requireContext().getContentResolver().openInputStream(FileUtils.statusUri(requireContext(), url));
            resolver = requireContext().getContentResolver();
            ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
            // Every save is tagged video/mp4, whatever the source's extension.
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4");

            File file;
            file = new File(url);
            // Exactly API 29 puts the file under DCIM; later versions put it under Pictures.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
                contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM + "/" + "Whatsapp Status Saver");
            } else {
                contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/" + "Whatsapp Status Saver");

            }

            Uri uri;
            uri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues);
            out = resolver.openOutputStream(uri);


            byte[] buf = new byte[1024];
            int len;
            try {
                while (true) {
                    // read returns -1 at the end of the stream. The <= 0 test also stops on a
                    // zero-length read, and either way both streams are closed and success is
                    // toasted.
                    if ((len = in.read(buf)) <= 0) {
                        out.close();
                        in.close();
                        Toast.makeText(getContext(), "Downloaded Successfully", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    out.write(buf, 0, len);
                }
            } catch (Exception e) {
                // A copy cut short leaves no partial video in the gallery.
                in.close();
                out.close();
                // After cleanup the exception is rethrown: an IOException reaches the outer
                // handler's toast, and any other exception leaves the method.
                resolver.delete(uri, null, null);
                throw e;
            }
            // The output was already closed at the end of the copy, and any IOException here is
            // only logged.
            try {
                out.flush();
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (IOException ex) {
            ex.printStackTrace();
            Toast.makeText(getContext(), "Something Went Wrong", Toast.LENGTH_SHORT).show();
        }
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup viewGroup,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_whatsapp_video, viewGroup, false);
    }

}
