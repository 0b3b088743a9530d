package app.businessstatus.ui;

import android.content.SharedPreferences;
import android.os.Handler;
import android.view.View;
import android.widget.Button;

import com.as.statusaverforwhatsapp.statusdownloader.R;

import java.io.File;
import java.util.Arrays;

import app.preferences.PrefsStringSet;
import app.statuses.FileUtils;
import app.statuses.StatusItem;

/**
 * The job depends on type: 0 shows the business helper card, 1 reloads the video list, and any
 * other value saves a PrefsStringSet. target must be of the matching class, or the cast throws
 * ClassCastException.
 */
public final class TaskRunnable implements Runnable {
    public final int type;
    public final Object target;

    @Override
    public final void run() {
        switch (type) {
            case 0:
                BusinessImageFragment imageFragment = (BusinessImageFragment) target;
                // The card's button is rebound each time, replacing any earlier listener.
                imageFragment.helperCard.setVisibility(View.VISIBLE);
                Button button = imageFragment.helperCard.findViewById(R.id.open_whats_app);
                button.setOnClickListener(new OpenBusinessWhatsAppClickListener(imageFragment));
                break;

            case 1:
                WhatsappVideoFragment videoFragment = (WhatsappVideoFragment) target;
                File[] files = FileUtils.statusDir.listFiles();
                // The list is cleared before the folder is checked, so a missing folder leaves it
                // empty.
                videoFragment.mediaItems.clear();
                Handler handler;
                Runnable runnable;
                // A null result (folder missing or unreadable) and an empty folder both end in
                // VideoDirMissingRunnable.
                if (files != null && files.length > 0) {
                    Arrays.sort(files);
                    if (files.length > 0) {
                        Arrays.sort(files);
                        for (File file : files) {
                            StatusItem item = new StatusItem(file, file.getName(), file.getAbsolutePath());
                            // Only items flagged as video are kept; anything else in the folder is
                            // dropped.
                            if (item.isVideo) {
                                videoFragment.mediaItems.add(item);
                            }
                        }
                        handler = videoFragment.handler;
                        runnable = new VideosLoadedRunnable(videoFragment);
                    } else {
                        handler = videoFragment.handler;
                        runnable = new NoVideosRunnable(videoFragment);
                    }
                } else {
                    handler = videoFragment.handler;
                    runnable = new VideoDirMissingRunnable(videoFragment);
                }
                handler.post(runnable);
                break;

            default:
                PrefsStringSet prefsStringSet = (PrefsStringSet) target;
                // Holding the lock on values keeps code that syncs on the same collection from
                // changing it while it is joined.
                synchronized (prefsStringSet.values) {
                    SharedPreferences.Editor editor = prefsStringSet.preferences.edit();
                    String key = prefsStringSet.key;
                    StringBuilder value = new StringBuilder();
                    // The separator follows every value, the last one included: "a" and "b" with
                    // "," give "a,b,".
                    for (String s : prefsStringSet.values)
                        value.append(s).append(prefsStringSet.separator);
                    // commit() writes synchronously and blocks until the write finishes.
                    editor.putString(key, value.toString()).commit();
                }
        }
    }

    public TaskRunnable(int type, Object target) {
        this.type = type;
        this.target = target;
    }
}
