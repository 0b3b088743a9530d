/*
 * A query with fixed SQL and no arguments: bindTo binds nothing, so any placeholders in the SQL
 * stay unbound.
 */
package app.sqlite;

final public class SimpleSQLiteQuery implements SupportSQLiteQuery {
    public final String sql;

    public SimpleSQLiteQuery(String sql) {
        this.sql = sql;
    }

    @Override
    public void bindTo(SupportSQLiteProgram program) {}

    @Override
    public String getSql() {
        return sql;
    }
}
