/*
 * Receives the Mobile Ads SDK initialization-complete callback and ignores the reported status, so
 * no follow-up work runs after initialization.
 */
package com.as.statusaverforwhatsapp.statusdownloader.StatusSaverUI;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class InitializationListener implements OnInitializationCompleteListener {

    @Override
    public final void onInitializationComplete(InitializationStatus it) {
    }
}
