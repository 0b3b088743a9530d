/*
 * Collects the text, listeners and animation flag for a dialog, then shows it by starting
 * IOSDialogView and passing itself through a static field rather than intent extras. The open
 * dialog registers itself in currentDialog so it can be closed from anywhere.
 */
package com.welvolia.iosdialogs4android;

import android.content.Context;
import android.content.Intent;

@SuppressWarnings("unused")
public final class IOSDialogBuilder {

    public interface OnDialogButtonListener {
        void onButtonClick(IOSDialogBuilder builder);
    }

    public Context context;

    public String title;
    public String message;
    public String negativeText;
    public String positiveText;

    public OnDialogButtonListener positiveListener;
    public OnDialogButtonListener negativeListener;

    public boolean animated = true;

    public static IOSDialogView currentDialog;

    static public void dismissCurrentDialog() {

        if (IOSDialogBuilder.currentDialog != null)
            IOSDialogBuilder.currentDialog.onBackPressed();
    }

    public IOSDialogBuilder(Context context) {

        this.context = context;
    }

    public final void show() {

        // This must be set before startActivity, because the activity reads options in onCreate; a
        // second show before that runs replaces the first builder's settings.
        IOSDialogView.options = this;
        this.context.startActivity(new Intent(this.context, IOSDialogView.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
