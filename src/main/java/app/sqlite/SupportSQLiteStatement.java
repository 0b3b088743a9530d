/*
 * A bindable compiled statement that runs either as an insert or as an update/delete.
 */
package app.sqlite;

public interface SupportSQLiteStatement extends SupportSQLiteProgram {
    long executeInsert();

    int executeUpdateDelete();
}
