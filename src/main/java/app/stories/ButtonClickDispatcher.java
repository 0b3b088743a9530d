/*
 * Routes a click to one of three actions, chosen by the kind code given at construction, and casts
 * target to the type that action needs. Kind 0 closes a StoryOverviewFragment, and kind 1 shares
 * the selected media from an InstaVPlayerActivity through an app chooser. Any other value opens an
 * external app from a video fragment, or shows that fragment's install prompt when the app is not
 * installed. A kind paired with the wrong target type fails with a ClassCastException when the
 * click happens, not at construction.
 */
package app.stories;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import com.as.statusaverforwhatsapp.statusdownloader.MyInstaStory.InstaUI.InstaVPlayerActivity;

import app.businessstatus.ui.WhatsAppStoreClickListener;
import app.businessstatus.ui.WhatsappVideoFragment;
import app.statuses.AppPreferences;
import app.statuses.FileUtils;

import java.io.File;

import data.StorySelection;

public final class ButtonClickDispatcher implements View.OnClickListener
{
    /**
     * Picks the branch in onClick, and every value other than 0 and 1 falls through to the default
     * branch.
     */
    public final int kind;
    /**
     * Cast separately in each branch, so its runtime type must match kind.
     */
    public final Object target;

    public ButtonClickDispatcher(int kind, Object target)
    {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view)
    {
        switch (kind)
        {
        case 0:
        {
            StoryOverviewFragment fragment = (StoryOverviewFragment) target;
            fragment.dismiss();
            break;
        }
        case 1:
        {
            InstaVPlayerActivity context = (InstaVPlayerActivity) target;
            // With no selected path the click does nothing.
            if (StorySelection.selectedMediaPath != null) {
                try {
                    // The authority is the package name plus ".provider" and must match a
                    // FileProvider declared for the app. A file outside that provider's configured
                    // roots makes getUriForFile throw, and the catch below only logs the error.
                    String packageName = context.getPackageName();
                    // drop the "file://" prefix of the stored path
                    Uri uri = FileProvider.getUriForFile(context, packageName + ".provider", new File(StorySelection.selectedMediaPath.substring(7)));
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.SEND");
                    // Without this read grant the receiving app could not open the content URI.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // The MIME type is resolved from the content URI by the provider.
                    intent.setDataAndType(uri, context.getContentResolver().getType(uri));
                    intent.putExtra("android.intent.extra.STREAM", uri);
                    context.startActivity(Intent.createChooser(intent, "Choose an app"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
        }
        default:
        {
            WhatsappVideoFragment fragment = (WhatsappVideoFragment) target;
            if (FileUtils.isAppInstalled(fragment.getContext(), "com.whatsapp"))
            {
                AppPreferences.externalAppOpened = true;
                FileUtils.openWhatsApp(fragment.getContext());
            }
            else
            {
                // Shows the install prompt and binds its container to a store listener, and each
                // repeated click installs a fresh listener.
                fragment.installNowLayout.setVisibility(View.VISIBLE);
                fragment.installContainer.setOnClickListener(new WhatsAppStoreClickListener(fragment));
            }
            break;
        }
        }
    }
}
