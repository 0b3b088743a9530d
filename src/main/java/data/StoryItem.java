package data;

/**
 * One followed user with a story in the tray; stored as JSON in the favourites list.
 */
public final class StoryItem {
    public String userId;
    public String userName;
    public String realName;
    public String profilePicUrl;
    public String info;
    public boolean favourite;
}
