/*
 * Finishes collapsing the video screen's action buttons. Only the end of an animation is handled:
 * there the repost, share and delete rows are hidden when fabsExpanded is false.
 */
package app.download;

import android.animation.Animator;
import android.view.View;

import com.as.statusaverforwhatsapp.statusdownloader.StatusSaverUI.WhatsappVideoDownloadActivity;

public final class VideoAnimatorListener implements Animator.AnimatorListener {
    public final WhatsappVideoDownloadActivity activity;
    public VideoAnimatorListener(WhatsappVideoDownloadActivity whatsappVideoDownloadActivity) {
        this.activity = whatsappVideoDownloadActivity;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // Hiding the rows here rather than at the start keeps them on screen while they animate
        // out; with fabsExpanded true they are left as they are.
        if (!this.activity.fabsExpanded) {
            this.activity.repostLayout.setVisibility(View.GONE);
            this.activity.shareLayout.setVisibility(View.GONE);
            this.activity.deleteLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }
}
