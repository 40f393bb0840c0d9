/*
 * Collects a SIM card buyer's personal details, loads the province and city choices from the
 * server, and submits the order for payment. onCreate binds the views, starts the province fetch
 * and wires the listeners. Confirming a province stores its id, clears the city and fetches that
 * province's cities. The pay button runs createDataModel, which both checks that the fields are
 * filled and builds the request body; a summary dialog then lets the user call sendDataToServer.
 * The server's payment mode either opens a browser and sets paymentKind to 0, which onResume
 * reacts to once, or sets paymentKind to 1. province_id, city_id, gender, the two item lists and
 * dialogProgress are shared between these callbacks.
 */
package dalterix.firststar;

import Adapter.DialogListAdapter;

import Model.BaseModel;
import Model.PaymentModel;
import Model.ProvinceItemsModel;
import Model.ReceiveCitiesModel;
import Model.ReceiveProvincesModel;
import Model.SaleSimBodyDataModel;
import Model.SaleSimGetResponseDataModel;
import Model.SendProvinceIdModel;

import Network.RetroAdapter;
import Network.RetroInterface;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import pl.droidsonroids.gif.GifImageView;

import retrofit2.Call;
import retrofit2.Response;

import ui.CustomDialog.DialogHandler;
import ui.CustomDialog.DialogProgress;
import ui.DPEditText;
import ui.DPTextView;
import ui.DpTextViewBold;
import ui.persioncalendar.PersianCalendarConstants;
import ui.persioncalendar.PersianDatePicker;
import ui.rippleView.RippleView;
import ui.wheelView.AbstractWheel;

import utilities.FirstStarApplication;
import utilities.SharedSpace;

/**
 * paymentKind, startBusyIndicator and setPaymentCodeResult are not declared here, so they come
 * from MainMenuActivity or its ancestors; this class only reads and writes the flag and calls the
 * two methods.
 */
public class SaleSimCardLevelTwoActivity extends MainMenuActivity {

    @BindView(R.id.toolbar_txt_tittle)
    DpTextViewBold toolbarTxtTittle;
    @BindView(R.id.toolbar_img_back)
    ImageView toolbarImgBack;
    @BindView(R.id.rel_toolbar)
    RelativeLayout relToolbar;
    /**
     * These TextInputLayouts get their floating hints in onCreate rather than from the layout.
     */
    @BindView(R.id.sale_sim_two_rel_name)
    TextInputLayout inputLyName;
    @BindView(R.id.sale_sim_two_rel_family)
    TextInputLayout inputLyFamily;
    @BindView(R.id.sale_sim_two_rel_id)
    TextInputLayout inputLyid;
    @BindView(R.id.sale_sim_two_rel_national_code)
    TextInputLayout inputLyNationalCode;
    @BindView(R.id.sale_sim_two_rel_post_address)
    TextInputLayout inputLyPostAddress;
    /**
     * These LinearLayout rows are tap targets: place of birth and city open wheel pickers, and
     * birth date opens the date dialog.
     */
    @BindView(R.id.sale_sim_two_rel_place_of_birth)
    LinearLayout inputLyPlaceOfBirth;
    @BindView(R.id.sale_sim_two_rel_city)
    LinearLayout ll_city;
    @BindView(R.id.sale_sim_two_rel_birth_date)
    LinearLayout relBirthDate;
    @BindView(R.id.sale_sim_two_rel_father_name)
    TextInputLayout inputFatherName;
    @BindView(R.id.sale_sim_two_ly_phone_number)
    TextInputLayout inputLyPhoneNumber;
    @BindView(R.id.sale_sim_two_ly_mci_phone_number)
    TextInputLayout inputLyMciPhoneNumber;
    @BindView(R.id.sale_sim_two_ly_post_code)
    TextInputLayout inputLyPostCode;
    @BindView(R.id.sale_sim_two_rel_email)
    TextInputLayout inputLyEmail;

    /**
     * Tapping this validates the form, then opens the summary dialog that holds the real pay
     * action.
     */
    @BindView(R.id.btn_sale_sim_confirm_2)
    RippleView btn_pay;
    @BindView(R.id.sale_sim_two_male)
    ImageView imgMale;
    @BindView(R.id.sale_sim_two_fmale)
    ImageView imgFmale;
    @BindView(R.id.sale_sim_two_txt_register)
    DPTextView txtRegister;

