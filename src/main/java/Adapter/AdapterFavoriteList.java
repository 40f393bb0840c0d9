/*
 * Shows favorite SIM card entries in a list, one row per model with its name and number, and
 * passes row taps to the owning fragment. A tap on the delete icon reports the item as removed,
 * and a tap elsewhere on the row reports it as selected.
 */
package Adapter;

import Fragments.FavoriteListFragment;

import Model.FavoriteSimCardModel;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import dalterix.firststar.R;

import java.util.ArrayList;

import utilities.FirstStarApplication;

public class AdapterFavoriteList extends ArrayAdapter<FavoriteSimCardModel> {

    /**
     * These hold the views of the most recently bound row, and each getView call overwrites them.
     */
    public TextView txtName, txtPhone;
    public ViewGroup layoutRoot;
    public ImageView imgDelete;
    private FavoriteListFragment fragment;

    public AdapterFavoriteList(ArrayList<FavoriteSimCardModel> items, FavoriteListFragment fragment) {
        super(FirstStarApplication.currentActivity, R.layout.activity_favorite_list_items, items);
        this.fragment = fragment;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        // A recycled row is reused when one is given; otherwise a new one is inflated without
        // being attached to the parent.
        if (view == null) {
            view = FirstStarApplication.inflater.inflate(R.layout.activity_favorite_list_items, parent, false);
        }
        txtName = view.findViewById(R.id.favorite_name);
        txtPhone = view.findViewById(R.id.favorite_num);
        layoutRoot = view.findViewById(R.id.favorite_ly);
        imgDelete = view.findViewById(R.id.delete_pic);

        final FavoriteSimCardModel item = getItem(position);
        txtName.setText(item.favorite_name);
        txtPhone.setText(item.favorite_num);

        // Listeners are set on every bind, so a recycled row calls back with its current item and
        // not the one it showed before.
        imgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.onFavoriteSimCardRemoved(item);
            }
        });

        layoutRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.onFavoriteSimCardSelected(item);
            }
        });

        return view;
    }

}
