/*
 * Shows TransactionItemModel rows with the time, the date, the formatted price plus title, and a
 * status image, and reports row taps and delete taps to the hosting fragment. The fragment passed
 * in must both implement setOnTransactionDeleteListener and be a TransactionFragment, because the
 * constructor and the row click each cast it.
 */
package Adapter;

import Fragments.TransactionFragment;

import Model.TransactionItemModel;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import dalterix.firststar.R;

import java.util.ArrayList;

import ui.DPTextView;

import utilities.FirstStarApplication;
import utilities.SharedSpace;

public class TransactionsListAdapter extends BaseAdapter {
    private ArrayList<TransactionItemModel> _items = null;
    private setOnTransactionDeleteListener listener;
    private Fragment fragment;

    public TransactionsListAdapter(ArrayList<TransactionItemModel> items, Fragment fragment) {
        // Casting here makes a fragment without the listener fail when the adapter is constructed,
        // rather than on the first delete tap.
        listener = (setOnTransactionDeleteListener) fragment;
        this.fragment = fragment;
        _items = items;
    }

    @Override
    public int getCount() {
        return _items.size();
    }

    @Override
    public TransactionItemModel getItem(int i) {
        return _items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int pos, View v, ViewGroup parent) {


        if (v == null) {
            v = FirstStarApplication.inflater.inflate(R.layout.activity_transaction_lst_items, null);
        }


        final TransactionItemModel model = getItem(pos);
        DPTextView txt_time = (DPTextView) v.findViewById(R.id.transaction_txt_time);
        DPTextView txt_date = (DPTextView) v.findViewById(R.id.transaction_txt_date);
        DPTextView txt_price_title = (DPTextView) v.findViewById(R.id.lst_items_txt_transaction);
        ImageView img_selection = (ImageView) v.findViewById(R.id.lst_items_img);
        ImageView img_delet = (ImageView) v.findViewById(R.id.iv_trans_delete);

        // The delete icon carries the bound position, so a recycled row reports the index it shows
        // now.
        img_delet.setTag(pos);

        img_delet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The tag is read back as a string and parsed, giving the list index passed to the
                // fragment.
                listener.onTransactionDeleteListener(Integer.valueOf(v.getTag().toString()));

            }
        });


        // transactionDate must contain a hyphen: the part before the first hyphen is shown as the
        // date and the part after it as the time. For "a-b-c", only a and b are shown.
        txt_time.setText(model.transactionDate.split("-")[1]);
        txt_date.setText(model.transactionDate.split("-")[0]);

        txt_price_title.setText(SharedSpace.formatPrice(model.priceAmount) + " " + model.title);
        // Status is compared after lowercasing, so "SUCCESS" and "success" both get the selected
        // image and any other value gets the unselected one.
        img_selection.setImageResource(model.status.toLowerCase().equals("success") ? R.drawable.transaction_select : R.drawable.transaction_unselect);


        v.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {

                ((TransactionFragment) fragment).onTransactionSelected(model);

            }
        });

        return v;
    }

    /**
     * Swaps in the new list and rebinds, so positions in delete tags then refer to the new list.
     */
    public void updateData(ArrayList<TransactionItemModel> items) {
        _items = items;
        notifyDataSetChanged();
    }

    public interface setOnTransactionDeleteListener {
        void onTransactionDeleteListener(int pos);
    }
}
