package app.history;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The history database handle.
 */
public final class HistoryStore {
    public SQLiteDatabase database;
    public SQLiteOpenHelper helper;
    public Context context;

    public HistoryStore(Context context){
        this.context = context;
    }

    /**
     * Must run before any other history call, since each of them uses database.
     * A failure to open is only printed.
     */
    public final void open() {
        helper = new HistoryDbHelper(this.context);
        try {
            database = helper.getWritableDatabase();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Columns without a parameter are set to "story". A null serverId breaks the NOT NULL rule,
     * and insert then returns -1 instead of throwing.
     */
    public final void insertHistory(String serverId,String url,String path,String thumbnail,String userName,String userProfile,String userImage) {

        ContentValues contentValues = new ContentValues();
        contentValues.put("_media_server_id" , serverId);
        contentValues.put("_media_title" , "story");
        contentValues.put("_media_description" , "story");
        contentValues.put("_media_duration" , "story");
        contentValues.put("_media_size" , "story");
        contentValues.put("_media_url" , url);
        contentValues.put("_media_path" , path);
        contentValues.put("_media_thumbnail" , thumbnail);
        contentValues.put("_media_post" , "story");
        contentValues.put("_user_name" , userName);
        contentValues.put("_user_profile" , userProfile);
        contentValues.put("_user_image" , userImage);

        database.insert("HISTORY", null, contentValues);
    }

    /**
     * Newest rows come first by id. The cursor is already on its first row, and the caller must
     * close it.
     */
    public final Cursor queryHistory() {
        String[] columns = {"_media_id","_media_server_id","_media_title","_media_description","_media_url","_media_path","_media_thumbnail","_media_post","_media_duration","_media_size","_user_name","_user_image"};
        Cursor query = database.query("HISTORY", columns, null, null, null, null, "_media_id DESC");
        if (query != null) {
            query.moveToFirst();
        }

        return query;
    }

    public final boolean hasHistory(String id) {
        // A null id never matches a row.
        if (id == null) {
            return false;
        }
        String query = "Select * from HISTORY where _media_server_id = ?";
        Cursor cursor = database.rawQuery(query, new String[]{id});
        int cursorCount = cursor.getCount();
        cursor.close();
        if (cursorCount > 0){
            return true;
        }else {
            return false;
        }
    }

    public final void deleteByServerId(String serverId){
        // A null id never matches a row.
        if (serverId == null) {
            return;
        }
        database.delete("HISTORY", "_media_server_id= ?", new String[]{serverId});
    }
}
