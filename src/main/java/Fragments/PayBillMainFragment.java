/*
 * Holds two tabs, one for MCI bills and one for other bills, and swaps the matching child fragment
 * into the activity's R.id.ly_parent_for_fragments container. The first tab comes from the
 * activity's bundle "payWith" value, 0 for MCI and 1 for other bills. Without a bundle the MCI
 * fragment is added. Each tab click then replaces the child, restyles the two tab labels and
 * updates the activity's isMCI flag and guide word. The fragment also registers itself as the
 * application's current fragment.
 */
package Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import dalterix.firststar.ContainerActivity;
import dalterix.firststar.PayBillsMciFragment;
import dalterix.firststar.PayOtherBillsFragment;
import dalterix.firststar.R;

import ui.DPTextView;
import ui.SwipeLeftLayout;
import ui.rippleView.RippleView;

import utilities.FirstStarApplication;

public class PayBillMainFragment extends Fragment {

    private String TAG = "PayBillsActivity";

    @BindView(R.id.pay_bills_ripple_pay_bills)
    RippleView ripplePayBills;
    @BindView(R.id.pay_bills_txt_mci)
    DPTextView txtMci;
    @BindView(R.id.pay_bills_ripple_mci)
    RippleView rippleMci;
    @BindView(R.id.pay_bills_txt_pay_bills)
    DPTextView txtPayBills;
    @BindView(R.id.sll_back)
    SwipeLeftLayout sll_back;
    /**
     * Holds the child fragment most recently created by either the bundle branch or a click, and
     * it is what gets committed.
     */
    Fragment newFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_pay_bills, container, false);
        ButterKnife.bind(this, rootView);
        FirstStarApplication.currentFragment = this;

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
                ((ContainerActivity) getActivity()).onBackPressed();

            }
        });

        // Bundle.getInt returns 0 for a missing key, so a bundle without "payWith" opens the MCI
        // tab. A value other than 0 or 1 creates no new child.
        if (((ContainerActivity) getActivity()).bundle != null) {
            if (((ContainerActivity) getActivity()).bundle.getInt("payWith") == 0) {
                newFragment = new PayBillsMciFragment();
                ((ContainerActivity) getActivity()).isMCI = true;
                ((ContainerActivity) getActivity()).setGuidWord("PayBillsMci");
                // Selected tab: white text and a "select" background. The other tab gets the
                // unread colour and an "unselect" background.
                txtMci.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                txtMci.setBackgroundResource(R.drawable.back_mci_right_select);
                txtPayBills.setTextColor(ContextCompat.getColor(getActivity(), R.color.txt_tittle_unread));
                txtPayBills.setBackgroundResource(R.drawable.back_mci_left_unselect);
            } else if (((ContainerActivity) getActivity()).bundle.getInt("payWith") == 1) {
                newFragment = new PayOtherBillsFragment();
                ((ContainerActivity) getActivity()).isMCI = false;
                ((ContainerActivity) getActivity()).setGuidWord("PayOtherBills");
                txtPayBills.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                txtPayBills.setBackgroundResource(R.drawable.back_mci_left_select);
                txtMci.setTextColor(ContextCompat.getColor(getActivity(), R.color.txt_tittle_unread));
                txtMci.setBackgroundResource(R.drawable.back_mci_left_unselect);
            }
            // replace with addToBackStack(null) lets the back key return to the previously shown
            // child.
            FragmentTransaction transaction = ((ContainerActivity) getActivity()).fragmentManager.beginTransaction();
            transaction.replace(R.id.ly_parent_for_fragments, newFragment);
            transaction.addToBackStack(null);
            transaction.commit();

        } else {
            // With no bundle, the child is added, not replaced, under the tag "bill_fragment",
            // which also names the back-stack entry.
            FragmentTransaction fragmentTransaction = ((ContainerActivity) getActivity()).fragmentManager.beginTransaction();
            newFragment = new PayBillsMciFragment();
            fragmentTransaction.add(R.id.ly_parent_for_fragments, newFragment, "bill_fragment").addToBackStack("bill_fragment");
            fragmentTransaction.commit();
        }

        // Both tabs share one listener, which tells them apart by view identity.
        rippleMci.setOnClickListener(btnFragmentOnClickListener);
        ripplePayBills.setOnClickListener(btnFragmentOnClickListener);

        ((ContainerActivity) getActivity()).toolbarImgInfo.setVisibility(View.VISIBLE);

        return rootView;
    }

    /**
     * Repeats the bundle branch's tab choice and styling for a click, so each tap builds a new
     * child and pushes another back-stack entry.
     */
    View.OnClickListener btnFragmentOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == rippleMci) {
                newFragment = new PayBillsMciFragment();
                ((ContainerActivity) getActivity()).isMCI = true;
                ((ContainerActivity) getActivity()).setGuidWord("PayBillsMci");
                txtMci.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                txtMci.setBackgroundResource(R.drawable.back_mci_right_select);
                txtPayBills.setTextColor(ContextCompat.getColor(getActivity(), R.color.txt_tittle_unread));
                txtPayBills.setBackgroundResource(R.drawable.back_mci_left_unselect);
            } else if (v == ripplePayBills) {
                newFragment = new PayOtherBillsFragment();
                ((ContainerActivity) getActivity()).isMCI = false;
                ((ContainerActivity) getActivity()).setGuidWord("PayOtherBills");
                txtPayBills.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                txtPayBills.setBackgroundResource(R.drawable.back_mci_left_select);
                txtMci.setTextColor(ContextCompat.getColor(getActivity(), R.color.txt_tittle_unread));
                txtMci.setBackgroundResource(R.drawable.back_mci_left_unselect);
            }
            FragmentTransaction transaction = ((ContainerActivity) getActivity()).fragmentManager.beginTransaction();
            transaction.replace(R.id.ly_parent_for_fragments, newFragment);
            transaction.addToBackStack(null);
            transaction.commit();
        }
    };

}
