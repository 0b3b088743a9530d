/*
 * Pairs an SQL string with a step that binds its arguments.
 */
package app.sqlite;

public interface SupportSQLiteQuery {
    void bindTo(SupportSQLiteProgram program);

    String getSql();
}
