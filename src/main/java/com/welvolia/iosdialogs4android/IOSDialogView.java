/*
 * Activity that renders the dialog from the builder held in the static options field, which must
 * be set before the activity is created. onCreate binds the views, runs the optional
 * scale-and-fade entrance and fills in text with defaults. Both buttons route through onClick, and
 * every close path ends in onBackPressed, which fades the content out before finishing unless
 * animation is off.
 */
package com.welvolia.iosdialogs4android;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.as.statusaverforwhatsapp.statusdownloader.R;

import androidx.appcompat.app.AppCompatActivity;

public class IOSDialogView extends AppCompatActivity implements View.OnClickListener {

    public static IOSDialogBuilder options;

    public View dialogLayout;
    public View contentLayout;
    public View negativeLayout;

    public LinearLayout twoOptionsLayout;
    public LinearLayout multipleOptionsLayout;

    public TextView titleView;
    public TextView messageView;
    public TextView negativeButton;
    public TextView positiveButton;

    public boolean skipAnimation;

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        // Zero transitions here and around finish stop the system from animating the window, so
        // only the dialog's own animations play.
        overridePendingTransition(0, 0);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_iosdialog);

        this.dialogLayout = findViewById(R.id.layoutDialog);
        this.contentLayout = findViewById(R.id.layoutContent);
        this.negativeLayout = findViewById(R.id.layoutNegative);

        this.titleView = (TextView) findViewById(R.id.textViewTitle);
        this.messageView = (TextView) findViewById(R.id.textViewMessage);
        this.negativeButton = (TextView) findViewById(R.id.textViewNegative);
        this.positiveButton = (TextView) findViewById(R.id.textViewPositive);

        this.twoOptionsLayout = (LinearLayout) findViewById(R.id.layout2Options);
        this.multipleOptionsLayout = (LinearLayout) findViewById(R.id.layoutMultipleOptions);

        // Lets IOSDialogBuilder.dismissCurrentDialog close this dialog through onBackPressed.
        IOSDialogBuilder.currentDialog = this;

        if (options.animated) {

            // The dialog starts at 1.4 times its size and shrinks to 1 over 300 ms, while the
            // content fades in over 400 ms.
            this.dialogLayout.setScaleX(1.4f);
            this.dialogLayout.setScaleY(1.4f);

            this.contentLayout.setAlpha(0);
            this.contentLayout.animate().alpha(1).setDuration(400).setInterpolator(new DecelerateInterpolator()).start();
            this.dialogLayout.animate().scaleX(1).scaleY(1).setDuration(300).setInterpolator(new DecelerateInterpolator()).start();
        }

        if (options.title != null)
            this.titleView.setText(options.title);
        else
            this.titleView.setVisibility(View.GONE);

        // A missing message keeps the view in place with empty text, unlike a missing title, which
        // is hidden.
        if (options.message != null)
            this.messageView.setText(options.message);
        else
            this.messageView.setText("");

        // Only the two-button row is used; the multiple-options row is always hidden.
        this.twoOptionsLayout.setVisibility(View.VISIBLE);
        this.multipleOptionsLayout.setVisibility(View.GONE);

        if (options.positiveText != null)
            this.positiveButton.setText(options.positiveText);
        else
            this.positiveButton.setText("Ok");

        // Without negative text the whole negative area is hidden, which leaves a single positive
        // button that defaults to Ok.
        if (options.negativeText != null)
            this.negativeButton.setText(options.negativeText);
        else {
            this.negativeButton.setText("");
            this.negativeLayout.setVisibility(View.GONE);
        }

        this.positiveButton.setOnClickListener(IOSDialogView.this);
        this.negativeButton.setOnClickListener(IOSDialogView.this);
    }

    @Override
    public final void onBackPressed() {

        // This is the second phase, or the only one when animation is off: finish with no
        // transition.
        if (this.skipAnimation || !options.animated) {

            overridePendingTransition(0, 0);
            finish();
            overridePendingTransition(0, 0);
            return;
        }

        // Fade the content out first, then close without animation
        this.contentLayout.animate().alpha(0).setDuration(200).setListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animator) {

                // The flag is set first so that the recursive call takes the early-exit branch
                // instead of starting another fade.
                skipAnimation = true;
                IOSDialogView.this.onBackPressed();
            }
        }).setInterpolator(new AccelerateInterpolator()).start();
    }

    /**
     * Takes a View so it fits a click-handler signature; a tap outside closes the dialog the same
     * way as Back.
     */
    public void onOutsideClick(View v) {

        onBackPressed();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.textViewPositive:

                // A set listener replaces the default close, so the dialog stays open unless the
                // listener closes it, for example via IOSDialogBuilder.dismissCurrentDialog.
                if (options.positiveListener != null)
                    options.positiveListener.onButtonClick(IOSDialogView.options);
                else
                    onBackPressed();

                break;

            case R.id.textViewNegative:

                if (options.negativeListener != null)
                    options.negativeListener.onButtonClick(IOSDialogView.options);
                else
                    onBackPressed();

                break;
        }
    }
}
