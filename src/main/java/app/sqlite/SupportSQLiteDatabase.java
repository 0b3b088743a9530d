/*
 * Declares the database operations callers rely on: transactions, statement compiling, raw SQL,
 * cursor queries built from a SupportSQLiteQuery, and state checks, with closing inherited from
 * Closeable.
 */
package app.sqlite;

import android.database.Cursor;
import android.util.Pair;

import java.io.Closeable;
import java.util.List;

public interface SupportSQLiteDatabase extends Closeable {
    void beginTransaction();

    void beginTransactionNonExclusive();

    SupportSQLiteStatement compileStatement(String sql);

    void endTransaction();

    void execSQL(String sql);

    List<Pair<String, String>> getAttachedDbs();

    boolean inTransaction();

    boolean isDbLockedByCurrentThread();

    boolean isOpen();

    Cursor query(SupportSQLiteQuery query);

    void setTransactionSuccessful();
}
