package statussaver.model;

/**
 * One story media: type 0 is an image, any other a video; path is its URL or file path.
 */
public final class MediaItem {
    public int type;
    public String path;

    public MediaItem(int type, String path) {
        this.type = type;
        this.path = path;
    }
}
