/*
 * Holds one status file with its name and url; isVideo is true only when the file's own name ends
 * in ".mp4", matched case-sensitively.
 */
package app.statuses;

import java.io.File;

public final class StatusItem {
    public File file;
    public String fileName;
    public boolean isVideo;
    public String url;

    public StatusItem(File file, String fileName, String url) {
        this.file = file;
        this.fileName = fileName;
        this.url = url;
        this.isVideo = file.getName().endsWith(".mp4");
    }
}
