/*
 * Cache of SyncRecord rows in PaymentStorage that looks records up by app version and language.
 * Saving reuses the id of an existing record with the same version and language.
 */
package com.cyvirel.sdk.payment.cache;

import android.content.Context;
import android.support.annotation.NonNull;

import com.cyvirel.sdk.base.data.db.cache.BaseCache;
import com.cyvirel.sdk.payment.db.PaymentStorage;
import com.cyvirel.sdk.payment.model.AppVersion;
import com.cyvirel.sdk.payment.model.SyncRecord;

/**
 * The cache holds sync records, keyed by version and language.
 */
public final class CardLookupCache extends BaseCache<Long, SyncRecord> {

    public CardLookupCache(Context context) {
        super(new PaymentStorage(context), new SyncRecord.SyncRecordSchema());
    }

    /**
     * Matches major, minor and patch against the typeId, subType and varType columns, plus the
     * language. Returns the first match.
     */
    public SyncRecord findCached(AppVersion type, String language) {
        return (SyncRecord) query().where(
                SyncRecord.SyncRecordSchema.typeIdColumn.eq(type.getMajor())
                        .and(SyncRecord.SyncRecordSchema.subTypeColumn.eq(type.getMinor())
                                .and(SyncRecord.SyncRecordSchema.varTypeColumn.eq(type.getPatch())
                                        .and(SyncRecord.SyncRecordSchema.languageColumn.eq(language))))
        ).selectFirst(getSchema());
    }

    @Override
    public void save(@NonNull SyncRecord syncRecord) {
        // With a match, the new record takes over the stored record's id before saving. With no
        // match, its id is left as it was.
        SyncRecord sameCached = findCached(syncRecord.getType(), syncRecord.getLanguage());
        if (sameCached != null) {
            syncRecord.setSyncDataId(sameCached.getSyncDataId());
        }
        super.save(syncRecord);
    }
}