    /**
     * Shows the chosen province name; showDialogSimInfo copies this text into its province line.
     */
    @BindView(R.id.sale_sim_two_edit_place_of_birth_tittle)
    DPTextView txtPlaceOfBirthTittle;
    @BindView(R.id.sale_sim_two_edit_name)
    DPEditText editName;
    @BindView(R.id.sale_sim_two_edit_family)
    DPEditText editFamily;
    @BindView(R.id.sale_sim_two_edit_id)
    DPEditText editId;
    @BindView(R.id.sale_sim_two_edit_father_name)
    DPEditText editFatherName;
    @BindView(R.id.sale_sim_two_edit_national_code)
    DPEditText editNationalCode;
    @BindView(R.id.sale_sim_two_edit_phone_number)
    DPEditText editPhoneNumber;
    @BindView(R.id.sale_sim_two_edit_mci_phone_number)
    DPEditText editMciPhoneNumber;
    @BindView(R.id.sale_sim_two_edit_post_code)
    DPEditText editPostCode;
    @BindView(R.id.sale_sim_two_edit_email)
    DPEditText editEmail;
    @BindView(R.id.sale_sim_two_edit_post_address)
    DPEditText editPostAddress;
    /**
     * Shows the chosen city name and is blanked whenever a different province is confirmed.
     */
    @BindView(R.id.sale_sim_two_edit_city)
    DPTextView txt_city;
    @BindView(R.id.sale_sim_two_img_star3)
    ImageView imgStar3;
    /**
     * One divider per input row; the focus listeners switch exactly one of them to divider_select.
     */
    @BindView(R.id.sale_sim_two_divider_name)
    ImageView dividerName;
    @BindView(R.id.sale_sim_two_divider_family)
    ImageView dividerFamily;
    @BindView(R.id.sale_sim_two_divider_id)
    ImageView dividerId;
    @BindView(R.id.sale_sim_two_divider_national_code)
    ImageView dividerNationalCode;
    @BindView(R.id.sale_sim_two_divider_post_address)
    ImageView dividerPostAddress;
    @BindView(R.id.sale_sim_two_divider_place_of_birth)
    ImageView dividerPlaceOfBirth;
    @BindView(R.id.sale_sim_two_divider_father_name)
    ImageView dividerFatherName;
    @BindView(R.id.sale_sim_two_divider_phone_number)
    ImageView dividerPhoneNumber;
    @BindView(R.id.sale_sim_two_divider_mci_phone_number)
    ImageView dividerMciPhoneNumber;
    @BindView(R.id.sale_sim_two_divider_post_code)
    ImageView dividerPostCode;
    @BindView(R.id.sale_sim_two_divider_email)
    ImageView dividerEmail;
    /**
     * Holds the formatted birth date; createDataModel reads this text, not the birthday field.
     */
    @BindView(R.id.sale_sim_two_txt_birth_date)
    DPTextView txtBirthDate;
    @BindView(R.id.sale_sim_card_ly_level1)
    LinearLayout lyLevel1;
    @BindView(R.id.sale_sim_card_ly_level2)
    LinearLayout lyLevel2;
    @BindView(R.id.sale_sim_card_ly_level3)
    LinearLayout lyLevel3;
    /**
     * onResponse of getProvinces hides this indicator; onFailure leaves it as it is.
     */
    @BindView(R.id.avl_prov)
    GifImageView avl_prov;
    /**
     * Shown by getCityList when the request starts and hidden in its onResponse.
     */
    @BindView(R.id.avl_city)
    GifImageView avl_city;

    private String kind;
    /**
     * An empty string means no province has been confirmed, and createDataModel rejects the form
     * then.
     */
    private String province_id = "";
    /**
     * Reset to empty each time a province is confirmed, so a city must be picked again afterwards.
     */
    private String city_id = "";
    /**
     * Starts with the same value the imgFmale handler sets, so a user who never taps either image
     * submits that value.
     */
    private String gender = "زن";
    /**
     * Built by createDataModel and sent by sendDataToServer; it keeps the last valid snapshot and
     * is rebuilt only when the pay button passes validation again.
     */
    private SaleSimBodyDataModel saleSimBodyDataModel;
    /**
     * One Retrofit service is created at field initialisation and shared by the province, city and
     * sale requests.
     */
    RetroAdapter retroAdapter = new RetroAdapter();
    RetroInterface retroInterface = retroAdapter.getTService();

    /**
     * Null until the matching fetch succeeds; the row click handlers ignore taps while these are
     * null.
     */
    public ArrayList<ProvinceItemsModel> cityItemsModels;
    public ArrayList<ProvinceItemsModel> provinceItemsModels;
    /**
     * Non-null while a submit's progress dialog exists, which stops sendDataToServer from opening
     * a second one.
     */
    DialogProgress dialogProgress;
    /**
     * Written by the date picker callback and then copied into txtBirthDate.
     */
    private String birthday = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set here and again in onResume, so the static field points back to this screen after
        // returning from the browser.
        FirstStarApplication.currentActivity = SaleSimCardLevelTwoActivity.this;
        setContentView(R.layout.activity_sale_sim_card_level_two);
        ButterKnife.bind(this);

        // The fetch runs asynchronously; until it succeeds provinceItemsModels stays null and the
        // place-of-birth row does nothing.
        getProvinces();

