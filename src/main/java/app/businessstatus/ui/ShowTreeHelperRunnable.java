/*
 * Reveals the helper card of a fragment reached through the owner and binds its open button to the
 * matching launch handler. Type 0 expects a SetupImageListRunnable and uses the business-package
 * handler. Type 1 expects a WhatsappVideoFragment.AdapterSetupTask and uses the standard-package
 * handler, and other types do nothing.
 */
package app.businessstatus.ui;

import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.as.statusaverforwhatsapp.statusdownloader.R;

public final class ShowTreeHelperRunnable implements Runnable {
    public final Object owner;
    public final int type;

    public ShowTreeHelperRunnable(int what, Object object) {
        this.type = what;
        this.owner = object;
    }

    @Override
    public final void run() {
        switch(this.type)
        {
           case 0:
            SetupImageListRunnable runnable = ((SetupImageListRunnable)owner);
            runnable.scanner.fragment.helperCard.setVisibility(View.VISIBLE);
            Button button = (Button) runnable.scanner.fragment.helperCard.findViewById(R.id.open_whats_app);
            // The listener gets the runnable, not the fragment, because it reaches the fragment
            // through runnable.scanner when clicked.
            button.setOnClickListener(new OpenBusinessWhatsAppFromTreeClickListener(runnable));
            break;
           case 1:
            WhatsappVideoFragment.AdapterSetupTask adapterSetupTask = ((WhatsappVideoFragment.AdapterSetupTask)owner);
            adapterSetupTask.scanTask.fragment.helperCard.setVisibility(View.VISIBLE);
            Button button2 = (Button) adapterSetupTask.scanTask.fragment.helperCard.findViewById(R.id.open_whats_app);
            button2.setOnClickListener(new OpenWhatsAppFromTreeClickListener(adapterSetupTask));
            break;
        }
    }
}
