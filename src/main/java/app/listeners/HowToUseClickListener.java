/*
 * Launches InstaHowToUse from the StorySaverActivity given to it. The stories screen stays beneath
 * it in the task.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.as.statusaverforwhatsapp.statusdownloader.MyInstaStory.InstaUI.InstaHowToUse;
import com.as.statusaverforwhatsapp.statusdownloader.MyInstaStory.StorySaverActivity;

/**
 * The toolbar's help button opens the how-to screen.
 */
public final class HowToUseClickListener implements View.OnClickListener {
    public final StorySaverActivity activity;

    public HowToUseClickListener(StorySaverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The held activity serves both as the Intent's context and as the activity that starts
        // it.
        activity.startActivity(new Intent(activity, InstaHowToUse.class));
    }
}
