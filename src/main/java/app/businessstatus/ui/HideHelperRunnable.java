/*
 * Hides a helper card chosen by kind: 0 casts target to BusinessGridSetupRunnable and any other
 * value to MediaGridSetupRunnable, so kind must match target's actual class or the cast throws.
 */
package app.businessstatus.ui;

import android.view.View;

public final class HideHelperRunnable implements Runnable {
    public final Runnable target;
    public final int kind;
    public HideHelperRunnable(int kind, Runnable target) {
        this.kind = kind;
        this.target = target;
    }
    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ((BusinessGridSetupRunnable) target).owner.helperCard.setVisibility(View.GONE);
                return;
            default:
                ((MediaGridSetupRunnable) target).owner.helperCard.setVisibility(View.GONE);
        }
    }
}
