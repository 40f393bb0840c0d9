/*
 * Shows the outcome of the latest payment, read from the application-wide
 * latestTransactionResultOfPayment, as a status icon, status text, description and a list of
 * result rows. On a SUPPLY_SUCCESS state it either shows the quick-buy dialog, with this fragment
 * passed to DialogHandler, or runs onDialogConfirmationCallBackConfirmed directly. That method
 * clears the activity's fast-buy model, reads clear_on_back from the activity bundle and, for
 * bundles whose "from" is "web", adds the earned points and shows the points dialog. onDestroy
 * resets the shared result and, while clearOnBack holds, switches the activity to its first
 * fragment.
 */
package Fragments;

import Adapter.TransactionResultsAdapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;

import dalterix.firststar.ContainerActivity;
import dalterix.firststar.R;

import ui.CustomDialog.DialogHandler;
import ui.DPTextView;
import ui.ExpandableHeightListview;
import ui.SwipeLeftLayout;

import utilities.FirstStarApplication;

public class TransactionDetailFragment extends Fragment {

    private DPTextView txtStatus, txtDes;
    private ExpandableHeightListview listview;
    private ImageView imgResult;
    /**
     * Defaults to true, so onDestroy switches to the home screen unless the activity bundle sets
     * clear_on_back to false.
     */
    private boolean clearOnBack = true;
    private ScrollView sv_tra;
    /**
     * Assigned by the generated TransactionDetailFragment_ViewBinding during ButterKnife.bind, so
     * it must stay non-private.
     */
    @BindView(R.id.sll_back)
    SwipeLeftLayout sll_back;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_transaction_result, container, false);
        ButterKnife.bind(this,rootView);
        // Only a completed swipe acts, as a back press; start, progress and cancel do nothing.
        sll_back.setCallback(new SwipeLeftLayout.Callback() {
            @Override
            public void onPullStart() {
            }

            @Override
            public void onPull(float v) {
            }

            @Override
            public void onPullCancel() {
            }

            @Override
            public void onPullComplete() {
                ((ContainerActivity) getActivity()).onBackPressed();
            }
        });
        imgResult = (ImageView) rootView.findViewById(R.id.img_result);
        txtStatus = (DPTextView) rootView.findViewById(R.id.trans_detail_txt_status);
        txtDes = (DPTextView) rootView.findViewById(R.id.tv_result_des);
        listview = (ExpandableHeightListview) rootView.findViewById(R.id.lst_transaction_results);
        sv_tra = (ScrollView) rootView.findViewById(R.id.sv_transaction);
        if (FirstStarApplication.latestTransactionResultOfPayment != null) {
            txtStatus.setText(FirstStarApplication.latestTransactionResultOfPayment.paymentDescription);
            if (FirstStarApplication.latestTransactionResultOfPayment.resultList != null) {
                TransactionResultsAdapter adapter = new TransactionResultsAdapter(this, FirstStarApplication.latestTransactionResultOfPayment.resultList);
                listview.setAdapter(adapter);
                listview.setFocusable(false);
                listview.setExpanded(true);

            }
            // Only the exact state SUPPLY_SUCCESS takes the success icon and text; every other
            // state takes the failure branch.
            if (FirstStarApplication.latestTransactionResultOfPayment.paymentState.equals("SUPPLY_SUCCESS")) {
                imgResult.setImageResource(R.drawable.transaction_select);
                txtStatus.setText("موفق");
                // The quick-buy dialog appears only when this was not a fast buy and a fast-buy
                // model exists; otherwise the confirmation step runs at once, e.g. with isFastBuy
                // true it runs and clears fastBuyDataModel.
                if (!((ContainerActivity) getActivity()).isFastBuy && ((ContainerActivity) getActivity()).fastBuyDataModel != null)
                    DialogHandler.getInstance(getActivity()).dialogQuickBuy(this, false, ((ContainerActivity) getActivity()).fastBuyDataModel.getName());
                else
                    onDialogConfirmationCallBackConfirmed();

            } else {
                imgResult.setImageResource(R.drawable.transaction_unselect);
                txtStatus.setText("ناموفق");
            }
        }else {
            imgResult.setImageResource(R.drawable.transaction_unselect);
            txtStatus.setText("ناموفق");
        }
        ((ContainerActivity) getActivity()).isFastBuy = false;
        if (FirstStarApplication.latestTransactionResultOfPayment != null)
            txtDes.setText(FirstStarApplication.latestTransactionResultOfPayment.paymentDescription);
        sv_tra.scrollTo(0,0);
        // A null model here means none was set or the confirmation above already cleared it, so
        // the step may run twice; for a "web" bundle the first run nulls the bundle, so the points
        // dialog is not shown again.
        if(((ContainerActivity) getActivity()).fastBuyDataModel == null)
            onDialogConfirmationCallBackConfirmed();
        return rootView;
    }

    private void showGetPointInfoDialog() {

        // Points are added only when a point object exists with a non-zero value; e.g. userPoint
        // 120 and point 15 give 135, which the toolbar text then shows.
        if (FirstStarApplication.latestTransactionResultOfPayment != null && FirstStarApplication.latestTransactionResultOfPayment.point != null && FirstStarApplication.latestTransactionResultOfPayment.point.getPoint()!=0) {
            FirstStarApplication.userPoint = FirstStarApplication.userPoint + FirstStarApplication.latestTransactionResultOfPayment.point.getPoint();
            ((ContainerActivity) getActivity()).tv_point.setText("امتیاز شما: " + FirstStarApplication.userPoint);
            DialogHandler.getInstance(getActivity())
                    .dialogPoint(
                            getActivity(),
                            FirstStarApplication.latestTransactionResultOfPayment.point.getOther_info(),
                            FirstStarApplication.latestTransactionResultOfPayment.point.getPoint(),
                            FirstStarApplication.latestTransactionResultOfPayment.point.getTotal_point(),
                            FirstStarApplication.latestTransactionResultOfPayment.point.getDay_point(),
                            "", -1, false);
        }

    }

    @Override
    public void onDestroy() {
        // Clears the shared result so a later detail screen does not show this payment.
        FirstStarApplication.resetLatestTransactionResult();
        super.onDestroy();

        // When clear_on_back is true (the default), destroying this screen sends the activity to
        // the home screen.
        if (clearOnBack)

            ((ContainerActivity) getActivity()).switchFragments(ContainerActivity.FIRST_FRAGMENT);
    }

    /**
     * Clears fastBuyDataModel first, so the null check in onCreateView then sees no model.
     */
    public void onDialogConfirmationCallBackConfirmed() {
        ((ContainerActivity) getActivity()).fastBuyDataModel= null;
        if (((ContainerActivity) getActivity()).bundle != null) {
            // Bundle.getBoolean gives false when the key is absent, so a bundle without
            // clear_on_back also stops the switch to the first fragment.
            clearOnBack = ((ContainerActivity) getActivity()).bundle.getBoolean("clear_on_back");
            // Only "web" shows points and clears the bundle; a "trans" bundle from the transaction
            // list is left in place.
            if (((ContainerActivity)getActivity()).bundle.getString("from").equals("web")) {
                showGetPointInfoDialog();
                ((ContainerActivity) getActivity()).bundle = null;
            }
        }
    }
}
