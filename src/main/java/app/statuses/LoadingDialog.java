/*
 * Builds a non-cancelable progress dialog from the layout_stauses_progress layout, with no title
 * and a transparent window background. Callers show and dismiss the public dialog field
 * themselves.
 */
package app.statuses;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.as.statusaverforwhatsapp.statusdownloader.R;

final public class LoadingDialog {
    public AlertDialog dialog;
    public AlertDialog.Builder builder;
    public LayoutInflater inflater;
    public Context context;

    public LoadingDialog(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        builder = new AlertDialog.Builder(this.context);
        // A null parent is passed because the dialog supplies the container for the view.
        View dialogView = inflater.inflate(R.layout.layout_stauses_progress, null);
        builder.setView(dialogView);
        // Back presses and outside touches cannot close it, so every caller that shows it must
        // also dismiss it.
        builder.setCancelable(false);
        dialog = builder.create();
        // Title removal must happen before the dialog is first shown, which is why it comes right
        // after create.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
