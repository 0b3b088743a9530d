/*
 * Lists the video statuses of the business status folder in a three-column grid and lets the user
 * select, save or share them. loadMedia() picks the source: a background BusinessVideoScanRunnable
 * when FileUtils.businessStatusesDir exists, otherwise loadVideos() over a document tree URI. A
 * tap plays a video or, once a selection exists, toggles it through selectItem(), which starts
 * BusinessActionModeCallback. Its download and share actions use the adapter's selected positions
 * as indices into videoItems, so the list and the adapter must stay in step. onResume() reloads
 * only after AppPreferences.externalAppOpened was set by a launch elsewhere.
 */
package app.businessstatus.ui;

import androidx.appcompat.view.ActionMode;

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
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import android.view.Menu;
import androidx.documentfile.provider.DocumentFile;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.MediaAdapter;
import app.statuses.AppPreferences;
import app.statuses.FileUtils;
import app.statuses.StatusItem;
import app.statuses.WindowUtils;
import app.tasks.ShowEmptyRunnable;

import com.as.statusaverforwhatsapp.statusdownloader.R;
import com.as.statusaverforwhatsapp.statusdownloader.StatusSaverUI.BusinessActivity;
import com.as.statusaverforwhatsapp.statusdownloader.StatusSaverUI.VideoViewActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import androidx.appcompat.app.AppCompatActivity;

public class BusinessVideoFragment extends Fragment {
    public RecyclerView recyclerView;
    public MediaAdapter videoAdapter;

