/*
 * Shows five option rows inside a swipe-back layout. Tapping a row asks ContainerActivity for help
 * data with a fixed number per row: charge SIM 1, pay bills 5, net pack 7, lottery 8 and score 9.
 * Completing a left swipe runs the activity's back handling.
 */
package Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import dalterix.firststar.ContainerActivity;
import dalterix.firststar.R;

import ui.CustomDialog.DialogProgress;
import ui.SwipeLeftLayout;

public class GuidFragment extends Fragment {

    @BindView(R.id.guid_ly_charge_sim)
    LinearLayout lyChargeSim;
    @BindView(R.id.guid_ly_pay_bills)
    LinearLayout lyPayBills;
    @BindView(R.id.guid_ly_net_pack)
    LinearLayout lyNetPack;
    @BindView(R.id.guid_ly_score)
    LinearLayout ll_score;
    @BindView(R.id.guid_ly_lottery)
    LinearLayout ll_lottery;
    @BindView(R.id.sll_back)
    SwipeLeftLayout sll_back;
    private DialogProgress dialogProgress;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.activity_guid, container, false);

        // Views must be bound before the code below, which attaches callbacks and listeners to the
        // bound fields.
        ButterKnife.bind(this, rootView);
        // Only a completed pull acts; start, progress and cancel are ignored, so a partial swipe
        // leaves the screen as it is.
        sll_back.setCallback(new SwipeLeftLayout.Callback() {
            @Override
            public void onPullStart() {

            }

            @Override
            public void onPull(float progress) {

            }

            @Override
            public void onPullCancel() {

            }

            @Override
            public void onPullComplete() {

                ((ContainerActivity) getActivity()).onBackPressed();

            }
        });
        // Each listener casts the host to ContainerActivity, so the fragment must be attached to
        // that activity when a row is tapped.
        lyChargeSim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ContainerActivity) getActivity()).getHelpData(1);
            }
        });
        lyPayBills.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ContainerActivity) getActivity()).getHelpData(5);

            }
        });

        lyNetPack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ContainerActivity) getActivity()).getHelpData(7);
            }
        });
        ll_lottery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ((ContainerActivity) getActivity()).getHelpData(8);
            }
        });
        ll_score.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ((ContainerActivity) getActivity()).getHelpData(9);
            }
        });


        return rootView;

    }
}
