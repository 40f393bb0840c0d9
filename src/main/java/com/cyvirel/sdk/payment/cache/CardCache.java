/*
 * Cache of CacheInfo entries keyed by Long, stored in PaymentStorage and built through a
 * CacheInfo.Builder; CardAdapter reloads its card list from its getAll().
 */
package com.cyvirel.sdk.payment.cache;

import android.content.Context;

import com.cyvirel.sdk.base.data.db.cache.BaseCache;
import com.cyvirel.sdk.payment.db.PaymentStorage;
import com.cyvirel.sdk.payment.model.CacheInfo;

/**
 * The cache holds the list of saved cards.
 */
public final class CardCache extends BaseCache<Long, CacheInfo> {

    public CardCache(Context context) {
        super(new PaymentStorage(context), new CacheInfo.Builder());
    }
}
