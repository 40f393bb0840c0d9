/*
 * Runs a two-step screen for a mobile operator bill. The first press of the pay button sends the
 * entered number and API token to the server and shows the mid-term and end-term amounts it
 * returns. The second press copies the chosen term's bill into the shared
 * FirstStarApplication._allBills list and switches ContainerActivity to its ADDING_BILL screen.
 * The button's Boolean tag records which step comes next, and any edit of the number resets it to
 * the fetch step. Numbers picked from favorites or contacts come back through static fields on
 * FirstStarApplication, which onResume consumes.
 */
package dalterix.firststar;

import Model.AllBillsModel;
import Model.FastBuyDataModel;
import Model.QuickBillDataModel;
import Model.ReceiveMciBillModel;
import Model.ReceiveMciBillPaymentModel;
import Model.SendMciBillsModel;

import Network.RetroAdapter;
import Network.RetroInterface;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ui.CustomDialog.DialogHandler;
import ui.DPTextView;
import ui.MobileInputControllerView;
import ui.rippleView.RippleView;

import utilities.FirstStarApplication;
import utilities.PreferencesHelper;
import utilities.SharedSpace;
import utilities.setOnDataBackListener;

/**
 * Implements the mobile input controller's callbacks to react to typing, focus and picker
 * requests. It also implements setOnDataBackListener so a returning screen can make it re-read the
 * handed-back number.
 */
public class PayBillsMciFragment extends Fragment implements MobileInputControllerView.OnMobileInputActionListener, setOnDataBackListener {

    MobileInputControllerView mobilecontroller;
    private RippleView btnPay;
    private DPTextView txtBtn;
    private ImageView imgMidTerm, imgEndTerm, imgDividerMidTerm, imgDividerEndTerm;
    private DPTextView txtMidTermAmount, txtEndTermAmount;
    /**
     * Holds the last successful server response between presses, so the second press can read its
     * bill records without another request. It is not cleared when the number changes; it is only
     * bypassed because the tag goes back to true.
     */
    private ReceiveMciBillPaymentModel currentMCIBillToPay;
    /**
     * Holds the number being processed. setActionPay and actionPayOrGetInfo write it, and
     * getConfigurationFromServer reads it when it builds the request.
     */
    public String mobile;

    /**
     * True right after the view is built, so the first non-empty number change only clears the
     * flag instead of starting a fetch by itself.
     */
    private boolean createView = true;

    RetroAdapter retroAdapter = new RetroAdapter();
    RetroInterface retroInterface = retroAdapter.getTService();

    @BindView(R.id.ll_pay_pbar)
    LinearLayout ll_pbar;
    @BindView(R.id.ll_pay_price)
    LinearLayout ll_price;

