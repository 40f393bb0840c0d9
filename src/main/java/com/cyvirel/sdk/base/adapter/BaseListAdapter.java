package com.cyvirel.sdk.base.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A list adapter over a mutable list that recycles rows through view holders: a subclass creates
 * the holder and binds an item to it.
 */
public abstract class BaseListAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Not copied, so changes the caller makes show after notifyDataSetChanged.
     */
    private final List items;

    public BaseListAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    protected abstract BaseViewHolder createViewHolder(Context context, ViewGroup viewGroup);

    protected abstract void bindViewHolder(BaseViewHolder baseViewHolder, int position);

    public Context getContext() {
        return context;
    }

    /**
     * The list itself, not a copy, so changes show after notifyDataSetChanged.
     */
    public List getItems() {
        return items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids change when items move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row carries its holder as its tag, set in BaseViewHolder, so only new rows
        // create one.
        BaseViewHolder holder = convertView != null
                ? (BaseViewHolder) convertView.getTag()
                : createViewHolder(context, parent);
        bindViewHolder(holder, position);
        // The holder's own view is returned; for a recycled row this is convertView.
        return holder.itemView;
    }
}
