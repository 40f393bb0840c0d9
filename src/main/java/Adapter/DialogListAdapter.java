/*
 * Turns a list of strings into rows for a wheel view, one centred single-line DPTextView per
 * string. getItem and getEmptyItem both reuse the recycled view when it is a DPTextView and
 * otherwise build a new one through newRow, so every row has the same styling. The list is kept by
 * reference, so getItemsCount reads its current size on each call. Observers are held in a private
 * DataSetObservable.
 */
package Adapter;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import ui.DPTextView;
import ui.wheelView.adapters.WheelViewAdapter;

/**
 * The rows of a wheel list dialog: one centred line of text per item, shown as given.
 */
public class DialogListAdapter implements WheelViewAdapter {
    private final Context context;
    private final ArrayList<String> items;
    private final DataSetObservable observable = new DataSetObservable();

    public DialogListAdapter(Context context, ArrayList<String> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items.size();
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        // Any recycled view that is not a DPTextView is dropped and replaced. The index must lie
        // in 0 to size minus 1, or the list throws IndexOutOfBoundsException.
        DPTextView row = convertView instanceof DPTextView ? (DPTextView) convertView : newRow();
        row.setText(items.get(index));
        return row;
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        DPTextView row = convertView instanceof DPTextView ? (DPTextView) convertView : newRow();
        // The text is cleared so that a reused row does not keep an item's text while standing in
        // as an empty slot.
        row.setText("");
        return row;
    }

    private DPTextView newRow() {
        DPTextView row = new DPTextView(context);
        // Its own layout params: the wheel measures and draws the row without adding it.
        row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        row.setGravity(Gravity.CENTER);
        row.setSingleLine(true);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // Converts 10 dp to pixels for the current screen density and truncates the result. For
        // example, at density 2.0 this gives 20 px, and at 1.5 it gives 15 px.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());
        row.setPadding(padding, padding, padding, padding);
        return row;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        // Android's Observable throws IllegalStateException when the same observer is registered
        // twice, and also when an observer that was never registered is unregistered.
        observable.registerObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }
}
