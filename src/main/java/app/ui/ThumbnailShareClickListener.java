package app.ui;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import androidx.core.content.FileProvider;

import com.as.statusaverforwhatsapp.statusdownloader.MyInstaStory.InstaUI.InstaVideoThumbnailActivity;

import java.io.File;

import data.StorySelection;

public final class ThumbnailShareClickListener implements View.OnClickListener {
    public final InstaVideoThumbnailActivity activity;

    public ThumbnailShareClickListener(InstaVideoThumbnailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // With no selection the click is ignored.
        if (StorySelection.selectedMediaPath != null) {
            if (StorySelection.selectedMediaPath.endsWith("mp4")) {
                // SDK_INT above 29 means API 30, Android 11, and later.
                if (Build.VERSION.SDK_INT > 29) {

                    // Resolve the content uri to a file path through its "_data" column
                    Uri contentUri = Uri.parse(StorySelection.selectedMediaPath.substring(7));
                    // No projection is given, so every column comes back and "_data" is looked up
                    // by name.
                    Cursor cursor = this.activity.getContentResolver().query(contentUri, null, null, null, null);
                    String filePath;
                    // With a null or empty cursor, or one without "_data", the uri's own path is
                    // shared instead of the "_data" value from the first row.
                    if (cursor == null) {
                        filePath = contentUri.getPath();
                    } else {
                        int column = cursor.getColumnIndex("_data");
                        filePath = cursor.moveToFirst() && column >= 0 ? cursor.getString(column) : contentUri.getPath();
                        // Closed right after reading so the cursor does not stay open.
                        cursor.close();
                    }

                    // Any failure here is only printed, for example getUriForFile rejecting a path
                    // outside the provider's configured roots or the chooser failing to start.
                    try {
                        Intent intentShareVideo = new Intent(Intent.ACTION_SEND);
                        intentShareVideo.setType("video/*");
                        // The authority "<package>.provider" must match a FileProvider registered
                        // with that authority, or getUriForFile throws.
                        intentShareVideo.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this.activity, this.activity.getPackageName() + ".provider", new File(filePath)));
                        // The grant flags let the receiving app open the shared uri even though it
                        // belongs to this app's provider.
                        intentShareVideo.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intentShareVideo.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        this.activity.startActivity(Intent.createChooser(intentShareVideo, "Share"));

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {

                    // At API 29 and below the file is taken straight from the stripped path, with
                    // no resolver query.
                    String applicationIds = this.activity.getPackageName();
                    Uri uri = FileProvider.getUriForFile(this.activity, applicationIds + ".provider", new File(StorySelection.selectedMediaPath.substring(7)));

                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_SEND);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // The type is asked from the resolver for the provider uri, so the provider
                    // decides it from the file name.
                    intent.setDataAndType(uri, this.activity.getContentResolver().getType(uri));
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                    this.activity.startActivity(Intent.createChooser(intent, "Choose an app"));
                }
            } else if (StorySelection.selectedMediaPath == null) {
                return;
            } else if (Build.VERSION.SDK_INT > 29) {

                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                Uri uri = FileProvider.getUriForFile(this.activity, this.activity.getPackageName() + ".provider", new File(StorySelection.selectedMediaPath.substring(7)));

                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                shareIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                shareIntent.setType("image/*");
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                this.activity.startActivity(Intent.createChooser(shareIntent, "Share using"));

            } else {
                // Same approach as the older-platform video branch, so the type again comes from
                // the resolver.
                String applicationIds = this.activity.getPackageName();
                Uri uri = FileProvider.getUriForFile(this.activity, applicationIds + ".provider", new File(StorySelection.selectedMediaPath.substring(7)));

                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(uri, this.activity.getContentResolver().getType(uri));
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                this.activity.startActivity(Intent.createChooser(intent, "Choose an app"));

            }
        }
    }
}
