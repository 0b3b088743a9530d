/*
 * For a story page the click only acts as back navigation. For a viewer it first probes the
 * package manager for two alternate packages, then reads the viewer intent's isFromVid extra to
 * choose a receiver: WVID sends to the base package without any probe, while BVID and GBVID send
 * only when their probed package was found. Each path sends the uri from FileUtils.statusUri as
 * video/mp4 with read permission granted, and a missing receiver raises a toast. Any other or
 * absent extra sends nothing.
 */
package statussaver.actions;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import app.statuses.AppPreferences;
import app.statuses.FileUtils;
import com.as.statusaverforwhatsapp.statusdownloader.StatusSaverUI.VideoViewActivity;

/**
 * Click handler shared by two screens, with type choosing how target is cast. Type 0 expects a
 * StoryPageFragment and any other value a VideoViewActivity; a target of the wrong class throws
 * ClassCastException.
 */
public final class WhatsAppShareClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public WhatsAppShareClickListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                StoryPageFragment page = (StoryPageFragment) target;
                // When getActivity() returns non-null, the click is forwarded as a back press; otherwise the
                // click does nothing.
                if (page.getActivity() != null) {
                    page.getActivity().onBackPressed();
                    return;
                }
                break;
            default:
                VideoViewActivity viewer = (VideoViewActivity) target;
                String businessPackage = "com.whatsapp.w4b";
                String gbPackage = "com.gbwhatsapp";
                PackageManager pm = viewer.getPackageManager();
                boolean isInstalled = false;
                boolean isInstalledGb = false;
                // getPackageInfo throws NameNotFoundException when the package is absent, so the
                // flag stays false; here the exception is the expected "not installed" signal.
                try {
                    pm.getPackageInfo(businessPackage, 0);
                    isInstalled = true;
                } catch (PackageManager.NameNotFoundException e) {
                }
                try {
                    pm.getPackageInfo(gbPackage, 0);
                    isInstalledGb = true;
                } catch (PackageManager.NameNotFoundException e) {
                }
                // Calling equals on the literal handles a missing extra, since null simply fails
                // the match.
                if ("WVID".equals(viewer.intent.getStringExtra("isFromVid"))) {
                    // Both version branches build the same intent, so the API level changes
                    // nothing in what is sent.
                    int iv = Build.VERSION.SDK_INT;
                    try {
                        if (iv >= 29) {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_SEND);
                            intent.setPackage("com.whatsapp");
                            intent.putExtra(Intent.EXTRA_STREAM, FileUtils.statusUri(viewer, viewer.mediaUrl));
                            intent.setType("video/mp4");
                            // The read grant lets the receiving app open the content uri, which it
                            // could not access without it.
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            try {
                                viewer.startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                Toast.makeText(viewer.getApplicationContext(), "Whatsapp have not been installed.", Toast.LENGTH_SHORT).show();
                            }
                        }
                        else {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_SEND);
                            intent.setPackage("com.whatsapp");
                            intent.putExtra(Intent.EXTRA_STREAM, FileUtils.statusUri(viewer, viewer.mediaUrl));
                            intent.setType("video/mp4");
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            try {
                                viewer.startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                Toast.makeText(viewer.getApplicationContext(), "Whatsapp have not been installed.", Toast.LENGTH_SHORT).show();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (isInstalled && "BVID".equals(viewer.intent.getStringExtra("isFromVid"))) {
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_SEND);
                        // Unlike WVID, this branch targets the package that was probed above, so
                        // the intent is only built once it is known to be installed.
                        intent.setPackage(businessPackage);
                        intent.putExtra(Intent.EXTRA_STREAM, FileUtils.statusUri(viewer, viewer.mediaUrl));
                        intent.setType("video/mp4");
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        try {
                            viewer.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(viewer.getApplicationContext(), "Whatsapp have not been installed.", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (isInstalledGb && "GBVID".equals(viewer.intent.getStringExtra("isFromVid"))) {
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_SEND);
                        intent.setPackage(gbPackage);
                        intent.putExtra(Intent.EXTRA_STREAM, FileUtils.statusUri(viewer, viewer.mediaUrl));
                        intent.setType("video/mp4");
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        try {
                            viewer.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(viewer.getApplicationContext(), "Whatsapp have not been installed.", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
        }
    }
}
