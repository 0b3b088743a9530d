/*
 * Shows the saved business statuses from a storage folder in a RecyclerView and lets the user
 * select, share or delete them through a contextual action mode. Each onResume empties mediaItems
 * and picks the folder for the running Android version. If that folder exists, it starts a
 * StatusFolderLoadTask on a new thread with this fragment; otherwise it shows the no-data layout.
 * selectItem opens the action mode through actionModeCallback and then calls toggleSelection, and
 * BusinessActionModeCallback maps the selected positions back into mediaItems. From API 30 on,
 * deletes go through a MediaStore delete request; below that they go through
 * DeleteConfirmListener.
 */
package app.businessstatus.ui;

import androidx.appcompat.view.ActionMode;
import android.view.Menu;
import androidx.fragment.app.Fragment;

import android.app.Activity;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ContentUris;
import android.content.IntentSender;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.as.statusaverforwhatsapp.statusdownloader.R;

import app.adapters.SavedStatusAdapter;
import app.statuses.AppPreferences;
import app.statuses.FileUtils;
import app.statuses.LoadingDialog;
import app.statuses.StatusItem;
import app.statuses.WindowUtils;
import loader.StatusFolderLoadTask;

import java.io.File;
import java.util.ArrayList;
import androidx.appcompat.app.AppCompatActivity;

/**
 * The host activity must be an AppCompatActivity, since selectItem casts requireActivity() to one
 * to start the support action mode.
 */
public class BusinessDownloadFragment extends Fragment {

    // LifeCycle of Fragment:
    // Fragment created
    // Fragment onViewCreated
    // Fragment Started
    // Fragment Resumed, which enable you to interact with the Fragment
    // Fragment Paused, when the other activity is on top of the Activity stack
    // Fragment Stopped, the fragment is not visible
    // Fragment destroyed i.e they will clean up resources
    public static final int DEFAULT_INDEX = 0;
    /**
     * This list is final, so onResume() empties it in place, and every holder of this reference sees the
     * reload.
     */
    public final ArrayList mediaItems = new ArrayList<>();
    /**
     * Built with the no-argument Handler constructor, so it is bound to the looper of the thread
     * that creates the fragment.
     */
    final public Handler handler = new Handler();
    /**
     * Reassigned on every onResume, and the load task is started only when this folder exists.
     */
    public File statusDir;
    public SavedStatusAdapter adapter;
    public RecyclerView recyclerView;
    public LoadingDialog loadingDialog;
    public ActionMode actionMode;
    /**
     * Filled from adapter.getSelectedItems() when a delete starts. selectedPaths holds the
     * matching StatusItem urls in reverse order of that list, and DeleteConfirmListener rewrites
     * both.
     */
    public ArrayList selectedPositions;
    public ArrayList selectedPaths;
    public BusinessActionModeCallback actionModeCallback;
    public ProgressBar progressBar;
    public RelativeLayout noDataLayout;

    /**
     * Registered in the constructor, because registerForActivityResult must be called before the
     * fragment is created. It carries the system delete prompt built in onActionItemClicked.
     */
    public ActivityResultLauncher<IntentSenderRequest> deleteLauncher;

