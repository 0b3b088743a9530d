/*
 * Creates and versions the one SQLite table that holds saved media history rows, each with a
 * generated row id, a required server id, title and description, and optional path, thumbnail and
 * user fields. SQL errors in both callbacks are only printed, so the database still opens even if
 * the table is missing.
 */
package app.history;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class HistoryDbHelper extends SQLiteOpenHelper {

    /**
     * Raising this makes the platform call onUpgrade on next open, which discards every stored
     * row.
     */
    private static final int DATABASE_VERSION = 1;

    public HistoryDbHelper(Context context) {
        super(context, "INSTAGRAM.DB", null, DATABASE_VERSION);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        try {
            db.execSQL("create table HISTORY(_media_id INTEGER PRIMARY KEY AUTOINCREMENT, _media_title TEXT NOT NULL, _media_server_id TEXT NOT NULL, _media_description TEXT NOT NULL, _media_duration TEXT,  _media_size TEXT,  _media_url TEXT, _media_path TEXT, _media_thumbnail TEXT, _media_post TEXT, _user_name TEXT, _user_profile TEXT, _user_image TEXT);");
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        try {
            // Drop first and then recreate, so an upgrade keeps no history data at all.
            db.execSQL("DROP TABLE IF EXISTS HISTORY");
            onCreate(db);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
