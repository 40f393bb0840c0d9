/*
 * Describes one table's name, columns and row mapper, and builds its CREATE TABLE statement from
 * them.
 */
package com.cyvirel.sdk.base.db.table;

/**
 * Layout of one table and the mapping of its rows to T.
 */
public abstract class TableSchema<T> {
    public abstract String getTableName();

    public abstract Column getPrimaryKey();

    public abstract Column[] getColumns();

    public abstract Mapper<T> createMapper();

    public String getCreateSql() {
        StringBuilder sql = new StringBuilder("CREATE TABLE " + getTableName() + " (");
        Column[] columns = getColumns();
        for (int i = 0; i < columns.length; i++) {
            // Columns are joined by commas in array order, e.g. id and name give "CREATE TABLE t
            // (id INTEGER PRIMARY KEY, name TEXT)".
            sql.append(i == 0 ? "" : ", ").append(columns[i].getDefinition());
        }
        return sql.append(")").toString();
    }
}