        toolbarImgBack.setVisibility(View.VISIBLE);
        toolbarImgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        toolbarTxtTittle.setText("فروش سیم کارت");
        inputLyName.setHint(getString(R.string.name));
        inputLyFamily.setHint(getString(R.string.family));
        inputLyid.setHint(getString(R.string.id));
        inputLyNationalCode.setHint(getString(R.string.national_code));
        inputLyPhoneNumber.setHint(getString(R.string.phone_number));
        inputLyMciPhoneNumber.setHint(getString(R.string.mci_phone_number));
        inputLyPostCode.setHint(getString(R.string.post_code));
        inputLyEmail.setHint(getString(R.string.email));
        inputLyPostAddress.setHint(getString(R.string.post_address));

        // Validation gates the flow: nothing is sent from here; a valid form only opens the
        // summary, and an invalid one shows a toast.
        btn_pay.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                // createDataModel has a side effect: on success it replaces saleSimBodyDataModel,
                // which the summary's pay action later sends.
                if (createDataModel()) {
                    showDialogSimInfo();
                } else {
                    Toast.makeText(SaleSimCardLevelTwoActivity.this, "لطفا تمامی موارد خواسته شده را تکمیل کنید.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        relToolbar.setBackgroundColor(getResources().getColor(R.color.background));

        // The two image handlers keep the images and the gender field in step; each shows one
        // image selected and one unselected.
        imgFmale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                imgMale.setImageResource(R.drawable.img_unselect);
                imgFmale.setImageResource(R.drawable.img_select);

                gender = "زن";

            }
        });

        imgMale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                imgMale.setImageResource(R.drawable.img_select);
                imgFmale.setImageResource(R.drawable.img_unselect);

                gender = "مرد";

            }
        });

        // If the province fetch failed or is still pending, the list is null and the tap is
        // ignored without any message.
        inputLyPlaceOfBirth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (provinceItemsModels != null)
                    showDialogProvinceList(provinceItemsModels);
            }
        });

        // cityItemsModels is null until a province is confirmed and its city fetch succeeds, and
        // again after every new province choice until the new list arrives.
        ll_city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cityItemsModels != null)
                    showDialogCityList(cityItemsModels);
            }
        });
        // These ten focus listeners ignore hasFocus, so each also runs when its field loses focus;
        // the highlighted divider is whichever listener ran last. No listener ever selects
        // dividerPlaceOfBirth; they only unselect it.
        editName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                dividerName.setBackgroundResource(R.drawable.divider_select);
                dividerFamily.setBackgroundResource(R.drawable.divider_unselect);
                dividerId.setBackgroundResource(R.drawable.divider_unselect);
                dividerPlaceOfBirth.setBackgroundResource(R.drawable.divider_unselect);
                dividerNationalCode.setBackgroundResource(R.drawable.divider_unselect);
                dividerFatherName.setBackgroundResource(R.drawable.divider_unselect);
                dividerPhoneNumber.setBackgroundResource(R.drawable.divider_unselect);
                dividerMciPhoneNumber.setBackgroundResource(R.drawable.divider_unselect);
                dividerPostCode.setBackgroundResource(R.drawable.divider_unselect);
                dividerEmail.setBackgroundResource(R.drawable.divider_unselect);
                dividerPostAddress.setBackgroundResource(R.drawable.divider_unselect);


            }
        });
        editFamily.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                dividerName.setBackgroundResource(R.drawable.divider_unselect);
                dividerFamily.setBackgroundResource(R.drawable.divider_select);
                dividerId.setBackgroundResource(R.drawable.divider_unselect);
                dividerPlaceOfBirth.setBackgroundResource(R.drawable.divider_unselect);
                dividerNationalCode.setBackgroundResource(R.drawable.divider_unselect);
                dividerFatherName.setBackgroundResource(R.drawable.divider_unselect);
                dividerPhoneNumber.setBackgroundResource(R.drawable.divider_unselect);
                dividerMciPhoneNumber.setBackgroundResource(R.drawable.divider_unselect);
                dividerPostCode.setBackgroundResource(R.drawable.divider_unselect);
                dividerEmail.setBackgroundResource(R.drawable.divider_unselect);
                dividerPostAddress.setBackgroundResource(R.drawable.divider_unselect);

            }
        });
        editId.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                dividerName.setBackgroundResource(R.drawable.divider_unselect);
                dividerFamily.setBackgroundResource(R.drawable.divider_unselect);
                dividerId.setBackgroundResource(R.drawable.divider_select);
                dividerPlaceOfBirth.setBackgroundResource(R.drawable.divider_unselect);
                dividerNationalCode.setBackgroundResource(R.drawable.divider_unselect);
                dividerFatherName.setBackgroundResource(R.drawable.divider_unselect);
                dividerPhoneNumber.setBackgroundResource(R.drawable.divider_unselect);
                dividerMciPhoneNumber.setBackgroundResource(R.drawable.divider_unselect);
                dividerPostCode.setBackgroundResource(R.drawable.divider_unselect);
                dividerEmail.setBackgroundResource(R.drawable.divider_unselect);
                dividerPostAddress.setBackgroundResource(R.drawable.divider_unselect);
            }
        });
        editNationalCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                dividerName.setBackgroundResource(R.drawable.divider_unselect);
                dividerFamily.setBackgroundResource(R.drawable.divider_unselect);
                dividerId.setBackgroundResource(R.drawable.divider_unselect);
                dividerPlaceOfBirth.setBackgroundResource(R.drawable.divider_unselect);
                dividerNationalCode.setBackgroundResource(R.drawable.divider_select);
                dividerFatherName.setBackgroundResource(R.drawable.divider_unselect);
                dividerPhoneNumber.setBackgroundResource(R.drawable.divider_unselect);
                dividerMciPhoneNumber.setBackgroundResource(R.drawable.divider_unselect);
                dividerPostCode.setBackgroundResource(R.drawable.divider_unselect);
                dividerEmail.setBackgroundResource(R.drawable.divider_unselect);
                dividerPostAddress.setBackgroundResource(R.drawable.divider_unselect);
            }
        });
        editFatherName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                dividerName.setBackgroundResource(R.drawable.divider_unselect);
                dividerFamily.setBackgroundResource(R.drawable.divider_unselect);
                dividerId.setBackgroundResource(R.drawable.divider_unselect);
                dividerPlaceOfBirth.setBackgroundResource(R.drawable.divider_unselect);
                dividerNationalCode.setBackgroundResource(R.drawable.divider_unselect);
                dividerFatherName.setBackgroundResource(R.drawable.divider_select);
                dividerPhoneNumber.setBackgroundResource(R.drawable.divider_unselect);
                dividerMciPhoneNumber.setBackgroundResource(R.drawable.divider_unselect);
                dividerPostCode.setBackgroundResource(R.drawable.divider_unselect);
                dividerEmail.setBackgroundResource(R.drawable.divider_unselect);
                dividerPostAddress.setBackgroundResource(R.drawable.divider_unselect);
            }
        });
        editPhoneNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                dividerName.setBackgroundResource(R.drawable.divider_unselect);
                dividerFamily.setBackgroundResource(R.drawable.divider_unselect);
                dividerId.setBackgroundResource(R.drawable.divider_unselect);
                dividerPlaceOfBirth.setBackgroundResource(R.drawable.divider_unselect);
                dividerNationalCode.setBackgroundResource(R.drawable.divider_unselect);
                dividerFatherName.setBackgroundResource(R.drawable.divider_unselect);
                dividerPhoneNumber.setBackgroundResource(R.drawable.divider_select);
                dividerMciPhoneNumber.setBackgroundResource(R.drawable.divider_unselect);
                dividerPostCode.setBackgroundResource(R.drawable.divider_unselect);
                dividerEmail.setBackgroundResource(R.drawable.divider_unselect);
                dividerPostAddress.setBackgroundResource(R.drawable.divider_unselect);
            }
        });
        // The MCI phone field gets a highlighted divider, but createDataModel neither checks nor
        // sends its value.
        editMciPhoneNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                dividerName.setBackgroundResource(R.drawable.divider_unselect);
                dividerFamily.setBackgroundResource(R.drawable.divider_unselect);
                dividerId.setBackgroundResource(R.drawable.divider_unselect);
                dividerPlaceOfBirth.setBackgroundResource(R.drawable.divider_unselect);
                dividerNationalCode.setBackgroundResource(R.drawable.divider_unselect);
                dividerFatherName.setBackgroundResource(R.drawable.divider_unselect);
                dividerPhoneNumber.setBackgroundResource(R.drawable.divider_unselect);
                dividerMciPhoneNumber.setBackgroundResource(R.drawable.divider_select);
                dividerPostCode.setBackgroundResource(R.drawable.divider_unselect);
                dividerEmail.setBackgroundResource(R.drawable.divider_unselect);
                dividerPostAddress.setBackgroundResource(R.drawable.divider_unselect);
            }
        });
        editPostCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                dividerName.setBackgroundResource(R.drawable.divider_unselect);
                dividerFamily.setBackgroundResource(R.drawable.divider_unselect);
                dividerId.setBackgroundResource(R.drawable.divider_unselect);
                dividerPlaceOfBirth.setBackgroundResource(R.drawable.divider_unselect);
                dividerNationalCode.setBackgroundResource(R.drawable.divider_unselect);
                dividerFatherName.setBackgroundResource(R.drawable.divider_unselect);
                dividerPhoneNumber.setBackgroundResource(R.drawable.divider_unselect);
                dividerMciPhoneNumber.setBackgroundResource(R.drawable.divider_unselect);
                dividerPostCode.setBackgroundResource(R.drawable.divider_select);
                dividerEmail.setBackgroundResource(R.drawable.divider_unselect);
                dividerPostAddress.setBackgroundResource(R.drawable.divider_unselect);
            }
        });
        editEmail.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                dividerName.setBackgroundResource(R.drawable.divider_unselect);
                dividerFamily.setBackgroundResource(R.drawable.divider_unselect);
                dividerId.setBackgroundResource(R.drawable.divider_unselect);
                dividerPlaceOfBirth.setBackgroundResource(R.drawable.divider_unselect);
                dividerNationalCode.setBackgroundResource(R.drawable.divider_unselect);
                dividerFatherName.setBackgroundResource(R.drawable.divider_unselect);
                dividerPhoneNumber.setBackgroundResource(R.drawable.divider_unselect);
                dividerMciPhoneNumber.setBackgroundResource(R.drawable.divider_unselect);
                dividerPostCode.setBackgroundResource(R.drawable.divider_unselect);
                dividerEmail.setBackgroundResource(R.drawable.divider_select);
                dividerPostAddress.setBackgroundResource(R.drawable.divider_unselect);
            }
        });
        editPostAddress.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                dividerName.setBackgroundResource(R.drawable.divider_unselect);
                dividerFamily.setBackgroundResource(R.drawable.divider_unselect);
                dividerId.setBackgroundResource(R.drawable.divider_unselect);
                dividerPlaceOfBirth.setBackgroundResource(R.drawable.divider_unselect);
                dividerNationalCode.setBackgroundResource(R.drawable.divider_unselect);
                dividerFatherName.setBackgroundResource(R.drawable.divider_unselect);
                dividerPhoneNumber.setBackgroundResource(R.drawable.divider_unselect);
                dividerMciPhoneNumber.setBackgroundResource(R.drawable.divider_unselect);
                dividerPostCode.setBackgroundResource(R.drawable.divider_unselect);
                dividerEmail.setBackgroundResource(R.drawable.divider_unselect);
                dividerPostAddress.setBackgroundResource(R.drawable.divider_select);
            }
        });
        // Opens the Persian date picker; the chosen date reaches txtBirthDate through the picker's
        // change callback.
        relBirthDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogBirthDate();
            }
        });
    }

    /**
     * paymentKind is set to 0 only in sendDataToServer, just after the browser is launched.
     * Setting it to -1 before doing anything else means a later resume, for example after rotation
     * or another app switch, does not start the follow-up again. currentActivity is restored and
     * the busy indicator started before setPaymentCodeResult is called.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Back from the browser payment: its result is fetched once.
        if (paymentKind == 0) {
            paymentKind = -1;
            FirstStarApplication.currentActivity = this;
            startBusyIndicator("");
            setPaymentCodeResult();
        }
    }

    /**
     * Precondition: createDataModel must have returned true, because saleSimBodyDataModel is sent
     * as it stands. The progress dialog is created only when none exists, so a second call while
     * one is open reuses it.
     */
    private void sendDataToServer() {
        if (dialogProgress == null) {
            dialogProgress = new DialogProgress(this);
            dialogProgress.show();
        }

        Call<SaleSimGetResponseDataModel> call = retroInterface.sendSimcardRequest(saleSimBodyDataModel);

        call.enqueue(new retrofit2.Callback<SaleSimGetResponseDataModel>() {
            @Override
            public void onResponse(Call<SaleSimGetResponseDataModel> call, Response<SaleSimGetResponseDataModel> response) {

                // Dismissing and clearing dialogProgress lets the next submit create a fresh
                // dialog.
                if (dialogProgress.isShowing()) {
                    dialogProgress.dismiss();
                    dialogProgress = null;
                }

                if (response.isSuccessful()) {
                    // Three outcomes: a success with browser mode opens the payment page and marks
                    // paymentKind 0; a success with any other mode marks paymentKind 1; a
                    // non-success status shows the server's message.
                    if (response.body().getStatus().equals("success")) {
                        if (response.body().getPayment_mode().equals("browser")) {
                            // The payment code and the server's timeout are saved in
                            // FirstStarApplication.latestPaymentInformation, where the flow that
                            // runs after the browser returns can read them.
                            FirstStarApplication.latestPaymentInformation = new PaymentModel(response.body().getPayment_code(), response.body().getTimeout());
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            i.setData(Uri.parse("https://payment-portal.example/payment/" + response.body().getPayment_code()));
                            startActivity(i);
                            // startActivity does not pause this activity synchronously, so
                            // onResume runs only after this callback returns and still sees the
                            // flag set to 0.
                            paymentKind = 0;
                        } else {
                            paymentKind = 1;
                            // Outside browser mode the timeout is a fixed string rather than the
                            // server's value.
                            FirstStarApplication.latestPaymentInformation = new PaymentModel(response.body().getPayment_code(), "5");
                        }
                    } else {
                        Toast.makeText(SaleSimCardLevelTwoActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // A non-2xx HTTP response shows a fixed retry message and leaves paymentKind
                    // unchanged.
                    Toast.makeText(SaleSimCardLevelTwoActivity.this, "لطفا دوباره تلاش کنید", Toast.LENGTH_SHORT).show();
                }
            }

            // A network failure only closes the progress dialog; the user gets no message. Any
            // exception while dismissing is logged together with the network error.
            @Override
            public void onFailure(Call<SaleSimGetResponseDataModel> call, Throwable t) {


                try {
                    if (dialogProgress.isShowing()) {
                        dialogProgress.dismiss();
                        dialogProgress = null;
                    }
                } catch (Exception e) {
                    Log.e("internetConnection", "onFailure: " + e.toString() + " > " + t.toString());
                }
            }
        });
    }

    /**
     * Returns true only if every listed field is non-empty, and only then rebuilds
     * saleSimBodyDataModel. For example, if a province is chosen but no city, city_id is empty,
     * the method returns false and the previous model, if any, stays as it was. editId and
     * editMciPhoneNumber are neither checked nor sent. gender always holds a value, so it is not
     * checked.
     */
    private boolean createDataModel() {
        boolean result = true;
        if (
                !editNationalCode.getText().toString().equals("")
                        && !editName.getText().toString().equals("")
                        && !editFamily.getText().toString().equals("")
                        && !txtBirthDate.getText().toString().equals("")
                        && !editPostCode.getText().toString().equals("")
                        && !editEmail.getText().toString().equals("")
                        && !editPhoneNumber.getText().toString().equals("")
                        && !province_id.equals("")
                        && !city_id.equals("")
                        && !editPostAddress.getText().toString().equals("")
                        && !editFatherName.getText().toString().equals("")
                        && !editPostCode.getText().toString().equals("")) {
            // The id extra is read with getInt, which gives 0 when the key is missing, so the body
            // would then carry "0". The fields are passed in this order: token, id, national code,
            // name, family, father name, gender, birth date, post code, email, province, city,
            // phone, address.
            saleSimBodyDataModel = new SaleSimBodyDataModel(FirstStarApplication.apiToken,
                    "" + getIntent().getExtras().getInt("id"),
                    editNationalCode.getText().toString(),
                    editName.getText().toString(),
                    editFamily.getText().toString(),
                    editFatherName.getText().toString(),
                    gender,
                    txtBirthDate.getText().toString(),
                    editPostCode.getText().toString(),
                    editEmail.getText().toString(),
                    province_id,
                    city_id,
                    editPhoneNumber.getText().toString(),
                    editPostAddress.getText().toString());

        } else result = false;

        return result;
    }

    /**
     * Neither button saves anything: the date is written to txtBirthDate on each wheel change, so
     * cancel does not undo a date already scrolled to.
     */
    public void showDialogBirthDate() {
        final Dialog dialog = new Dialog(SaleSimCardLevelTwoActivity.this, R.style.Dialog_No_Border);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_datepicker);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(true);

        DPTextView txtCancel = (DPTextView) dialog.findViewById(R.id.dialog_txt_cancel);
        DPTextView txtConfirmation = (DPTextView) dialog.findViewById(R.id.dialog_txt_confirmation);
        PersianDatePicker pDAtePicker = (PersianDatePicker) dialog.findViewById(R.id.profile_edit_date_picker);


        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        txtConfirmation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        pDAtePicker.setOnDateChangedListener(new PersianDatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(int newYear, int newMonth, int newDay) {

                // newMonth is treated as 1-based, since it is shifted down by one to index the
                // month-name array.
                String monthName = PersianCalendarConstants.persianMonthNames[newMonth - 1];
                // yyyy/MM/dd with zero-padded month and day
                birthday = newYear + "/";
                // Month and day are padded to two digits. For example, 1370, 3, 7 becomes
                // "1370/03/07", and 1370, 11, 25 becomes "1370/11/25". 0 + "" turns the zero into
                // text before newMonth is appended.
                if (newMonth < 10)
                    birthday += 0 + "" + newMonth + "/";
                else
                    birthday += newMonth + "/";

                if (newDay < 10)
                    birthday += 0 + "" + newDay;
                else
                    birthday += newDay + "";

                // This text is what createDataModel checks and submits as the birth date.
                txtBirthDate.setText(birthday);
                txtBirthDate.setTextColor(getResources().getColor(R.color.gray));

            }
        });

        dialog.show();

    }

    /**
     * The names list is built in the same order as list, so the wheel's current index also points
     * to the matching model. An empty list shows the server-error dialog instead of a picker.
     */
    private void showDialogProvinceList(final ArrayList<ProvinceItemsModel> list) {

        if (list.size() > 0) {


            ArrayList<String> items = new ArrayList<>();

            for (ProvinceItemsModel provinceItemsModel : list) {

                items.add(provinceItemsModel.name);
            }

            final Dialog dialog = new Dialog(this, R.style.Dialog_No_Border);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_wheel_list);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);

            final AbstractWheel wheel = (AbstractWheel) dialog.findViewById(R.id.wheel_dialog);

            DialogListAdapter dayAdapter = new DialogListAdapter(this, items);

            wheel.setViewAdapter(dayAdapter);

            DPTextView txtTittle = (DPTextView) dialog.findViewById(R.id.tv_dialog_title);
            DPTextView tv_cancel = (DPTextView) dialog.findViewById(R.id.tv_dialog_cancel);
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            DPTextView tv_confirm = (DPTextView) dialog.findViewById(R.id.tv_dialog_confirm);
            tv_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // wheel.getCurrentItem is used as a direct index into list, which relies on
                    // the two lists having the same order and size.
                    ProvinceItemsModel model = list.get(wheel.getCurrentItem());
                    txtPlaceOfBirthTittle.setText(model.name);
                    province_id = model.id;
                    // A city of the former province is chosen again from the new province's list.
                    city_id = "";
                    txt_city.setText("");
                    cityItemsModels = null;
                    dialog.dismiss();

                    // The city fetch uses the province_id set just above, so the two assignments
                    // must come before this call.
                    getCityList();

                }
            });

            txtTittle.setText("انتخاب استان");
            dialog.show();

        } else {

            DialogHandler.getInstance(this).dialogMessage(null,
                    getResources().getString(R.string.error),
                    getResources().getString(R.string.server_error),
                    getResources().getString(R.string.confirmation),
                    1,
                    false);

        }
    }

    /**
     * Works like showDialogProvinceList, but confirming sets only the city name and id and starts
     * no further request.
     */
    private void showDialogCityList(final ArrayList<ProvinceItemsModel> list) {

        if (list.size() > 0) {


            ArrayList<String> items = new ArrayList<>();

            for (ProvinceItemsModel provinceItemsModel : list) {

                items.add(provinceItemsModel.name);
            }

            final Dialog dialog = new Dialog(this, R.style.Dialog_No_Border);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_wheel_list);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);

            final AbstractWheel wheel = (AbstractWheel) dialog.findViewById(R.id.wheel_dialog);

            DialogListAdapter dayAdapter = new DialogListAdapter(this, items);

            wheel.setViewAdapter(dayAdapter);

            DPTextView txtTittle = (DPTextView) dialog.findViewById(R.id.tv_dialog_title);
            DPTextView tv_cancel = (DPTextView) dialog.findViewById(R.id.tv_dialog_cancel);
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            DPTextView tv_confirm = (DPTextView) dialog.findViewById(R.id.tv_dialog_confirm);
            tv_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The wheel index maps into list because items was filled from list in the
                    // same order.
                    ProvinceItemsModel model = list.get(wheel.getCurrentItem());
                    txt_city.setText(model.name);
                    city_id = model.id;
                    dialog.dismiss();

                }
            });

            txtTittle.setText("انتخاب شهر");
            dialog.show();

        } else {

            DialogHandler.getInstance(this).dialogMessage(null,
                    getResources().getString(R.string.error),
                    getResources().getString(R.string.server_error),
                    getResources().getString(R.string.confirmation),
                    1,
                    false);

        }
    }


    /**
     * Sends only the API token. A success status stores the province list. A non-success status or
     * a non-2xx response shows the server-error dialog, and a network failure shows the same
     * dialog.
     */
    public void getProvinces() {
        BaseModel baseModel = new BaseModel();
        baseModel.api_token = FirstStarApplication.apiToken;
        Call<ReceiveProvincesModel> call = retroInterface.get_provinces(baseModel);
        call.enqueue(new retrofit2.Callback<ReceiveProvincesModel>() {
            @Override
            public void onResponse(Call<ReceiveProvincesModel> call, Response<ReceiveProvincesModel> response) {

                avl_prov.setVisibility(View.GONE);
                if (response.isSuccessful()) {
                    // A body with a status other than success leaves provinceItemsModels null, so
                    // the place-of-birth row stays inert.
                    if (response.body().status.equals("success")) {
                        provinceItemsModels = response.body().provinceItems;

                    } else {
                        DialogHandler.getInstance(SaleSimCardLevelTwoActivity.this).dialogMessage(null,
                                getResources().getString(R.string.error),
                                getResources().getString(R.string.server_error),
                                getResources().getString(R.string.confirmation),
                                1,
                                false);

                    }
                } else {

                    try {

                        DialogHandler.getInstance(SaleSimCardLevelTwoActivity.this).dialogMessage(null,
                                getResources().getString(R.string.error),
                                getResources().getString(R.string.server_error),
                                getResources().getString(R.string.confirmation),
                                1,
                                false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ReceiveProvincesModel> call, Throwable t) {
                // The dialog call is guarded because it can run after the screen is gone; if it
                // throws, both that exception and the network error are logged.
                try {

                    DialogHandler.getInstance(SaleSimCardLevelTwoActivity.this).dialogMessage(null,
                            getResources().getString(R.string.error),
                            getResources().getString(R.string.server_error),
                            getResources().getString(R.string.confirmation),
                            1,
                            false);
                } catch (Exception e) {
                    Log.e("internetConnection", "onFailure: " + e.toString() + " > " + t.toString());
                }
            }
        });
    }

    /**
     * Reads province_id at call time, so it must be called after a province is confirmed. Errors
     * are handled as in getProvinces, and on any error cityItemsModels stays null.
     */
    public void getCityList() {
        avl_city.setVisibility(View.VISIBLE);
        SendProvinceIdModel model = new SendProvinceIdModel();
        model.api_token = FirstStarApplication.apiToken;
        model.province_id = province_id;
        Call<ReceiveCitiesModel> call = retroInterface.get_cities(model);
        call.enqueue(new retrofit2.Callback<ReceiveCitiesModel>() {
            @Override
            public void onResponse(Call<ReceiveCitiesModel> call, Response<ReceiveCitiesModel> response) {
                avl_city.setVisibility(View.GONE);
                if (response.isSuccessful()) {
                    if (response.body().status.equals("success")) {
                        // Replaces the city list that the province confirm set to null; only after
                        // this do taps on the city row open the picker.
                        cityItemsModels = response.body().cityItems;

                    } else {
                        DialogHandler.getInstance(SaleSimCardLevelTwoActivity.this).dialogMessage(null,
                                getResources().getString(R.string.error),
                                getResources().getString(R.string.server_error),
                                getResources().getString(R.string.confirmation),
                                1,
                                false);

                    }
                } else {

                    try {

                        DialogHandler.getInstance(SaleSimCardLevelTwoActivity.this).dialogMessage(null,
                                getResources().getString(R.string.error),
                                getResources().getString(R.string.server_error),
                                getResources().getString(R.string.confirmation),
                                1,
                                false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ReceiveCitiesModel> call, Throwable t) {

                try {
                    DialogHandler.getInstance(SaleSimCardLevelTwoActivity.this).dialogMessage(null,
                            getResources().getString(R.string.error),
                            getResources().getString(R.string.server_error),
                            getResources().getString(R.string.confirmation),
                            1,
                            false);

                } catch (Exception e) {
                    Log.e("internetConnection", "onFailure: " + e.toString() + " > " + t.toString() );
                }

            }
        });
    }

    /**
     * Shows a summary built from the launching Intent's extras "data", "kind" and "price" plus the
     * form's name and province. Only the pay button sends the request; cancel or an outside touch
     * just closes the dialog, and the built model stays in place for the next attempt.
     */
    public void showDialogSimInfo() {

        final Dialog dialog = new Dialog(this, R.style.NewDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_simcard_info);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        DPTextView tv_sim = (DPTextView) dialog.findViewById(R.id.tv_dialog_sim);
        DPTextView tv_name = (DPTextView) dialog.findViewById(R.id.tv_dialog_name);
        DPTextView tv_kind = (DPTextView) dialog.findViewById(R.id.tv_dialog_kind);
        DPTextView tv_ostan = (DPTextView) dialog.findViewById(R.id.tv_dialog_ostan);
        DPTextView tv_price = (DPTextView) dialog.findViewById(R.id.tv_dialog_price);
        RippleView txtPay = (RippleView) dialog.findViewById(R.id.txt_sim_confirm);
        RippleView txtCancel = (RippleView) dialog.findViewById(R.id.txt_sim_cancle);

        tv_sim.setText(getIntent().getExtras().getString("data"));
        tv_name.setText(editName.getText().toString() + " " + editFamily.getText().toString());
        // A kind extra of "1" selects one label, and any other value selects the other.
        if (getIntent().getExtras().getString("kind").equals("1"))
            tv_kind.setText("دائمی");
        else
            tv_kind.setText("اعتباری");

        // The province shown is the picked place-of-birth province title, not a value read back
        // from saleSimBodyDataModel.
        tv_ostan.setText(txtPlaceOfBirthTittle.getText().toString());

        // Long.valueOf throws NumberFormatException unless the price extra is a plain decimal
        // integer string such as "150000"; the parsed number is then passed to
        // SharedSpace.formatPrice.
        tv_price.setText(SharedSpace.formatPrice(Long.valueOf(getIntent().getExtras().getString("price"))));


        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });
        txtPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The request is started before the dialog closes; its progress dialog and
                // response handling are separate from this dialog.
                sendDataToServer();

                dialog.dismiss();
            }
        });
        dialog.show();

    }

}
