/*
 * Runs one of two jobs, picked by type. Type 0 reveals a business image fragment's helper card and
 * wires its open button. Type 1 rescans the shared status folder for videos on whatever thread
 * runs it, then posts the matching UI step to the video fragment's mainHandler. Any other type
 * does nothing.
 */
package app.businessstatus.ui;

import android.os.Handler;
import android.view.View;
import android.widget.Button;

import com.as.statusaverforwhatsapp.statusdownloader.R;

import java.io.File;
import java.util.Arrays;

import app.statuses.FileUtils;
import app.statuses.StatusItem;

/**
 * The job depends on type: 0 shows the business helper card, 1 reloads the
 * video list from the legacy folder. target must be of the matching class, or the cast throws
 * ClassCastException.
 */
public final class BusinessHelperOrVideoScanRunnable implements Runnable {
    public final int type;
    public final Object target;

    @Override
    public final void run() {
        switch (type) {
            case 0:
                BusinessImageFragment imageFragment = (BusinessImageFragment) target;
                imageFragment.helperCard.setVisibility(View.VISIBLE);
                Button button = imageFragment.helperCard.findViewById(R.id.open_whats_app);
                button.setOnClickListener(new OpenBusinessWhatsAppClickListener(imageFragment));
                break;

            case 1:
                WhatsappVideoFragment videoFragment = (WhatsappVideoFragment) target;
                // The folder is re-listed on every run, so each run reflects the folder as it is
                // now.
                File[] files = FileUtils.statusesDir.listFiles();
                // The old list is cleared first, so a rescan replaces the items instead of
                // appending duplicates.
                videoFragment.videoItems.clear();
                Handler handler;
                Runnable runnable;
                // A null result (folder missing or unreadable) and an empty folder both end in
                // ShowOpenWhatsAppButtonNoFilesRunnable.
                if (files != null && files.length > 0) {
                    // File ordering compares path names as strings, so items come out in
                    // lexicographic path order, for example "a.mp4" before "b.mp4".
                    Arrays.sort(files);
                    if (files.length > 0) {
                        Arrays.sort(files);
                        for (File file : files) {
                            StatusItem item = new StatusItem(file, file.getName(), file.getAbsolutePath());
                            // Files that StatusItem does not flag as video are skipped, so a
                            // folder of only images leaves videoItems empty while the grid setup
                            // is still posted.
                            if (item.isVideo) {
                                videoFragment.videoItems.add(item);
                            }
                        }
                        // The grid is built by a runnable posted to the fragment's main handler
                        // rather than here, so view work stays on that handler's thread.
                        handler = videoFragment.mainHandler;
                        runnable = new MediaGridSetupRunnable(videoFragment);
                    } else {
                        handler = videoFragment.mainHandler;
                        runnable = new ShowOpenWhatsAppButtonRunnable(videoFragment);
                    }
                } else {
                    handler = videoFragment.mainHandler;
                    runnable = new ShowOpenWhatsAppButtonNoFilesRunnable(videoFragment);
                }
                handler.post(runnable);
                break;

        }
    }

    public BusinessHelperOrVideoScanRunnable(int type, Object target) {
        this.type = type;
        this.target = target;
    }
}
