/*
 * Static helpers for saving, locating and sharing status media, plus small device tasks.
 * saveStatus copies a StatusItem's file into saveDir, a static field that callers set beforehand,
 * and then asks the media scanner to index the copy. The isAlready* checks each build one fixed
 * folder under the external storage root and report whether fileName exists there, logging as they
 * go. statusUri turns a status url into a Uri that shareImages and shareVideos use on API 29 and
 * above; below that they build FileProvider uris from plain paths. The remaining methods wrap
 * system services: vibration, package lookup, connectivity, launching apps and changing the
 * locale.
 */
package app.statuses;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import app.io.FileCopier;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

public final class FileUtils {
    public static String galleryPath;
    /**
     * Target folder for saveStatus; shared static state that must be set before any save runs.
     */
    public static String saveDir;
    public static String savePath;
    /**
     * Resolved once at class load from the external storage root, so it does not follow later
     * changes to that root.
     */
    public static final File statusesDir = new File(Environment.getExternalStorageDirectory() + File.separator + "/WhatsApp/Media/.Statuses");
    public static final File businessStatusesDir;

    static {
        // Assigned in the static block; like statusesDir, it is fixed after class initialization.
        businessStatusesDir = new File(Environment.getExternalStorageDirectory() + File.separator + "WhatsApp Business/Media/.Statuses");
    }