    /**
     * Selected term: true matches bill records whose periodTimeType is "0" (the mid-term image),
     * and false matches "1" (the end-term image). Starts as mid-term.
     */
    public boolean isMianDowre = true;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_pay_bills_mci, container, false);
        // Binds ll_pbar and ll_price through the generated binding; the other views are looked up
        // by hand below.
        ButterKnife.bind(this, view);

        ((ContainerActivity) getActivity()).fastBuyDataModel = new FastBuyDataModel();
        ((ContainerActivity) getActivity()).fastBuyDataModel.setKind("bill");
        ((ContainerActivity) getActivity()).fastBuyDataModel.setName("پرداخت قبض همراه اول");

        // Before these lookups the activity gets a fresh FastBuyDataModel of kind "bill" on every
        // view creation, which actionPayOrGetInfo later fills through setMciBill.
        imgDividerEndTerm = (ImageView) view.findViewById(R.id.mci_img_divider_full_term);
        imgDividerMidTerm = (ImageView) view.findViewById(R.id.mci_img_divider_mid_term);
        btnPay = (RippleView) view.findViewById(R.id.mci_btn_continiuation);
        imgMidTerm = (ImageView) view.findViewById(R.id.mci_img_mid_term);
        imgEndTerm = (ImageView) view.findViewById(R.id.mci_img_end_term);
        txtBtn = (DPTextView) view.findViewById(R.id.mci_txt_btn);
        txtMidTermAmount = (DPTextView) view.findViewById(R.id.mci_txt_mid_term_amount);
        txtEndTermAmount = (DPTextView) view.findViewById(R.id.mci_txt_end_term_amount);
        mobilecontroller = (MobileInputControllerView) view.findViewById(R.id.mci_bill_mobile_controller);
        mobilecontroller.setOnMobileInputActionListener(this);

        // Marks the MCI bill action as the current one in application-wide state.
        FirstStarApplication.currentActionType = FirstStarApplication.FirstStarActionType.MCIBill;



        imgMidTerm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imgMidTerm.setImageResource(R.drawable.img_select);
                imgEndTerm.setImageResource(R.drawable.img_unselect);

                imgDividerEndTerm.setImageResource(R.drawable.divider_unselect);
                imgDividerMidTerm.setImageResource(R.drawable.divider_select);

                mobilecontroller.hideKeyboard(mobilecontroller.mobileNumberEditor);
                // Only the flag changes here and the amounts already shown stay; the next pay
                // press reads the flag to choose which records to add.
                isMianDowre = true;
            }
        });

        imgEndTerm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imgMidTerm.setImageResource(R.drawable.img_unselect);
                imgEndTerm.setImageResource(R.drawable.img_select);

                imgDividerEndTerm.setImageResource(R.drawable.divider_select);
                imgDividerMidTerm.setImageResource(R.drawable.divider_unselect);

                mobilecontroller.hideKeyboard(mobilecontroller.mobileNumberEditor);
                isMianDowre = false;
            }
        });

        // Acts after the ripple animation completes rather than on the raw click.
        btnPay.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                hideKeyboard(mobilecontroller.mobileNumberEditor);
                setActionPay();
            }
        });
        // Tag true: the next press fetches the bill info; false: it adds the fetched bill
        btnPay.setTag(true);
        createView = true;
        // Prefills the device's own SIM number; because createView is true, a change callback
        // caused by this does not start a fetch.
        mobilecontroller.setMobileNumber(FirstStarApplication.mySimNumber);
        Log.d("PayMci", "onCreateView: " + FirstStarApplication._allBills.size());

        return view;
    }

    /**
     * Hides the soft keyboard for the window that holds v; v must be attached, because its window
     * token identifies the window.
     */
    private void hideKeyboard(View v) {
        InputMethodManager keyboard = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        keyboard.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }


    /**
     * Shared entry for button presses and completed number edits. It checks connectivity first,
     * then rejects an empty number or one shorter than 10 characters (a 9-digit entry, for
     * example) with a dialog before handing off to actionPayOrGetInfo.
     */
    private void setActionPay() {
        if (FirstStarApplication.isNetworkAvailable()) {
            mobile = mobilecontroller.getMobileNumber();
            if (mobile.equals("") || mobile.length() < 10) {
                DialogHandler.getInstance(getActivity()).dialogMessage(null,
                        getResources().getString(R.string.invalid_number), "", getResources().getString(R.string.confirmation), 1, false);
                return;
            }
            actionPayOrGetInfo(mobile);
        } else {
            DialogHandler.getInstance(getActivity()).dialogMessage(null,
                    getResources().getString(R.string.discconet), getResources().getString(R.string.internet_check), getResources().getString(R.string.confirmation), 1, false);
            return;
        }
    }

    @Override
    public void onResume() {
        // A favorite takes priority over a contact, and each static field is set to null after use
        // so its number is applied only once. When neither is present, the controller is told the
        // number is empty.
        if (FirstStarApplication.lastFavoriteSimCardToView != null) {
            mobilecontroller.setMobileNumber(FirstStarApplication.lastFavoriteSimCardToView.favorite_num);
            FirstStarApplication.lastFavoriteSimCardToView = null;
        } else if (FirstStarApplication.lastContactSimCardToView != null) {
            mobilecontroller.setMobileNumber(FirstStarApplication.lastContactSimCardToView.getPhone());
            FirstStarApplication.lastContactSimCardToView = null;
        }
        else{
            mobilecontroller.numberIsNull();
        }
        super.onResume();
    }

    /**
     * The button tag decides the action. True starts a server fetch, and false copies the
     * selected-term bill into FirstStarApplication._allBills and moves to the ADDING_BILL screen.
     */
    private void actionPayOrGetInfo(String mobile) {
        if (mobile != null) {
            // Every setTag call in this class stores a Boolean, so this cast holds.
            if ((Boolean) btnPay.getTag()) {
                if (FirstStarApplication.isNetworkAvailable()) {
                    // The field is updated here because getConfigurationFromServer reads
                    // this.mobile rather than taking a parameter.
                    this.mobile = mobile;

                    ll_pbar.setVisibility(View.VISIBLE);
                    getConfigurationFromServer();
                } else {
                    DialogHandler.getInstance(getActivity()).dialogMessage(null,
                            getResources().getString(R.string.discconet), getResources().getString(R.string.internet_check), getResources().getString(R.string.confirmation), 1, false);
                    return;
                }
            } else {
                // Nothing happens if no bill has been fetched yet.
                if (currentMCIBillToPay != null) {

                    // Any existing bill with the same mobile blocks the add: a toast is shown, and
                    // neither the list nor the screen changes.
                    for (AllBillsModel bill : FirstStarApplication._allBills) {
                        if (mobile.equals(bill.mobile)) {
                            Toast.makeText(getActivity(), "شماره ی مورد نظر تکراری می باشد.", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }

                    // Every record whose periodTimeType matches the selected term is added, so two
                    // matching records would add two bills, and records of the other term are
                    // skipped. After the loop the activity switches to ADDING_BILL even when no
                    // record matched.
                    for (ReceiveMciBillModel bill : currentMCIBillToPay.allBills) {
                        AllBillsModel tmpBill = new AllBillsModel();

                        if (isMianDowre == true && bill.periodTimeType.equals("0")) {
                            try {
                                tmpBill.amount = bill.priceAmmount;
                                tmpBill.mobile = mobile;
                                tmpBill.billId = bill.billId;
                                tmpBill.paymentId = bill.paymentId;
                                tmpBill.billType = true;


                                // Also refreshes the shown amount from the record being added.
                                txtMidTermAmount.setText(SharedSpace.formatPrice(bill.priceAmmount));

                                // The activity's quick-buy model is given the number and the term
                                // alongside each added bill.
                                FirstStarApplication._allBills.add(tmpBill);

                                ((ContainerActivity) getActivity()).fastBuyDataModel.setMciBill(new QuickBillDataModel(mobile, isMianDowre));
                            } catch (NumberFormatException e) {
                                // If anything above throws NumberFormatException, this record is
                                // not added to the list.
                                tmpBill.amount = 0;
                            }
                        } else if (isMianDowre == false && bill.periodTimeType.equals("1")) {
                            try {
                                tmpBill.amount = bill.priceAmmount;
                                tmpBill.mobile = mobile;
                                tmpBill.billId = bill.billId;
                                tmpBill.paymentId = bill.paymentId;
                                tmpBill.billType = true;

                                txtEndTermAmount.setText(SharedSpace.formatPrice(bill.priceAmmount));

                                FirstStarApplication._allBills.add(tmpBill);
                                ((ContainerActivity) getActivity()).fastBuyDataModel.setMciBill(new QuickBillDataModel(mobile, isMianDowre));
                            } catch (NumberFormatException e) {
                                tmpBill.amount = 0;
                            }
                        }


                    }

                    ((ContainerActivity) getActivity()).bundle = null;
                    ((ContainerActivity) getActivity()).switchFragments(ContainerActivity.ADDING_BILL);
                }
            }
        } else {
            // A null number gets the same invalid-number dialog as a short one.
            DialogHandler.getInstance(getActivity()).dialogMessage(null,
                    getResources().getString(R.string.invalid_number), "", getResources().getString(R.string.confirmation), 1, false);
        }
    }

    /**
     * Builds the request from this.mobile and the app-wide API token and sends it asynchronously
     * with Retrofit. The callbacks below handle the result and also restore the button.
     */
    public void getConfigurationFromServer() {
        SendMciBillsModel sendMciBillsModel = new SendMciBillsModel();
        sendMciBillsModel.mobile = mobile;
        sendMciBillsModel.api_token = FirstStarApplication.apiToken;

        // Disabled while the request is in flight so repeated presses cannot send a second call;
        // both callbacks re-enable it.
        btnPay.setEnabled(false);


        Call<ReceiveMciBillPaymentModel> call = retroInterface.get_mci_info(sendMciBillsModel);

        call.enqueue(new Callback<ReceiveMciBillPaymentModel>() {
            @Override
            public void onResponse(Call<ReceiveMciBillPaymentModel> call, Response<ReceiveMciBillPaymentModel> response) {
                btnPay.setEnabled(true);

                if (response.isSuccessful()) {
                    // A successful HTTP response is still checked by its status string. "success"
                    // stores the bill and switches the button to the add step, "error" shows the
                    // server's own message, and anything else shows a generic server error.
                    if (response.body().status.equals("success")) {
                        currentMCIBillToPay = response.body();
                        ll_pbar.setVisibility(View.GONE);
                        ll_price.setVisibility(View.VISIBLE);
                        txtBtn.setText("پرداخت");
                        // From here the next press runs the add branch of actionPayOrGetInfo.
                        btnPay.setTag(false);

                        for (ReceiveMciBillModel bill : currentMCIBillToPay.allBills) {
                            if (bill.periodTimeType.equals("0")) {
                                // A zero amount is shown as fixed text instead of going through
                                // formatPrice; records with other periodTimeType values are
                                // ignored.
                                if (bill.priceAmmount != 0)
                                    txtMidTermAmount.setText(SharedSpace.formatPrice(bill.priceAmmount));
                                else
                                    txtMidTermAmount.setText("0 ریال");
                            } else if (bill.periodTimeType.equals("1")) {
                                if (bill.priceAmmount != 0)
                                    txtEndTermAmount.setText(SharedSpace.formatPrice(bill.priceAmmount));
                                else
                                    txtEndTermAmount.setText("0 ریال");
                            }
                        }

                    } else if (response.body().status.equals("error")) {
                        DialogHandler.getInstance(getActivity()).dialogMessage(null,
                                " ", response.body().message, getResources().getString(R.string.confirmation), 1, false);
                        ll_pbar.setVisibility(View.GONE);
                        txtBtn.setText("دریافت");
                        btnPay.setTag(true);
                    } else {
                        ll_pbar.setVisibility(View.GONE);
                        DialogHandler.getInstance(getActivity()).dialogMessage(null,
                                getResources().getString(R.string.error), getResources().getString(R.string.server_error), getResources().getString(R.string.confirmation), 1, false);
                        txtBtn.setText("دریافت");
                        btnPay.setTag(true);
                    }
                } else {
                    // Any non-2xx code resets the button to the fetch step before the
                    // code-specific handling.
                    ll_pbar.setVisibility(View.GONE);
                    txtBtn.setText("دریافت");
                    btnPay.setTag(true);
                    try {
                        // A 401 clears the stored API token and opens LoginActivity from the
                        // current activity. A 404 or 500 shows the generic server error, and other
                        // codes show no dialog.
                        if (response.code() == 401) {
                            PreferencesHelper.getInstance().updateApiToken("");
                            final Intent intent = new Intent(FirstStarApplication.currentActivity, LoginActivity.class);
                            startActivity(intent);
                        } else if (response.code() == 404) {
                            DialogHandler.getInstance(getActivity()).dialogMessage(null,
                                    getResources().getString(R.string.error), getResources().getString(R.string.server_error), getResources().getString(R.string.confirmation), 1, false);
                        } else if (response.code() == 500) {
                            DialogHandler.getInstance(getActivity()).dialogMessage(null,
                                    getResources().getString(R.string.error), getResources().getString(R.string.server_error), getResources().getString(R.string.confirmation), 1, false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }


            }

            @Override
            public void onFailure(Call<ReceiveMciBillPaymentModel> call, Throwable t) {
                // On a network failure or an unreadable response, the button is restored to the
                // fetch step first, so it stays usable even if the dialog below throws and the
                // exception is swallowed.
                btnPay.setEnabled(true);
                txtBtn.setText("دریافت");
                btnPay.setTag(true);

                try {
                    ll_pbar.setVisibility(View.GONE);

                    DialogHandler.getInstance(getActivity()).dialogMessage(null,
                            getResources().getString(R.string.error), getResources().getString(R.string.server_error), getResources().getString(R.string.confirmation), 1, false);
                } catch (Exception ee) {

                }
            }
        });
    }

    @Override
    public void onRequestForAddToFavorites(String mobileNumberToF) {
    }

    @Override
    public void onRequestForChooseFromFavorites() {
        // Records this fragment as the one to return to; when it is shown again, onResume applies
        // the selected favorite.
        FirstStarApplication.oldFragment = this;
        ((ContainerActivity) getActivity()).switchFragments(ContainerActivity.FAVORITE_LIST);
    }

    @Override
    public void onRequestForChooseFromContacts() {
        // Same hand-off as for favorites, with the number read back through
        // lastContactSimCardToView in onResume.
        FirstStarApplication.oldFragment = this;
        ((ContainerActivity) getActivity()).switchFragments(ContainerActivity.CONTACT_LIST);
    }

    @Override
    public void onMobileNumberChanged(String newmobile) {
        // An empty number does nothing. Otherwise, except for the first change after view
        // creation, each completed edit starts setActionPay, so a new number fetches its bill
        // without a button press.
        if (!newmobile.equals("")) {
            if (!createView) {
                setActionPay();
            } else {
                createView = false;
            }
        }
    }


    @Override
    public void onMobileNumberChanging(String newmobile) {
        // Hides stale amounts and puts the button back to the fetch step, so a bill fetched for
        // the previous number cannot be added under the new one.
        ll_price.setVisibility(View.GONE);
        txtBtn.setText("ادامه");
        btnPay.setTag(true);
    }

    @Override
    public void onFocusChanged(boolean hasFocus) {
        // Focus clears both divider highlights but leaves the term images and isMianDowre
        // unchanged.
        if (hasFocus) {
            imgDividerEndTerm.setImageResource(R.drawable.divider_unselect);
            imgDividerMidTerm.setImageResource(R.drawable.divider_unselect);
        }
    }

    @Override
    public void onDataBackListener(Objects obj) {
        // Reruns the onResume logic, including super.onResume, to apply a number handed back by
        // another screen.
        onResume();
    }
}
