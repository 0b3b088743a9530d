package data;

/**
 * The selection handed from the downloads list to the player and thumbnail screens, and the
 * user whose stories are open.
 */
public final class StorySelection {
    public static String selectedMediaPath;
    public static String selectedPostUrl;
    public static String selectedMediaId;
    public static String selectedUserName;
}
