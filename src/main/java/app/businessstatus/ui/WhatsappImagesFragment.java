/*
 * Fragment that shows status images in a three-column grid with multi-select, sharing and saving.
 * onViewCreated binds the views and calls loadStatuses, which either starts StatusFolderLoadTask
 * on a new thread or scans a document tree uri on a single-thread executor. The tree scan fills a
 * list off the handler thread and posts back the adapter, the helper card and the click wiring.
 * Long presses open an ActionMode whose SelectionActionModeCallback shares or downloads the
 * selected items. Downloads copy files on releases before Android 10 and re-encode bitmaps into
 * MediaStore from Android 10 on, and onResume reloads after an external app was opened.
 */
package app.businessstatus.ui;

import androidx.appcompat.view.ActionMode;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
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
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import android.view.Menu;
import androidx.documentfile.provider.DocumentFile;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.StatusImageAdapter;
import app.statuses.AppPreferences;
import app.statuses.FileUtils;
import app.statuses.StatusItem;
import app.statuses.WindowUtils;
import com.as.statusaverforwhatsapp.statusdownloader.R;
import com.as.statusaverforwhatsapp.statusdownloader.StatusSaverUI.ImageViewActivity;
import com.as.statusaverforwhatsapp.statusdownloader.StatusSaverUI.WhatsappActivity;
import loader.StatusFolderLoadTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import androidx.appcompat.app.AppCompatActivity;

public class WhatsappImagesFragment extends Fragment {

    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * constructs the fragment; scanStatusesFromUri uses it to return to that thread.
     */
    public final Handler handler = new Handler();
    public RecyclerView recyclerView;
    /**
     * Replaced on every grid build, either by WhatsappGridSetupRunnable or by the tree-scan post;
     * click listeners read this field at click time.
     */
    public StatusImageAdapter adapter;
    /**
     * Holds StatusItem objects. It is rebuilt by loadStatuses and assigned by reference to
     * AppPreferences.imageStatuses, so clearing one clears the other.
     */
    public ArrayList mediaList;
    /**
     * Shown when a load finds no items, with its button wired by showHelper, and hidden otherwise.
     */
    public CardView helperCard;
    /**
     * Recreated on each loadStatuses call and handed to startSupportActionMode by toggleSelection.
     */
    public SelectionActionModeCallback actionModeCallback;
    /**
     * Non-null only while a selection action mode is open; onDestroyActionMode resets it to null,
     * which lets the next toggleSelection start a new one.
     */
    public ActionMode actionMode;
    public RelativeLayout installLayout;
    public LinearLayout installNowLayout;
    /**
     * The last document uri string seen by the tree scan, written from the executor thread.
     */
    public String currentFileUri;

    public static final int DEFAULT_INDEX = 0;

    /**
     * Calling this again only replaces the button's listener with a new OpenWhatsAppClickListener
     * for the same fragment.
     */
    public static void showHelper(WhatsappImagesFragment fragment) {
        fragment.helperCard.setVisibility(View.VISIBLE);
        ((Button) fragment.helperCard.findViewById(R.id.open_whats_app)).setOnClickListener(new OpenWhatsAppClickListener(fragment));
    }

    /**
     * Keeps the action mode in step with the selection: the first toggle starts the mode, a count
     * of zero finishes it, and any other count sets the title. For example, selecting positions 1
     * and 4 gives a title of 2 followed by the txtSelected string, and unselecting both finishes
     * the mode. The host must be an AppCompatActivity, and requireActivity throws if the fragment
     * is detached.
     */
    public static void toggleSelection(WhatsappImagesFragment fragment, int index) {
        if (fragment.actionMode == null) {
            fragment.actionMode = ((AppCompatActivity) fragment.requireActivity()).startSupportActionMode(fragment.actionModeCallback);
        }
        fragment.adapter.toggleSelection(index);
        int selectedCount = fragment.adapter.getSelectedCount();
        if (selectedCount == 0) {
            // finish() leads to onDestroyActionMode, which clears the selection and sets
            // actionMode back to null.
            fragment.actionMode.finish();
        } else {
            fragment.actionMode.setTitle(selectedCount + fragment.getResources().getString(R.string.txtSelected));
            // invalidate() re-runs onPrepareActionMode, which returns false, so the inflated menu
            // stays as it is.
            fragment.actionMode.invalidate();
        }

    }