    /**
     * Holds StatusItem objects; each load replaces it with a fresh list.
     */
    public ArrayList videoItems;
    /**
     * Scratch values overwritten for each matching file in loadVideos(), so after a load they hold
     * the last match's URI and path.
     */
    public String videoUri, videoPath;
    public CardView helperCard;
    public final Handler handler = new Handler();
    /**
     * Non-null only while the selection toolbar is showing; selectItem() starts it and
     * onDestroyActionMode() sets it back to null.
     */
    public ActionMode actionMode;
    public RelativeLayout installButtonLayout;
    public LinearLayout installNowLayout;
    /**
     * Recreated on each loadMedia() and passed to startSupportActionMode() by selectItem().
     */
    public BusinessActionModeCallback actionModeCallback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_business_video, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        recyclerView = view.findViewById(R.id.recyclerViewVideo);
        helperCard = view.findViewById(R.id.cvHelper);
        installButtonLayout = view.findViewById(R.id.rel_btn_install);
        installNowLayout = view.findViewById(R.id.lin_install_now);
        // Installs a VmPolicy built with no detections enabled, replacing any VM policy set
        // before.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        // Loading runs after the views above are found because loadVideos() uses helperCard and
        // recyclerView.
        loadMedia();
    }

    /**
     * Ends any open selection first. It reloads only when externalAppOpened was set, and clears the flag
     * so one return causes one reload.
     */
    @Override
    public void onResume() {
        if (actionMode != null){
            actionMode.finish();
        }
        if (AppPreferences.externalAppOpened){
            AppPreferences.externalAppOpened = false;
            try{
                // The adapter is detached after clearing so the grid doesn't keep showing an
                // emptied list until the reload sets a new adapter.
                if (videoItems != null && videoItems.size() > 0){
                    videoItems.clear();
                    recyclerView.setAdapter(null);
                }
                loadMedia();
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
        // marks the lifecycle callback as handled
        super.onResume();
    }

    /**
     * Resets videoItems and the action-mode callback, then loads from one of two sources. If the
     * status directory exists on the file system, BusinessVideoScanRunnable(0, this) runs on a new
     * thread. Otherwise the tree URI in AppPreferences.businessTreeUri is listed by loadVideos()
     * on the calling thread.
     */
    public void loadMedia() {
        videoItems = new ArrayList();
        actionModeCallback = new BusinessActionModeCallback();

        if (FileUtils.businessStatusesDir.exists()){
            new Thread(new BusinessVideoScanRunnable(0, this)).start();
        }else{
            Uri treeUri = AppPreferences.businessTreeUri;
            // With no stored tree URI, a fixed content tree URI is used in its place.
            if (treeUri == null) {
                treeUri = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fmedia%2Fcom.whatsapp.w4b%2FWhatsApp Business%2FMedia%2F.Statuses");
            }
            loadVideos(treeUri);
        }
    }

    @Override
    public void onPause() {
        // marks the lifecycle callback as handled
        super.onPause();

        // Leaving the screen ends any open selection so the toolbar does not stay up over another
        // screen.
        if (actionMode != null){
            actionMode.finish();
            videoAdapter.selectedItems.clear();
            videoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Lists the tree's direct children, keeps those whose URI string ends in one of six video
     * suffixes, and builds a StatusItem for each. It then sets up a new MediaAdapter in a
     * three-column grid and attaches its click listener. The suffix test is case-sensitive, so
     * a.MP4 is skipped while a.3GPP is kept.
     */
    public void loadVideos(Uri treeUri) {
        videoItems = new ArrayList();
        DocumentFile[] allFiles = DocumentFile.fromTreeUri(getContext(), treeUri).listFiles();
        for (DocumentFile file : allFiles) {
            if (file.getUri().toString().endsWith(".mp4") || file.getUri().toString().endsWith(".3GPP") || file.getUri().toString().endsWith(".3gp")
                    || file.getUri().toString().endsWith(".mkv") || file.getUri().toString().endsWith(".webm") || file.getUri().toString().endsWith(".avi")) {
                videoUri = file.getUri().toString();
                // videoPath is the URI string with every occurrence of
                // "/Android/media/com.whatsapp" removed; the StatusItem gets it as a File, while
                // url keeps the unchanged URI.
                videoPath = videoUri.replace("/Android/media/com.whatsapp", "");
                StatusItem model = new StatusItem(new File(videoPath), file.getName(), videoUri);
                videoItems.add(model);
            }
        }

        // The helper card is hidden whether or not any video matched.
        helperCard.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);

        videoAdapter = new MediaAdapter(videoItems);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // The same list object is shared, not copied, so the clear in onResume() empties this reference
        // too.
        AppPreferences.videoStatuses = videoItems;
        recyclerView.setAdapter(videoAdapter);

        // The choice between grid and empty view is posted to handler, and ShowEmptyRunnable(1,
        // this) covers zero matches.
        if (videoItems != null && videoItems.size() > 0) {
            handler.post(new ShowVideoListTask(this));
        } else {
            handler.post(new ShowEmptyRunnable(1,this));
        }

        videoAdapter.gridItemListener = new MediaAdapter.GridItemListener() {
            @Override
            public void onItemClick(int position) {
                StatusItem item = (StatusItem) videoItems.get(position);
                // Once anything is selected, a tap toggles selection instead of opening the
                // player.
                if (videoAdapter.getSelectedCount() > 0) {
                    selectItem(BusinessVideoFragment.this, position);
                } else {
                    Intent intent = new Intent(getActivity(), VideoViewActivity.class);
                    // The player gets the content URI string from item.url together with the
                    // "BVID" marker.
                    intent.putExtra("StringIneedVideo", item.url);
                    intent.putExtra("isFromVid", "BVID");
                    startActivity(intent);
                }
            }

            @Override
            public void onItemLongClick(int position) {
                selectItem(BusinessVideoFragment.this, position);
            }
        };
    }

    /**
     * Selection toolbar for the video grid. Download, share and cancel each end the mode, which
     * runs onDestroyActionMode() and clears the selection; any other item returns false and leaves
     * the mode open.
     */
    public final class BusinessActionModeCallback implements ActionMode.Callback {
        @Override
        public final boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
            actionMode.getMenuInflater().inflate(R.menu.menus_toolbar, menu);
            return true;
        }

        @Override
        public final boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
            // Returning false reports that the menu was not changed.
            return false;
        }

        @Override
        public final boolean onActionItemClicked(final ActionMode actionMode, MenuItem item) {
            int itemId = item.getItemId();
            if (itemId == R.id.toolbar_download) {
                // These positions index videoItems and match it only if no reload happened since
                // they were selected.
                ArrayList selectedPositions = videoAdapter.getSelectedPositions();
                Log.d("TAG", "downloadImages: " + selectedPositions);
                for (int i = 0; i < selectedPositions.size(); i++) {
                    String statusPath = ((StatusItem) videoItems.get(((Integer) selectedPositions.get(i)).intValue())).url;
                    String displayName = FileUtils.statusName(statusPath);
                    // From API 29 (Q) the copy goes through MediaStore; older versions copy the
                    // file directly into FileUtils.saveDir.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        // If FileUtils.isAlreadyInBusinessGallery reports the display name, only a
                        // toast is shown and nothing is copied.
                        if (!FileUtils.isAlreadyInBusinessGallery(displayName)) {
                            // try-with-resources closes the input stream even when the copy
                            // throws.
                            try (InputStream inputStream = getActivity().getContentResolver().openInputStream(FileUtils.statusUri(getContext(), statusPath))) {
                                ContentResolver resolver = getActivity().getContentResolver();
                                ContentValues values = new ContentValues();
                                values.put(MediaStore.MediaColumns.DISPLAY_NAME, displayName);
                                values.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4");
                                // API 29 saves under DCIM/Business Status Saver and later versions
                                // under Pictures/Business Status Saver; the MIME type is video/mp4
                                // whatever the source suffix.
                                values.put(MediaStore.MediaColumns.RELATIVE_PATH, Build.VERSION.SDK_INT == Build.VERSION_CODES.Q ? Environment.DIRECTORY_DCIM + "/Business Status Saver" : Environment.DIRECTORY_PICTURES + "/Business Status Saver");
                                Uri external = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                                // insert() creates the gallery entry first and returns the URI
                                // that the stream below fills.
                                Uri savedUri = resolver.insert(external, values);
                                OutputStream outputStream = resolver.openOutputStream(savedUri);
                                try {
                                    // Copies in 1024-byte chunks until read() returns 0 or -1; a
                                    // 2500-byte file takes writes of 1024, 1024 and 452 bytes.
                                    byte[] buffer = new byte[1024];
                                    while (true) {
                                        int read = inputStream.read(buffer);
                                        if (read > 0) {
                                            outputStream.write(buffer, 0, read);
                                        } else {
                                            outputStream.close();
                                            inputStream.close();
                                            break;
                                        }
                                    }
                                } catch (Exception e) {
                                    // A copy cut short leaves no partial video in the gallery.
                                    outputStream.close();
                                    resolver.delete(savedUri, null, null);
                                    // An IOException rethrown here reaches the outer catch and its
                                    // failure toast, after the entry was deleted.
                                    throw e;
                                }
                                outputStream.flush();
                                outputStream.close();
                                // One toast is shown per saved file, so saving three videos shows
                                // three.
                                Toast.makeText(getContext(), "Downloaded Successfully", Toast.LENGTH_SHORT).show();
                            }  catch (IOException e) {
                                e.printStackTrace();
                                Toast.makeText(getContext(), "Something Went Wrong", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(getContext(), "Files Already Downloaded", Toast.LENGTH_LONG).show();
                        }
                    }else {
                        // Takes the text after the last slash, so "/x/y/clip.mp4" gives
                        // "clip.mp4".
                        String fileName = statusPath.substring(statusPath.lastIndexOf("/") + 1);
                        if (!FileUtils.isAlreadyDownloadedBusiness(fileName)) {
                            // The copy keeps the source file name inside FileUtils.saveDir, and
                            // copyFile shows its own toast.
                            copyRecursively(statusPath, FileUtils.saveDir);
                        } else {
                            Toast.makeText(getContext(), "Files Already Downloaded", Toast.LENGTH_LONG).show();
                        }
                    }
                }
                ((BusinessActivity) requireActivity()).viewPagerWapp.setCurrentItem(1);
            } else if (itemId == R.id.toolbar_share) {
                ArrayList selectedPositions = videoAdapter.getSelectedPositions();
                ArrayList sharePaths = new ArrayList();
                // Walks from the last selected position to the first, so the share list is in the
                // reverse order of getSelectedPositions().
                for (int i = selectedPositions.size() - 1; i >= 0; i--) {
                    sharePaths.add(((StatusItem) videoItems.get(((Integer) selectedPositions.get(i)).intValue())).url);
                }
                FileUtils.shareVideos(getContext(), sharePaths);
            } else if (itemId == R.id.toolbar_cancel) {
                actionMode.finish();
                return true;
            } else {
                return false;
            }
            // Download and share both end here, which runs onDestroyActionMode() and clears the
            // selection.
            actionMode.finish();
            return true;
        }

        /**
         * Runs whenever the mode ends, from any finish() call. It clears the adapter's selection,
         * sets actionMode to null so the next selectItem() starts a new mode, and redraws the
         * status bar background.
         */
        @Override
        public final void onDestroyActionMode(ActionMode actionMode) {
            videoAdapter.selectedItems.clear();
            videoAdapter.notifyDataSetChanged();
            BusinessVideoFragment.this.actionMode = null;
            WindowUtils.drawStatusBarBackground((BusinessActivity) getActivity());
        }
    }


    /**
     * Copies src into dst. A file becomes dst/<name>, and a folder is walked so each entry is
     * copied into dst/<folder name>/. Each call catches its own exceptions, so a failing entry is
     * printed and its siblings are still copied.
     */
    public void copyRecursively(String src, String dst) {
        try {
            File srcFile = new File(src);
            // For example, src "/a/clip.mp4" with dst "/saved" gives "/saved/clip.mp4".
            File destFile = new File(dst, srcFile.getName());
            if (srcFile.isDirectory()) {
                String[] files = srcFile.list();
                int filesLength = files.length;
                for (int i = 0; i < filesLength; i++)
                    copyRecursively(new File(srcFile, files[i]).getPath(), destFile.getPath());
            } else {
                copyFile(srcFile, destFile);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates missing parent folders and the target file, then copies inChannel.size() bytes from
     * position 0 with one transferFrom call. It then shows a toast and asks the media scanner to
     * index destFile. An existing destFile is overwritten because FileOutputStream truncates it,
     * and both channels are closed in finally even when the copy throws.
     */
    public void copyFile(File sourceFile, File destFile) throws IOException {
        FileChannel inChannel = null;
        FileChannel outChannel = null;

        if (!destFile.getParentFile().exists())
            destFile.getParentFile().mkdirs();

        if (!destFile.exists())
            destFile.createNewFile();

        try {
            inChannel = new FileInputStream(sourceFile).getChannel();
            outChannel = new FileOutputStream(destFile).getChannel();
            outChannel.transferFrom(inChannel, 0, inChannel.size());
            Toast.makeText(getContext(),"Videos Saved",Toast.LENGTH_SHORT).show();
            // We have finished copying, time to notify the media scanner to pick up these new files !
            Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            scanIntent.setData(Uri.fromFile(destFile));
            getContext().sendBroadcast(scanIntent);

        } finally {
            if (inChannel != null)
                inChannel.close();

            if (outChannel != null)
                outChannel.close();
        }
    }

    // toggles the selection of one item and keeps the action mode title in sync
    public static void selectItem(BusinessVideoFragment fragment, int position) {
        // The first selection starts the action mode, and later calls reuse it.
        if (fragment.actionMode == null) {
            fragment.actionMode = ((AppCompatActivity) fragment.getActivity()).startSupportActionMode(fragment.actionModeCallback);
        }
        MediaAdapter adapter = fragment.videoAdapter;
        // selectedPosition records the last toggled position, whether it was added or removed.
        adapter.selectedPosition = position;
        // Toggle: a selected position is removed and an unselected one added, so tapping position
        // 4 twice leaves the selection as it was.
        if (adapter.selectedItems.get(position, false)) {
            adapter.selectedItems.delete(position);
        } else {
            adapter.selectedItems.put(position, true);
        }
        adapter.notifyItemChanged(position);
        int count = fragment.videoAdapter.getSelectedCount();
        // Removing the last selected item ends the mode, and onDestroyActionMode() resets the
        // state.
        if (count == 0) {
            fragment.actionMode.finish();
        } else {
            // The title is the count followed directly by the txtSelected string, with no
            // separator added here.
            fragment.actionMode.setTitle(count + fragment.getResources().getString(R.string.txtSelected));
            fragment.actionMode.invalidate();
        }
    }
}