    public BusinessDownloadFragment() {
        // Register for activity result
        ActivityResultContracts.StartIntentSenderForResult deleteRequestContract = new ActivityResultContracts.StartIntentSenderForResult();
        deleteLauncher = registerForActivityResult(deleteRequestContract, new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                {
                    // RESULT_OK means the user approved the system delete prompt, and onResume()
                    // is called directly to rebuild the list from the folder. Any other code, such
                    // as a cancel, only shows the failure toast.
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        onResume();
                        Toast.makeText(requireActivity(),"Deleted successfully!",Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(requireActivity(),"Failed to delete!",Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the same layout as WhatsAppDownloadFragment, with attachToRoot false because the
        // fragment manager adds the view itself.
        return inflater.inflate(R.layout.fragment_whatsapp_download, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        recyclerView = view.findViewById(R.id.savedRecyclerView);
        noDataLayout = view.findViewById(R.id.rel_no_Datafound);
        progressBar = view.findViewById(R.id.progressBar);
        // These views are looked up here so that onResume, which runs after onViewCreated, can use
        // recyclerView, progressBar and noDataLayout.
        loadingDialog = new LoadingDialog(getContext());
    }

    // onResumeの実行時に mediaItems をクリアして再度取得
    @Override
    public final void onResume() {
        // Finishing an open mode drops selections that point at positions in the list about to be
        // emptied.
        if (actionMode != null) {
            actionMode.finish();
        }

        try {
            // The adapter is detached before the shared list is emptied, so the RecyclerView does
            // not draw from a list that shrank without notice. The global downloadedItems is
            // cleared only when mediaItems held something.
            recyclerView.setAdapter(null);
            if (mediaItems != null && mediaItems.size() > 0) {
                if (AppPreferences.downloadedItems != null && AppPreferences.downloadedItems.size() > 0) {
                    AppPreferences.downloadedItems.clear();
                }
                mediaItems.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A new callback is made on each resume, and selectItem hands it to
        // startSupportActionMode.
        actionModeCallback = new BusinessActionModeCallback();

        // Folder by API level: above Q (API 30 and up) a Pictures subfolder, exactly Q (29) a DCIM
        // subfolder, below that FileUtils.saveDir if set, else a folder under the storage root.
        // For example, on API 29 the path is the storage root plus /DCIM/Business Status Saver.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            statusDir = new File(Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_PICTURES + File.separator + "Business Status Saver");
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
            statusDir = new File(Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Business Status Saver");
        } else if (FileUtils.saveDir != null) {
            statusDir = new File(FileUtils.saveDir);
        } else {
            statusDir = new File(Environment.getExternalStorageDirectory().getPath() + File.separator + "Whatsapp Statuses/BusinessWhatsapp");
        }

        // StatusFolderLoadTask gets type 1 and this fragment, and runs off the main thread. When
        // the folder is missing, the spinner is hidden and the empty state is shown instead.
        if (statusDir.exists()) {
            new Thread(new StatusFolderLoadTask(1, BusinessDownloadFragment.this)).start();
        } else {
            progressBar.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
        }
        super.onResume();
    }

    // onPause() がコールされた場合に ActionMode を終了する
    @Override
    public final void onPause() {
        super.onPause();
        // Leaving the screen ends the selection mode and clears its selections.
        if (actionMode != null) {
            actionMode.finish();
            adapter.clearSelections();
        }
    }

    /**
     * Flips one position in the adapter's sparse selectedItems map, where only selected positions
     * keep an entry, then redraws that row. currentSelectedIndex records the last touched
     * position. actionMode must be non-null, which selectItem ensures before calling this. For
     * example, with 2 rows selected, tapping a new row gives a count of 3 and a title of "3"
     * followed by txtSelected.
     */
    public final void toggleSelection(int position) {
        try {
            adapter.currentSelectedIndex = position;
            if (adapter.selectedItems.get(position, false)) {
                adapter.selectedItems.delete(position);
            } else {
                adapter.selectedItems.put(position, true);
            }
            adapter.notifyItemChanged(position);
            int count = adapter.getSelectedItemCount();
            // When the last selection is removed, finish() is called on the action mode instead of
            // updating the title.
            if (count == 0) {
                actionMode.finish();
            } else {
                actionMode.setTitle(count + getResources().getString(R.string.txtSelected));
                actionMode.invalidate();
            }
        }
        catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Drives the contextual toolbar: it inflates the gallery menu and maps share, delete and
     * cancel onto the selected positions. On close it clears the selections and nulls the
     * fragment's actionMode, so the next selectItem starts a new mode.
     */
    public final class BusinessActionModeCallback implements ActionMode.Callback {

        @Override
        public final boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
            // Redraws the status bar background as the mode opens; onDestroyActionMode calls the
            // same helper when it closes.
            WindowUtils.drawStatusBarBackground(getActivity());
            actionMode.getMenuInflater().inflate(R.menu.menu_toolbar_gallery_items, menu);
            return true;
        }

        @Override
        public final boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
            // Returning false reports that the menu was not changed, so invalidate() from
            // toggleSelection does not rebuild it.
            return false;
        }

        @Override
        public final boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
            switch (menuItem.getItemId()) {
                case R.id.toolbar_share: {
                    // The urls are read before actionMode.finish(), since closing the mode clears
                    // the adapter's selections. Each selected position indexes mediaItems, and the
                    // list is filled starting from the last entry of the selection list.
                    ArrayList sharePositions = adapter.getSelectedItems();
                    ArrayList list = new ArrayList();
                    for (int i = sharePositions.size() - 1; i >= 0; i--) {
                        list.add(((StatusItem) mediaItems.get((Integer) sharePositions.get(i))).url);
                    }
                    FileUtils.shareImages(getContext(), list);
                    actionMode.finish();
                    adapter.clearSelections();
                }
                break;
                case R.id.toolbar_delete: {
                    // From API 30 (R), deletes go through MediaStore.createDeleteRequest, which
                    // shows a system prompt. Older versions show an in-app confirmation and delete
                    // the files directly.
                    int currentapiVersion = Build.VERSION.SDK_INT;
                    if (currentapiVersion >= Build.VERSION_CODES.R) {
                        try {
                            selectedPositions =  adapter.getSelectedItems();
                            selectedPaths = new ArrayList();
                            for (int i = selectedPositions.size() -1; i >= 0; i--){
                                selectedPaths.add(((StatusItem) mediaItems.get((Integer) selectedPositions.get(i))).url);
                            }
                            ArrayList<Uri> deleteUris = new ArrayList<Uri>();
                            for (String path : (ArrayList<String>) selectedPaths) {
                                // Each path becomes a content URI: its _id is looked up in the
                                // Files table by the _data column, and the last matching row wins,
                                // while id stays 0 if no row matches. Paths ending in .mp4 get a
                                // Video URI and all others an Images URI, so a .jpg becomes the
                                // Images URI with its _id appended.
                                long id = 0L;
                                Uri externalContentUri = null;
                                if (path.endsWith(".mp4")) {
                                    Cursor files = requireActivity().getContentResolver().query(MediaStore.Files.getContentUri("external"), new String[]{"_id"}, "_data=?", new String[]{path}, null);
                                    if (files != null) {
                                        while (files.moveToNext()) {
                                            id = Long.parseLong(files.getString(files.getColumnIndex("_id")));
                                        }
                                        files.close();
                                    }
                                    externalContentUri = MediaStore.Video.Media.getContentUri("external");
                                } else {
                                    Cursor files = requireActivity().getContentResolver().query(MediaStore.Files.getContentUri("external"), new String[]{"_id"}, "_data=?", new String[]{path}, null);
                                    if (files != null) {
                                        while (files.moveToNext()) {
                                            id = Long.parseLong(files.getString(files.getColumnIndex("_id")));
                                        }
                                        files.close();
                                    }

                                    externalContentUri = MediaStore.Images.Media.getContentUri("external");
                                }
                                Uri itemUri = ContentUris.withAppendedId(externalContentUri, id);
                                deleteUris.add(itemUri);
                            }
                            PendingIntent deleteRequest = MediaStore.createDeleteRequest(requireActivity().getContentResolver(), deleteUris);
                            IntentSender sender = deleteRequest.getIntentSender();
                            IntentSenderRequest senderRequest = new IntentSenderRequest.Builder(sender).build();
                            deleteLauncher.launch(senderRequest);
                            // The list is rebuilt at once, and again from the launcher callback
                            // once the user answers the prompt.
                            actionMode.finish();
                            onResume();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    } else {
                        int index = DEFAULT_INDEX;
                        // Below API 30 an in-app dialog asks first. Its Yes listener receives this
                        // mode so it can finish it after deleting.
                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.MyCustomDialogTheme);
                        builder.setTitle(getResources().getString(R.string.txtDialogAlert))
                                .setMessage(getResources().getString(R.string.txtJunk))
                                .setPositiveButton(getResources().getString(R.string.txtYes), new DeleteConfirmListener(BusinessDownloadFragment.this, actionMode)).setNegativeButton("NO", new BusinessDeleteCancelListener());
                        builder.create().show();
                    }
                }
                // Delete returns here and skips the notifyDataSetChanged below; share and cancel
                // break out and redraw the list.
                return true;
                case R.id.toolbar_cancel: {
                    actionMode.finish();
                }
                break;
                default:
                    return false;
            }

            adapter.notifyDataSetChanged();
            return true;
        }

        @Override
        public final void onDestroyActionMode(ActionMode actionMode) {
            // Nulling actionMode lets the next selectItem open a fresh mode. This runs whenever
            // finish() is called, whether from the menu, toggleSelection, onPause or onResume.
            adapter.clearSelections();
            BusinessDownloadFragment.this.actionMode = null;
            WindowUtils.drawStatusBarBackground(getActivity());
        }
    }

    /**
     * Opens the action mode on the first selection, using the activity from requireActivity(), and toggles
     * the given position. Any exception from either step is printed and swallowed.
     */
    public static void selectItem(BusinessDownloadFragment fragment, int position) {
        try {
            if (fragment.actionMode == null) {
                fragment.actionMode = ((AppCompatActivity) fragment.requireActivity()).startSupportActionMode(fragment.actionModeCallback);
            }
            fragment.toggleSelection(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
