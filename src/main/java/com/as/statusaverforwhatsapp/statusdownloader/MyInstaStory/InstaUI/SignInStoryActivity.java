/*
 * Runs sign-in on a worker thread and returns to the UI thread with the result. The loadingDialog
 * inherited from LoadingPermissionActivity is shown first and dismissed on either outcome. Success
 * stores the user id and session and opens StorySaverActivity. Failure shows a toast and leaves
 * this screen open for another try.
 */
package com.as.statusaverforwhatsapp.statusdownloader.MyInstaStory.InstaUI;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.as.statusaverforwhatsapp.statusdownloader.MyInstaStory.StorySaverActivity;
import com.as.statusaverforwhatsapp.statusdownloader.R;

import app.api.StoryFetcher;
import app.ui.KeyboardPrefsStore;
import app.ui.LoadingPermissionActivity;
import instagram.InstagramSignIn;

/**
 * Signs in (extra "condition" = "login"), keeps the user id and session in keyboard_prefs and
 * opens the stories screen.
 */
public class SignInStoryActivity extends LoadingPermissionActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insta_sign_in);
        findViewById(R.id.imgBack).setOnClickListener(v -> finish());
        findViewById(R.id.btnSignIn).setOnClickListener(v -> signIn());
    }

    public void signIn() {
        loadingDialog.show();
        // useSession runs first; baseUrl is then copied into a local so the thread uses the value
        // as it stood at the tap.
        StoryFetcher.useSession(this);
        String baseUrl = StoryFetcher.baseUrl;
        new Thread(() -> {
            try {
                // The result is read as a pair: index 0 is the user id and index 1 the session.
                String[] session = InstagramSignIn.signIn(baseUrl);
                runOnUiThread(() -> signedIn(session[0], session[1]));
            } catch (Exception e) {
                // Any exception from sign-in lands here. The dialog is dismissed on the UI thread
                // so the button can be used again.
                e.printStackTrace();
                runOnUiThread(() -> {
                    loadingDialog.dismiss();
                    Toast.makeText(this, "Sign in failed, please try again", Toast.LENGTH_SHORT).show();
                });
            }
        }).start();
    }

    public void signedIn(String userId, String session) {
        loadingDialog.dismiss();
        KeyboardPrefsStore store = new KeyboardPrefsStore(this);
        // apply writes to disk asynchronously, but the in-memory prefs already hold both values
        // when the next screen reads them.
        store.editor.putString("user_idd", userId).putString("sessionid", session).apply();
        // CLEAR_TOP brings back an existing stories screen in the task, and finish drops this
        // sign-in screen.
        startActivity(new Intent(this, StorySaverActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }
}
