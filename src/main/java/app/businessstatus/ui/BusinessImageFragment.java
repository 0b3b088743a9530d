/*
 * Shows saved-status images of the `com.whatsapp.w4b` package in a grid, and lets the user select,
 * save or share them. `loadStatuses` picks a source: a direct folder listing by `FileListLoader`
 * on a new thread, a document-tree scan by `ScanStatusDirectoryRunnable` on an executor, or
 * `BusinessHelperOrVideoScanRunnable` posted to `mainHandler`. The tree scan then posts
 * `SetupImageListRunnable`, which builds `adapter` over `statusItems`. `toggleSelection` and
 * `ActionModeCallback` share `actionMode` and the adapter's selected positions. `onResume` reloads
 * only after `AppPreferences.externalAppOpened` was set, and `onPause` ends any open selection.
 */
package app.businessstatus.ui;

import android.view.Menu;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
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

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.as.statusaverforwhatsapp.statusdownloader.R;
import com.as.statusaverforwhatsapp.statusdownloader.StatusSaverUI.BusinessActivity;

import app.adapters.StatusImageAdapter;
import app.statuses.AppPreferences;
import app.statuses.FileUtils;
import app.statuses.StatusItem;
import app.statuses.WindowUtils;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BusinessImageFragment extends Fragment {
    /**
     * Holds `StatusItem` entries and is replaced on each `loadStatuses`. Adapter positions are
     * indexes into this list, and `ActionModeCallback` looks items up by them.
     */
    public ArrayList statusItems;
    public RecyclerView imagesRecycler;
    public CardView helperCard;
    public RelativeLayout installContainer;
    public LinearLayout installNowLayout;
    /**
     * `onResume` and `onPause` finish it when it is non-null, and finishing it runs
     * `onDestroyActionMode`.
     */
    public ActionMode actionMode;

    public String currentFilePath;
    public static final int defaultPosition = 0;


    public ActionModeCallback actionCallback;
    public StatusImageAdapter adapter;
    /**
     * Created without a looper argument, so it uses the looper of the thread that builds the
     * fragment. Scan results are posted to the grid through it.
     */
    public final Handler mainHandler = new Handler();

    /**
     * Starts the selection mode on the first toggle, so `actionMode` stays non-null until
     * `ActionModeCallback.onDestroyActionMode` clears it. `getString` can throw `Resources.NotFoundException`, which
     * is caught here.
     */
    public static void toggleSelection(BusinessImageFragment fragment, int position) {
        if (fragment.actionMode == null) {
            fragment.actionMode = ((AppCompatActivity) fragment.getActivity()).startSupportActionMode(fragment.actionCallback);
        }
        try {
            // Toggle first and then read the count, so a tap that removes the last selection sees
            // 0 and finishes the mode.
            fragment.adapter.toggleSelection(position);
            int count = fragment.adapter.getSelectedCount();
            if (count == 0) {
                fragment.actionMode.finish();
            } else {
                // For example, a count of 3 gives a title of "3" followed by the `txtSelected`
                // text. `invalidate` then runs `onPrepareActionMode` again.
                fragment.actionMode.setTitle(String.valueOf(count) + fragment.getResources().getString(R.string.txtSelected));
                fragment.actionMode.invalidate();
            }

        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onResume() {
        // Finishing an open mode here also clears the adapter's selection through
        // `onDestroyActionMode`.
        ActionMode actionMode = this.actionMode;
        if (actionMode != null) {
            actionMode.finish();
        }
        // Statuses are reloaded only when `externalAppOpened` was set before leaving for the other app or
        // the store. It is reset first so that the reload happens once per return.
        Context context = requireActivity();

        // Without the `com.whatsapp.w4b` package installed, nothing is reloaded, and the helper
        // card with its open button is shown instead.
        if (FileUtils.isAppInstalled(context, "com.whatsapp.w4b")) {
            if (AppPreferences.externalAppOpened) {
                AppPreferences.externalAppOpened = false;
                // if list is not null than clear and reset
                try {
                    if (statusItems != null) {
                        if (statusItems.size() > 0) {
                            statusItems.clear();
                            // The old adapter still holds this list, which was emptied without
                            // notifying it, so it is detached before the new load fills a fresh
                            // list.
                            imagesRecycler.setAdapter(null);
                        }
                    }
                    loadStatuses();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } else {
            helperCard.setVisibility(View.VISIBLE);

            Button btnOpenWhatsApp = helperCard.findViewById(R.id.open_whats_app);
            btnOpenWhatsApp.setOnClickListener((button) -> {
                // The install check is repeated on click because the package may have been
                // installed after `onResume` ran. Unlike `BusinessTreeEmptyOpenClickListener`,
                // neither branch here sets `AppPreferences.externalAppOpened`, so coming back from
                // here does not trigger a reload.
                if (getActivity() != null && isAdded() && FileUtils.isAppInstalled(getActivity(), "com.whatsapp.w4b")) {
                    FileUtils.openBusinessWhatsApp(getActivity());
                } else {
                    installNowLayout.setVisibility(View.VISIBLE);
                    installContainer.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View installButton) {
                            try {
                                Intent storeIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.whatsapp.w4b&hl=en"));

                                startActivity(storeIntent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            });
        }
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        imagesRecycler = view.findViewById(R.id.rvWappPhoto);
        helperCard = view.findViewById(R.id.cvHelper);
        installContainer = view.findViewById(R.id.rel_btn_install);
        installNowLayout = view.findViewById(R.id.lin_install_now);
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        Log.d("TAG", "onViewCreated: ");
        loadStatuses();
    }

    /**
     * Creates any missing parent folders and the destination, then copies the source in one
     * `transferFrom` starting at offset 0. `FileOutputStream` truncates an existing destination
     * before it is overwritten.
     */
    public void copyFile(File sourceFile, File destFile) throws IOException {
        if (!destFile.getParentFile().exists()) {
            destFile.getParentFile().mkdirs();
        }
        if (!destFile.exists()) {
            destFile.createNewFile();
        }
        FileChannel source = null;
        FileChannel destination = null;
        try {
            source = new FileInputStream(sourceFile).getChannel();
            destination = new FileOutputStream(destFile).getChannel();
            destination.transferFrom(source, 0, source.size());
            // The toast appears once per copied file, so copying a folder shows one toast for each
            // file in it.
            Toast.makeText(BusinessImageFragment.this.getContext(), "Picture Saved", Toast.LENGTH_SHORT).show();
            // Tell the media scanner about the new file so that it is immediately available to the user.
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Uri.fromFile(destFile);
            mediaScanIntent.setData(contentUri);
            BusinessImageFragment.this.getContext().sendBroadcast(mediaScanIntent);

        } finally {
            // Both channels are closed even when the transfer throws, and the exception still
            // reaches the caller.
            if (source != null) {
                source.close();
            }
            if (destination != null) {
                destination.close();
            }
        }
    }


    /**
     * Mirrors a file or folder into `saveDir`. A file goes to `saveDir/name`, and a folder's
     * children go into a subfolder of the same name: `a/b.jpg` saved under `S` becomes
     * `S/a/b.jpg`. Each recursive call catches its own exceptions, so one failed child does not
     * stop its siblings.
     */
    public void copyFilesRecursively(String path, String saveDir) {
        try {


            File sourceFile = new File(path);
            File destFile = new File(saveDir, sourceFile.getName());
            if (sourceFile.isDirectory()) {
                String[] files = sourceFile.list();
                int len = files.length;

                for (int i = 0; i < len; i++) {
                    File dest = new File(sourceFile, files[i]);
                    copyFilesRecursively(dest.getPath(), destFile.getPath());
                }

            } else {
                copyFile(sourceFile, destFile);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each call starts a fresh `statusItems` and a new `ActionModeCallback`. A scan from an
     * earlier call still holds the old list, which lets `SetupImageListRunnable` drop its stale
     * results.
     */
    public void loadStatuses() {

        statusItems = new ArrayList<StatusItem>();

        this.actionCallback = new ActionModeCallback();
        // When `businessStatusesDir` is unusable, the statuses are looked for under
        // `Android/media`. On Q and later they are read through a document tree, using the stored
        // `businessTreeUri` if present, otherwise a tree URI for the same folder.
        if (FileUtils.businessStatusesDir == null || !FileUtils.businessStatusesDir.exists()) {
            Uri uri;

            String str = null;

            try {
                str = Environment.getExternalStorageDirectory().toString() + "/Android/media/com.whatsapp.w4b/WhatsApp Business/Media/.Statuses";

            } catch (Exception e) {
                e.printStackTrace();
            }

            if ((getActivity() != null) && (isAdded())) {
                MediaScannerConnection.scanFile(getActivity(), new String[]{str}, null, new BusinessAndroidMediaStatusesScanLogListener());
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                uri = AppPreferences.businessTreeUri;

                if (uri == null) {
                    // `%3A` and `%2F` are the URL-encoded `:` and `/` of the document ID
                    // `primary:Android/media/...`.
                    uri = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fmedia%2Fcom.whatsapp.w4b%2FWhatsApp Business%2FMedia%2F.Statuses");
                }

                scanDocumentTree(uri);

            } else {
                mainHandler.post(new BusinessHelperOrVideoScanRunnable(0, this));
            }
        } else {

            String str = null;

            try {
                str = Environment.getExternalStorageDirectory().toString() + "/WhatsApp Business/Media/.Statuses";

            } catch (Exception e) {
                e.printStackTrace();
            }

            if ((getActivity() != null) && (isAdded())) {
                // `BusinessStatusesScanLogListener` only logs the scan result; the listing itself
                // is started on the next line.
                MediaScannerConnection.scanFile(getActivity(), new String[]{str}, null, new BusinessStatusesScanLogListener());
            }
            new Thread(new FileListLoader(this)).start();

        }
    }

    /**
     * Drives the selection toolbar. Download, share and cancel each finish the mode, and finishing
     * clears the selection and `actionMode`.
     */
    public final class ActionModeCallback implements ActionMode.Callback {
        @Override
        public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
            actionMode.getMenuInflater().inflate(R.menu.menus_toolbar, menu);
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode,
                         Menu menu) {

            // Returning false tells the framework the menu was not changed, so an `invalidate`
            // call only leaves the new title.
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {

            int i = 0;
            if (item.getItemId() == R.id.toolbar_download) {
                try {
                    // An exception in any item leaves the loop and skips the remaining selections,
                    // but the mode is still finished afterwards.
                    ArrayList<Integer> selectedPositions = adapter.getSelectedPositions();
                    Log.d("TAG", "downloadImages: " + selectedPositions);
                    for (i = 0; i < selectedPositions.size(); i++) {

                        StatusItem statusItem = (StatusItem) statusItems.get(selectedPositions.get(i));
                        String filePath = statusItem.url;
                        String filename = FileUtils.statusName(filePath);

                        // On Q and later, the image is decoded from its content URI and re-encoded
                        // into the media store, with the check done by file name. Below Q the file
                        // is copied into `FileUtils.saveDir`, with the check done by last path
                        // segment: `/x/y/abc.jpg` gives `abc.jpg`.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            if (!FileUtils.isAlreadyInBusinessGallery(filename)) {
                                Bitmap bitmap = null;
                                try {
                                    bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), FileUtils.statusUri(getContext(), filePath));
                                    saveBitmapToGallery(bitmap, filename);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                Toast.makeText(BusinessImageFragment.this.getContext(), "Files Already Downloaded", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            String lastSegment = filePath.substring(filePath.lastIndexOf("/") + 1);
                            if (!FileUtils.isAlreadyDownloadedBusiness(lastSegment)) {
                                copyFilesRecursively(filePath, FileUtils.saveDir);
                            } else {
                                Toast.makeText(BusinessImageFragment.this.getContext(), "Files Already Downloaded", Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Finishing runs `onDestroyActionMode`, which empties the selection, so it must
                // come after the positions have been used.
                mode.finish();
                return true;
            } else if (item.getItemId() == R.id.toolbar_share) {
                try {
                    ArrayList<Integer> selectedPositions = adapter.getSelectedPositions();

                    ArrayList<String> imageUrls = new ArrayList<>();

                    // Walks the positions backwards, so positions [1, 4, 7] from
                    // `getSelectedPositions` give the URLs of 7, 4 and 1, in that order.
                    for (i = selectedPositions.size() - 1; i >= 0; i--) {
                        imageUrls.add(((StatusItem) statusItems.get(selectedPositions.get(i))).url);
                    }
                    FileUtils.shareImages(getContext(), imageUrls);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mode.finish();
                return true;
            } else if (item.getItemId() == R.id.toolbar_cancel) {
                mode.finish();
                return true;
            }
            // Unknown menu items return false and are left to the framework.
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            StatusImageAdapter imageAdapter = BusinessImageFragment.this.adapter;
            // The adapter's selection is emptied and `refresh` is called so the grid matches.
            // `actionMode` is nulled so the next `toggleSelection` starts a new mode.
            imageAdapter.selectedItems.clear();
            imageAdapter.refresh();
            actionMode = null;
            // The cast requires the fragment to be hosted by `BusinessActivity`.
            WindowUtils.drawStatusBarBackground((BusinessActivity) BusinessImageFragment.this.getActivity());
        }
    }

    /**
     * Inserts a media store row with the display name and a relative path, then writes the bitmap
     * into it as JPEG at quality 100. Q puts the file under DCIM and later versions under
     * Pictures, both in `Business Status Saver`. Any exception shows the failure toast and is
     * logged.
     */
    public void saveBitmapToGallery(Bitmap bitmap, String displayName) {
        try {
            FileOutputStream outputStream;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

                ContentResolver resolver = getContext().getContentResolver();
                ContentValues contentValues = new ContentValues();

                contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, displayName);
                contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/*");
                String path;
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
                    path = Environment.DIRECTORY_DCIM + File.separator + "Business Status Saver";
                } else {
                    path = Environment.DIRECTORY_PICTURES + File.separator + "Business Status Saver";
                }
                contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, path);
                Uri imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);

                outputStream = (FileOutputStream) resolver.openOutputStream(imageUri);
                // Try-with-resources on an existing variable closes the stream after compressing,
                // even if `compress` throws.
                try (outputStream) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                }
                Objects.requireNonNull(outputStream);
                Toast.makeText(BusinessImageFragment.this.getContext(), "Successfully Downloaded", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception exc) {
            Toast.makeText(BusinessImageFragment.this.getContext(), "Image Not Saved", Toast.LENGTH_SHORT).show();
            Log.d("onBtnSavePng", exc.toString());
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // `attachToRoot` is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_business_image, container, false);
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Selection does not survive leaving the screen: any open mode is finished and the
        // adapter's selection is emptied. `adapter` is non-null here because a mode only opens
        // through `toggleSelection`, which uses it.
        if (actionMode != null) {
            actionMode.finish();
            StatusImageAdapter imageAdapter = this.adapter;
            imageAdapter.selectedItems.clear();
            imageAdapter.refresh();
        }
    }

    public void scanDocumentTree(final Uri uri) {
        // Each call creates a new single-thread executor, so repeated calls scan in parallel. Shut
        // down once the scan is handed over, so its thread ends when the scan does.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        // The runnable captures `statusItems` when it is built, so it must be created after
        // `loadStatuses` assigns the new list.
        executor.execute(new ScanStatusDirectoryRunnable(this, uri));
        executor.shutdown();
    }


}
