/*
 * Shows the helper card of the fragment that owns the setup task and wires the card's open button
 * to a WhatsAppBusinessClickListener. Unlike ShowOpenButtonRunnable, it leaves the RecyclerView's
 * visibility as it is; BusinessAdapterSetupTask posts it when the video list is empty.
 */
package app.businessstatus.ui;

import android.view.View;
import android.widget.Button;

import com.as.statusaverforwhatsapp.statusdownloader.R;

public class ShowOpenButtonOnlyRunnable implements Runnable {
    private final BusinessAdapterSetupTask setupTask;

    public ShowOpenButtonOnlyRunnable(BusinessAdapterSetupTask setupTask) {
        this.setupTask = setupTask;
    }

    @Override
    public void run() {
        // Show card view and update button click listener
        setupTask.owner.helperCard.setVisibility(View.VISIBLE);
        Button openButton = setupTask.owner.helperCard.findViewById(R.id.open_whats_app);
        openButton.setOnClickListener(new WhatsAppBusinessClickListener(setupTask));
    }
}
