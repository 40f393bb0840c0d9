/*
 * Lets the user review the bills held in the shared static list FirstStarApplication._allBills and
 * pay all of them with one request. When the host activity's bundle has "to" set to "bill", it
 * empties that list, shows a progress dialog and fetches bills for each quick-bill entry one at a
 * time. getAllBillData picks the next entry, getConfigurationFromServer requests its bills, and a
 * successful response calls getAllBillData again until every entry is done; only then do setView
 * and calculateSum run. Otherwise setView shows the list as it already is. The adapter reports
 * list changes through onBillListChangeListener, and leaving with unpaid bills asks for
 * confirmation first.
 */
package Fragments;

import Adapter.AddNewBillAdapter;

import Model.AllBillsModel;
import Model.BillsDataModel;
import Model.FastBuyDataModel;
import Model.QuickBillDataModel;
import Model.ReceiveMciBillModel;
import Model.ReceiveMciBillPaymentModel;
import Model.ReciveBillsResponce;
import Model.RequestBillBody;
import Model.SendMciBillsModel;

import Network.RetroAdapter;
import Network.RetroInterface;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.crash.FirebaseCrash;

import dalterix.firststar.ContainerActivity;
import dalterix.firststar.R;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ui.CustomDialog.DialogHandler;
import ui.CustomDialog.DialogProgress;
import ui.DPTextView;
import ui.SwipeLeftLayout;
import ui.rippleView.RippleView;

import utilities.FirstStarApplication;
import utilities.SharedSpace;

/**
 * Add Bill Fragment when user Want to pay Bills;
 * <p>
 * The bills to pay are kept in the global list "_allBills" in @FirstStarApplication.
 * When opened for a quick payment (bundle "to" is "bill"), the bills
 * are first fetched from the server for each saved mobile number.
 */

public class AddingBillFragment extends Fragment implements AddNewBillAdapter.setOnBillListChangeListener {
    /**
     * View fields are assigned by ButterKnife.bind in onCreateView through the generated binding
     * class, so they are null before that call.
     */
    @BindView(R.id.add_bill_lst)
    ListView lstAddBill;
    @BindView(R.id.txt_price)
    DPTextView txtPrice;
    @BindView(R.id.mci_btn_add_bills)
    RippleView btnAddBills;
    @BindView(R.id.mci_btn_pay)
    RippleView btn_pay;
    @BindView(R.id.tv_ab_empty)
    TextView tv_empty;

    @BindView(R.id.sll_back)
    SwipeLeftLayout sll_back;

    /**
     * Created only in setView when the shared list has bills, so it stays null while the list is
     * empty.
     */
    AddNewBillAdapter addNewBillAdapter;
    /**
     * Default service, used for the per-number bill lookup in getConfigurationFromServer.
     */
    RetroAdapter retroAdapter = new RetroAdapter();
    RetroInterface retroInterface = retroAdapter.getTService();
    /**
     * Initialized Retrofit interface version 3 ,
     * <p>
     * in this fragment ,we used retrofit interface version 3
     * to send a single pay request for the list of @AllBillsModel.
     */
    private RetroInterface retroInterfaceV3 = new RetroAdapter("v3").getTService();
    private View rootView;

    /**
     * a flag for detect user wanted exit from transaction.
     */
    public boolean finish = false;
    /**
     * Set to true just before the add-bills button triggers back navigation, and reset to false in
     * onResume.
     */
    public boolean backToBill = false;

