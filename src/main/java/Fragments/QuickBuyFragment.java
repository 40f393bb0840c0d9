/*
 * Lists the quick-buy entries saved in PreferencesHelper, or an empty-state text when there are
 * none. Tapping an entry stores it in the activity's bundle and routes to the charge, internet or
 * bill screen according to its kind. Removing an entry deletes it by position, writes the
 * shortened list back to preferences and switches to the empty-state text once nothing is left.
 */
package Fragments;

import Adapter.QuickBuyAdapter;

import Model.FastBuyDataModel;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import dalterix.firststar.ContainerActivity;
import dalterix.firststar.R;

import java.util.ArrayList;

import ui.DPTextView;
import ui.SwipeLeftLayout;

import utilities.PreferencesHelper;

public class QuickBuyFragment extends Fragment {
    @BindView(R.id.lv_quick_buy)
    ListView lv_buy;
    @BindView(R.id.sll_back)
    SwipeLeftLayout sll_back;
    @BindView(R.id.tv_quick_empty)
    DPTextView tv_empty;

    QuickBuyAdapter quickBuyAdapter;
    ArrayList<FastBuyDataModel> fastBuyDataModels;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_quick_buy, container, false);
        ButterKnife.bind(this, rootView);
        sll_back.setCallback(new SwipeLeftLayout.Callback() {
            @Override
            public void onPullStart() {

            }

            @Override
            public void onPull(float percent) {

            }

            @Override
            public void onPullCancel() {

            }

            @Override
            public void onPullComplete() {

                getActivity().onBackPressed();
            }
        });
        // The stored list is read once per view creation. Later removals edit this same list
        // before saving it.
        fastBuyDataModels = PreferencesHelper.getInstance().getFastBuy();
        // With entries, the adapter is given this fragment so that clicks and removals call back
        // into onItemsClick and onTargetRemovedFromList.
        if (fastBuyDataModels.size() != 0) {
            quickBuyAdapter = new QuickBuyAdapter(fastBuyDataModels, QuickBuyFragment.this);
            lv_buy.setAdapter(quickBuyAdapter);
            tv_empty.setVisibility(View.GONE);

        } else {
            lv_buy.setVisibility(View.GONE);
            tv_empty.setVisibility(View.VISIBLE);
        }


        return rootView;
    }

    /**
     * Passes the chosen entry through the activity's bundle with "payWith" 2. The activity leaves
     * this screen and then opens the charge, internet or bill screen by kind. An unknown kind only
     * pops back.
     */
    public void onItemsClick(int pos) {

        ((ContainerActivity) getActivity()).bundle = new Bundle();
        ((ContainerActivity) getActivity()).bundle.putSerializable("data", fastBuyDataModels.get(pos));
        ((ContainerActivity) getActivity()).bundle.putInt("payWith", 2);
        ((ContainerActivity) getActivity()).bundle.putString("from", "quick");
        // The kind string is matched exactly against "charge", "internet" and "bill". Each case
        // writes its own "to" value before navigating.
        switch (fastBuyDataModels.get(pos).getKind()) {

            case "charge":
                ((ContainerActivity) getActivity()).bundle.putString("to", "charge");
                ((ContainerActivity) getActivity()).onBackPressed();
                ((ContainerActivity) getActivity()).switchFragments(ContainerActivity.CHARGSIM_FRAGMENT);
                break;

            case "internet":
                ((ContainerActivity) getActivity()).bundle.putString("to", "net");
                ((ContainerActivity) getActivity()).onBackPressed();
                ((ContainerActivity) getActivity()).switchFragments(ContainerActivity.INTERNET_FRAGMENT);
                break;

            case "bill":
                ((ContainerActivity) getActivity()).bundle.putString("to", "bill");
                ((ContainerActivity) getActivity()).onBackPressed();
                ((ContainerActivity) getActivity()).switchFragments(ContainerActivity.ADDING_BILL);
                break;
        }

        ((ContainerActivity) getActivity()).isFastBuy = true;
    }

    /**
     * The position is taken as an index into this list. For example, removing position 0 from a
     * one-entry list leaves size 0, which hides the list and shows the empty text.
     */
    public void onTargetRemovedFromList(int pos) {
        fastBuyDataModels.remove(pos);
        PreferencesHelper.getInstance().setFastBuy(fastBuyDataModels);
        if (fastBuyDataModels.size() == 0) {
            lv_buy.setVisibility(View.GONE);
            tv_empty.setVisibility(View.VISIBLE);

        }
    }

}
