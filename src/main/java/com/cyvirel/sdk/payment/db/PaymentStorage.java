/*
 * The SDK's SQLite database. On first creation it makes one table for each schema in TABLES, and
 * clear empties those same tables while leaving them in place.
 */
package com.cyvirel.sdk.payment.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cyvirel.sdk.base.db.table.TableSchema;
import com.cyvirel.sdk.payment.model.CacheInfo;
import com.cyvirel.sdk.payment.model.SyncRecord;

/**
 * The SDK's database: the sync records and the saved cards.
 */
public class PaymentStorage extends SQLiteOpenHelper {
    /**
     * onCreate and clear both go through this array, so a table added here is created and cleared
     * together with the others.
     */
    private static final TableSchema<?>[] TABLES = {new SyncRecord.SyncRecordSchema(), new CacheInfo.Builder()};

    public PaymentStorage(Context context) {
        // The last argument is the schema version. Raising it makes onUpgrade run, and that method
        // changes nothing at present.
        super(context, "payment_sdk.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (TableSchema<?> table : TABLES) {
            db.execSQL(table.getCreateSql());
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // only version 1 exists
    }

    public void clear() {
        // Deletes the rows of each table but keeps the tables.
        SQLiteDatabase db = getWritableDatabase();
        for (TableSchema<?> table : TABLES) {
            db.delete(table.getTableName(), null, null);
        }
    }
}
