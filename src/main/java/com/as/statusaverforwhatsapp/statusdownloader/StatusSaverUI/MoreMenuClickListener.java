/*
 * Shows a popup of app-promotion actions and turns each selection into an outgoing intent. The
 * menu is built from menu_more_verticle with the application context. Its items start activities
 * through homeActivity itself: a store search, a privacy page, this app's store listing, or a
 * plain-text share chooser.
 */
package com.as.statusaverforwhatsapp.statusdownloader.StatusSaverUI;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.as.statusaverforwhatsapp.statusdownloader.R;

/**
 * Opens the overflow popup anchored to homeActivity.toolbarTop, with items for more apps,
 * privacy policy, rating and sharing.
 */
public final class MoreMenuClickListener implements View.OnClickListener {
    public final HomeActivity homeActivity;

    public MoreMenuClickListener(HomeActivity homeActivity) {
        this.homeActivity = homeActivity;
    }

    @Override
    public final void onClick(View view) {
        // Only the popup uses the application context; each intent is started from homeActivity,
        // so new activities launch from an Activity and need no NEW_TASK flag.
        Context context = homeActivity.getApplicationContext();
        PopupMenu popupMenu = new PopupMenu(context, homeActivity.toolbarTop);
        popupMenu.inflate(R.menu.menu_more_verticle);
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public final boolean onMenuItemClick(MenuItem menuItem) {
                // Item ids other than these four cases match nothing and do nothing.
                switch (menuItem.getItemId()) {
                    case R.id.moreApps:
                        Context moreAppsContext = homeActivity;

                        moreAppsContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/search?q=pub%3ASample%20Studio&c=apps")));
                        break;
                    case R.id.privacyPolicy:
                        Context privacyContext = homeActivity;

                        try {
                            privacyContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://samplestudio.example/privacy.html")));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        break;
                    case R.id.rateUs:
                        Context rateUsContext = homeActivity;

                        try {
                            // getPackageName() makes the link point at the installed build's own
                            // store listing.
                            String url = "https://play.google.com/store/apps/details?id=" + rateUsContext.getPackageName();
                            rateUsContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                        break;
                    case R.id.shareApp:
                        Context shareAppContext = homeActivity;

                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("text/plain");
                        // The same text goes into both EXTRA_SUBJECT and EXTRA_TEXT, so apps
                        // reading either field get the full message with the store link.
                        String shareMessage = "\nLet me recommend you this application\n\n"
                                + "Status Saver" +
                                "\n\n"
                                + "https://play.google.com/store/apps/details?id=" + shareAppContext.getPackageName() + " \n\n";
                        intent.putExtra(Intent.EXTRA_SUBJECT, shareMessage);
                        intent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                        // createChooser shows the picker every time, titled "Share now", instead
                        // of using a remembered default app.
                        shareAppContext.startActivity(Intent.createChooser(intent, "Share now"));


                        break;
                }
                // Every item, handled or not, returns false, telling PopupMenu the click was not
                // consumed.
                return false;
            }
        });

// Show the pop-up menu
        popupMenu.show();
    }
}
