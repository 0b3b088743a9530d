/*
 * Shows the saved WhatsApp statuses from a storage folder in a RecyclerView and lets the user
 * select, share or delete them through a contextual action mode. Each onResume empties the old
 * mediaItems, replaces it with a new list and picks the folder for the running Android version. If
 * that folder exists, it starts a SavedStatusLoadTask on a new thread with this fragment;
 * otherwise it shows the no-data layout. selectItem opens the action mode and toggles a selection,
 * and WhatsAppActionModeCallback maps the selected positions back into mediaItems. From API 30 on,
 * deletes use a MediaStore delete request; below that they use DeleteFileClickListener.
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
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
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
import loader.SavedStatusLoadTask;

import java.io.File;
import java.util.ArrayList;
import androidx.appcompat.app.AppCompatActivity;

/**
 * The host activity must be an AppCompatActivity, since selectItem casts getActivity() to one to
 * start the support action mode.
 */
public class WhatsAppDownloadFragment extends Fragment {

    // LifeCycle of Fragment:
    // Fragment created
    // Fragment onViewCreated
    // Fragment Started
    // Fragment Resumed, which enable you to interact with the Fragment
    // Fragment Paused, when the other activity is on top of the Activity stack
    // Fragment Stopped, the fragment is not visible
    // Fragment destroyed i.e they will clean up resources

    public final Handler handler = new Handler();
    public static final int DEFAULT_INDEX = 0;
    public File statusDir;
    public SavedStatusAdapter adapter;
    public RecyclerView recyclerView;
    /**
     * Not final: onResume assigns a new list each time, so anything still holding the previous
     * list keeps the emptied one.
     */
    public ArrayList mediaItems;
    public LoadingDialog loadingDialog;
    public ActionMode actionMode;
    public WhatsAppActionModeCallback actionModeCallback;
    /**
     * Filled from adapter.getSelectedItems() when a delete starts. selectedPaths holds the
     * matching urls in reverse order of that list.
     */
    public ArrayList selectedPositions;
    public ArrayList selectedPaths;
    public RelativeLayout noDataLayout;
    /**
     * Registered in the constructor, before the fragment is created, as registerForActivityResult
     * requires. Its callback reloads the list on RESULT_OK.
     */
    public ActivityResultLauncher<IntentSenderRequest> deleteLauncher;