    /**
     * Finishes any open action mode. It reloads only when AppPreferences.externalAppOpened was set by an
     * open or install button, and it resets that flag first.
     */
    @Override
    public final void onResume() {
        super.onResume();

        if (actionMode != null) {
            actionMode.finish();
        }
        if (AppPreferences.externalAppOpened) {
            AppPreferences.externalAppOpened = false;
            if (mediaList != null && mediaList.size() > 0) {
                if (AppPreferences.imageStatuses != null && AppPreferences.imageStatuses.size() > 0) {
                    AppPreferences.imageStatuses.clear();
                }

                try {
                    mediaList.clear();
                    // Detaching the adapter empties the grid until the reload attaches a new
                    // adapter or shows the helper card.
                    recyclerView.setAdapter(null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // This runs even when mediaList was already empty, so coming back from the opened app
            // or store always triggers a fresh load.
            loadStatuses();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // This runs only when an action mode is open; the clear and refresh leave the adapter with
        // nothing selected, whatever the mode's own teardown does.
        if (actionMode != null) {
            actionMode.finish();
            adapter.selectedItems.clear();
            adapter.refresh();
        }
    }

    /**
     * Returns true when the content resolver reports a MIME type for the uri; scanStatusesFromUri
     * uses it to drop documents the provider cannot type.
     */
    public static boolean hasMimeType(Context context, Uri dataUri) {
        return context.getContentResolver().getType(dataUri) != null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        recyclerView = view.findViewById(R.id.rvWappPhoto);
        helperCard = view.findViewById(R.id.cvHelper);
        installLayout = view.findViewById(R.id.rel_btn_install);
        installNowLayout = view.findViewById(R.id.lin_install_now);
        // Replaces the process-wide VM policy with one that has no detections or penalties
        // enabled.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        Log.d("TAG", "onViewCreated: ");
        // Loading starts only after the views are bound, because both load paths later touch
        // recyclerView and helperCard.
        loadStatuses();
    }

    /**
     * Callback for the selection toolbar: it inflates menus_toolbar, dispatches download, share
     * and cancel, and on destroy clears the adapter's selection and redraws the status bar.
     */
    public final class SelectionActionModeCallback implements ActionMode.Callback {

        @Override
        public final boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            int id = item.getItemId();
            if (id == R.id.toolbar_download) {
                // The download reads the selection before finish() clears it in
                // onDestroyActionMode, so these two calls must stay in this order.
                downloadImages();
                mode.finish();
                return true;
            } else if (id == R.id.toolbar_share) {
                ArrayList selections = adapter.getSelectedPositions();
                ArrayList urls = new ArrayList();
                // The loop walks the selection from last to first, so urls come out in reverse
                // order; e.g. selections [0, 3] give the url of item 3 and then that of item 0.
                int i = selections.size() - 1;
                while (i >= 0) {
                    urls.add(((StatusItem) mediaList.get(((Integer) selections.get(i)).intValue())).url);
                    i--;
                }
                FileUtils.shareImages(getContext(), urls);
                mode.finish();
                return true;
            } else if (id != R.id.toolbar_cancel) {
                return false;
            }
            else{
                mode.finish();
                return true;
            }
        }

        @Override
        public final boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Returning false reports that the menu was not changed.
            return false;
        }

        @Override
        public final boolean onCreateActionMode(ActionMode mode, Menu menu) {
            mode.getMenuInflater().inflate(R.menu.menus_toolbar, menu);
            return true;
        }

        @Override
        public final void onDestroyActionMode(ActionMode mode) {
            adapter.selectedItems.clear();
            adapter.refresh();
            actionMode = null;
            // The cast requires the host activity to be a WhatsappActivity.
            WindowUtils.drawStatusBarBackground((WhatsappActivity) getActivity());
        }
    }

    /**
     * Saves each selected item by a path chosen per release. From Android 10 (Q) on, it decodes
     * the image from its content uri and writes it through saveBitmap, unless
     * FileUtils.isAlreadyInGallery finds the name. Below Q, it copies the file into
     * FileUtils.savePath unless the item is already downloaded. Each item that is already present
     * shows its own toast.
     */
    private void downloadImages() {

        try {
            ArrayList selections = adapter.getSelectedPositions();
            Log.d("TAG", "downloadImages: " + selections);
            ArrayList urls = new ArrayList();
            for (int i = 0; i < selections.size(); i++) {
                String url = ((StatusItem) mediaList.get(((Integer) selections.get(i)).intValue())).url;
                String filename = FileUtils.statusName(url);
                // This is the last path segment of the url, e.g. ".../.Statuses/abc.jpg" gives
                // "abc.jpg"; only the pre-Q duplicate check uses it.
                String newFileName = url.substring(url.lastIndexOf("/") + 1);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    if (!FileUtils.isAlreadyInGallery(getContext(), filename)) {
                        Uri imageUri;
                        Bitmap bitmap=null;
                        imageUri = FileUtils.statusUri(getContext(), url);
                        try {
                            // If decoding throws IOException, bitmap stays null and saveBitmap
                            // fails inside its own try, showing the Image Not Saved toast.
                            bitmap = MediaStore.Images.Media.getBitmap(requireActivity().getContentResolver(), imageUri);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        saveBitmap(bitmap, filename);
                        // continue skips the toast below, so that toast is reached only for items
                        // that were already saved.
                        continue;
                    }
                } else {
                    if (!FileUtils.isAlreadyDownloadedStatuses(newFileName)) {
                        copyRecursively(url, FileUtils.savePath);
                        continue;
                    }
                }
                Toast.makeText(getContext(), "Files Already Downloaded", Toast.LENGTH_LONG).show();

            }
        } catch (Exception e) {
            // Any failure stops the remaining items and is rethrown unchecked to
            // onActionItemClicked.
            throw new RuntimeException(e);
        }

    }

    /**
     * Copies src to dst in one channel transfer after creating any missing parent folders and the
     * target file. It then shows a toast and broadcasts a media-scanner request for dst so the
     * copy is indexed.
     */
    public final void copyFile(File src, File dst) throws IOException {
        if (!dst.getParentFile().exists())
            dst.getParentFile().mkdirs();

        if (!dst.exists()) {
            dst.createNewFile();
        }

        FileChannel inChannel = null;
        FileChannel outChannel = null;

        try {
            inChannel = new FileInputStream(src).getChannel();
            outChannel = new FileOutputStream(dst).getChannel();
            // The transfer starts at position 0 and copies inChannel.size() bytes;
            // FileOutputStream opens dst in truncate mode, so no bytes from an older, longer file
            // remain.
            outChannel.transferFrom(inChannel, 0, inChannel.size());
            Toast.makeText(getContext(), "Picture Saved", Toast.LENGTH_SHORT).show();

            Intent i = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(dst);
            i.setData(uri);
            getContext().sendBroadcast(i);
        } finally {
            if (inChannel != null)
                inChannel.close();
            if (outChannel != null)
                outChannel.close();
        }
    }

    /**
     * Copies a file or a whole tree into saveDir and keeps each source name. For example
     * "a.jpg" into "/x" becomes "/x/a.jpg". Each call catches its own errors, so one failing child
     * does not stop its siblings.
     */
    public final void copyRecursively(String path, String saveDir) {
        try {
            File sourceLocation = new File(path);
            File targetLocation = new File(saveDir, sourceLocation.getName());
            if (sourceLocation.isDirectory()) {
                // list() returns null for an unreadable directory; the loop then throws, and the
                // catch below prints the error and skips that directory.
                String[] children = sourceLocation.list();
                for (String child : children) {
                    // Each child goes into targetLocation, so the tree shape is kept; e.g. folder
                    // "d" holding "b.jpg" copied into "/x" becomes "/x/d/b.jpg".
                    copyRecursively(new File(sourceLocation, child).getPath(), targetLocation.getPath());
                }
            } else {
                copyFile(sourceLocation, targetLocation);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets the list and callback. When FileUtils.statusesDir exists, StatusFolderLoadTask loads on a
     * new thread. Otherwise a tree uri is scanned on an executor. The media scans only log their
     * results.
     */
    public final void loadStatuses() {

        // A new list object per load lets scanStatusesFromUri recognise results from a load that
        // has since been replaced, because its post compares the captured list with mediaList.
        mediaList = new ArrayList();
        actionModeCallback = new SelectionActionModeCallback();

        // The existence of this folder decides the loader: StatusFolderLoadTask reads it directly,
        // and otherwise the Android/media folder is read through a document tree uri.
        if (FileUtils.statusesDir.exists()) {
            String statusesPath = Environment.getExternalStorageDirectory().toString() + "/WhatsApp/Media/.Statuses";
            if (getActivity() != null && isAdded()) {
                if (statusesPath != null) {
                    MediaScannerConnection.scanFile(getActivity(), new String[]{statusesPath}, null, new StatusesScanLogListener());
                }
            }
            // The load runs on its own thread, and this method returns without waiting for it.
            Thread loadThread = new Thread(new StatusFolderLoadTask(2, WhatsappImagesFragment.this));
            loadThread.start();
        } else {
            String mediaStatusesPath = Environment.getExternalStorageDirectory().toString() + "/Android/media/com.whatsapp/WhatsApp/Media/.Statuses";
            if (getActivity() != null && isAdded()) {
                if (mediaStatusesPath != null) {
                    MediaScannerConnection.scanFile(requireActivity(), new String[]{mediaStatusesPath}, null, new AndroidMediaStatusesScanLogListener());
                }
            }

            // A stored AppPreferences.whatsappTreeUri takes precedence over the fixed tree uri.
            Uri uri = null;
            if (AppPreferences.whatsappTreeUri == null) {
                uri = Uri.parse("content://com.android.externalstorage" +
                        ".documents/tree/primary%3AAndroid%2Fmedia%2F" +
                        "com.whatsapp%2FWhatsApp%2FMedia%2F.Statuses");

            } else {
                uri = AppPreferences.whatsappTreeUri;
            }

            // Only this branch goes through scanStatusesFromUri; the other branch relies on
            // StatusFolderLoadTask to fill the grid.
            scanStatusesFromUri(uri);
        }
    }

    /**
     * Lists the tree's documents on a new single-thread executor and keeps the .jpg, .png and
     * .jpeg files that the resolver can type. It then hands the finished list to a handler post,
     * which builds the grid on the handler's thread.
     */
    public final void scanStatusesFromUri(Uri uri) {
        // The scan fills the list of this load; a later load gives mediaList a new one.
        final ArrayList list = mediaList;
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new Runnable() {

            @Override
            public final void run() {
                // requireContext throws if the fragment has been detached by the time the executor
                // runs this.
                DocumentFile statusTree = DocumentFile.fromTreeUri(requireContext(), uri);

                for (DocumentFile documentFile : statusTree.listFiles()) {
                    // These checks test the tree itself, not each document, so they give the same
                    // answer on every iteration.
                    if (statusTree.exists()) {
                        if (statusTree.isDirectory()) {
                            if (statusTree.canRead()) {
                                // images only
                                if (Objects.equals(documentFile.getName(), ".nomedia") || !documentFile.getUri().toString().endsWith(".jpg")) {
                                    // A document is kept when its uri ends in .jpg and its name is
                                    // not .nomedia, or when its uri ends in .png or .jpeg; e.g.
                                    // "a.mp4" fails both tests and is skipped.
                                    if (!documentFile.getUri().toString().endsWith(".png") && !documentFile.getUri().toString().endsWith(".jpeg")) {
                                        continue;
                                    }
                                }
                                currentFileUri = documentFile.getUri().toString();
                                Log.d("lolo", "MainUri: " + currentFileUri);

                                // This File wraps the content uri string rather than a filesystem
                                // path; StatusItem receives it together with the name and the uri.
                                File file = new File(currentFileUri);
                                // Added only while getActivity() is non-null, isAdded() is true and a MIME type
                                // resolves. The list is filled on the executor thread before the
                                // post.
                                if (getActivity() != null && isAdded() && hasMimeType(getActivity(), documentFile.getUri())) {
                                    list.add(new StatusItem(file, documentFile.getName(), currentFileUri));
                                }
                            }
                        }
                    }
                }


                // Views are touched only inside this post, and only if getActivity() is non-null, isAdded() is
                // true and no later load has replaced the list.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() != null && isAdded() && list == mediaList) {
                            adapter = new StatusImageAdapter(mediaList);
                            // This is the same list object, not a copy, so the clears in onResume()
                            // affect both.
                            AppPreferences.imageStatuses = mediaList;
                            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
                            recyclerView.setHasFixedSize(true);
                            // The adapter is attached only when there are items; an empty result
                            // leaves the grid without an adapter and shows the helper card
                            // instead.
                            if (mediaList != null && mediaList.size() > 0) {
                                recyclerView.setAdapter(adapter);
                                helperCard.setVisibility(View.GONE);
                            } else {
                                showHelper(WhatsappImagesFragment.this);
                            }
                            adapter.clickListener = new StatusImageAdapter.ImageClickListener() {
                                @Override
                                public void onItemLongClick(int position) {
                                    toggleSelection(WhatsappImagesFragment.this, position);
                                }

                                @Override
                                public void onItemClick(int position) {
                                    // While any item is selected, a tap changes the selection
                                    // instead of opening the viewer.
                                    if (adapter.getSelectedCount() > 0) {
                                        toggleSelection(WhatsappImagesFragment.this, position);
                                        return;
                                    }
                                    String st = "";
                                    st = AppPreferences.whatsappTag;
                                    Intent intent = new Intent(getActivity(), ImageViewActivity.class);
                                    // position indexes mediaList, which is also
                                    // AppPreferences.imageStatuses at this point.
                                    intent.putExtra("My_Image", position);
                                    intent.putExtra("ISNEWFROM", st);
                                    startActivity(intent);
                                }
                            };
                        }
                    }
                });
            }
        });
        // shutdown lets the queued scan finish and then ends the executor's thread, without
        // waiting for the scan.
        executor.shutdown();
    }

