package com.cyvirel.sdk.base.db.table.entity;

/**
 * A stored row; its id is the value of the table's primary key.
 */
public interface Entity {
    /**
     * BaseCache.save treats a numeric id of 0 as a row not yet stored.
     */
    Object getId();
}
