package Adapter;

import Fragments.TransactionDetailFragment;

import Model.TransactionResultModel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import dalterix.firststar.R;

import java.util.ArrayList;

import ui.DPTextView;

/**
 * The detail lines of a payment result as title and value rows. Only the lines the server marks
 * show_to_user are listed; the shared result list itself is left as it is.
 */
public class TransactionResultsAdapter extends BaseAdapter {
    private final TransactionDetailFragment fragment;
    private final ArrayList<TransactionResultModel> items = new ArrayList<>();

    public TransactionResultsAdapter(TransactionDetailFragment fragment, ArrayList<TransactionResultModel> results) {
        this.fragment = fragment;
        // Visible lines are copied into this adapter's own list, so positions count only shown
        // lines. If none is visible, the list shows no rows. results must not be null.
        for (TransactionResultModel result : results) {
            if (result.isVisible)
                items.add(result);
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public TransactionResultModel getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids change whenever the filtered list changes.
        return i;
    }

    @Override
    public View getView(int pos, View v, ViewGroup parent) {
        // The parent is given for layout params, but attachToRoot is false because the list adds
        // the row itself.
        if (v == null)
            v = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.row_transaction_result, parent, false);
        TransactionResultModel model = getItem(pos);
        ((DPTextView) v.findViewById(R.id.tv_transaction_result_title)).setText(model.title);
        ((DPTextView) v.findViewById(R.id.tv_transaction_result_value)).setText(model.value);
        return v;
    }
}
