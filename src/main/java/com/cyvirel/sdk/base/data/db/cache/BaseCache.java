/*
 * Reads and writes one table's entities through an SQLiteOpenHelper, using the TableSchema for the
 * table name, primary key and row mapper. Reads go through a Query, optionally narrowed by a
 * Column.Condition, which runs the SQL and maps each row back.
 */
package com.cyvirel.sdk.base.data.db.cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cyvirel.sdk.base.db.table.Column;
import com.cyvirel.sdk.base.db.table.Mapper;
import com.cyvirel.sdk.base.db.table.TableSchema;
import com.cyvirel.sdk.base.db.table.entity.Entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Rows of one table of a database, read and written as V and keyed by K.
 */
public class BaseCache<K, V extends Entity> {
    private final SQLiteOpenHelper storage;
    private final TableSchema<V> schema;

    public BaseCache(SQLiteOpenHelper storage, TableSchema<V> schema) {
        this.storage = storage;
        this.schema = schema;
    }

    public TableSchema<V> getSchema() {
        return schema;
    }

    @SuppressWarnings("unchecked")
    public V get(K id) {
        // Limited to one row; null when no row has that id.
        return query().where(schema.getPrimaryKey().eq(id)).selectFirst(schema);
    }

    public Collection<V> getAll() {
        // No condition and no limit, so every row comes back.
        return query().select(schema, null);
    }

    /**
     * Inserts the value, or replaces the row with its id when it has one other than 0.
     */
    @SuppressWarnings("unchecked")
    public void save(V value) {
        ContentValues values = new ContentValues();
        schema.createMapper().toValues(value, values);
        Object id = value.getId();
        // Only a non-zero numeric id is written as the key; otherwise the key column keeps
        // whatever the mapper put.
        if (id instanceof Number && ((Number) id).longValue() != 0) {
            schema.getPrimaryKey().put(id, values);
        }
        // CONFLICT_REPLACE drops any row with the same key first, so save acts as insert or
        // update.
        storage.getWritableDatabase().insertWithOnConflict(schema.getTableName(), null, values,
                SQLiteDatabase.CONFLICT_REPLACE);
    }

    public Query query() {
        return new Query();
    }

    public final class Query {
        private Column.Condition condition;

        /**
         * Replaces any earlier condition; join several with Condition.and first.
         */
        public Query where(Column.Condition condition) {
            this.condition = condition;
            return this;
        }

        public <E> E selectFirst(TableSchema<E> table) {
            List<E> rows = select(table, "1");
            return rows.isEmpty() ? null : rows.get(0);
        }

        <E> List<E> select(TableSchema<E> table, String limit) {
            // limit is SQL text, "1" from selectFirst and null for none; the cursor is closed even
            // if mapping throws.
            Cursor cursor = storage.getReadableDatabase().query(table.getTableName(), null,
                    condition == null ? null : condition.getSelection(),
                    condition == null ? null : condition.getArgs(), null, null, null, limit);
            Mapper<E> mapper = table.createMapper();
            List<E> rows = new ArrayList<>();
            try {
                while (cursor.moveToNext()) {
                    rows.add(mapper.fromCursor(cursor));
                }
            } finally {
                cursor.close();
            }
            return rows;
        }
    }
}
