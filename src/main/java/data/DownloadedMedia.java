package data;

/**
 * One saved story from the history database; filePath is a "file://" URI string.
 */
public final class DownloadedMedia {
    public String id;
    public String filePath;
    public String thumbnailUrl;
    public String name;
    public String type;
    public String postUrl;
}
