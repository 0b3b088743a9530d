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

                StoryPageFragment f = (StoryPageFragment) target;


                Boolean bool = f.isSavedMode;

                f.getClass();
                // The static flag is unboxed here, so it must be non-null before a click. Outside
                // saved mode the selected item is shared straight from its path: type 0 is sent as
                // image/png and every other type as video.
                if (!StoryPageFragment.isSavedMode) {
                    if (f.selectedItem.type == 0) {
                        MediaItem status = f.selectedItem;
                        Uri uri = Uri.parse(status.path);
                        Intent insta = new Intent(Intent.ACTION_SEND);
                        insta.setType("image/png");
                        insta.putExtra(Intent.EXTRA_STREAM, uri);
                        // Setting the package on the wrapped intent limits the chooser to that
                        // single app.
                        insta.setPackage("com.instagram.android");
                        f.startActivity(Intent.createChooser(insta, "Share via..."));
                    } else {
                        MediaItem status = f.selectedItem;
                        Uri uri = Uri.parse(status.path);
                        Intent insta = new Intent(Intent.ACTION_SEND);
                        insta.setType("video/*");
                        insta.putExtra(Intent.EXTRA_STREAM, uri);
                        insta.setPackage("com.instagram.android");
                        f.startActivity(Intent.createChooser(insta, "Share via..."));
                    }
                } else if (f.filePath.endsWith(".jpg")) {
                    if (f.bitmap != null) {
                        // insertImage adds a new gallery entry on every call, so repeated shares
                        // leave repeated copies.
                        String path = MediaStore.Images.Media.insertImage(f.getActivity().getContentResolver(), f.bitmap, "title", null);
                        Uri uri = Uri.parse(path);
                        Intent insta = new Intent(Intent.ACTION_SEND);
                        insta.setType("image/png");
                        insta.setPackage("com.instagram.android");
                        insta.putExtra(Intent.EXTRA_STREAM, uri);
                        f.startActivity(Intent.createChooser(insta, "Share via..."));
                    } else {
                        Toast.makeText(f.getContext(), "Something went wrong.", Toast.LENGTH_SHORT).show();
                    }

                } else if (f.filePath.contains(".jpg") && f.isImageLoaded) {

                    if (f.bitmap != null) {

                        String path = MediaStore.Images.Media.insertImage(f.getActivity().getContentResolver(), f.bitmap, "title", null);
                        Uri uri = Uri.parse(path);
                        Intent insta = new Intent(Intent.ACTION_SEND);
                        insta.setType("image/png");
                        insta.setPackage("com.instagram.android");
                        insta.putExtra(Intent.EXTRA_STREAM, uri);
                        f.startActivity(Intent.createChooser(insta, "Share via..."));

                    } else {
                        Toast.makeText(f.getContext(), "Something went wrong.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Any other saved file is shared through ShareTask as a background task.
                    f.new ShareTask().execute();

                }
                break;
            default:
                VideoViewActivity q = (VideoViewActivity) target;

                final int ii = VideoViewActivity.DEFAULT_TYPE;

                q.getClass();

                try {
                    // The file name of the path or of the document uri: "/a/b/c.mp4" gives "c.mp4".
                    String filename = FileUtils.statusName(q.mediaUrl);
                    // mediaType picks the destination. Types 1, 2 and 3 each have their own
                    // already-downloaded check and save routine; any other value does nothing.
                    if (q.mediaType == 1) {
                        // From API 29, types 1 and 2 check and save through the gallery, while
                        // older versions check the file system. Type 3 takes the same path on
                        // every version.
                        if (Build.VERSION.SDK_INT >= 29) {
                            try {
                                String fileName = FileUtils.statusName(q.mediaUrl);
                                boolean alreadydownloaded = FileUtils.isAlreadyInGallery(q.getApplicationContext(), fileName);
                                if (alreadydownloaded) {
                                    Toast.makeText(q.getApplicationContext(), "Already Downloaded", Toast.LENGTH_LONG).show();
                                } else {
                                    q.downloadToWhatsappGallery(q.mediaUrl, fileName);
                                }
                            } catch (Exception ignored) {
                                ignored.printStackTrace();
                            }
                        } else {
                            Toast toast;
                            Log.d("hey", "onCreateurllll: " + filename);
                            String fileName1 = filename;
                            q.getApplicationContext();
                            boolean alreadydownloaded = FileUtils.isAlreadyDownloaded(fileName1);
                            if (alreadydownloaded) {
                                Toast.makeText(q.getApplicationContext(), "Already Downloaded", Toast.LENGTH_LONG).show();
                            } else {
                                String whatsappUri = q.mediaUrl;
                                if (!q.saveToStatusFolder(q.getApplicationContext(), whatsappUri)) return;
                                toast = Toast.makeText(q.getApplicationContext(), "Successfully Downloaded", Toast.LENGTH_LONG);
                                toast.show();
                            }
                        }
                    } else if (q.mediaType == 2) {
                        String whatsappUri;
                        if (Build.VERSION.SDK_INT >= 29) {
                            q.getApplicationContext();
                            boolean alreadydownloaded = FileUtils.isAlreadyInBusinessGallery(filename);
                            if (!alreadydownloaded) {
                                q.downloadToBusinessGallery(q.mediaUrl, filename);
                            } else {
                                Toast.makeText(q.getApplicationContext(), "Already Downloaded", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast toast;
                            q.getApplicationContext();
                            boolean alreadydownloaded = FileUtils.isAlreadyDownloadedBusiness(filename);
                            if (alreadydownloaded) {
                                toast = Toast.makeText(q.getApplicationContext(), "Already Downloaded", Toast.LENGTH_LONG);
                            } else {
                                try {
                                    whatsappUri = q.mediaUrl;
                                    if (whatsappUri != null && !whatsappUri.equals("")) {
                                        whatsappUri = q.mediaUrl;
                                        if (!q.saveToDefaultFolder(q.getApplicationContext(), whatsappUri)) return;
                                    }
                                } catch (Exception ignored) {
                                    ignored.printStackTrace();
                                    Toast.makeText(q.getApplicationContext(), "Something went wrong", Toast.LENGTH_LONG).show();
                                    return;
                                }
                                toast = Toast.makeText(q.getApplicationContext(), "Successfully Downloaded", Toast.LENGTH_LONG);
                            }
                            toast.show();
                        }
                    } else if (q.mediaType == 3) {
                        String whatsappUri;
                        Toast toast;
                        q.getApplicationContext();
                        boolean alreadydownloaded = FileUtils.isAlreadyDownloadedGb(filename);
                        if (alreadydownloaded) {
                            toast = Toast.makeText(q.getApplicationContext(), "Already Downloaded", Toast.LENGTH_LONG);
                        } else {
                            whatsappUri = q.mediaUrl;
                            if (!q.saveToAltFolder(q.getApplicationContext(), whatsappUri)) return;
                            toast = Toast.makeText(q.getApplicationContext(), "Successfully Downloaded", Toast.LENGTH_LONG);
                        }
                        toast.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

        }
    }
}
