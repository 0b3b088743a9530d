/*
 * For a story page, the click takes one of four share paths. Outside saved mode it sends the
 * selected item's path as a uri, typed image or video by the item's type. In saved mode a .jpg
 * with a bitmap is first inserted into MediaStore and that uri is shared, and any other file goes
 * to a ShareTask. For a viewer, mediaType 1, 2 and 3 each run their own already-downloaded check
 * before saving, and 1 and 2 also split on API level 29. Each share intent built here names one
 * fixed package and is wrapped in a chooser.
 */
package statussaver.actions;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import app.statuses.FileUtils;
import com.as.statusaverforwhatsapp.statusdownloader.StatusSaverUI.VideoViewActivity;
import statussaver.model.MediaItem;

/**
 * Type 0 shares the selected status from a StoryPageFragment; any other value downloads the media
 * shown in a VideoViewActivity. The target must match the type or the cast throws.
 */
public final class ShareDownloadClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public ShareDownloadClickListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {

        switch (type) {

            case 0:

                StoryPageFragment page = (StoryPageFragment) target;



                // isSavedMode is static, so it is shared by every StoryPageFragment and decides
                // the path for whichever page is clicked.
                if (!StoryPageFragment.isSavedMode) {
                    if (page.selectedItem.type == 0) {
                        MediaItem status = page.selectedItem;
                        Uri uri = Uri.parse(status.path);
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("image/png");
                        intent.putExtra(Intent.EXTRA_STREAM, uri);
                        // setPackage limits the intent to that one package, so the chooser offers
                        // only that package's matching activities.
                        intent.setPackage("com.instagram.android");
                        page.startActivity(Intent.createChooser(intent, "Share via..."));
                    } else {
                        MediaItem status = page.selectedItem;
                        Uri uri = Uri.parse(status.path);
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("video/*");
                        intent.putExtra(Intent.EXTRA_STREAM, uri);
                        intent.setPackage("com.instagram.android");
                        page.startActivity(Intent.createChooser(intent, "Share via..."));
                    }
                } else if (page.filePath.endsWith(".jpg")) {
                    // Without a bitmap there is nothing to insert, so only an error toast shows
                    // and nothing is shared.
                    if (page.bitmap != null) {
                        // insertImage stores the bitmap as a new MediaStore image titled "title"
                        // and returns its content uri as a string, so each share adds another
                        // entry.
                        String path = MediaStore.Images.Media.insertImage(page.getActivity().getContentResolver(), page.bitmap, "title", null);
                        Uri uri = Uri.parse(path);
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("image/png");
                        intent.setPackage("com.instagram.android");
                        intent.putExtra(Intent.EXTRA_STREAM, uri);
                        page.startActivity(Intent.createChooser(intent, "Share via..."));
                    } else {
                        Toast.makeText(page.getContext(), "Something went wrong.", Toast.LENGTH_SHORT).show();
                    }

                } else if (page.filePath.contains(".jpg") && page.isImageLoaded) {

                    if (page.bitmap != null) {

                        String path = MediaStore.Images.Media.insertImage(page.getActivity().getContentResolver(), page.bitmap, "title", null);
                        Uri uri = Uri.parse(path);
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("image/png");
                        intent.setPackage("com.instagram.android");
                        intent.putExtra(Intent.EXTRA_STREAM, uri);
                        page.startActivity(Intent.createChooser(intent, "Share via..."));

                    } else {
                        Toast.makeText(page.getContext(), "Something went wrong.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Any other saved-mode file, such as one ending in .mp4, is handed to
                    // ShareTask, built with page as its enclosing instance and started with
                    // execute().
                    page.new ShareTask().execute();

                }
                break;
            default:
                VideoViewActivity viewer = (VideoViewActivity) target;



                // The outer try prints an exception from any download branch instead of letting it
                // propagate out of the click.
                try {
                    // The file name of the path or of the document uri: "/a/b/c.mp4" gives "c.mp4".
                    String filename = FileUtils.statusName(viewer.mediaUrl);
                    // mediaType picks the already-downloaded check and the save routine; a value
                    // other than 1, 2 or 3 does nothing.
                    if (viewer.mediaType == 1) {
                        // On API 29 and up the gallery check takes a context and the save goes to
                        // downloadToWhatsappGallery, with no success toast raised in this method
                        // on that path.
                        if (Build.VERSION.SDK_INT >= 29) {
                            try {
                                // This recomputes the same value already held in filename.
                                String fileName = FileUtils.statusName(viewer.mediaUrl);
                                boolean alreadydownloaded = FileUtils.isAlreadyInGallery(viewer.getApplicationContext(), fileName);
                                if (alreadydownloaded) {
                                    Toast.makeText(viewer.getApplicationContext(), "Already Downloaded", Toast.LENGTH_LONG).show();
                                } else {
                                    viewer.downloadToWhatsappGallery(viewer.mediaUrl, fileName);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            Toast toast;
                            Log.d("hey", "onCreateurllll: " + filename);
                            String fileName1 = filename;
                            boolean alreadydownloaded = FileUtils.isAlreadyDownloaded(fileName1);
                            if (alreadydownloaded) {
                                Toast.makeText(viewer.getApplicationContext(), "Already Downloaded", Toast.LENGTH_LONG).show();
                            } else {
                                String whatsappUri = viewer.mediaUrl;
                                // A false return from saveToStatusFolder exits before the success
                                // toast, so this method shows nothing more.
                                if (!viewer.saveToStatusFolder(viewer.getApplicationContext(), whatsappUri)) return;
                                toast = Toast.makeText(viewer.getApplicationContext(), "Successfully Downloaded", Toast.LENGTH_LONG);
                                toast.show();
                            }
                        }
                    } else if (viewer.mediaType == 2) {
                        String whatsappUri;
                        if (Build.VERSION.SDK_INT >= 29) {
                            // Unlike type 1, the type 2 check on API 29 and up uses only the file
                            // name, with no context.
                            boolean alreadydownloaded = FileUtils.isAlreadyInBusinessGallery(filename);
                            if (!alreadydownloaded) {
                                viewer.downloadToBusinessGallery(viewer.mediaUrl, filename);
                            } else {
                                Toast.makeText(viewer.getApplicationContext(), "Already Downloaded", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast toast;
                            boolean alreadydownloaded = FileUtils.isAlreadyDownloadedBusiness(filename);
                            if (alreadydownloaded) {
                                // toast is assigned in both branches and shown once at the end, so
                                // the already-downloaded and success paths share that show call.
                                toast = Toast.makeText(viewer.getApplicationContext(), "Already Downloaded", Toast.LENGTH_LONG);
                            } else {
                                try {
                                    whatsappUri = viewer.mediaUrl;
                                    // A null or empty mediaUrl skips the save but still falls
                                    // through to the success toast; for mediaUrl "" the user sees
                                    // "Successfully Downloaded".
                                    if (whatsappUri != null && !whatsappUri.equals("")) {
                                        whatsappUri = viewer.mediaUrl;
                                        // A false return exits before any toast, the same as for
                                        // type 1 below API 29.
                                        if (!viewer.saveToDefaultFolder(viewer.getApplicationContext(), whatsappUri)) return;
                                    }
                                } catch (Exception e) {
                                    // An exception from the save is handled here with an error
                                    // toast and a return, so it never reaches the outer catch.
                                    e.printStackTrace();
                                    Toast.makeText(viewer.getApplicationContext(), "Something went wrong", Toast.LENGTH_LONG).show();
                                    return;
                                }
                                toast = Toast.makeText(viewer.getApplicationContext(), "Successfully Downloaded", Toast.LENGTH_LONG);
                            }
                            toast.show();
                        }
                    } else if (viewer.mediaType == 3) {
                        String whatsappUri;
                        Toast toast;
                        // Type 3 has no API-level split; it uses isAlreadyDownloadedGb and
                        // saveToAltFolder on every version.
                        boolean alreadydownloaded = FileUtils.isAlreadyDownloadedGb(filename);
                        if (alreadydownloaded) {
                            toast = Toast.makeText(viewer.getApplicationContext(), "Already Downloaded", Toast.LENGTH_LONG);
                        } else {
                            whatsappUri = viewer.mediaUrl;
                            if (!viewer.saveToAltFolder(viewer.getApplicationContext(), whatsappUri)) return;
                            toast = Toast.makeText(viewer.getApplicationContext(), "Successfully Downloaded", Toast.LENGTH_LONG);
                        }
                        toast.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

        }
    }
}
