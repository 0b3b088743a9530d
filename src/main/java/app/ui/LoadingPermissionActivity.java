/*
 * Activity that asks for storage read and write permission each time it resumes, keeps an
 * app-rating launch counter, and prepares a non-cancellable loading dialog. loadBanner places an
 * adaptive banner ad in a given container, or hides it when ads are turned off or there is no
 * network. onCreate must run before onResume because the permission check uses the currentActivity
 * reference set there. The permission callback ignores the result, so access is requested but not
 * enforced here.
 */
package app.ui;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;

import com.as.statusaverforwhatsapp.statusdownloader.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.nabinbhandari.android.permissions.Permissions;

import androidx.appcompat.app.AppCompatActivity;

import app.statuses.AppPreferences;
import app.statuses.FileUtils;

public class LoadingPermissionActivity extends AppCompatActivity {
    public LoadingPermissionActivity currentActivity;
    public ProgressDialog loadingDialog;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored so that the dialog and the permission check below have a reference to this
        // activity.
        currentActivity = this;
        // Launch counter for the app rater, reset after more than five launches
        SharedPreferences prefs = this.getSharedPreferences(
                "apprater", Context.MODE_PRIVATE);
        // Counting stops for good once "dontshowagain" is true.
        if (!prefs.getBoolean("dontshowagain",false)){
            SharedPreferences.Editor editor = prefs.edit();

            // Example: a stored count of 5 becomes 6, which exceeds 5, so 0 is written instead;
            // counts up to 5 are stored as they are.
            long launchCount = prefs.getLong("launch_count", 0) +1;
            editor.putLong("launch_count", launchCount);

            if (launchCount > 5) {
                // The later put for the same key replaces the earlier one in this editor.
                editor.putLong("launch_count", 0);
            }
            // commit writes synchronously, before the rest of onCreate runs.
            editor.commit();
        }

        // Built but not shown here; because it is not cancellable and ignores outside touches,
        // only code can close it once it is shown.
        loadingDialog = new ProgressDialog(currentActivity);
        loadingDialog.setMessage("Loading,Please wait...");
        loadingDialog.setTitle("Loading");
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public void onResume() {

        // Runs on every resume, so the request repeats whenever the screen returns to the
        // foreground; the titles set below are for the library's rationale and settings dialogs.
        String permissions[] = new String[2];
        permissions[0] = Manifest.permission.READ_EXTERNAL_STORAGE;
        permissions[1] = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        String rationale = this.getString(R.string.msg_rationale);
        Permissions.Options options = new Permissions.Options();
        options.setRationaleDialogTitle(this.getString(R.string.txt_info));
        options.setSettingsDialogTitle(this.getString(R.string.txt_warning));
        EmptyPermissionListener empty = new EmptyPermissionListener();
        Permissions.check(currentActivity,permissions,rationale,options,empty);

        super.onResume();
    }

    @Override
    public void onDestroy() {

        super.onDestroy();

    }

    /**
     * Shows the banner unless ads are removed or there is no network; the listener swaps it with
     * the progress view.
     */
    public final void loadBanner(FrameLayout adContainer, View progressView, AdListener listener) {
        // Both views are hidden in this case, so neither an empty container nor a spinner stays on
        // screen.
        if (new AppPreferences(this).getRemoveAds() || !FileUtils.isNetworkAvailable(this)) {
            adContainer.setVisibility(View.GONE);
            progressView.setVisibility(View.GONE);
            return;
        }
        // A new view is added on each call, so calling this twice puts a second banner in the same
        // container.
        AdView adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.admobBanner));
        adContainer.addView(adView);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Width in dp is pixels divided by density; for example, 1080 px at density 3.0 gives 360
        // dp, and the anchored adaptive size for the current orientation is derived from that
        // width.
        adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (metrics.widthPixels / metrics.density)));
        // The listener is set before loadAd so that the load result callbacks reach it.
        adView.setAdListener(listener);
        adView.loadAd(new AdRequest.Builder().build());
    }
}
