/*
 * Shows one story item and lets the user save it, share it or go back. The item's type and path
 * come from the fragment arguments: an image loads into an ImageView through Glide, and any other
 * type plays in a VideoView. save() first checks HistoryStore by file name, then copies the URL's
 * bytes on a worker thread into a folder on external storage, writes a history row and shows a
 * toast on the UI thread. ShareTask builds a FileProvider URI off the main thread and then opens a
 * chooser for a send intent. filePath is set in onCreateView, and save() and ShareTask both read
 * it.
 */
package statussaver.actions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;

import com.as.statusaverforwhatsapp.statusdownloader.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import app.api.StoryFetcher;
import app.history.HistoryStore;
import data.StorySelection;
import statussaver.model.MediaItem;

/**
 * One page of the story viewer: shows selectedItem (arguments "type" and "path"), saves it into
 * the app folder and the history database, shares it with Instagram, goes back.
 */
public class StoryPageFragment extends Fragment {
    public static Boolean isSavedMode = false;
    public Context context;
    /**
     * Set only in the Glide callback below, so it stays null, and isImageLoaded stays false, for a
     * video item or until the image has arrived.
     */
    public Bitmap bitmap;
    public boolean isImageLoaded;
    public String filePath;
    public MediaItem selectedItem;
    public MutableLiveData<Boolean> refreshSignal = new MutableLiveData<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_story_page, container, false);
        context = getContext();
        // requireArguments throws when the fragment has no arguments; a missing "type" reads as 0,
        // so such an item is shown as an image.
        selectedItem = new MediaItem(requireArguments().getInt("type"), requireArguments().getString("path"));
        filePath = selectedItem.path;
        if (selectedItem.type == 0) {
            // An anonymous BitmapImageViewTarget is used instead of a plain into(ImageView) so the
            // decoded bitmap can be kept on the fragment as well as shown.
            Glide.with(this).asBitmap().load(filePath).into(new BitmapImageViewTarget((ImageView) view.findViewById(R.id.story_image)) {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    // The super call is what puts the bitmap into the ImageView; without it the
                    // bitmap would be kept but the view would stay empty.
                    super.onResourceReady(resource, transition);
                    bitmap = resource;
                    isImageLoaded = true;
                }
            });
        } else {
            VideoView video = view.findViewById(R.id.story_video);
            video.setVisibility(View.VISIBLE);
            // The controller gives the user play, pause and seek controls; only the URI is set
            // here and nothing starts playback.
            video.setMediaController(new MediaController(getActivity()));
            video.setVideoURI(Uri.parse(filePath));
        }
        view.findViewById(R.id.story_save).setOnClickListener(v -> save());
        view.findViewById(R.id.story_share).setOnClickListener(new ShareDownloadClickListener(0, this));
        view.findViewById(R.id.story_back).setOnClickListener(new WhatsAppShareClickListener(0, this));
        return view;
    }

    /**
     * Downloads the story into <ext>/InstaStories and records it, once per file name.
     */
    public void save() {
        String id = filePath.substring(filePath.lastIndexOf('/') + 1);
        HistoryStore store = new HistoryStore(context);
        store.open();
        // The check runs on the calling thread before any download starts, so a repeat tap only
        // shows the toast.
        if (store.hasHistory(id)) {
            Toast.makeText(context, "Already saved", Toast.LENGTH_SHORT).show();
            return;
        }
        File file = new File(Environment.getExternalStorageDirectory(), "InstaStories/" + id);
        // mkdirs returns false when the folder already exists; if the folder cannot be made,
        // opening the output stream fails and the catch reports that.
        file.getParentFile().mkdirs();
        String postUrl = StoryFetcher.baseUrl + "stories/" + StorySelection.selectedUserName + "/";
        // The activity is taken now, on the main thread, because the worker needs it for the toast
        // after the copy, and by then the fragment may be detached.
        Activity activity = requireActivity();
        // Network reads are not allowed on the main thread, so the copy and the database insert
        // run on a plain thread.
        new Thread(() -> {
            String message = "Saved to " + file.getParent();
            try (InputStream in = new URL(filePath).openStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                // Copies 8 KB at a time until read returns -1 at the end of the stream.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                String path = "file://" + file.getAbsolutePath();
                // The history row is written only after the whole stream has been copied; any
                // exception skips it and swaps in the failure message.
                store.insertHistory(id, postUrl, path, path, StorySelection.selectedUserName, null, null);
            } catch (Exception e) {
                message = "Could not save the story";
            }
            // A separate local is needed because message is reassigned, and a lambda may capture
            // only effectively final locals.
            String shown = message;
            activity.runOnUiThread(() -> Toast.makeText(activity, shown, Toast.LENGTH_SHORT).show());
        }).start();
    }

    /**
     * Shares a saved video with Instagram.
     */
    public final class ShareTask extends AsyncTask<Void, Void, Uri> {
        @Override
        protected Uri doInBackground(Void... voids) {
            // The authority is the package name plus ".provider", which must match a FileProvider
            // declared in the manifest; the file must lie under one of that provider's paths, or
            // getUriForFile throws IllegalArgumentException.
            return FileProvider.getUriForFile(context, context.getPackageName() + ".provider", new File(filePath));
        }

        @Override
        protected void onPostExecute(Uri uri) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("video/*");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            // The read grant lets the receiving app open the content URI, which it could not read
            // otherwise.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // setPackage limits the send to that one package, so the chooser lists only that
            // package's matching activities.
            intent.setPackage("com.instagram.android");
            startActivity(Intent.createChooser(intent, "Share via..."));
        }
    }
}
