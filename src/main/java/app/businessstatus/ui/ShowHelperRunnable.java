/*
 * Reveals a helper card and wires its open_whats_app button, with kind selecting the setup type.
 * Kind 0 means target is a BusinessGridSetupRunnable whose button gets a
 * BusinessOpenClickListener. Any other kind means a MediaGridSetupRunnable whose button gets a
 * VideoGridOpenWhatsAppClickListener. A kind that does not match target's class fails with
 * ClassCastException.
 */
package app.businessstatus.ui;

import android.view.View;
import android.widget.Button;

import com.as.statusaverforwhatsapp.statusdownloader.R;

public final class ShowHelperRunnable implements Runnable {
    public final Runnable target;
    public final int kind;
    public ShowHelperRunnable(int kind, Runnable target) {
        this.kind = kind;
        this.target = target;
    }
    @Override
    public final void run() {
        switch (kind) {
            case 0:
                BusinessGridSetupRunnable businessSetup = (BusinessGridSetupRunnable) target;
                businessSetup.owner.helperCard.setVisibility(View.VISIBLE);
                ((Button) businessSetup.owner.helperCard.findViewById(R.id.open_whats_app)).setOnClickListener(new BusinessOpenClickListener(businessSetup));
                return;
            default:
                MediaGridSetupRunnable mediaSetup = (MediaGridSetupRunnable) target;
                mediaSetup.owner.helperCard.setVisibility(View.VISIBLE);
                ((Button) mediaSetup.owner.helperCard.findViewById(R.id.open_whats_app)).setOnClickListener(new VideoGridOpenWhatsAppClickListener(mediaSetup));
        }
    }
}