    /**
     * Copies the status into saveDir under the last segment of its url, stamps it with the current
     * time and asks the media scanner to index it. Returns false when the copy failed.
     */
    public static boolean saveStatus(StatusItem status, Context context) {
        File destFile;
        try {
            File directory;
            // A null saveDir leaves no target folder, which is why saveDir must be set before
            // calling.
            if (FileUtils.saveDir != null) {
                directory = new File(FileUtils.saveDir);
            } else {
                directory = null;
            }

            // Creates any missing parent folders; if that fails the toast is shown but the copy is
            // still attempted.
            if (!directory.exists() && !directory.mkdirs()) {
                Toast.makeText(context, "Something Went Wrong", Toast.LENGTH_LONG).show();
            }
            // Keeps the text after the last literal slash: ".../.Statuses/abc.jpg" gives
            // "abc.jpg", and a url with no slash gives lastIndexOf -1, so index 0 and the whole
            // string.
            String fileName = status.url.substring(status.url.lastIndexOf("/") + 1);
            // Joins the folder and name with the platform separator, for example saveDir
            // "/x/Saved" and "abc.jpg" give "/x/Saved/abc.jpg".
            destFile = new File(directory + String.valueOf(File.separator) + fileName);
            FileCopier.copy(status.file, destFile);
            // The copy's modification time becomes the moment of saving, whatever time the source
            // carried.
            destFile.setLastModified(System.currentTimeMillis());
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(context, "Something Went Wrong", Toast.LENGTH_LONG).show();
            return false;
        }
        // The scan runs in its own try, so a broadcast failure cannot turn a completed copy into a
        // false result.
        try {
            // Asks the media scanner to index the new file so gallery apps can list it.
            Intent mediaScanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
            mediaScanIntent.setData(Uri.fromFile(destFile));
            context.sendBroadcast(mediaScanIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * A status url is a plain file path (the legacy folder) or a content uri string (the granted
     * tree). A path is served through this app's FileProvider, so other apps can read it too.
     */
    public static Uri statusUri(Context context, String url) {
        if (url.startsWith("/")) {
            // The authority must match the provider declared for the app, and a file outside that
            // provider's roots makes getUriForFile throw IllegalArgumentException.
            return FileProvider.getUriForFile(context, context.getPackageName() + ".provider", new File(url));
        }
        return Uri.parse(url);
    }

    /**
     * The file name of a status url: ".../.Statuses/abc.jpg" and "...%2F.Statuses%2Fabc.jpg" both
     * give "abc.jpg".
     */
    public static String statusName(String url) {
        // This works for encoded tree uris because getPath returns the decoded path, so "%2F"
        // splits on the same slashes as a plain path.
        return new File(Uri.parse(url).getPath()).getName();
    }

    /**
     * Reports whether fileName exists directly in the fixed saved-statuses folder at the external
     * storage root; for example "abc.jpg" checks "<root>/<folder>/abc.jpg". A null name returns
     * false without touching the disk.
     */
    public static boolean isAlreadyDownloaded(String fileName) {
        String message;
        StringBuilder sb = new StringBuilder();
        sb.append("FileAlreadyDownloaded: URL= ");
        sb.append(fileName);
        Log.d("img", sb.toString());
        boolean downloaded = false;
        // The log lines above still run for a null name and record "null".
        if (fileName != null) {
            StringBuilder pathBuilder = new StringBuilder();
            pathBuilder.append(Environment.getExternalStorageDirectory().toString());
            pathBuilder.append(File.separator);
            pathBuilder.append("Whatsapp Statuses");
            String directory = pathBuilder.toString();
            File file = new File(directory + "/" + fileName);
            // Only existence is tested, not size or content, so any file with the same name counts
            // as downloaded.
            if (file.exists()) {
                message = "FileAlreadyDownloaded: EXIST";
                downloaded = true;
            } else {
                StringBuilder notFound = new StringBuilder("FileAlreadyDownloaded: ");
                notFound.append(file.toString());
                message = notFound.toString();
            }
            Log.d("img", message);
        }
        return downloaded;
    }

    /**
     * Same check as isAlreadyDownloaded, but inside the business subfolder of the saved-statuses
     * folder, and it also logs the folder it checks.
     */
    public static boolean isAlreadyDownloadedBusiness(String fileName) {
        String message;
        StringBuilder sb = new StringBuilder();
        sb.append("FileAlreadyDownloaded: URL= ");
        sb.append(fileName);
        Log.d("img", sb.toString());
        boolean downloaded = false;
        if (fileName != null) {
            StringBuilder pathBuilder = new StringBuilder();
            pathBuilder.append(Environment.getExternalStorageDirectory().toString());
            pathBuilder.append(File.separator);
            pathBuilder.append("Whatsapp Statuses/BusinessWhatsapp");
            String directory = pathBuilder.toString();
            StringBuilder directoryLog = new StringBuilder();
            directoryLog.append("FileAlreadyDownloadedStuses: ");
            directoryLog.append(directory);
            Log.d("LowQAray", directoryLog.toString());
            File file = new File(directory + "/" + fileName);
            if (file.exists()) {
                message = "FileAlreadyDownloaded: EXIST";
                downloaded = true;
            } else {
                StringBuilder notFound = new StringBuilder("FileAlreadyDownloaded: ");
                notFound.append(file.toString());
                message = notFound.toString();
            }
            Log.d("img", message);
        }
        return downloaded;
    }

    /**
     * Same check again, inside a third subfolder of the saved-statuses folder; a name saved in one
     * subfolder is not found by the other checks.
     */
    public static boolean isAlreadyDownloadedGb(String fileName) {
        String message;
        StringBuilder sb = new StringBuilder();
        sb.append("FileAlreadyDownloaded: URL= ");
        sb.append(fileName);
        Log.d("img", sb.toString());
        boolean downloaded = false;
        if (fileName != null) {
            StringBuilder pathBuilder = new StringBuilder();
            pathBuilder.append(Environment.getExternalStorageDirectory().toString());
            pathBuilder.append(File.separator);
            pathBuilder.append("Whatsapp Statuses/GBWhatsapp");
            String directory = pathBuilder.toString();
            StringBuilder directoryLog = new StringBuilder();
            directoryLog.append("FileAlreadyDownloadedStuses: ");
            directoryLog.append(directory);
            Log.d("LowQAray", directoryLog.toString());
            File file = new File(directory + "/" + fileName);
            if (file.exists()) {
                message = "FileAlreadyDownloaded: EXIST";
                downloaded = true;
            } else {
                StringBuilder notFound = new StringBuilder("FileAlreadyDownloaded: ");
                notFound.append(file.toString());
                message = notFound.toString();
            }
            Log.d("img", message);
        }
        return downloaded;
    }

    /**
     * Reports whether fileName exists in the saver folder inside the shared media folder. The scan
     * request is asynchronous and has no callback, so it has no effect on the existence test
     * below.
     */
    public static boolean isAlreadyInGallery(Context context, String fileName) {
        String message;
        MediaScannerConnection.scanFile(context, new String[]{fileName}, null, null);
        StringBuilder sb = new StringBuilder();
        sb.append("FileAlreadyDownloaded: URL= ");
        sb.append(fileName);
        Log.d("gall", sb.toString());
        // API 29 exactly uses DCIM, and every other level uses Pictures: for "abc.jpg" that is
        // "<root>/DCIM/<saver folder>/abc.jpg" on 29 and "<root>/Pictures/<saver folder>/abc.jpg"
        // on 28 or 30.
        String mediaFolder = Build.VERSION.SDK_INT == Build.VERSION_CODES.Q ? Environment.DIRECTORY_DCIM : Environment.DIRECTORY_PICTURES;
        boolean downloaded = false;
        // A null name skips the disk check and returns false.
        if (fileName != null) {
            StringBuilder pathBuilder = new StringBuilder();
            pathBuilder.append(Environment.getExternalStorageDirectory().toString());
            pathBuilder.append(File.separator);
            pathBuilder.append(mediaFolder);
            pathBuilder.append(File.separator);
            pathBuilder.append("Whatsapp Status Saver");
            String directory = pathBuilder.toString();
            File file = new File(directory + "/" + fileName);
            StringBuilder directoryLog = new StringBuilder();
            directoryLog.append("FileDirectory: URL= ");
            directoryLog.append(directory);
            directoryLog.append("/");
            directoryLog.append(fileName);
            Log.d("gall", directoryLog.toString());
            if (file.exists()) {
                message = "FileAlreadyDownloaded: EXISTsssss";
                downloaded = true;
            } else {
                StringBuilder notFound = new StringBuilder("FileAlreadyDownloaded: ");
                notFound.append(file.toString());
                message = notFound.toString();
            }
            Log.d("img", message);
        }
        return downloaded;
    }

    /**
     * Checks the same folder as isAlreadyDownloaded and adds a folder log line, so both return the
     * same result for the same name.
     */
    public static boolean isAlreadyDownloadedStatuses(String fileName) {
        String message;
        StringBuilder sb = new StringBuilder();
        sb.append("FileAlreadyDownloaded: URL= ");
        sb.append(fileName);
        Log.d("img", sb.toString());
        boolean downloaded = false;
        if (fileName != null) {
            StringBuilder pathBuilder = new StringBuilder();
            pathBuilder.append(Environment.getExternalStorageDirectory().toString());
            pathBuilder.append(File.separator);
            pathBuilder.append("Whatsapp Statuses");
            String directory = pathBuilder.toString();
            StringBuilder directoryLog = new StringBuilder();
            directoryLog.append("FileAlreadyDownloadedStuses: ");
            directoryLog.append(directory);
            Log.d("LowQAray", directoryLog.toString());
            File file = new File(directory + "/" + fileName);
            if (file.exists()) {
                message = "FileAlreadyDownloaded: EXIST";
                downloaded = true;
            } else {
                StringBuilder notFound = new StringBuilder("FileAlreadyDownloaded: ");
                notFound.append(file.toString());
                message = notFound.toString();
            }
            Log.d("img", message);
        }
        return downloaded;
    }

    /**
     * Works like isAlreadyInGallery, with the same rule for choosing DCIM or Pictures, but looks
     * in the business saver folder and requests no media scan, so it needs no Context.
     */
    public static boolean isAlreadyInBusinessGallery(String fileName) {
        String message;
        StringBuilder sb = new StringBuilder();
        sb.append("FileAlreadyDownloaded: URL= ");
        sb.append(fileName);
        Log.d("gall", sb.toString());
        String mediaFolder = Build.VERSION.SDK_INT == Build.VERSION_CODES.Q ? Environment.DIRECTORY_DCIM : Environment.DIRECTORY_PICTURES;
        boolean downloaded = false;
        if (fileName != null) {
            StringBuilder pathBuilder = new StringBuilder();
            pathBuilder.append(Environment.getExternalStorageDirectory().toString());
            pathBuilder.append(File.separator);
            pathBuilder.append(mediaFolder);
            pathBuilder.append(File.separator);
            pathBuilder.append("Business Status Saver");
            String directory = pathBuilder.toString();
            File file = new File(directory + "/" + fileName);
            StringBuilder directoryLog = new StringBuilder();
            directoryLog.append("FileDirectory: URL= ");
            directoryLog.append(directory);
            directoryLog.append("/");
            directoryLog.append(fileName);
            Log.d("gall", directoryLog.toString());
            if (file.exists()) {
                message = "FileAlreadyDownloaded: EXISTsssss";
                downloaded = true;
            } else {
                StringBuilder notFound = new StringBuilder("FileAlreadyDownloaded: ");
                notFound.append(file.toString());
                message = notFound.toString();
            }
            Log.d("img", message);
        }
        return downloaded;
    }

    /**
     * Vibrates once for 500 ms; the app needs the VIBRATE permission for the service to accept the
     * call.
     */
    public static void vibrate(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // The check is strictly greater than O, so API 27 and above use VibrationEffect at default
        // amplitude, while API 26 and below use the older duration-only call.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(500,VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(500);
        }
    }

    /**
     * Reports whether the package manager can resolve packageName. On API 30 and above, the lookup
     * only sees packages this app is allowed to query.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        boolean installed;
        PackageManager pm=  context.getPackageManager();
        try {
            // Only the thrown NameNotFoundException matters here; the returned info and the
            // GET_ACTIVITIES data are discarded.
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            Log.d("check","checkAppTrytrue");
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
            Log.d("check","checkAppCatchfalse");
        }


        Log.d("check","checkAppInstallorNot:" + installed);
        return installed;
    }

    /**
     * Returns false when there is no active network, which gives a null info, or when that network
     * is not connected.
     */
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * On API 29+ each entry is a URI string or a path (see statusUri). Below that, each
     * entry is a file path converted through FileProvider with authority <package>.provider, which
     * must match the provider declared for the app. A path outside the provider's configured roots
     * throws IllegalArgumentException, and nothing here catches it. An empty list still opens the
     * chooser, with no streams.
     */
    public static void shareImages(Context context, ArrayList<String> paths) {
        ArrayList uris = new ArrayList();
        Intent intent = new Intent("android.intent.action.SEND_MULTIPLE");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Iterator iterator = paths.iterator();
            while (iterator.hasNext()) {
                uris.add(statusUri(context, (String) iterator.next()));
            }
        } else {
            Iterator iterator = paths.iterator();
            while (iterator.hasNext()) {
                File file = new File((String) iterator.next());
                StringBuilder sb = new StringBuilder();
                sb.append(context.getPackageName());
                sb.append(".provider");
                uris.add(FileProvider.getUriForFile(context, sb.toString(), file));
            }
        }
        // The read and write grants let the receiving app open the content uris placed in the
        // stream extra.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // The wildcard image type admits any image format in the list.
        intent.setType("image/*");
        intent.putParcelableArrayListExtra("android.intent.extra.STREAM", uris);
        // The chooser lets the user pick the receiving app each time, with the given title.
        context.startActivity(Intent.createChooser(intent, "Share using"));
    }

    /**
     * Builds uris exactly as shareImages does, but declares video/mp4 for every entry. The whole
     * body is wrapped, so a FileProvider path error or a failed start is printed instead of
     * thrown. An empty list still opens the chooser.
     */
    public static void shareVideos(Context context, ArrayList<String> paths) {
        try {
            ArrayList uris = new ArrayList();
            Intent intent = new Intent("android.intent.action.SEND_MULTIPLE");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                Iterator iterator = paths.iterator();
                while (iterator.hasNext()) {
                    uris.add(statusUri(context, (String) iterator.next()));
                }
            } else {
                Iterator iterator = paths.iterator();
                while (iterator.hasNext()) {
                    File file = new File((String) iterator.next());
                    StringBuilder sb = new StringBuilder();
                    sb.append(context.getPackageName());
                    sb.append(".provider");
                    uris.add(FileProvider.getUriForFile(context, sb.toString(), file));
                }
            }
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.setType("video/mp4");
            intent.putParcelableArrayListExtra("android.intent.extra.STREAM", uris);
            context.startActivity(Intent.createChooser(intent, "Share using"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Launches the package's default entry activity. Any exception from starting it, including
     * when no launch intent exists, is printed and ignored, so nothing opens.
     */
    public static void openBusinessWhatsApp(Context context) {
        try {
            Intent launchIntentForPackage = context.getPackageManager().getLaunchIntentForPackage("com.whatsapp.w4b");
            context.startActivity(launchIntentForPackage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as openBusinessWhatsApp for the other package name.
     */
    public static void openWhatsApp(Context context) {
        try {
            Intent launchIntentForPackage = context.getPackageManager().getLaunchIntentForPackage("com.whatsapp");
            context.startActivity(launchIntentForPackage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the process-wide default locale and this context's resource configuration, so strings
     * loaded afterwards from these Resources use the new language. Views already on screen are not
     * redrawn here.
     */
    public static void setLocale(Context context, String language) {
        // Takes a bare language code, for example "fr" gives Locale("fr") with no country.
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.locale = locale;
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