    /**
     * From Android 10 on, inserts a MediaStore image row named filename into a fixed subfolder and
     * writes the bitmap into it as JPEG at quality 100; on older releases it does nothing. Any
     * exception, including a null bitmap or a null uri, ends in the Image Not Saved toast.
     */
    public final void saveBitmap(Bitmap bitmap, String filename) {
        try {
            ContentValues contentValues;
            Uri uri;
            FileOutputStream fos;
            /* SDK>=29 */
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

                ContentResolver resolver = getActivity().getContentResolver();
                contentValues = new ContentValues();
                contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, filename);
                contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/*");
                // On Q itself the folder sits under DCIM, and on later releases under Pictures;
                // e.g. on API 30 RELATIVE_PATH starts with Pictures followed by the separator.
                contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Build.VERSION.SDK_INT == Build.VERSION_CODES.Q
                        ? Environment.DIRECTORY_DCIM + File.separator + "Whatsapp Status Saver"
                        : Environment.DIRECTORY_PICTURES + File.separator + "Whatsapp Status Saver");
                uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,contentValues);
                // The cast expects the resolver to return a FileOutputStream; any other stream
                // type throws ClassCastException, which the catch below handles.
                fos = (FileOutputStream) resolver.openOutputStream(uri);
                // A try-with-resources on an existing variable closes fos after compress, even
                // when compress throws.
                try (fos) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                }
                Objects.requireNonNull(fos);
                Toast.makeText(getContext(), "Successfully Downloaded", Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            Toast.makeText(getContext(), "Image Not Saved", Toast.LENGTH_SHORT).show();
            Log.d("onBtnSavePng", e.toString());
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        return inflater.inflate(R.layout.fragment_whatsapp_images, container, false);
    }
}
