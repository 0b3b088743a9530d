/*
 * Shows the usage guide. On Continue it checks the stored user id: if it is empty, the sign-in
 * dialog opens over this screen; otherwise the stories screen opens and this one closes.
 */
package com.as.statusaverforwhatsapp.statusdownloader.MyInstaStory.InstaUI;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import com.as.statusaverforwhatsapp.statusdownloader.MyInstaStory.StorySaverActivity;
import com.as.statusaverforwhatsapp.statusdownloader.R;

import app.ui.KeyboardPrefsStore;
import app.ui.LoadingPermissionActivity;
import app.ui.SignInDialogClickListener;

/**
 * How to save stories. Continue opens the stories screen once signed in, else offers the sign-in.
 */
public class InstaHowToUse extends LoadingPermissionActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insta_how_to_use);
        findViewById(R.id.imgBack).setOnClickListener(v -> finish());
        findViewById(R.id.btnContinue).setOnClickListener(v -> {
            if (new KeyboardPrefsStore(this).getUserId().isEmpty()) {
                Dialog dialog = new Dialog(this);
                dialog.setContentView(R.layout.dialog_insta_login);
                // The dialog's sign-in button gets this activity and the dialog itself.
                dialog.findViewById(R.id.btnLogin).setOnClickListener(new SignInDialogClickListener(this, dialog));
                dialog.show();
            } else {
                // CLEAR_TOP reuses a StorySaverActivity already in the task and closes the
                // activities above it. finish then removes this guide as well.
                startActivity(new Intent(this, StorySaverActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                finish();
            }
        });
    }
}
