package com.cyvirel.sdk.base.adapter;

import android.view.View;

/**
 * Holds the views of one list row; the row keeps its holder as its tag.
 */
public class BaseViewHolder {

    final View itemView;

    public BaseViewHolder(View itemView) {
        this.itemView = itemView;
        // The tag lets BaseListAdapter.getView find the holder again from a recycled row.
        itemView.setTag(this);
    }
}
