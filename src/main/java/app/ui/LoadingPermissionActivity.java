package app.ui;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.as.statusaverforwhatsapp.statusdownloader.R;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Asks for storage read and write access on every resume and keeps an app-rater launch counter in
 * the "apprater" preferences.
 */
public class LoadingPermissionActivity extends AppCompatActivity {
    public LoadingPermissionActivity currentActivity;
    public ProgressDialog loadingDialog;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentActivity = this;
        // Launch counter for the app rater, reset after more than five launches
        SharedPreferences prefs = this.getSharedPreferences(
                "apprater", 0);
        // Once "dontshowagain" is true the counter is left untouched. Otherwise a stored 5 becomes
        // 6, and because 6 > 5 the 0 written below replaces it before commit.
        if (!prefs.getBoolean("dontshowagain",false)){
            SharedPreferences.Editor editor = prefs.edit();

            long launch_count = prefs.getLong("launch_count", 0) +1;
            editor.putLong("launch_count", launch_count);

            if (launch_count > 5) {
                editor.putLong("launch_count", 0);
            }
            editor.commit();
        }

        loadingDialog = new ProgressDialog(currentActivity);
        loadingDialog.setMessage("Loading,Please wait...");
        loadingDialog.setTitle("Loading");
        // Neither back nor an outside tap can dismiss this dialog.
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * The request runs on every resume, before super.onResume, with a listener that ignores the
     * result.
     */
    @Override
    public void onResume() {

        String permissions[] = new String[2];
        permissions[0] = Manifest.permission.READ_EXTERNAL_STORAGE;
        permissions[1] = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        String rationale = this.getString(R.string.msg_rationale);
        com.nabinbhandari.android.permissions.a_2.a_3 options = new com.nabinbhandari.android.permissions.a_2.a_3();
        options.q = this.getString(R.string.txt_info);
        options.r = this.getString(R.string.txt_warning);
        EmptyPermissionListener empty = new EmptyPermissionListener();
        com.nabinbhandari.android.permissions.a_2.a(currentActivity,permissions,rationale,options,empty);

        super.onResume();
    }

    @Override
    public void onDestroy() {

        super.onDestroy();

    }
}
