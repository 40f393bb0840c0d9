/*
 * Runs a mobile-charge purchase screen where the user picks a phone number, a charge type and
 * either a preset amount or a typed amount, then pays by ordinary payment or with points.
 * Interactive setup is deferred until the fragment's entry animation ends; it loads the charge
 * types from the application's configuration and wires the clicks, the swipe-back and the amount
 * formatter. The type and amount pickers both report through onWheelListResult, which uses
 * dialogTo to tell which picker answered and dialogName to allow only one picker at a time. Paying
 * goes from setPay to actionPay for validation, then to sentToPay or getChargeWithPoint, which
 * send the charge request and also store a quick-buy record on ContainerActivity. setParameters
 * can replay that record later, and onResume takes in numbers handed back through static fields by
 * the contacts and favorites screens.
 */
package Fragments;

import Model.FastBuyDataModel;
import Model.PaymentModel;
import Model.ReceiveChargeModel;
import Model.ReceiveChargeSimModel;
import Model.ReceiveChargeTypeModel;
import Model.SendChargeModel;

import Network.RetroAdapter;
import Network.RetroInterface;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.crash.FirebaseCrash;

import dalterix.firststar.ContainerActivity;
import dalterix.firststar.LoginActivity;
import dalterix.firststar.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.Objects;

import pl.droidsonroids.gif.GifImageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ui.CustomDialog.DialogHandler;
import ui.CustomDialog.DialogProgress;
import ui.DPEditText;
import ui.DPTextView;
import ui.MobileInputControllerView;
import ui.SwipeLeftLayout;
import ui.rippleView.RippleView;
import ui.wheelView.AbstractWheel;

import utilities.FirstStarApplication;
import utilities.PreferencesHelper;
import utilities.SharedSpace;
import utilities.setOnDataBackListener;

/**
 * Implements the callbacks of the number input control, the picker wheel, the retry/exit dialog
 * and the data-back hook, so each of those components calls this fragment directly.
 */
