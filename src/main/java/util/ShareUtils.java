/*
 * Shares one file through an ACTION_SEND chooser: shareImage and shareVideo differ only in the
 * MIME type they pass to share, which turns the path into a FileProvider content URI and grants
 * the receiver read access.
 */
package util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Shares a saved file through the app's FileProvider.
 */
public final class ShareUtils {

    public static void shareImage(Context context, String path) {
        share(context, path, "image/*");
    }

    public static void shareVideo(Context context, String path) {
        share(context, path, "video/*");
    }

    private static void share(Context context, String path, String type) {
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", new File(path));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(type);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // No new-task flag is added, so context should be an Activity; the path must lie under the
        // provider's configured folders for getUriForFile to succeed.
        context.startActivity(Intent.createChooser(intent, "Share using"));
    }
}
