/*
 * Tests HomeActivity as Robolectric starts it. Card clicks and menu items are checked by the
 * intent each one starts. Purchases are checked by the myPrefs flag ss_remove_ads and the views it
 * shows or hides. Start-up is checked by the permission request and the static save folders in
 * FileUtils. The opened helper clicks a view and returns the class name of the activity that click
 * starts. The acknowledged-purchase test sets the flag and then builds a fresh HomeActivity, since
 * the banner and kingImage visibility are checked on a screen set up after the flag is stored.
 */
package com.as.statusaverforwhatsapp.statusdownloader.StatusSaverUI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.PopupMenu;

import androidx.appcompat.app.AlertDialog;

import app.download.PurchaseListener;
import app.statuses.FileUtils;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.f_2;
import com.as.statusaverforwhatsapp.statusdownloader.MyInstaStory.InstaUI.InstaHowToUse;
import com.as.statusaverforwhatsapp.statusdownloader.R;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/** Home: its cards, the more-menu, the remove-ads purchase, the banner, the permission, back. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Mode 0 is MODE_PRIVATE; this is the same file the activity reads its flags from.
     */
    final SharedPreferences prefs = app.getSharedPreferences("myPrefs", 0);

    /**
     * Throws NullPointerException if the click starts nothing, so each call also asserts that some
     * activity was started.
     */
    String opened(HomeActivity home, int id) {
        home.findViewById(id).performClick();
        return shadowOf(home).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void eachCardOpensItsScreen() {
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        assertEquals(WhatsappActivity.class.getName(), opened(home, R.id.relWappCard));
        assertEquals(BusinessActivity.class.getName(), opened(home, R.id.relBSCard));
        assertEquals(ManageSetting.class.getName(), opened(home, R.id.relSettings));
        assertEquals(StatusSaverDirectChatActivity.class.getName(), opened(home, R.id.relWappDirectChat));
        assertEquals(StatusSaverWWebActivity.class.getName(), opened(home, R.id.relWhatsappWeb));
        assertEquals(InstaHowToUse.class.getName(), opened(home, R.id.relInstaStories));
    }

    @Test
    public void moreMenuSendsItsFourIntents() {
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        // Clicking the toolbar area opens the popup; the test then calls its listener directly, as
        // a tap on each item would.
        home.findViewById(R.id.relAppToolbarTop).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // urls and ids are parallel arrays: the i-th menu item must send ACTION_VIEW with the i-th
        // URL.
        String[] urls = {"https://play.google.com/store/search?q=pub%3ASample%20Studio&c=apps",
                "http://samplestudio.example/privacy.html",
                "https://play.google.com/store/apps/details?id=" + app.getPackageName()};
        int[] ids = {R.id.moreApps, R.id.privacyPolicy, R.id.rateUs};
        for (int i = 0; i < 3; i++) {
            shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(ids[i]));
            Intent view = shadowOf(home).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(urls[i], view.getDataString());
        }
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.shareApp));
        // Share starts a chooser, so the ACTION_SEND intent is read from its EXTRA_INTENT extra.
        Intent share = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=" + app.getPackageName()));
    }

    @Test
    public void purchaseAnswersUnpaidAndPremiumStaysOff() throws Exception {
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        assertFalse(home.billingClient.b());
        // With no product details loaded, a click on the purchase view is expected to start
        // nothing.
        assertTrue(home.productDetailsList.isEmpty());
        shadowOf(home).clearNextStartedActivities();
        home.findViewById(R.id.relInAppPurchase).performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
        // The purchase JSON has acknowledged set to false, so ss_remove_ads stays false,
        // removeAdImage stays visible, kingImage stays gone, and adView is still the first child
        // of adContainer.
        home.onPurchasesUpdated(f_2.a, Collections.singletonList(new Purchase("{\"purchaseToken\":\"t\",\"acknowledged\":false}", "")));
        assertFalse(prefs.getBoolean("ss_remove_ads", false));
        assertEquals(View.VISIBLE, home.removeAdImage.getVisibility());
        assertEquals(View.GONE, home.kingImage.getVisibility());
        assertEquals(home.adView, home.adContainer.getChildAt(0));
    }

    @Test
    public void anAcknowledgedPurchaseTurnsPremiumOnAndTheBannerOff() {
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        // PurchaseListener stores ss_remove_ads as true and shows the "Item Purchased" toast.
        new PurchaseListener(home).onPurchasesUpdated(f_2.a);
        assertTrue(prefs.getBoolean("ss_remove_ads", false));
        assertEquals("Item Purchased", ShadowToast.getTextOfLatestToast());
        // A new HomeActivity is built so the screen is set up with the flag already stored.
        home = Robolectric.setupActivity(HomeActivity.class);
        assertEquals(View.VISIBLE, home.kingImage.getVisibility());
        assertEquals(View.GONE, home.adContainer.getVisibility());
        assertNull(home.adView);
    }

    @Test
    public void offlineHomeShowsNoBanner() {
        // A null active network makes the device look offline; Home then creates no AdView and
        // hides the shimmer.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        assertNull(home.adView);
        assertEquals(View.GONE, home.adShimmer.getVisibility());
    }

    @Test
    public void startAsksForMediaAndSetsTheSaveFolders() {
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        // The permission is requested at start with code 1214, and READ_MEDIA_IMAGES is first in
        // the array.
        assertEquals(1214, shadowOf(home).getLastRequestedPermission().requestCode);
        assertEquals("android.permission.READ_MEDIA_IMAGES", shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
        String root = Environment.getExternalStorageDirectory().getPath();
        // These FileUtils paths are static and set when Home starts: savePath is the root folder,
        // and the other two are subfolders under it.
        assertEquals(root + "/Whatsapp Statuses", FileUtils.savePath);
        assertEquals(root + "/Whatsapp Statuses/BusinessWhatsapp", FileUtils.saveDir);
        assertEquals(root + "/Whatsapp Statuses/GBWhatsapp", FileUtils.galleryPath);
    }

    @Test
    public void backAsksBeforeLeaving() {
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        // Back shows a confirmation dialog instead of finishing at once.
        home.onBackPressed();
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        assertFalse(home.isFinishing());
        exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the work queued by the positive button run before the finishing check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.isFinishing());
    }
}
