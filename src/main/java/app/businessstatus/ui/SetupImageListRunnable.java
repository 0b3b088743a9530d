package app.businessstatus.ui;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.GridLayoutManager;

import app.adapters.StatusImageAdapter;
import app.statuses.AppPreferences;

import com.as.statusaverforwhatsapp.statusdownloader.R;

// this class is called from ScanStatusDirectoryRunnable,
// handling the recyclerview of the image list
public class SetupImageListRunnable implements Runnable {

    public final ScanStatusDirectoryRunnable scanner;

    public SetupImageListRunnable(ScanStatusDirectoryRunnable scanner) {
        this.scanner = scanner;
    }

    @Override
    public void run() {
        try {
            // Runs on the main thread after a scan. It is skipped when `getActivity()` is null, `isAdded()` is
            // false, or a later load has replaced the scan's list.
            if (scanner.fragment.getActivity() != null && scanner.fragment.isAdded() && scanner.items == scanner.fragment.statusItems) {
                if (scanner.fragment.statusItems != null && scanner.fragment.statusItems.size() > 0) {
                    scanner.fragment.adapter = new StatusImageAdapter(scanner.fragment.statusItems);
                    // `AppPreferences.imageStatuses` shares this list rather than a copy, so the
                    // viewer sees the same items and positions.
                    AppPreferences.imageStatuses = scanner.fragment.statusItems;
                    scanner.fragment.imagesRecycler.setLayoutManager(new GridLayoutManager(scanner.fragment.getActivity(), 3));

                    scanner.fragment.imagesRecycler.setHasFixedSize(true);

                    scanner.fragment.imagesRecycler.setAdapter(scanner.fragment.adapter);

                    if (scanner.fragment.statusItems != null && scanner.fragment.statusItems.size() > 0) {
                        scanner.fragment.mainHandler.post(new HideTreeHelperOrDirToastRunnable(0, this));
                    } else {
                        scanner.fragment.mainHandler.post(new ShowTreeHelperRunnable(0, this));
                    }

                    // Image Item Click Listener
                    scanner.fragment.adapter.clickListener = new BusinessImageClickListener(this);

                } else {
                    // An empty scan result shows the helper card, whose button opens the app or
                    // offers the install.
                    scanner.fragment.helperCard.setVisibility(View.VISIBLE);
                    Button openButton = scanner.fragment.helperCard.findViewById(R.id.open_whats_app);
                    openButton.setOnClickListener(new BusinessTreeEmptyOpenClickListener(this));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
