/*
 * Opens the sign-in screen from the stories fragment with the extra "condition" set to "login",
 * then dismisses the dialog that holds the button. The activity launch is requested before the
 * dialog is closed.
 */
package app.stories;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.as.statusaverforwhatsapp.statusdownloader.MyInstaStory.InstaUI.SignInStoryActivity;

public final class LoginClickListener implements View.OnClickListener
{
    public final StoriesFragment fragment;
    public final Dialog dialog;

    public LoginClickListener(StoriesFragment fragment, Dialog dialog)
    {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view)
    {
        Intent intent = new Intent(fragment.getContext(), SignInStoryActivity.class);
        intent.putExtra("condition", "login");
        fragment.startActivity(intent);
        dialog.dismiss();
    }
}
