/*
 * Binding calls for arguments of compiled SQL; bindDouble takes its value before the index, unlike
 * the other four.
 */
package app.sqlite;

import java.io.Closeable;

public interface SupportSQLiteProgram extends Closeable {
    void bindDouble(double value, int index);

    void bindLong(int index, long value);

    void bindNull(int index);

    void bindString(int index, String value);

    void bindBlob(int index, byte[] value);
}
