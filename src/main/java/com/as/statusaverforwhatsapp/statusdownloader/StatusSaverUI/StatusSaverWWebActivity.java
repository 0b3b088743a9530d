/*
 * Hosts the web client in a WebView with JavaScript and DOM storage enabled and a fixed
 * desktop-style user-agent. Navigation to hosts containing the checked domain stays inside the
 * view, and every other link goes to an external VIEW activity. The back key steps through the
 * WebView history before leaving, while the on-screen back icon leaves at once. On destroy, every
 * entry in the app's private data directory except "lib" is deleted recursively, and this includes
 * the data the WebView stored there.
 */
package com.as.statusaverforwhatsapp.statusdownloader.StatusSaverUI;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.as.statusaverforwhatsapp.statusdownloader.R;

import java.io.File;

public class StatusSaverWWebActivity extends AppCompatActivity {
    public WebView webView;

    /**
     * Works depth first, because File.delete removes only empty directories, so children must go
     * before their parent. It stops at the first failure and returns false, which leaves the
     * remaining entries in place.
     */
    public static boolean deleteRecursively(File file) {
        if (file.isDirectory()) {
            String[] names = file.list();
            for (int i = 0; i < names.length; i++) {
                if (!deleteRecursively(new File(file, names[i]))) {
                    return false;
                }
            }
        }
        return file.delete();
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_statussaver_wweb);
        this.webView = (WebView) findViewById(R.id.webview);
        ((ImageView) findViewById(R.id.wappGoBack)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Calls the superclass directly, so this icon closes the screen without walking
                // back through the WebView history.
                StatusSaverWWebActivity.super.onBackPressed();
            }
        });
        this.webView.loadUrl("https://web.whatsapp.com");
        this.webView.getSettings().setUseWideViewPort(true);
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setDomStorageEnabled(true);
        // A desktop browser user-agent makes the server treat the view as a desktop browser rather
        // than a mobile one.
        this.webView.getSettings().setUserAgentString("Mozilla/5.0 (Windows NT 6.1) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/89.0.4389.86 Safari/537.36");
        this.webView.setWebViewClient(new AppWebViewClient());
        this.webView.getSettings().setTextSize(WebSettings.TextSize.SMALLER);
        this.webView.getSettings().setDefaultFontSize(10);
        this.webView.setHorizontalScrollBarEnabled(false);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Wipe the app data directory (except native libs) when leaving the web client
        File dataDir = new File(getCacheDir().getParent());
        if (dataDir.exists()) {
            for (String name : dataDir.list()) {
                // "lib" is skipped, and every other entry is removed whether it is a file or a
                // directory.
                if (!name.equals("lib")) {
                    deleteRecursively(new File(dataDir, name));
                }
            }
        }
    }

    public final class AppWebViewClient extends WebViewClient {
        public AppWebViewClient() {
        }

        @Override
        public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // Links whose host contains the checked substring stay in the WebView. Any other link,
            // one without a host (mail, phone) too, is handed to an external VIEW activity, and
            // returning true cancels the in-page load.
            String host = Uri.parse(url).getHost();
            if (host != null && host.contains(".whatsapp.com")) {
                return false;
            }
            StatusSaverWWebActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
            return true;
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key with history to go back to is consumed (returns true). Every other
        // key, and back on the first page, gets the default handling.
        if (keyCode != KeyEvent.KEYCODE_BACK || !this.webView.canGoBack()) {
            return super.onKeyDown(keyCode, event);
        }
        this.webView.goBack();
        return true;
    }
}
