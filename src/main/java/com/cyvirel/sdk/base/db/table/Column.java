/*
 * Describes one column by name and Java type, and moves values of that type between ContentValues,
 * Cursors and parameterised WHERE clauses; String columns become TEXT and every other type
 * INTEGER.
 */
package com.cyvirel.sdk.base.db.table;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * A table column holding Integer, Long or String values.
 */
public class Column<T> {
    private final String name;
    private final Class<T> type;
    private final boolean primaryKey;

    public Column(String name, Class<T> type) {
        this(name, type, false);
    }

    public Column(String name, Class<T> type, boolean primaryKey) {
        this.name = name;
        this.type = type;
        this.primaryKey = primaryKey;
    }

    String getDefinition() {
        // Example: new Column<>("id", Long.class, true) gives "id INTEGER PRIMARY KEY"; any type
        // but String maps to INTEGER.
        return name + (type == String.class ? " TEXT" : " INTEGER") + (primaryKey ? " PRIMARY KEY" : "");
    }

    public void put(T value, ContentValues values) {
        if (value == null) {
            values.putNull(name);
        } else if (type == Long.class) {
            values.put(name, (Long) value);
        } else if (type == Integer.class) {
            values.put(name, (Integer) value);
        } else {
            // Any type other than Long or Integer is stored as its toString text.
            values.put(name, value.toString());
        }
    }

    public T read(Cursor cursor) {
        int index = cursor.getColumnIndexOrThrow(name);
        // SQL NULL reads as null for every type, not as 0 or an empty string.
        if (cursor.isNull(index)) {
            return null;
        } else if (type == Long.class) {
            return type.cast(cursor.getLong(index));
        } else if (type == Integer.class) {
            return type.cast(cursor.getInt(index));
        }
        return type.cast(cursor.getString(index));
    }

    public Condition eq(T value) {
        // Null compares with IS NULL and no argument, because "= ?" never matches NULL in SQL;
        // other values are bound as their string form.
        return value == null ? new Condition(name + " IS NULL")
                : new Condition(name + " = ?", String.valueOf(value));
    }

    /**
     * A WHERE clause whose values are passed as parameters.
     */
    public static final class Condition {
        private final String selection;
        private final String[] args;

        Condition(String selection, String... args) {
            this.selection = selection;
            this.args = args;
        }

        public Condition and(Condition other) {
            // Arguments are joined in the order their ? marks appear: id.eq(5L).and(name.eq("a"))
            // gives "(id = ?) AND (name = ?)" with args ["5", "a"].
            String[] both = new String[args.length + other.args.length];
            System.arraycopy(args, 0, both, 0, args.length);
            System.arraycopy(other.args, 0, both, args.length, other.args.length);
            return new Condition("(" + selection + ") AND (" + other.selection + ")", both);
        }

        public String getSelection() {
            return selection;
        }

        public String[] getArgs() {
            return args;
        }
    }
}