    /**
     * Entry whose request is in flight; the response callback reads it to filter bills and fill in
     * the mobile number, which holds only because requests are chained one at a time.
     */
    private QuickBillDataModel quickBillDataModel;
    private ArrayList<QuickBillDataModel> quickBillDataModels;
    private DialogProgress dialogProgress;
    /**
     * Position of the next quick-bill entry to fetch; it starts at 0 for each new fragment
     * instance.
     */
    private int billIndex = 0;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_adding_new_bill, container, false);
        // Binding must come before setCallback below, because sll_back is only assigned here.
        ButterKnife.bind(this, rootView);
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

            // Finishing a swipe acts the same as pressing back on the activity.
            @Override
            public void onPullComplete() {
                ((ContainerActivity) getActivity()).onBackPressed();
            }
        });

        // Runs last so that every bound view exists when setParameters or setView uses it.
        setParameters();
        return rootView;
    }

    public void setParameters() {
        // Writing "bill".equals(...) keeps a missing "to" key from throwing; a null bundle or any
        // other value takes the plain display path.
        if (((ContainerActivity) getActivity()).bundle != null && "bill".equals(((ContainerActivity) getActivity()).bundle.getString("to"))) {
            // A fresh list replaces any earlier bills, so only the bills fetched below are shown
            // and paid.
            FirstStarApplication._allBills = new ArrayList<>();
            dialogProgress = new DialogProgress(getActivity());
            dialogProgress.show();
            ((ContainerActivity) getActivity()).billFastBuy = (FastBuyDataModel) ((ContainerActivity) getActivity())
                    .bundle.getSerializable("data");
            quickBillDataModels = ((ContainerActivity) getActivity()).billFastBuy.getQuickBillDataModels();
            // Starts the fetch chain; setView is deferred until the chain finishes.
            getAllBillData();
        } else {
            setView(rootView);
        }
    }

    /**
     * Sets up the buttons and shows the bill list or the empty message.
     */
    private void setView(View rootView) {
        btnAddBills.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                backToBill = true;
                ((ContainerActivity) getActivity()).onBackPressed();
            }
        });

        btn_pay.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {

                // Each bill is sent only as its billId and paymentId pair; amounts are not part of
                // the request.
                ArrayList<BillsDataModel> arrayBillDataModel = new ArrayList<>();
                for (AllBillsModel allBillsModel : FirstStarApplication._allBills) {
                    arrayBillDataModel.add(new BillsDataModel(allBillsModel.billId, allBillsModel.paymentId));
                }

                // A dialog is created only when the field is null; the success branch nulls the
                // field after dismissing, so a later tap builds a new one.
                if (AddingBillFragment.this.dialogProgress == null) {
                    AddingBillFragment.this.dialogProgress = new DialogProgress(getActivity());
                    dialogProgress.setCancelable(false);
                    dialogProgress.show();


                }
                // One request through the v3 service carries every bill together with the API
                // token.
                Call<ReciveBillsResponce> call = retroInterfaceV3.setBillReauest(
                        new RequestBillBody(FirstStarApplication.apiToken, arrayBillDataModel));
                call.enqueue(new Callback<ReciveBillsResponce>() {
                    @Override
                    public void onResponse(Call<ReciveBillsResponce> call, Response<ReciveBillsResponce> response) {

                        if (response.isSuccessful()) {
                            try {
                                // Dismissal is wrapped in try/catch and any exception is only
                                // logged, so the response is still handled.
                                if (dialogProgress.isShowing()) {
                                    dialogProgress.dismiss();
                                    dialogProgress = null;
                                }
                            } catch (Exception e) {
                                Log.e("AddingBillFragment", "onResponse: ", e);
                            }


                            ReciveBillsResponce reciveBillsResponce = response.body();
                            // On "success", state "REQUEST" passes the payment mode, code,
                            // timeout, register data and payment data to actionPayMethod and
                            // records this fragment as oldFragment; any other state sends only the
                            // payment code to onMainTransactionSelected.
                            if (reciveBillsResponce.getStatus().equals("success")) {
                                if (response.body().getState().equals("REQUEST")) {
                                    ((ContainerActivity) getActivity()).actionPayMethod(response.body().getPayment_mode(), response.body().getPayment_code(),
                                            response.body().getTimeout(), response.body().getRegister_data(), response.body().getPayment_data());
                                    FirstStarApplication.oldFragment = AddingBillFragment.this;

                                } else {

                                    ((ContainerActivity) getActivity()).onMainTransactionSelected(response.body().getPayment_code());
                                }
                            } else {

                                // A non-success status shows the server's own message, with
                                // server_error as the second text.
                                DialogHandler.getInstance(getActivity()).dialogMessage(null, "" + reciveBillsResponce.getMessage(),
                                        getResources().getString(R.string.server_error), getResources().getString(R.string.confirmation), 1, false);
                            }
                        } else {
                            // An HTTP error status shows a generic error dialog and closes the
                            // progress dialog.
                            DialogHandler.getInstance(getActivity()).dialogMessage(null, getResources().getString(R.string.error),
                                    getResources().getString(R.string.server_error), getResources().getString(R.string.confirmation), 1, false);
                            dialogProgress.dismiss();
                        }
                    }

                    @Override
                    public void onFailure(Call<ReciveBillsResponce> call, Throwable t) {
                        // A network failure is reported to Firebase crash reporting before the
                        // same error dialog is shown.
                        FirebaseCrash.report(t);
                        DialogHandler.getInstance(getActivity()).dialogMessage(null, getResources().getString(R.string.error),
                                getResources().getString(R.string.server_error), getResources().getString(R.string.confirmation), 1, false);
                        dialogProgress.dismiss();
                    }
                });

            }
        });

        // The adapter gets the shared list itself rather than a copy; an empty list shows the
        // empty message and a zero total instead.
        if (FirstStarApplication._allBills.size() != 0) {
            lstAddBill.setVisibility(View.VISIBLE);
            tv_empty.setVisibility(View.GONE);
            addNewBillAdapter = new AddNewBillAdapter(this, FirstStarApplication._allBills);
            lstAddBill.setAdapter(addNewBillAdapter);

        } else {
            lstAddBill.setVisibility(View.GONE);
            tv_empty.setVisibility(View.VISIBLE);
            txtPrice.setText(SharedSpace.formatPrice(0L));
        }

    }

    /**
     * Fetches the bills of each quick-bill entry in turn, then shows the list.
     */
    private void getAllBillData() {
        // Each call handles a single entry and then returns, and the response callback calls back
        // in. With two entries, index 0 sends a request and becomes 1; its reply sends entry 1 and
        // the index becomes 2; the next reply finds 2 not less than 2 and finishes.
        if (billIndex < quickBillDataModels.size()) {
            quickBillDataModel = quickBillDataModels.get(billIndex);
            {
                getConfigurationFromServer(
                        quickBillDataModel.getMobile());
            }
            billIndex = billIndex + 1;
        } else {
            // Finishing the chain closes the dialog, builds the list, shows the total and disables
            // the add-bills button, so a quick-payment list cannot be extended.
            dialogProgress.dismiss();
            setView(rootView);
            calculateSum();
            btnAddBills.setEnabled(false);
        }

    }

    private void getConfigurationFromServer(String mobile) {
        // Request body carries the mobile number and the global API token.
        final SendMciBillsModel sendMciBillsModel = new SendMciBillsModel();
        sendMciBillsModel.mobile = mobile;
        sendMciBillsModel.api_token = FirstStarApplication.apiToken;
        Call<ReceiveMciBillPaymentModel> call = retroInterface.get_mci_info(sendMciBillsModel);
        call.enqueue(new Callback<ReceiveMciBillPaymentModel>() {
            @Override
            public void onResponse(Call<ReceiveMciBillPaymentModel> call, Response<ReceiveMciBillPaymentModel> response) {
                if (response.isSuccessful()) {
                    if (response.body().status.equals("success")) {

                        // One model object is made per matching bill, so several bills of one
                        // number each keep their own ids and amount.
                        for (ReceiveMciBillModel bill : response.body().allBills) {
                            AllBillsModel allBillsModel = new AllBillsModel();
                            // A bill with periodTimeType "0" is kept only for an entry where
                            // isMciBillKind is true, and "1" only for one where it is false; every
                            // other combination is dropped. Both branches set billType to true.
                            if (bill.periodTimeType.equals("0") && quickBillDataModel.isMciBillKind()) {
                                allBillsModel.amount = bill.priceAmmount;
                                allBillsModel.mobile = quickBillDataModel.getMobile();
                                allBillsModel.billId = bill.billId;
                                allBillsModel.paymentId = bill.paymentId;
                                allBillsModel.billType = true;
                                FirstStarApplication._allBills.add(allBillsModel);
                            } else if (bill.periodTimeType.equals("1") && !quickBillDataModel.isMciBillKind()) {

                                allBillsModel.amount = bill.priceAmmount;
                                allBillsModel.mobile = quickBillDataModel.getMobile();
                                allBillsModel.billId = bill.billId;
                                allBillsModel.paymentId = bill.paymentId;
                                allBillsModel.billType = true;
                                FirstStarApplication._allBills.add(allBillsModel);
                            }
                        }
                        // The next entry is requested only after this entry's bills are added,
                        // which keeps quickBillDataModel correct for each reply.
                        getAllBillData();

                    } else {
                        // Any failure stops the whole chain, closes the progress dialog and leaves
                        // for the quick-buy screen, so bills already fetched are not shown.
                        Toast.makeText(getActivity(),
                                "پرداخت سریع شما با مشکل مواجه شده است،لطفا بعدا تلاش کنید.", Toast.LENGTH_SHORT).show();
                        dialogProgress.dismiss();
                        ((ContainerActivity) getActivity()).switchFragments(ContainerActivity.QUICK_BUY);
                    }
                } else {
                    // An HTTP error status is handled the same way as a non-success status: toast,
                    // close the dialog, return to the quick-buy screen.
                    Toast.makeText(getActivity(),
                            "پرداخت سریع شما با مشکل مواجه شده است،لطفا بعدا تلاش کنید.", Toast.LENGTH_SHORT).show();
                    dialogProgress.dismiss();
                    ((ContainerActivity) getActivity()).switchFragments(ContainerActivity.QUICK_BUY);
                }
            }

            @Override
            public void onFailure(Call<ReceiveMciBillPaymentModel> call, Throwable t) {
                FirebaseCrash.report(t);
                Toast.makeText(getActivity(),
                        "پرداخت سریع شما با مشکل مواجه شده است،لطفا بعدا تلاش کنید.", Toast.LENGTH_SHORT).show();
                dialogProgress.dismiss();
                ((ContainerActivity) getActivity()).switchFragments(ContainerActivity.QUICK_BUY);

            }
        });
    }

    /**
     * Asks for confirmation before leaving while unpaid bills remain.
     */
    public void onBackPressed() {

        // With bills left, a removal dialog tagged ADDING_BILL is shown, and its confirmation
        // reaches onDialogConfirmationCallBackConfirmed.
        if (FirstStarApplication._allBills.size() != 0) {
            DialogHandler.getInstance(getActivity()).dialogRemove("انصراف از پرداخت",
                    "شما چند قبض پرداخت نشده دارید ، آیا از خروج مطمئن هستید؟",
                    2, this, ContainerActivity.ADDING_BILL);
        } else {
            FirstStarApplication._allBills.clear();
            // finish is set before the activity's onBackPressed runs, so it is already true during
            // that call.
            finish = true;
            getActivity().onBackPressed();
        }
    }

    /**
     * sum all value of price in the list , to show sum price.
     */
    @Override
    public void onResume() {
        // Resetting backToBill and recomputing the total refreshes the price whenever the fragment
        // returns to the foreground.
        super.onResume();
        backToBill = false;
        calculateSum();
    }


    private void calculateSum() {
        // Amounts are added in an int and the running sum is cast back after each addition; for
        // amounts 12000 and 8500 the loop gives 20500, which formatPrice renders.
        int sum = 0;
        for (AllBillsModel model : FirstStarApplication._allBills) {
            sum = (int) (sum + model.amount);
        }
        txtPrice.setText(SharedSpace.formatPrice(sum));
    }

    /**
     * Called after the user confirms leaving: all unpaid bills are dropped, then back navigation
     * goes through the activity.
     */
    public void onDialogConfirmationCallBackConfirmed() {
        FirstStarApplication._allBills.clear();
        finish = true;
        ((ContainerActivity) getActivity()).onBackPressed();
    }


    @Override
    public void onBillListChangeListener() {
        // A non-empty list only needs a new total; once it is empty the list is hidden and the
        // empty message and a zero price are shown.
        if (FirstStarApplication._allBills.size() != 0) {
            calculateSum();
        } else {
            lstAddBill.setVisibility(View.GONE);
            tv_empty.setVisibility(View.VISIBLE);
            txtPrice.setText(SharedSpace.formatPrice(0L));
        }
    }
}
