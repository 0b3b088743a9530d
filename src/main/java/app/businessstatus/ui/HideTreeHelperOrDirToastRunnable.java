/*
 * Runs one of three UI actions chosen by type. Types 0 and 1 hide the helper card of a fragment
 * reached through the owner, and any other type shows a short toast.
 */
package app.businessstatus.ui;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.as.statusaverforwhatsapp.statusdownloader.StatusSaverUI.ImageViewActivity;

public final class HideTreeHelperOrDirToastRunnable implements Runnable {
    public final int type;
    /**
     * Its class depends on type: a SetupImageListRunnable for 0, a
     * WhatsappVideoFragment.AdapterSetupTask for 1, and an ImageViewActivity otherwise. A mismatch
     * throws ClassCastException when run.
     */
    public final Object owner;

    public HideTreeHelperOrDirToastRunnable(int what, Object object) {
        type = what;
        owner = object;
    }

    @Override
    public final void run() {
        Context context;
        switch(this.type)
        {
            case 0:
                ((SetupImageListRunnable)this.owner).scanner.fragment.helperCard.setVisibility(View.GONE);
                break;
            case 1:
                ((WhatsappVideoFragment.AdapterSetupTask)this.owner).scanTask.fragment.helperCard.setVisibility(View.GONE);
                break;
            default:

                context = ((ImageViewActivity)this.owner);

                Toast.makeText(context.getApplicationContext(), "Dir doest not exists", Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
