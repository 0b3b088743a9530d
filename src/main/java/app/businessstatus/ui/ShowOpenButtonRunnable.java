/*
 * Swaps the fragment's grid for its helper card by hiding the RecyclerView. It then makes the
 * card's open button run a WhatsAppBusinessOpenListener, which launches WhatsApp Business or
 * offers its store page. It changes views, so it must run on the UI thread.
 */
package app.businessstatus.ui;

import android.view.View;
import android.widget.Button;

import com.as.statusaverforwhatsapp.statusdownloader.R;

public class ShowOpenButtonRunnable implements Runnable {

    private final BusinessVideoFragment fragment;

    public ShowOpenButtonRunnable(BusinessVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Show card view and hide recycler view
        fragment.helperCard.setVisibility(View.VISIBLE);
        fragment.recyclerView.setVisibility(View.GONE);

        // Set onClick listener for "open_whats_app" button
        Button openButton = fragment.helperCard.findViewById(R.id.open_whats_app);
        openButton.setOnClickListener(new WhatsAppBusinessOpenListener(fragment));
    }
}
