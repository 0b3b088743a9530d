/*
 * Click handler for a button in a dialog shown over InstaHowToUse. It starts SignInStoryActivity
 * with the "condition" extra set to "login", then dismisses that dialog. The activity is started
 * before the dialog is dismissed, so the dialog stays up until the launch has been requested.
 */
package app.ui;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.as.statusaverforwhatsapp.statusdownloader.MyInstaStory.InstaUI.InstaHowToUse;
import com.as.statusaverforwhatsapp.statusdownloader.MyInstaStory.InstaUI.SignInStoryActivity;

public final class SignInDialogClickListener implements View.OnClickListener {
    public final InstaHowToUse activity;
    public final Dialog dialog;

    public SignInDialogClickListener(InstaHowToUse instaHowToUse, Dialog dialog) {
        this.activity = instaHowToUse;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(this.activity, SignInStoryActivity.class);
        intent.putExtra("condition", "login");
        this.activity.startActivity(intent);
        this.dialog.dismiss();
    }
}
