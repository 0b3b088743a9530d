/*
 * Tests three screens that Home opens: direct chat, WhatsApp Web and the user guide. install
 * registers a package with Robolectric's package manager so the chat screen finds WhatsApp
 * installed. chat fills in country, number and message, presses send, and returns the activity so
 * the test can check the started intent or the toast. The web test calls the WebViewClient's
 * shouldOverrideUrlLoading directly to see which links stay inside the WebView.
 */
package com.as.statusaverforwhatsapp.statusdownloader.StatusSaverUI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;

import com.as.statusaverforwhatsapp.statusdownloader.R;
import com.hbb20.CountryCodePicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Direct chat, WhatsApp Web and the user guide, each started as Home starts it. */
@RunWith(RobolectricTestRunner.class)
public class ToolsTest {
    static void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /**
     * Country IN adds dial code 91, so the number 9876543210 becomes phone=919876543210 in the
     * link.
     */
    static StatusSaverDirectChatActivity chat(String number, String message) {
        StatusSaverDirectChatActivity a = Robolectric.setupActivity(StatusSaverDirectChatActivity.class);
        ((CountryCodePicker) a.findViewById(R.id.country_code)).setCountryForNameCode("IN");
        ((EditText) a.findViewById(R.id.edit_phoneNo)).setText(number);
        ((EditText) a.findViewById(R.id.edit_message)).setText(message);
        a.findViewById(R.id.btn_send).performClick();
        return a;
    }

    @Test
    public void directChatOpensTheChatLinkAndClearsTheFields() {
        install("com.whatsapp");
        StatusSaverDirectChatActivity a = chat("9876543210", "Hi there");
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        // The space in the message is percent-encoded as %20, and the phone field is cleared after
        // sending.
        assertEquals("http://api.whatsapp.com/send?phone=919876543210&text=Hi%20there", started.getDataString());
        assertEquals("", a.edtPhoneNo.getText().toString());
    }

    @Test
    public void directChatRefusesAnEmptyNumberOrAMissingWhatsapp() {
        // No package is installed here: an empty number gives the first toast, a number without
        // WhatsApp gives the second, and neither starts an activity.
        StatusSaverDirectChatActivity a = chat("", "Hi");
        assertEquals("Please enter your phone number", ShadowToast.getTextOfLatestToast());
        chat("9876543210", "Hi");
        assertEquals("Whatsapp is not Installed", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void webClientKeepsWhatsappLinksAndSendsOthersOut() {
        StatusSaverWWebActivity a = Robolectric.setupActivity(StatusSaverWWebActivity.class);
        WebView web = a.findViewById(R.id.webview);
        // The page loads with JavaScript on and a user agent containing Windows NT.
        assertEquals("https://web.whatsapp.com", shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        assertTrue(web.getSettings().getUserAgentString().contains("Windows NT"));
        WebViewClient client = shadowOf(web).getWebViewClient();
        // false keeps the WhatsApp Web link inside the WebView; true means the screen handled the
        // link itself by starting ACTION_VIEW.
        assertFalse(client.shouldOverrideUrlLoading(web, "https://web.whatsapp.com/qr"));
        assertNull(shadowOf(a).getNextStartedActivity());
        assertTrue(client.shouldOverrideUrlLoading(web, "https://example.org/page"));
        Intent out = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, out.getAction());
        assertEquals("https://example.org/page", out.getDataString());
        // Non-http schemes such as mailto are also handed out through ACTION_VIEW.
        assertTrue(client.shouldOverrideUrlLoading(web, "mailto:someone@example.org"));
        assertEquals("mailto:someone@example.org", shadowOf(a).getNextStartedActivity().getDataString());
    }

    @Test
    public void userGuideShowsTheHowToAndTheBannerFailsQuietly() throws Exception {
        StatusSaverTutorialActivity a = Robolectric.setupActivity(StatusSaverTutorialActivity.class);
        ImageView image = a.findViewById(R.id.ivHowToUses);
        // Waits up to 100 rounds of 20 ms, about 2 s, for the how-to image to be set.
        for (int i = 0; i < 100 && image.getDrawable() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(image.getDrawable() != null);
        assertEquals(View.VISIBLE, a.adFrame.getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        // After idling, the failed banner load hides adView and the shimmer, while adFrame stays
        // visible.
        assertEquals(View.GONE, a.adView.getVisibility());
        assertEquals(View.GONE, a.adShimmer.getVisibility());
        // The back layout finishes the screen.
        a.goBackLayout.performClick();
        assertTrue(a.isFinishing());
    }
}
