package app.businessstatus.ui;

import android.view.View;
import android.widget.Button;

import com.as.statusaverforwhatsapp.statusdownloader.R;

/**
 * Shows the helper card and wires its button, but leaves the grid's visibility as it is. It acts
 * on the views of the held task's owner.
 */
public class ShowOpenButtonOnlyRunnable implements Runnable {
    private final BusinessAdapterSetupTask fragment;

    public ShowOpenButtonOnlyRunnable(BusinessAdapterSetupTask fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Show card view and update button click listener
        fragment.owner.helperCard.setVisibility(View.VISIBLE);
        Button openButton = fragment.owner.helperCard.findViewById(R.id.open_whats_app);
        openButton.setOnClickListener(new WhatsAppBusinessClickListener(fragment));
    }
}