public class ChargeSimFragment extends Fragment implements MobileInputControllerView.OnMobileInputActionListener,
        AbstractWheel.setOnViewClickListener, DialogHandler.setOnDialogConfirmCancelChangeListener, setOnDataBackListener {


    /**
     * Declared before retroInterface so that the adapter exists when the next field initializer
     * asks it for the service.
     */
    private RetroAdapter retroAdapter = new RetroAdapter("v3");
    private RetroInterface retroInterface = retroAdapter.getTService();
    @BindView(R.id.sim_charge_mobile_controller)
    MobileInputControllerView mobilecontroller;
    @BindView(R.id.btn_pay_confirm)
    RippleView BtnPay;
    @BindView(R.id.txt_rial)
    DPTextView txtRial;
    @BindView(R.id.charge_txt_price)
    DPTextView chargeamount;
    @BindView(R.id.btn_pay_point)
    RippleView btn_point;
    @BindView(R.id.charge_type_of_charge)
    DPTextView typeOfCharge;
    @BindView(R.id.charge_enter_amount)
    DPEditText chargeEnterAmount;
    @BindView(R.id.charge_img_divider_type)
    ImageView imgDividerTypeOfCharge;
    @BindView(R.id.charge_img_divider_charge)
    ImageView imgDividerCharge;
    @BindView(R.id.charge_rel_type_of_charge)
    RelativeLayout relTypeOfCharge;
    @BindView(R.id.charge_rel_charge_amount)
    RelativeLayout relChargeAmount;
    @BindView(R.id.avl_charge)
    GifImageView avl_charge;
    @BindView(R.id.iv_chg_pay)
    ImageView iv_charge;
    @BindView(R.id.iv_charg_sim_clear)
    ImageView iv_clear;
    @BindView(R.id.sll_back)
    SwipeLeftLayout sll_back;
    /**
     * Holds the cash-payment request; the points request in getChargeWithPoint is kept only in a
     * local variable.
     */
    private Call<ReceiveChargeModel> call_send_to_pay;
    /**
     * Digits-only amount parsed from the typed field by actionPay; it is 0 when nothing parses.
     */
    public long priceEntered;
    /**
     * Charge type currently shown; its custom_amount flag decides between the typed field and the
     * preset amount picker, and its code is the type that gets sent.
     */
    private ReceiveChargeTypeModel currentChargeTypeModelSelected = null;
    private ReceiveChargeSimModel currentSimInfoConfiguration;
    public String mobile_number;
    private Call<ReceiveChargeSimModel> call_charge_type;
    /**
     * Matched against type titles by setQuickCharge; when left empty, the first configured type is
     * selected during setup.
     */
    private String title = "";
    /**
     * Last digit string accepted by the amount formatter; it is restored when input grows to 18
     * characters or more.
     */
    private String txt;
    /**
     * Picker target read by onWheelListResult: 1 means the type picker and 2 means the amount
     * picker; any other value only resets the picker state.
     */
    private int dialogTo = 0;
    /**
     * Reentrancy guard for the amount TextWatcher, because calling setText inside afterTextChanged
     * fires afterTextChanged again.
     */
    private boolean edit = false;
    /**
     * Wheel indexes of the chosen type and amount, -1 until chosen; they preselect the wheel and
     * selectedItem is saved in the quick-buy record.
     */
    private int selectedItem = -1, selectedAmount = -1;
    /**
     * Name of the open picker, or empty when none is open; the row click handlers open a picker
     * only while it is empty.
     */
    private String dialogName = "";
    /**
     * Set to 0 for browser payment and 1 for in-app web payment in the points flow.
     */
    private int paymentKind = -1;
    /**
     * Progress dialog shown during a request; the callbacks dismiss it and set it to null.
     */
    private DialogProgress dialogProgress;
    private String TAG = "ChargeFragment";

    /**
     * Applies a picker result: -5 only closes the picker, dialogTo 1 selects the type at index num
     * and dialogTo 2 shows the amount at index num; for example, with valid_amounts [10000, 20000]
     * and num 1, 20000 is formatted into chargeamount.
     */
    public void onWheelListResult(int num) {
        // Both rows were made unclickable when a picker opened, so any result, including a cancel,
        // makes them clickable again.
        relChargeAmount.setClickable(true);
        relTypeOfCharge.setClickable(true);
        if (num == -5) {
            dialogName = "";
        } else {
            dialogName = "";
            if (dialogTo == 1) {
                selectedItem = num;
                // num must be a valid index into the configured types; setParameters also passes a
                // stored index here.
                ReceiveChargeTypeModel model = currentSimInfoConfiguration.getTypes().get(num);
                onChargeTypeModelSelected(model);
            } else if (dialogTo == 2) {
                selectedAmount = num;
                // The Integer is turned into a String and then into a Long because
                // SharedSpace.formatPrice is called with a long here.
                chargeamount.setText(SharedSpace.formatPrice(Long.valueOf(String.valueOf(currentChargeTypeModelSelected.valid_amounts.get(num)))));

            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates and binds the views here; listeners and data are set up in
        // onCreateAnimation after the entry animation.
        View rootView = inflater.inflate(R.layout.fragment_charg_sim, container, false);
        ButterKnife.bind(this, rootView);
        // Publishes this instance as the application's current fragment in a static field.
        FirstStarApplication.currentFragment = this;
        mobilecontroller.setOnMobileInputActionListener(this);
        // Clears the type choice so that setParameters may apply the default type and amount for a
        // new screen.
        selectedItem = -1;
        return rootView;
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        Animation anim = null;
        // Nothing is set up when no animation resource is given, because all wiring is inside
        // onAnimationEnd and null is returned.
        if (nextAnim != 0) {
            anim = AnimationUtils.loadAnimation(getActivity(), nextAnim);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                // Deferring this setup until the transition has finished means the configuration
                // and views are used only once the fragment is fully on screen.
                @Override
                public void onAnimationEnd(Animation animation) {

                    // For a typed-amount type this icon clears the field; for a preset type it is
                    // only an arrow image and the field it checks is hidden.
                    iv_clear.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (chargeEnterAmount.getVisibility() == View.VISIBLE) {
                                chargeEnterAmount.setText("");
                            }
                        }
                    });
                    ((ContainerActivity) getActivity()).toolbarImgInfo.setVisibility(View.VISIBLE);
                    // Completing a left swipe behaves like the back button.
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
                    ((ContainerActivity) getActivity()).setGuidWord("ChargeSimActivity");
                    // Requires the configuration response to be loaded already; the types and
                    // their allowed amounts all come from its sim-charge section.
                    currentSimInfoConfiguration = FirstStarApplication.configurationResponseDataModel.getConfiguration().getSim_charge();
                    iv_charge.setVisibility(View.VISIBLE);
                    avl_charge.setVisibility(View.GONE);
                    // With no configured types nothing is preselected, and later steps that read
                    // the selected type will find it null.
                    if (currentSimInfoConfiguration.getTypes().size() > 0) {
                        if (!title.equals("")) {
                            setQuickCharge();
                        } else {
                            // The first configured type is the default selection when no title is
                            // requested.
                            onChargeTypeModelSelected(currentSimInfoConfiguration.getTypes().get(0));
                        }
                    }
                    // Tells the application that a sim charge is in progress.
                    FirstStarApplication.currentActionType = FirstStarApplication.FirstStarActionType.SimCharge;
                    /**
                     * action for when press for item "type of charge"
                     */
                    relTypeOfCharge.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The dialogName guard ignores a second tap while a picker is open;
                            // dialogTo is set right after the picker is shown, before the user can
                            // answer it.
                            if (dialogName.equals("")) {
                                dialogName = "type";
                                imgDividerCharge.setImageResource(R.drawable.divider_unselect);
                                imgDividerTypeOfCharge.setImageResource(R.drawable.divider_select);
                                mobilecontroller.hideKeyboard(mobilecontroller.mobileNumberEditor);
                                if (currentSimInfoConfiguration != null) {
                                    // Stays unclickable until onWheelListResult runs for this
                                    // picker.
                                    relTypeOfCharge.setClickable(false);
                                    showDialogChargeType(currentSimInfoConfiguration.getTypes());
                                    dialogTo = 1;
                                } else {
                                    DialogHandler.getInstance(getActivity()).dialogMessage(null, getResources().getString(R.string.error),
                                            getResources().getString(R.string.server_error), getResources().getString(R.string.confirmation), 1, false);
                                }
                            }
                        }
                    });
                    /**
                     * action for when press for item "charge amount"
                     */
                    relChargeAmount.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Made unclickable before the guard is checked, so a tap while another
                            // picker is open also leaves this row unclickable until that picker
                            // answers.
                            relChargeAmount.setClickable(false);
                            if (dialogName.equals("")) {
                                dialogName = "amount";
                                imgDividerCharge.setImageResource(R.drawable.divider_select);
                                imgDividerTypeOfCharge.setImageResource(R.drawable.divider_unselect);
                                mobilecontroller.hideKeyboard(mobilecontroller.mobileNumberEditor);
                                // Only types without custom_amount offer this picker; for
                                // custom_amount types onChargeTypeModelSelected disables this row.
                                if (currentChargeTypeModelSelected != null) {
                                    showDialogChargeAmount(currentChargeTypeModelSelected.valid_amounts);
                                    dialogTo = 2;
                                } else {
                                    DialogHandler.getInstance(getActivity()).dialogMessage(null, getResources().getString(R.string.error),
                                            getResources().getString(R.string.server_error), getResources().getString(R.string.confirmation), 1, false);
                                }
                            }
                        }
                    });
                    // Ordinary payment: the number is read when the ripple ends and passed on with
                    // payment type 1.
                    BtnPay.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
                        @Override
                        public void onComplete(RippleView rippleView) {
                            mobile_number = mobilecontroller.getMobileNumber();
                            setPay(1);
                            mobilecontroller.hideKeyboard(mobilecontroller.mobileNumberEditor);

                        }
                    });
                    // Payment with points uses type 2, which actionPay sends to the points flow.
                    btn_point.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
                        @Override
                        public void onComplete(RippleView rippleView) {
                            mobile_number = mobilecontroller.getMobileNumber();
                            setPay(2);
                            mobilecontroller.hideKeyboard(mobilecontroller.mobileNumberEditor);

                        }
                    });
                    /**
                     * set sim number
                     */
                    mobilecontroller.setMobileNumber(FirstStarApplication.mySimNumber);

                    // Keeps the typed amount as its digits, formatted by
                    // SharedSpace.editformatPrice and followed by a five-character rial suffix.
                    chargeEnterAmount.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {

                            // The clear icon is visible only while the field has text.
                            if (s.toString().equals("")) {
                                iv_clear.setVisibility(View.INVISIBLE);
                            } else {
                                iv_clear.setVisibility(View.VISIBLE);
                            }
                            // First pass: it reformats and sets edit so that the nested call
                            // caused by setText is skipped.
                            if (!edit) {
                                edit = true;
                                // The 18-character limit keeps the digit count at most 17, which
                                // always fits in a long when it is parsed.
                                if (!s.toString().equals("") && s.toString().length() < 18) {
                                    // Strips separators and the suffix so that only digits remain,
                                    // for example 12345 from a formatted value followed by the
                                    // suffix.
                                    txt = s.toString().replaceAll("\\D+", "");
                                    if (!txt.equals("")) {
                                        chargeEnterAmount.setText(SharedSpace.editformatPrice(Long.valueOf(txt)) + " ریال");
                                        // Puts the cursor before the five-character suffix so that
                                        // typing continues within the digits.
                                        chargeEnterAmount.setSelection(chargeEnterAmount.getText().length() - 5);
                                    } else {
                                        chargeEnterAmount.setText("");
                                    }
                                } else if (s.toString().length() >= 18) {
                                    // Too long: the last accepted amount is put back, or the field
                                    // is emptied when none was accepted yet.
                                    if (txt == null || txt.equals("")) {
                                        chargeEnterAmount.setText("");
                                    } else {
                                        chargeEnterAmount.setText(SharedSpace.editformatPrice(Long.valueOf(txt)) + " ریال");
                                        chargeEnterAmount.setSelection(chargeEnterAmount.getText().length() - 5);
                                    }
                                }
                            } else {
                                // Second pass, caused by the setText call above: it resets the
                                // guard and leaves the text as formatted.
                                edit = false;
                                return;
                            }
                        }
                    });

                    // Runs last so that a replayed quick buy or the default choice overrides the
                    // first type selected above.
                    setParameters();
                }
            });
        }
        return anim;
    }

    /**
     * Restores a quick-buy record when the activity bundle has "to" set to "charge"; otherwise it
     * may apply default choices.
     */
    public void setParameters() {
        Bundle bundle = ((ContainerActivity) getActivity()).bundle;
        if (bundle != null && "charge".equals(bundle.getString("to"))) {
            ((ContainerActivity) getActivity()).chargeFastBuy = (FastBuyDataModel) bundle.getSerializable("data");
            // The stored number replaces the device number set during setup.
            mobilecontroller.setMobileNumber(((ContainerActivity) getActivity()).chargeFastBuy.getSendChargeModel().mobile);
            dialogTo = 1;
            // The stored type is the wheel index saved by the pay methods, not the type code, so
            // it is passed as a picker index.
            onWheelListResult(Integer.valueOf(((ContainerActivity) getActivity()).chargeFastBuy.getSendChargeModel().type));
            // Index 1 is treated as the typed-amount type: the stored amount goes into the text
            // field instead of the picker.
            if ("1".equals(((ContainerActivity) getActivity()).chargeFastBuy.getSendChargeModel().type)) {
                chargeamount.setVisibility(View.GONE);
                String amount = SharedSpace.formatPrice(Long.valueOf(((ContainerActivity) getActivity()).chargeFastBuy.getSendChargeModel().amount));
                // Setting edit first makes the watcher skip this setText, so the value appears
                // without reformatting or the suffix.
                edit = true;
                chargeEnterAmount.setText(amount);
                chargeEnterAmount.setVisibility(View.VISIBLE);
            } else {
                chargeEnterAmount.setVisibility(View.GONE);
                chargeamount.setVisibility(View.VISIBLE);
                // Looks for the stored amount among the preset amounts; for example, with stored
                // "20000" and amounts [10000, 20000, 50000], index 1 is selected, and indexOf
                // returns the first match when values repeat.
                for (int amount : currentChargeTypeModelSelected.valid_amounts) {
                    // A null stored amount is skipped; a value that is not numeric makes
                    // Integer.valueOf throw.
                    if (((ContainerActivity) getActivity()).chargeFastBuy.getSendChargeModel().amount != null && Integer.valueOf(((ContainerActivity) getActivity()).chargeFastBuy.getSendChargeModel().amount) == amount) {
                        dialogTo = 2;
                        onWheelListResult(currentChargeTypeModelSelected.valid_amounts.indexOf(amount));
                    }
                }
            }
        } else if (selectedItem == -1 && currentSimInfoConfiguration.getTypes().size() > 2
                && currentSimInfoConfiguration.getTypes().get(2).valid_amounts.size() > 1) {
            // Without quick-buy data a new screen gets the type at index 2 and the amount at index
            // 1 when the configuration has them, else the first type chosen on setup stays; a
            // return from the contacts or favorites screen keeps what the user chose.
            // dialogTo must be set before each call because onWheelListResult dispatches on it.
            dialogTo = 1;
            // Picks the type at index 2; onWheelListResult reads the configuration, so both
            // indexes were checked above.
            onWheelListResult(2);
            dialogTo = 2;
            onWheelListResult(1);
        }
    }

    /**
     * Rejects numbers shorter than 10 characters before any amount checks; otherwise it hands over
     * to actionPay.
     */
    private void setPay(int type) {
        if (mobile_number.length() < 10) {
            DialogHandler.getInstance(getActivity()).dialogMessage(null, getResources().getString(R.string.invalid_number), "", getResources().getString(R.string.confirmation), 1, false);
        } else
            actionPay(mobile_number, type);
    }

    /**
     * Show Dialog Charge Type
     */
    public void showDialogChargeType(ArrayList<ReceiveChargeTypeModel> list) {
        // Shows the titles in the configured order, so a wheel index is also an index into
        // getTypes().
        if (list.size() > 0) {
            ArrayList<String> items = new ArrayList<>();
            for (ReceiveChargeTypeModel receiveChargeTypeModel : list) {
                items.add(receiveChargeTypeModel.title);
            }
            ((ContainerActivity) getActivity()).dialogWheelList(items, "نوع شارژ", selectedItem);
        } else {
            DialogHandler.getInstance(getActivity()).dialogMessage(null, getResources().getString(R.string.error),
                    getResources().getString(R.string.server_error), getResources().getString(R.string.confirmation), 1, false);
        }
    }

    /**
     * Set charge Type
     */
    private void onChargeTypeModelSelected(ReceiveChargeTypeModel chargeModel) {
        // Shows the title and records the type; only the custom_amount flag changes which amount
        // input is shown.
        typeOfCharge.setText(chargeModel.title);
        currentChargeTypeModelSelected = chargeModel;
        // Typed amount: the text field is shown, the picker row is disabled, and the icon becomes
        // a clear button hidden until text is entered.
        if (chargeModel.custom_amount) {
            chargeEnterAmount.setVisibility(View.VISIBLE);
            chargeamount.setVisibility(View.GONE);
            iv_clear.setImageResource(R.drawable.delete);
            iv_clear.setVisibility(View.INVISIBLE);
            relChargeAmount.setEnabled(false);
        } else {
            // Preset amount: the picker row is enabled and the icon shows an arrow.
            iv_clear.setImageResource(R.drawable.list_back);
            chargeamount.setVisibility(View.VISIBLE);
            iv_clear.setVisibility(View.VISIBLE);
            chargeEnterAmount.setVisibility(View.GONE);
            relChargeAmount.setEnabled(true);
        }
    }

    /**
     * Show Dialog Charge Amount
     */
    public void showDialogChargeAmount(ArrayList<Integer> list) {
        // Every amount is formatted the same way as the chosen amount shown by onWheelListResult.
        if (list.size() > 0) {
            ArrayList<String> items = new ArrayList<>();
            for (int item : list) {
                items.add(SharedSpace.formatPrice(item));
            }
            ((ContainerActivity) getActivity()).dialogWheelList(items, "مقدار شارژ", selectedAmount);
        } else {
            DialogHandler.getInstance(getActivity()).dialogMessage(null, getResources().getString(R.string.error),
                    getResources().getString(R.string.server_error), getResources().getString(R.string.confirmation), 1, false);
        }
    }

    /**
     * Sends the charge request with the given payment type.
     */
    private void sentToPay(int paymentType) {
        // When offline, a retry/exit dialog is shown with this fragment as listener; choosing
        // retry calls back into OnDialogConfirmCancelChangeListener, which runs this method again.
        if (!FirstStarApplication.isNetworkAvailable()) {
            DialogHandler.getInstance(getActivity()).dialog(getResources().getString(R.string.discconet), getResources().getString(R.string.internet_check),
                    "تلاش مجدد", "خروج", 1, false, null, this);
        } else {
            // A failed parse leaves 0, which is rejected below with the invalid-charge message.
            long charge_price = 0L;
            try {
                // A typed amount uses all the digits in the field; a preset amount uses the digits
                // of the first space-separated token of the shown text.
                if (currentChargeTypeModelSelected.custom_amount)
                    charge_price = Long.parseLong(chargeEnterAmount.getText().toString().replaceAll("\\D+", ""));
                else
                    charge_price = Long.parseLong(chargeamount.getText().toString().split(" ")[0].replaceAll("\\D+", ""));

            } catch (NumberFormatException ignored) {
            }
            // send charge request
            SendChargeModel sendChargeModel = new SendChargeModel();
            // Request sent to the server; the separate copy below becomes the quick-buy record.
            sendChargeModel.mobile = mobile_number;
            sendChargeModel.type = currentChargeTypeModelSelected.code;
            sendChargeModel.payment_type = paymentType;
            // Amount sent as a plain decimal string, for example "50000".
            sendChargeModel.amount = String.valueOf(charge_price);
            sendChargeModel.api_token = FirstStarApplication.apiToken;
            // set fastbuy

            SendChargeModel fastChargeModel = new SendChargeModel();
            fastChargeModel.mobile = mobile_number;
            fastChargeModel.type = currentChargeTypeModelSelected.code;
            fastChargeModel.payment_type = paymentType;
            fastChargeModel.amount = String.valueOf(charge_price);
            fastChargeModel.api_token = FirstStarApplication.apiToken;
            // The record's key is the current time in milliseconds as a string.
            Date date = new Date();
            ((ContainerActivity) getActivity()).fastBuyDataModel = new FastBuyDataModel(date.getTime() + "", "", "charge",
                    fastChargeModel, null);
            ((ContainerActivity) getActivity()).fastBuyDataModel.getSendChargeModel().type = selectedItem + "";
            ((ContainerActivity) getActivity()).fastBuyDataModel.setName(typeOfCharge.getText() + " (" + charge_price + "ریال)  :" + mobile_number);
            // Nothing is sent for a zero amount, which also covers a failed parse.
            if (charge_price > 0) {
                dialogProgress = new DialogProgress(getActivity());
                dialogProgress.setCancelable(false);
                dialogProgress.show();
                // Keeps the request in a field and runs it asynchronously; the callbacks run on
                // the main thread.
                call_send_to_pay = retroInterface.send_sim_charge(sendChargeModel);
                call_send_to_pay.enqueue(new retrofit2.Callback<ReceiveChargeModel>() {
                    @Override
                    public void onResponse(Call<ReceiveChargeModel> call, Response<ReceiveChargeModel> response) {
                        // HTTP success: the progress dialog is closed first, then the body's
                        // status and state choose the next screen.
                        if (response.isSuccessful()) {
                            try {
                                if (dialogProgress.isShowing()) {
                                    dialogProgress.dismiss();
                                    dialogProgress = null;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (response.body().status.equals("success")) {
                                // REQUEST means payment is still needed: the activity starts the
                                // given payment mode, and this fragment is stored as oldFragment
                                // so the app can come back to it.
                                if (response.body().state.equals("REQUEST")) {
                                    ((ContainerActivity) getActivity()).actionPayMethod(response.body().payment_mode, response.body().payment_code, response.body().timeout, response.body().register_data, response.body().payment_data);
                                    FirstStarApplication.oldFragment = ChargeSimFragment.this;
                                } else {
                                    ((ContainerActivity) getActivity()).onMainTransactionSelected(response.body().payment_code);

                                }
                            } else {
                                // On a status other than success, the server's message is shown as
                                // the dialog title.
                                DialogHandler.getInstance(getActivity()).dialogMessage(null, response.body().message + "", "",
                                        getResources().getString(R.string.confirmation), 1, false);
                            }
                        } else {
                            try {
                                // 401 clears the stored API token and opens the login screen;
                                // other error codes only close the progress dialog.
                                if (response.code() == 401) {
                                    PreferencesHelper.getInstance().updateApiToken("");
                                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                                    startActivity(intent);
                                }
                                try {
                                    if (dialogProgress.isShowing()) {
                                        dialogProgress.dismiss();
                                        dialogProgress = null;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ReceiveChargeModel> call, Throwable t) {
                        // Transport failure is reported to Firebase crash reporting before the
                        // user gets the server-error dialog.
                        FirebaseCrash.report(t);
                        dialogProgress.dismiss();
                        try {
                            DialogHandler.getInstance(getActivity()).dialogMessage(null, getResources().getString(R.string.error),
                                    getResources().getString(R.string.server_error), getResources().getString(R.string.confirmation), 1, false);
                        } catch (Exception ex) {
                            Log.e("internetConnection", "onFailure: " + ex.toString() + " > " + t.toString());
                        }
                    }
                });
            } else {
                DialogHandler.getInstance(getActivity()).dialogMessage(null, getResources().getString(R.string.invalid_charge), "",
                        getResources().getString(R.string.confirmation), 1, false);
            }
        }
    }

    /**
     * Action For Buy Charge with points
     */
    private void getChargeWithPoint() {
        // Same amount parsing as sentToPay: digits of the typed field, or of the first token of
        // the shown preset amount, and 0 on a parse failure.
        long charge_price = 0L;
        try {
            if (currentChargeTypeModelSelected.custom_amount)
                charge_price = Long.parseLong(chargeEnterAmount.getText().toString().replaceAll("\\D+", ""));
            else
                charge_price = Long.parseLong(chargeamount.getText().toString().split(" ")[0].replaceAll("\\D+", ""));

        } catch (NumberFormatException ignored) {
        }
        // send charge request
        SendChargeModel sendChargeModel = new SendChargeModel();
        sendChargeModel.mobile = mobile_number;
        // Payment type 2 marks the request as paid with points, whichever button led here.
        sendChargeModel.payment_type = 2;
        sendChargeModel.type = currentChargeTypeModelSelected.code;
        sendChargeModel.amount = String.valueOf(charge_price);
        sendChargeModel.api_token = FirstStarApplication.apiToken;
        // set fastbuy
        SendChargeModel fastChargeModel = new SendChargeModel();
        fastChargeModel.mobile = mobile_number;
        fastChargeModel.type = currentChargeTypeModelSelected.code;
        fastChargeModel.payment_type = 2;
        fastChargeModel.amount = String.valueOf(charge_price);
        fastChargeModel.api_token = FirstStarApplication.apiToken;
        Date date = new Date();
        ((ContainerActivity) getActivity()).fastBuyDataModel = new FastBuyDataModel(date.getTime() + "", "", "charge",
                fastChargeModel, null);
        ((ContainerActivity) getActivity()).fastBuyDataModel.getSendChargeModel().type = selectedItem + "";
        ((ContainerActivity) getActivity()).fastBuyDataModel.setName(typeOfCharge.getText() + " (" + charge_price + "ریال)  :" + mobile_number);
        // A zero amount is rejected with the same invalid-charge message as the cash flow.
        if (charge_price > 0) {
            dialogProgress = new DialogProgress(getActivity());
            dialogProgress.show();
            Call<ReceiveChargeModel> call = retroInterface.send_sim_charge(sendChargeModel);
            // Final copy so the callback can use the amount to deduct points afterwards.
            final long finalCharge_price = charge_price;
            call.enqueue(new retrofit2.Callback<ReceiveChargeModel>() {
                @Override
                public void onResponse(Call<ReceiveChargeModel> call, Response<ReceiveChargeModel> response) {
                    if (response.isSuccessful()) {
                        try {
                            if (dialogProgress.isShowing()) {
                                dialogProgress.dismiss();
                                dialogProgress = null;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (response.body().status.equals("success")) {
                            if (response.body().state.equals("REQUEST")) {
                                // The browser mode opens the payment code in an external browser;
                                // any other mode opens the app's web view fragment. Both save the
                                // code and timeout as latestPaymentInformation.
                                if (response.body().payment_mode.equals("browser")) {
                                    FirstStarApplication.latestPaymentInformation = new PaymentModel(response.body().payment_code, response.body().timeout);
                                    Intent i = new Intent(Intent.ACTION_VIEW);
                                    i.setData(Uri.parse("https://pay.example/payment/" + response.body().payment_code));
                                    startActivity(i);
                                    if (((ContainerActivity) getActivity()).dialog != null) {
                                        if (((ContainerActivity) getActivity()).dialog.isShowing())
                                            ((ContainerActivity) getActivity()).dialog.dismiss();
                                    }
                                    paymentKind = 0;
                                } else {
                                    paymentKind = 1;
                                    FirstStarApplication.latestPaymentInformation = new PaymentModel(response.body().payment_code, response.body().timeout);
                                    ((ContainerActivity) getActivity()).switchFragments(ContainerActivity.ANDROID_WEB_VIEW);
                                    if (((ContainerActivity) getActivity()).dialog != null) {
                                        if (((ContainerActivity) getActivity()).dialog.isShowing())
                                            ((ContainerActivity) getActivity()).dialog.dismiss();
                                    }
                                    FirstStarApplication.oldFragment = ChargeSimFragment.this;
                                }
                            } else {
                                if (response.body().state.equals(FirstStarApplication.SUPPLY_SUCCESS)) {
                                    // Deducts the spent points locally before the refresh: for
                                    // example, 8000 points, amount 50000 and ratio 10 leave 8000 -
                                    // 5000 = 3000.
                                    FirstStarApplication.userPoint = (int) (FirstStarApplication.userPoint - finalCharge_price / FirstStarApplication.configurationResponseDataModel.getConfiguration().getPoint().getTo_amount_ratio());
                                    ((ContainerActivity) getActivity()).getPoint();
                                }
                                ((ContainerActivity) getActivity()).getPoint();
                                ((ContainerActivity) getActivity()).onMainTransactionSelected(response.body().payment_code);

                            }
                        } else {
                            // Shows the server message when the status is not success.
                            DialogHandler.getInstance(getActivity()).dialogMessage(null, response.body().message + "", "",
                                    getResources().getString(R.string.confirmation), 1, false);
                        }
                    } else {
                        try {
                            // Same 401 handling as the cash flow: the token is cleared and the
                            // login screen is started.
                            if (response.code() == 401) {
                                PreferencesHelper.getInstance().updateApiToken("");
                                Intent intent = new Intent(getActivity(), LoginActivity.class);
                                startActivity(intent);
                            }
                            try {
                                if (dialogProgress.isShowing()) {
                                    dialogProgress.dismiss();
                                    dialogProgress = null;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ReceiveChargeModel> call, Throwable t) {
                    try {
                        FirebaseCrash.report(t);
                        dialogProgress.dismiss();
                        DialogHandler.getInstance(getActivity()).dialogMessage(null, getResources().getString(R.string.error),
                                getResources().getString(R.string.server_error), getResources().getString(R.string.confirmation), 1, false);
                    } catch (Exception e) {
                        Log.e("internetConnection", "onFailure: " + e.toString() + " > " + t.toString());
                    }
                }
            });
        } else DialogHandler.getInstance(getActivity()).dialogMessage(null, getResources().getString(R.string.invalid_charge), "",
                getResources().getString(R.string.confirmation), 1, false);
    }

    /**
     * Selects each type whose title equals title; if several titles match, the last one stays
     * selected.
     */
    private void setQuickCharge() {
        for (ReceiveChargeTypeModel receiveChargeTypeModel : currentSimInfoConfiguration.getTypes()) {
            if (title.equals(receiveChargeTypeModel.title))
                onChargeTypeModelSelected(receiveChargeTypeModel);
        }
    }

    /**
     * Takes in a number handed back by the favorites or contacts screen; each static field is
     * cleared after use, so it applies only once.
     */
    @Override
    public void onResume() {
        ((ContainerActivity) getActivity()).hideKeyboard(mobilecontroller.mobileNumberEditor);
        FirstStarApplication.currentActivity = getActivity();
        // A favorite wins over a contact when both are set; with neither set, the controller's
        // numberIsNull is called.
        if (FirstStarApplication.lastFavoriteSimCardToView != null) {
            mobilecontroller.setMobileNumber(FirstStarApplication.lastFavoriteSimCardToView.favorite_num);
            FirstStarApplication.lastFavoriteSimCardToView = null;
        } else if (FirstStarApplication.lastContactSimCardToView != null) {
            mobilecontroller.setMobileNumber(FirstStarApplication.lastContactSimCardToView.getPhone());
            FirstStarApplication.lastContactSimCardToView = null;
        } else mobilecontroller.numberIsNull();

        super.onResume();
    }

    /**
     * Checks the number and, for typed-amount types, the amount, then sends type 1 to the cash
     * flow and anything else to the points flow.
     */
    private void actionPay(String mobile, int type) {
        // An empty or null number always reaches the invalid-number message in the inner else;
        // preset types with a number skip straight to payment.
        if (mobile == null || mobile.trim().equals("") || currentChargeTypeModelSelected.custom_amount) {
            if (mobile != null && !mobile.trim().equals("") && currentChargeTypeModelSelected.custom_amount) {
                try {
                    priceEntered = Long.parseLong(chargeEnterAmount.getText().toString().replaceAll("\\D+", ""));
                } catch (NumberFormatException ignored) {
                    priceEntered = 0L;
                }
                // A typed amount must be non-zero and within the type's min_amount and max_amount,
                // inclusive.
                if (priceEntered >= currentChargeTypeModelSelected.min_amount && priceEntered <= currentChargeTypeModelSelected.max_amount &&
                        priceEntered != 0) {
                    if (type == 1)
                        sentToPay(1);
                    else {
                        // Points are enough only when the amount divided by the point ratio is
                        // strictly below the balance; for example, 50000 at ratio 10 needs more
                        // than 5000 points.
                        if (priceEntered / FirstStarApplication.configurationResponseDataModel.getConfiguration().getPoint().getTo_amount_ratio() < FirstStarApplication.userPoint) {
                            getChargeWithPoint();
                        } else {
                            DialogHandler.getInstance(getActivity()).dialogMessage(null, "امتیاز شما برای انجام این تراکنش کافی نیست.", "",
                                    getResources().getString(R.string.confirmation), 1, false);
                        }
                    }
                } else {
                    DialogHandler.getInstance(getActivity()).dialogMessage(null, getResources().getString(R.string.invalid_amount), "",
                            getResources().getString(R.string.confirmation), 1, false);
                }
            } else {
                DialogHandler.getInstance(getActivity()).dialogMessage(null, getResources().getString(R.string.invalid_number), "",
                        getResources().getString(R.string.confirmation), 1, false);
            }
        } else {
            // Preset amounts are checked only later, in the pay methods, which reject zero.
            if (type == 1)
                sentToPay(1);
            else
                getChargeWithPoint();
        }
    }

    /*simcard interface*/

    @Override
    public void onRequestForAddToFavorites(String mobile) {
    }

    @Override
    public void onRequestForChooseFromFavorites() {
        // Stored so the list screen can return to this fragment; the chosen number comes back
        // through the static field read in onResume.
        FirstStarApplication.oldFragment = ChargeSimFragment.this;
        ((ContainerActivity) getActivity()).switchFragments(ContainerActivity.FAVORITE_LIST);
    }

    @Override
    public void onRequestForChooseFromContacts() {
        FirstStarApplication.oldFragment = ChargeSimFragment.this;
        ((ContainerActivity) getActivity()).switchFragments(ContainerActivity.CONTACT_LIST);
    }

    @Override
    public void onMobileNumberChanged(String mobile) {

    }

    @Override
    public void onMobileNumberChanging(String mobile) {

    }

    /**
     * When the number field gains focus, both rows' dividers are shown as unselected.
     */
    @Override
    public void onFocusChanged(boolean isFocus) {
        if (isFocus) {
            imgDividerCharge.setImageResource(R.drawable.divider_unselect);
            imgDividerTypeOfCharge.setImageResource(R.drawable.divider_unselect);
        }
    }

    /**
     * The wheel's confirm click: it passes the highlighted index to onWheelListResult, which uses
     * dialogTo to decide whether it is a type or an amount, then closes the activity's dialog.
     */
    @Override
    public void OnViewClickListener() {
        onWheelListResult(((ContainerActivity) getActivity()).wheel.getCurrentItem());
        if (((ContainerActivity) getActivity()).dialog != null) {
            if (((ContainerActivity) getActivity()).dialog.isShowing())
                ((ContainerActivity) getActivity()).dialog.dismiss();
        }
    }

    /**
     * Kind 0 is the retry choice of the offline dialog shown by sentToPay.
     */
    @Override
    public void OnDialogConfirmCancelChangeListener(int kind) {
        if (kind == 0) {
            sentToPay(1);
        }
    }

    @Override
    public void onDataBackListener(Objects objects) {
        // Reruns onResume so that a number returned by another screen is applied without a
        // lifecycle change.
        onResume();
    }
}
