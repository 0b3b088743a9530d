/*
 * Runs one UI action on a fragment or activity, picked by the type given at construction.
 * FileListLoader posts it with type 0 to the fragment's main handler when the business status
 * folder yields no files.
 */
package app.businessstatus.ui;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.as.statusaverforwhatsapp.statusdownloader.R;
import com.as.statusaverforwhatsapp.statusdownloader.StatusSaverUI.ImageViewActivity;

/**
 * Type 0 shows the business helper card with a BusinessHelperOpenClickListener. Any other type needs an
 * ImageViewActivity target and shows a toast that the folder is missing.
 */
public final class BusinessHelperOrDirToastRunnable implements Runnable {
    public final int type;
    public final Object target;

    @Override
    public final void run() {
        // Only 0 has its own case, so every other value, negative ones too, goes to the toast
        // branch.
        switch (type) {
            case 0:
                BusinessImageFragment imageFragment = (BusinessImageFragment) target;
                imageFragment.helperCard.setVisibility(View.VISIBLE);
                Button button = imageFragment.helperCard.findViewById(R.id.open_whats_app);
                button.setOnClickListener(new BusinessHelperOpenClickListener(imageFragment));
                break;

            default:
                // Any target that is not an ImageViewActivity makes this cast throw
                // ClassCastException. The toast uses the application context rather than the
                // activity.
                Context context = (ImageViewActivity) target;
                Toast.makeText(context.getApplicationContext(), "Dir doest not exists", Toast.LENGTH_SHORT).show();
        }
    }

    public BusinessHelperOrDirToastRunnable(int type, Object target) {
        this.type = type;
        this.target = target;
    }
}