    public WhatsAppDownloadFragment() {
        // Register for activity result
        ActivityResultContracts.StartIntentSenderForResult deleteRequestContract = new ActivityResultContracts.StartIntentSenderForResult();
        deleteLauncher = registerForActivityResult(deleteRequestContract, new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                {
                    // RESULT_OK means the user approved the system delete prompt; any other code,
                    // such as a cancel, only shows the failure toast.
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

        // Uses the same layout as BusinessDownloadFragment, but no progress bar is looked up here.
        return inflater.inflate(R.layout.fragment_whatsapp_download, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        recyclerView = view.findViewById(R.id.savedRecyclerView);
        noDataLayout = view.findViewById(R.id.rel_no_Datafound);
        // These views must exist before onResume runs, since it shows noDataLayout when the folder
        // is missing.
        loadingDialog = new LoadingDialog(getContext());
    }

    @Override
    public final void onResume() {
        super.onResume();
        Log.d("lolo", "Frag onResume: ");
        // Finishing an open mode drops selections that point into the list about to be replaced.
        if (actionMode != null) {
            actionMode.finish();
        }

        try {
            // The old list is emptied only when it holds items, and the global downloadedItems is
            // cleared only in that case. On the first resume mediaItems is null, so both steps are
            // skipped.
            if (mediaItems != null && mediaItems.size() > 0) {
                if (AppPreferences.downloadedItems != null && AppPreferences.downloadedItems.size()>0){
                    AppPreferences.downloadedItems.clear();
                }
                mediaItems.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A fresh list is made on every resume for the load task to fill, and the adapter is not
        // detached first.
        mediaItems = new ArrayList<>();
        actionModeCallback = new WhatsAppActionModeCallback();

        // Folder by API level: above Q (API 30 and up) a Pictures subfolder, exactly Q (29) a DCIM
        // subfolder, older versions FileUtils.savePath if set, else a Whatsapp Statuses folder at
        // the storage root. For example, on API 31 the path is the storage root plus
        // /Pictures/Whatsapp Status Saver.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            statusDir = new File(Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_PICTURES + File.separator + "Whatsapp Status Saver");
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
            statusDir = new File(Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Whatsapp Status Saver");
        } else if (FileUtils.savePath != null) {
            statusDir = new File(FileUtils.savePath);
        } else {
            statusDir = new File(Environment.getExternalStorageDirectory().getPath() + File.separator + "Whatsapp Statuses");
        }

        if (statusDir.exists()) {
            // SavedStatusLoadTask gets type 1 and this fragment and runs on a new thread. When the
            // folder is missing, only the empty state is shown.
            new Thread(new SavedStatusLoadTask(1, WhatsAppDownloadFragment.this)).start();
        } else {
            noDataLayout.setVisibility(View.VISIBLE);
        }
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

    //Funztion for Action Mode
    public final class WhatsAppActionModeCallback implements ActionMode.Callback {

        @Override
        public final boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
            // Redraws the status bar background as the mode opens; onDestroyActionMode redraws it
            // again on close.
            WindowUtils.drawStatusBarBackground(getActivity());
            actionMode.getMenuInflater().inflate(R.menu.menu_toolbar_gallery_items, menu);
            return true;
        }

        @Override
        public final boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
            // Returning false reports the menu as unchanged, so invalidate() in selectItem does
            // not rebuild it.
            return false;
        }

        @Override
        public final boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {

            switch (menuItem.getItemId()) {
                case R.id.toolbar_delete: {
                    // From API 30 (R), deletes go through a system prompt from
                    // MediaStore.createDeleteRequest. Older versions show an in-app dialog and
                    // delete the files directly.
                    int currentapiVersion = Build.VERSION.SDK_INT;
                    if (currentapiVersion >= Build.VERSION_CODES.R) {
                        try {
                            // Paths are read from the selected positions, last entry first, before
                            // the mode is finished, since closing it clears the selections.
                            selectedPositions =  adapter.getSelectedItems();
                            selectedPaths = new ArrayList();
                            for (int i = selectedPositions.size() -1; i >= 0; i--){
                                selectedPaths.add(((StatusItem) mediaItems.get((Integer) selectedPositions.get(i))).url);
                            }
                            ArrayList<Uri> deleteUris = new ArrayList<Uri>();
                            for (String path : (ArrayList<String>) selectedPaths) {
                                // Each path is looked up in the Files table by its _data column.
                                // The last matching row's _id is kept, and id stays 0 if none
                                // match. Paths ending in .mp4 get a Video content URI and all
                                // others an Images one, so a .jpg path becomes the Images URI with
                                // its _id appended.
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

                            // The list is reloaded now and again once the request's result comes
                            // back.
                            actionMode.finish();
                            onResume();
                        } catch (Exception ex) {
                            // Any failure while building or launching the request is printed. The
                            // mode is then left open, because finish() was not reached.
                            ex.printStackTrace();
                        }
                    }
                    else {
                        // Alert dialog to delete media items from Dirs
                        int index = DEFAULT_INDEX;
                        // The Yes listener receives this mode so it can finish it once the files
                        // are gone; the NO button gets a WhatsAppDeleteCancelListener.
                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.MyCustomDialogTheme);
                        builder.setTitle(getResources().getString(R.string.txtDialogAlert))
                                .setMessage(getResources().getString(R.string.txtJunk))
                                .setPositiveButton(getResources().getString(R.string.txtYes), new DeleteFileClickListener(WhatsAppDownloadFragment.this, actionMode)).setNegativeButton("NO", new WhatsAppDeleteCancelListener());
                        builder.create().show();
                    }
                }
                // Delete returns here and skips the notifyDataSetChanged below, which runs only
                // after share or cancel.
                return true;

                case R.id.toolbar_share: {
                    // The urls are collected, starting from the end of the selection list, before
                    // the mode closes and clears the selections.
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
            // Nulling actionMode lets the next selectItem start a fresh mode. This runs whenever
            // finish() is called, whether from the menu, onPause, onResume or selectItem.
            adapter.clearSelections();
            WhatsAppDownloadFragment.this.actionMode = null;
            WindowUtils.drawStatusBarBackground(getActivity());
        }
    }

    /**
     * Opens the action mode on the first selection, then toggles the given position. Only selected
     * positions keep an entry in selectedItems. When the count falls to 0, the mode is finished;
     * otherwise the title is the count followed by txtSelected, e.g. "3" plus that string.
     */
    public static void selectItem(WhatsAppDownloadFragment fragment, int position) {
        // The new mode uses the callback stored by the most recent onResume.
        if (fragment.actionMode == null) {
            fragment.actionMode = ((AppCompatActivity) fragment.getActivity()).startSupportActionMode(fragment.actionModeCallback);
        }
        SavedStatusAdapter adapter = fragment.adapter;
        adapter.currentSelectedIndex = position;
        if (adapter.selectedItems.get(position, false)) {
            adapter.selectedItems.delete(position);
        } else {
            adapter.selectedItems.put(position, true);
        }
        adapter.notifyItemChanged(position);

        int count = fragment.adapter.getSelectedItemCount();
        if (count == 0) {
            fragment.actionMode.finish();
        } else {
            fragment.actionMode.setTitle(count + fragment.getResources().getString(R.string.txtSelected));
            fragment.actionMode.invalidate();
        }
    }
}
