/*
 * Database entity for the "Sync" table: SyncRecord holds an id, an AppVersion type and three
 * strings, and the nested SyncRecordSchema names the columns and supplies a Mapper. When writing
 * ContentValues, the mapper spreads the type's major, minor and patch over the TypeId, SubType and
 * VarType columns. When reading a Cursor, it rebuilds an AppVersion from those columns, so a type
 * survives storage only as those three integers.
 */
package com.cyvirel.sdk.payment.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.cyvirel.sdk.base.db.table.Column;
import com.cyvirel.sdk.base.db.table.Mapper;
import com.cyvirel.sdk.base.db.table.TableSchema;
import com.cyvirel.sdk.base.db.table.entity.Entity;
import com.cyvirel.sdk.base.util.functional.Defaulted;

public final class SyncRecord implements Entity {
    private long syncDataId;
    private AppVersion type;
    private String language;
    private String version;
    private String data;

    public String getLanguage() {
        return language;
    }

    public void setSyncDataId(long syncDataId) {
        this.syncDataId = syncDataId;
    }

    public void setType(AppVersion type) {
        this.type = type;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    /**
     * Boxes the primitive id, so this never returns null; an id that was never set reads as 0.
     */
    public Long getSyncDataId() {
        return syncDataId;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Entity identity is the SyncDataId value, boxed as a Long.
     */
    @Override
    public Object getId() {
        return getSyncDataId();
    }

    public void setData(String data) {
        this.data = data;
    }

    public AppVersion getType() {
        return type;
    }

    public String getVersion() {
        return version;
    }

    public String getData() {
        return data;
    }

    public static final class SyncRecordSchema extends TableSchema<SyncRecord> {

        public static final Column<Integer> typeIdColumn =
                new Column<>("TypeId", Integer.class);
        public static final Column<Integer> subTypeColumn =
                new Column<>("SubType", Integer.class);
        public static final Column<Integer> varTypeColumn =
                new Column<>("VarType", Integer.class);
        public static final Column<String> languageColumn =
                new Column<>("Language", String.class);
        public static final Column<String> versionColumn =
                new Column<>("Version", String.class);
        public static final Column<String> dataColumn =
                new Column<>("Data", String.class);

        /**
         * Private, unlike the other columns, and built with an extra true argument; getPrimaryKey
         * returns it.
         */
        private static final Column<Long> syncDataIdColumn =
                new Column<>("SyncDataId", Long.class, true);

        @Override
        public String getTableName() {
            return "Sync";
        }

        @Override
        public Column getPrimaryKey() {
            return syncDataIdColumn;
        }

        @Override
        public Column[] getColumns() {
            // The primary key comes first, followed by the six columns that toValues writes.
            return new Column[]{
                    syncDataIdColumn,
                    typeIdColumn,
                    subTypeColumn,
                    varTypeColumn,
                    languageColumn,
                    versionColumn,
                    dataColumn
            };
        }

        @Override
        public Mapper<SyncRecord> createMapper() {
            return new Mapper<SyncRecord>() {
                @Override
                public void toValues(SyncRecord entity, ContentValues values) {
                    // getType() must be non-null, since each of these three lines dereferences it;
                    // a record without a type throws NullPointerException. No SyncDataId is put
                    // into values.
                    typeIdColumn.put(entity.getType().getMajor(), values);
                    subTypeColumn.put(entity.getType().getMinor(), values);
                    varTypeColumn.put(entity.getType().getPatch(), values);
                    languageColumn.put(entity.getLanguage(), values);
                    versionColumn.put(entity.getVersion(), values);
                    dataColumn.put(entity.getData(), values);
                }

                @Override
                public SyncRecord fromCursor(Cursor cursor) {
                    SyncRecord model = new SyncRecord();
                    // Each nullable integer read goes through Defaulted.coalesce with 0 as the
                    // fallback. A row with TypeId 201, SubType 101 and VarType 1 rebuilds a type
                    // whose fields equal VERSION_101, but create makes a new instance, so
                    // comparing it with == against the constant gives false.
                    model.setSyncDataId(
                            Defaulted.coalesce(syncDataIdColumn.read(cursor), 0L));
                    model.setType(AppVersion.create(Defaulted.coalesce(typeIdColumn.read(cursor), 0),
                            Defaulted.coalesce(subTypeColumn.read(cursor), 0),
                            Defaulted.coalesce(varTypeColumn.read(cursor), 0)));
                    // String columns are set exactly as read, with no fallback.
                    model.setLanguage(languageColumn.read(cursor));
                    model.setVersion(versionColumn.read(cursor));
                    model.setData(dataColumn.read(cursor));
                    return model;
                }
            };
        }
    }
}
