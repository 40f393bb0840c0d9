/*
 * Shows the favorites stored by PreferencesHelper, or an empty-list message when there are none.
 * Picking one stores it in FirstStarApplication.lastFavoriteSimCardToView, notifies
 * FirstStarApplication.oldFragment, then navigates back. Removing one remembers the item, opens a
 * confirmation dialog, and only onDialogConfirmationCallBackConfirmed deletes it and rebuilds the
 * list.
 */
package Fragments;

import Adapter.AdapterFavoriteList;

import Model.FavoriteSimCardModel;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import dalterix.firststar.ContainerActivity;
import dalterix.firststar.R;

import ui.CustomDialog.DialogHandler;
import ui.DPTextView;

import utilities.FirstStarApplication;
import utilities.PreferencesHelper;
import utilities.setOnDataBackListener;

public class FavoriteListFragment extends Fragment {


    public ArrayAdapter adapter;

    private setOnDataBackListener listener;

    @BindView(R.id.tv_fav_empty)
    DPTextView tv_empty;

    @BindView(R.id.favorite_lst)
    ListView lstContent;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_favorite_list, container, false);
        ButterKnife.bind(this, rootView);
        listener = null;
        // With no favorites adapter stays null, which is why the later notify is guarded.
        if (PreferencesHelper.getInstance().getFavorites().size() != 0) {
            tv_empty.setVisibility(View.INVISIBLE);
            adapter = new AdapterFavoriteList(PreferencesHelper.getInstance().getFavorites(), this);
            lstContent.setAdapter(adapter);
            lstContent.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();

        } else {
            tv_empty.setVisibility(View.VISIBLE);
            lstContent.setVisibility(View.INVISIBLE);
        }
        if(adapter!=null)
            adapter.notifyDataSetChanged();
        ((ContainerActivity) getActivity()).toolbarImgInfo.setVisibility(View.VISIBLE);
        return rootView;
    }

    public void onFavoriteSimCardSelected(FavoriteSimCardModel item) {
        FirstStarApplication.lastFavoriteSimCardToView = item;
        setOnDataBackListener();
        getActivity().onBackPressed();
    }

    /**
     * Item awaiting confirmation; it must survive between opening the dialog and the separate
     * confirmation callback.
     */
    private FavoriteSimCardModel favoriteItemToDelete = null;

    public void onFavoriteSimCardRemoved(FavoriteSimCardModel item) {
        favoriteItemToDelete = item;
        DialogHandler.getInstance(getActivity()).dialogRemove(getResources().getString(R.string.delete_from_favorite_list), getResources().getString(R.string.are_you_sure), 1, this, ContainerActivity.FAVORITE_LIST);
    }

    /**
     * Does nothing when no item is pending; otherwise deletes it and rebuilds the list from the
     * reloaded favorites.
     */
    public void onDialogConfirmationCallBackConfirmed() {
        if (favoriteItemToDelete != null) {
            PreferencesHelper.getInstance().removeFavorite(favoriteItemToDelete);
            if (PreferencesHelper.getInstance().getFavorites().size() != 0) {
                tv_empty.setVisibility(View.INVISIBLE);
                // A new adapter over the reloaded favorites replaces the old one rather than
                // updating it.
                adapter = new AdapterFavoriteList(PreferencesHelper.getInstance().getFavorites(), this);
                lstContent.setAdapter(adapter);

            } else {
                tv_empty.setVisibility(View.VISIBLE);
                lstContent.setVisibility(View.INVISIBLE);
            }
        }
    }


    /**
     * Notifies oldFragment only once per view, since listener is reset in onCreateView; the cast
     * throws if oldFragment is not a setOnDataBackListener.
     */
    public void setOnDataBackListener() {
        if (listener == null) {
            listener = (setOnDataBackListener) FirstStarApplication.oldFragment;
            listener.onDataBackListener(null);
        }
    }

}
