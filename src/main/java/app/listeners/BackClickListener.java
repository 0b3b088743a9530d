package app.listeners;

import android.view.View;

import com.as.statusaverforwhatsapp.statusdownloader.MyInstaStory.StorySaverActivity;

/**
 * The toolbar's back button: the activity's own back handling closes it.
 */
public final class BackClickListener implements View.OnClickListener {
    public final StorySaverActivity activity;

    public BackClickListener(StorySaverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
