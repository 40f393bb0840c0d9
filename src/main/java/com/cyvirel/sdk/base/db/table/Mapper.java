/*
 * Converts entities to ContentValues and back from a cursor row.
 */
package com.cyvirel.sdk.base.db.table;

import android.content.ContentValues;
import android.database.Cursor;

public interface Mapper<T> {
    void toValues(T entity, ContentValues values);

    T fromCursor(Cursor cursor);
}
