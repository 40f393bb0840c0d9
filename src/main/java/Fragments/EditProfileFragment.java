/*
 * Shows the saved profile for editing and posts the changes to the server. onCreateView binds the
 * views, fills them from FirstStarApplication.profileObjectModel and starts the province request.
 * Province, city and introduction-method choices all use ContainerActivity's shared wheel dialog.
 * Its pick comes back through OnViewClickListener to onWheelListResult, which reads dialogTo to
 * tell which list was open. Cities are fetched for the current provinceId only when the city row
 * is tapped, so a province has to be chosen first. When the network is down, netTo records whether
 * the no-network dialog's retry should reload provinces or resend the profile.
 */
package Fragments;

import Model.BaseModel;
import Model.ProfileObjectModel;
import Model.ProvinceItemsModel;
import Model.ReceiveCitiesModel;
import Model.ReceiveProfileModel;
import Model.ReceiveProvincesModel;
import Model.SendProvinceIdModel;

import Network.RetroAdapter;
import Network.RetroInterface;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import dalterix.firststar.ContainerActivity;
import dalterix.firststar.R;

import java.util.ArrayList;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ui.CustomDialog.DialogHandler;
import ui.CustomDialog.DialogProgress;
import ui.DPEditText;
import ui.SwipeLeftLayout;
import ui.persioncalendar.PersianCalendar;
import ui.rippleView.RippleView;
import ui.wheelView.AbstractWheel;

import utilities.FirstStarApplication;
import utilities.PreferencesHelper;

/**
 * Implements the confirm/cancel, wheel-click and date-result listeners, so the retry dialog, the
 * shared wheel and the birthday picker all report back to this fragment.
 */
public class EditProfileFragment extends Fragment implements DialogHandler.setOnDialogConfirmCancelChangeListener, AbstractWheel.setOnViewClickListener, DialogHandler.setOnDateDialogPassResultListener {
    @BindView(R.id.iv_edpro_div_id)
    ImageView iv_div_email;
    @BindView(R.id.edit_email)
    DPEditText editEmail;
    @BindView(R.id.iv_edpro_div_city)
    ImageView iv_div_city;
    @BindView(R.id.edit_city)
    DPEditText txtCity;
    @BindView(R.id.iv_edpro_div_family)
    ImageView iv_div_family;
    @BindView(R.id.edit_family)
    DPEditText editFamily;
    @BindView(R.id.iv_edpro_div_province)
    ImageView iv_div_prov;
    @BindView(R.id.edit_province)
    DPEditText txtProvince;
    @BindView(R.id.edit_ripple_confirmation)
    RippleView rippleConfirmation;

    /**
     * The Retrofit service is created when the fragment object is constructed, before any view
     * exists, and every request below goes through it.
     */
    RetroAdapter retroAdapter = new RetroAdapter();
    RetroInterface retroInterface = retroAdapter.getTService();
    /**
     * The three Call fields are kept so that onDestroy can cancel whichever request is still
     * pending.
     */
    private Call<ReceiveProvincesModel> call_province;
    private Call<ReceiveCitiesModel> call_cities;
    /**
     * Filled by getProvinces. It stays null until the first successful province response, and
     * onWheelListResult indexes into it directly with the wheel position.
     */
    public ArrayList<ProvinceItemsModel> provinceItemsModels;
    /**
     * City entries reuse ProvinceItemsModel. The list is replaced on each city fetch, so a wheel
     * index refers to the list fetched last.
     */
    public ArrayList<ProvinceItemsModel> cityItemsModels;
    /**
     * An empty string means no province is chosen. In that state the city row ignores taps. The
     * value is sent as province_id.
     */
    public String provinceId = "";
    /**
     * Holds year/month/day with a two-digit month and day. It starts from the saved profile and is
     * replaced by onDateDialogPassResult.
     */
    private String birthday = "";
    public String cityId = "";
    // Which wheel dialog is open: 1 province, 2 city, 3 introduction method
    private int dialogTo = 0;
    /**
     * Action for the no-network dialog to retry: 1 reloads provinces, 2 resends the profile, -1
     * means nothing is pending.
     */
    private int netTo = -1;
    @BindView(R.id.edit_name)
    DPEditText editName;
    @BindView(R.id.iv_edpro_div_name)
    ImageView iv_div_name;
    @BindView(R.id.iv_edpro_div_date)
    ImageView iv_div_date;
    @BindView(R.id.iv_epro_gender_men)
    ImageView iv_men;
    @BindView(R.id.iv_epro_gender_women)
    ImageView iv_women;
    @BindView(R.id.sll_back)
    SwipeLeftLayout sll_back;
    @BindView(R.id.edit_date)
    DPEditText et_date;
    @BindView(R.id.rl_epro_knowing)
    RelativeLayout rl_knowing;
    @BindView(R.id.rl_ep_know)
    RelativeLayout rl_know;
    @BindView(R.id.et_epro_know)
    DPEditText et_know;
    @BindView(R.id.iv_edpro_div_know)
    ImageView iv_div_know;
    @BindView(R.id.rl_ep_province)
    RelativeLayout rl_pro;
    @BindView(R.id.rl_ep_city)
    RelativeLayout rl_city;
    @BindView(R.id.rl_ep_date)
    RelativeLayout rl_date;
    @BindView(R.id.iv_edit_cleare_1)
    ImageView iv_cleare1;
    @BindView(R.id.iv_edit_cleare_2)
    ImageView iv_cleare2;
    @BindView(R.id.iv_edit_cleare_3)
    ImageView iv_cleare3;

    /**
     * The text field that currently has focus, or null. focusChanged keeps it up to date.
     */
    private DPEditText curEditText;
    /**
     * Becomes "male" or "female" when a gender image is tapped or a saved profile is loaded, and
     * stays empty otherwise. It is sent unchanged as gender.
     */
    private String gender = "";
    /**
     * Wheel positions to preselect when the province or city list opens. The value is -1 when no
     * name matching the displayed text was found.
     */
    private int selectProvince = -1, selectCity = -1;
    /**
     * Introduction-method labels from the stored configuration, plus one entry appended in
     * onCreateView.
     */
    private ArrayList<String> items;
    /**
     * Last chosen introduction-method position. It is passed back as the wheel's starting
     * position, or -1 before any pick.
     */
    private int selectedItem = -1;
    private Call<ReceiveProfileModel> call_edit_profile;


    /**
     * Binds the views and attaches every listener. It then requests provinces, or shows the
     * no-network dialog with netTo set to 1. Finally it copies the saved profile into the fields.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_edit_profile, container, false);
        ButterKnife.bind(this, rootView);
        ((ContainerActivity) getActivity()).setGuidWord("editprofile");


        // Only a completed left swipe has an effect: it behaves like the back button. Start,
        // progress and cancel are ignored.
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

        // The added entry becomes the last position in the introduction-method wheel.
        items = PreferencesHelper.getInstance().getConfige().getConfiguration().getIntroduction_methods().getItems();
        items.add("سایر");
        // Setting dialogTo to 3 routes the wheel result to the introduction-method branch of
        // onWheelListResult.
        rl_know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshDives();
                dialogTo = 3;
                iv_div_know.setImageResource(R.drawable.divider_select);
                showKnowDialog();
            }
        });

        // Each gender image swaps the selected and unselected drawables and records the value that
        // sendProfileInfo sends.
        iv_men.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_men.setImageResource(R.drawable.img_select);
                iv_women.setImageResource(R.drawable.img_unselect);
                gender = "male";
            }
        });
        iv_women.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_men.setImageResource(R.drawable.img_unselect);
                iv_women.setImageResource(R.drawable.img_select);
                gender = "female";
            }
        });
        rl_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshDives();
                iv_div_date.setImageResource(R.drawable.divider_select);
                // A saved birthday is split on "/" and opened as year, month, day. For example
                // "1370/03/05" opens the picker at 1370, 3, 5. Integer.valueOf throws
                // NumberFormatException if a part is not numeric.
                if (FirstStarApplication.profileObjectModel != null && FirstStarApplication.profileObjectModel.birthday != null && !"".equals(FirstStarApplication.profileObjectModel.birthday)) {
                    String[] strTime = FirstStarApplication.profileObjectModel.birthday.split("/");
                    DialogHandler.getInstance(getActivity()).dialogBirthDay(EditProfileFragment.this, "تاریخ تولد", Integer.valueOf(strTime[0]), Integer.valueOf(strTime[1]), Integer.valueOf(strTime[2]));
                } else {
                    // With no saved birthday, the picker opens at today's Persian date with the
                    // year reduced by 25 and the month and day unchanged.
                    Date curDate = new Date();
                    PersianCalendar pcDate = new PersianCalendar(curDate.getTime());
                    DialogHandler.getInstance(getActivity()).dialogBirthDay(EditProfileFragment.this, "تاریخ تولد", pcDate.getPersianYear() - 25, pcDate.getPersianMonth(), pcDate.getPersianDay());
                }
            }
        });
        // One shared listener drives the clear icons, the divider highlight and curEditText for
        // all three text fields.
        editName.setOnFocusChangeListener(focusChanged);
        editFamily.setOnFocusChangeListener(focusChanged);
        editEmail.setOnFocusChangeListener(focusChanged);
        rl_pro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshDives();
                iv_div_prov.setImageResource(R.drawable.divider_select);
                // If provinces have not arrived yet, provinceItemsModels is null, so
                // showDialogProvinceList throws and the catch shows the server-error dialog. The
                // row is disabled only after the list has opened, and onWheelListResult enables it
                // again.
                try {
                    showDialogProvinceList(provinceItemsModels);
                    rl_pro.setClickable(false);
                } catch (Exception ex) {
                    Log.e("EditProfileFragment", "onClick: ", ex);
                    DialogHandler.getInstance(getActivity()).dialogMessage(null, getResources().getString(R.string.error),
                            getResources().getString(R.string.server_error), getResources().getString(R.string.confirmation), 1, false);
                }
            }
        });
        rl_city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshDives();
                iv_div_city.setImageResource(R.drawable.divider_select);
                // With no province there is nothing to query, so the tap only highlights the
                // divider.
                if (!provinceId.equals("")) {
                    // This row is re-enabled when the city request answers or fails, so a
                    // second tap meanwhile opens no second list.
                    rl_city.setClickable(false);
                    getCityList();
                }
            }
        });
        ((ContainerActivity) getActivity()).toolbarImgInfo.setVisibility(View.VISIBLE);
        // Provinces are fetched up front so the province wheel can open without a request. When
        // offline, netTo 1 lets the retry button repeat this fetch.
        if (FirstStarApplication.isNetworkAvailable()) {
            getProvinces();
        } else {
            netTo = 1;
            showNoNetwork();
        }

        rippleConfirmation.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                // Hides the soft keyboard and then sends. When offline, netTo 2 makes the retry
                // button resend instead.
                if (FirstStarApplication.isNetworkAvailable()) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(rippleConfirmation.getWindowToken(), 0);
                    sendProfileInfo();
                } else {
                    netTo = 2;
                    showNoNetwork();
                }
            }
        });
        // The introduction-method row shows only while the stored flag is false. sendProfileInfo
        // sets the flag once et_know has text.
        if (PreferencesHelper.getInstance().getKnowing())
            rl_knowing.setVisibility(View.GONE);
        else
            rl_knowing.setVisibility(View.VISIBLE);
        // With no saved profile, the fields stay empty and provinceId, cityId, gender and birthday
        // keep their empty defaults.
        if (FirstStarApplication.profileObjectModel != null) {
            curEditText = editName;
            editName.setText(FirstStarApplication.profileObjectModel.name);
            curEditText = editFamily;
            editFamily.setText(FirstStarApplication.profileObjectModel.family);
            curEditText = editEmail;
            editEmail.setText(FirstStarApplication.profileObjectModel.email);
            curEditText = editName;
            txtCity.setText(FirstStarApplication.profileObjectModel.city);
            txtProvince.setText(FirstStarApplication.profileObjectModel.province);
            // Null ids are turned into empty strings because later code calls
            // provinceId.equals("") and compares the ids against "".
            provinceId = FirstStarApplication.profileObjectModel.province_id;
            if (provinceId == null)
                provinceId = "";
            cityId = FirstStarApplication.profileObjectModel.city_id;
            if (cityId == null)
                cityId = "";
            // Any saved gender other than "male" is shown and kept as "female".
            if (FirstStarApplication.profileObjectModel.gender.equals("male")) {
                gender = "male";
                iv_men.setImageResource(R.drawable.img_select);
                iv_women.setImageResource(R.drawable.img_unselect);
            } else {
                gender = "female";
                iv_men.setImageResource(R.drawable.img_unselect);
                iv_women.setImageResource(R.drawable.img_select);
            }
            et_date.setText(FirstStarApplication.profileObjectModel.birthday);
            birthday = FirstStarApplication.profileObjectModel.birthday;
        }
        return rootView;

    }

    /**
     * Opens the shared wheel with the introduction-method labels, starting at the last chosen
     * position.
     */
    private void showKnowDialog() {
        ((ContainerActivity) getActivity()).dialogWheelList(items, "نحوه ی آشنایی", selectedItem);
    }

    public void setBack() {
    }

    /**
     * Runs on both focus gain and focus loss for the name, family and email fields.
     */
    View.OnFocusChangeListener focusChanged = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // All clear icons are hidden first. Only the icon for this field is then shown, and
            // only if the field has text: name uses icon 1, email icon 2, family icon 3.
            iv_cleare1.setVisibility(View.INVISIBLE);
            iv_cleare2.setVisibility(View.INVISIBLE);
            iv_cleare3.setVisibility(View.INVISIBLE);
            switch (v.getId()) {
                case R.id.edit_name:
                    if (!editName.getText().toString().equals(""))
                        iv_cleare1.setVisibility(View.VISIBLE);
                    break;
                case R.id.edit_family:
                    if (!editFamily.getText().toString().equals(""))
                        iv_cleare3.setVisibility(View.VISIBLE);
                    break;
                case R.id.edit_email:
                    if (!editEmail.getText().toString().equals(""))
                        iv_cleare2.setVisibility(View.VISIBLE);
                    break;
            }
            // On focus loss the keyboard is hidden for this view and curEditText is cleared. On
            // focus gain the view becomes curEditText.
            if (!hasFocus) {
                curEditText = null;
                ((ContainerActivity) getActivity()).hideKeyboard(v);
            } else {
                curEditText = (DPEditText) v;
            }
            // The default branch covers edit_family, the third field this listener is attached to
            // here.
            refreshDives();
            switch (v.getId()) {
                case R.id.edit_name:
                    iv_div_name.setImageResource(R.drawable.divider_select);
                    break;
                case R.id.edit_email:
                    iv_div_email.setImageResource(R.drawable.divider_select);
                    break;
                default:
                    iv_div_family.setImageResource(R.drawable.divider_select);
                    break;
            }
        }
    };

    /**
     * Resets every divider to unselected so that the caller can highlight exactly one afterwards.
     */
    private void refreshDives() {
        iv_div_city.setImageResource(R.drawable.divider_unselect);
        iv_div_know.setImageResource(R.drawable.divider_unselect);
        iv_div_name.setImageResource(R.drawable.divider_unselect);
        iv_div_family.setImageResource(R.drawable.divider_unselect);
        iv_div_date.setImageResource(R.drawable.divider_unselect);
        iv_div_email.setImageResource(R.drawable.divider_unselect);
        iv_div_prov.setImageResource(R.drawable.divider_unselect);
    }

    /**
     * Each clear icon empties its matching field and then hides itself, using the same pairing as
     * focusChanged: 1 name, 2 email, 3 family.
     */
    @OnClick({R.id.iv_edit_cleare_1, R.id.iv_edit_cleare_3, R.id.iv_edit_cleare_2})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_edit_cleare_1:
                editName.setText("");
                iv_cleare1.setVisibility(View.GONE);
                break;
            case R.id.iv_edit_cleare_2:
                iv_cleare2.setVisibility(View.GONE);
                editEmail.setText("");
                break;
            case R.id.iv_edit_cleare_3:
                editFamily.setText("");
                iv_cleare3.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Cancels whichever of the province, city and profile requests have been started.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (call_cities != null)
            call_cities.cancel();
        if (call_province != null)
            call_province.cancel();
        if (call_edit_profile != null)
            call_edit_profile.cancel();
    }

    /**
     * Builds the request from the fields and the stored ids. Province and city names are sent
     * empty, so the server gets the choice only through province_id and city_id. The progress
     * dialog stays up until a callback dismisses it.
     */
    public void sendProfileInfo() {
        final DialogProgress dialogProgress = new DialogProgress(getActivity());
        dialogProgress.show();
        ProfileObjectModel baseModel = new ProfileObjectModel();
        baseModel.api_token = FirstStarApplication.apiToken;
        baseModel.name = editName.getText().toString();
        // birthday holds the stored date, or the one picked in this session.
        baseModel.birthday = birthday;
        baseModel.email = editEmail.getText().toString();
        baseModel.city_id = cityId;
        baseModel.city = "";
        baseModel.family = editFamily.getText().toString();
        baseModel.province = "";
        baseModel.province_id = provinceId;
        baseModel.gender = gender;
        // trading_methods is set only when et_know has text. Storing the flag then hides the
        // introduction row the next time onCreateView runs.
        if (!"".equals(et_know.getText().toString())) {
            baseModel.trading_methods = et_know.getText().toString();
            PreferencesHelper.getInstance().addKnowing(true);
        }
        // The mobile number comes from the application object, not from any field on this screen.
        baseModel.mobile = FirstStarApplication.mySimNumber;
        // The local profile is replaced before the request is sent. On success it is overwritten
        // with the server's copy, and on failure the profile held before is put back.
        final ProfileObjectModel oldProfile = FirstStarApplication.profileObjectModel;
        FirstStarApplication.profileObjectModel = baseModel;
        call_edit_profile = retroInterface.set_profile_edit(baseModel);
        call_edit_profile.enqueue(new Callback<ReceiveProfileModel>() {
            @Override
            public void onResponse(Call<ReceiveProfileModel> call, Response<ReceiveProfileModel> response) {
                dialogProgress.dismiss();

                // The edit counts as successful only when HTTP succeeds and the body's status is
                // "success". Both other outcomes restore oldProfile and show the server-error
                // dialog.
                if (response.isSuccessful()) {
                    if (response.body().status.equals("success")) {
                        // The server's profile replaces the local one and is persisted. The
                        // activity then refreshes its offline data and the profile screen, and
                        // goes back.
                        FirstStarApplication.profileObjectModel = response.body().profile;
                        PreferencesHelper.getInstance().addProfile(response.body().profile);
                        ((ContainerActivity) getActivity()).setOfflineData();
                        Toast.makeText(getActivity(), "اطلاعات پروفایل شما با موفقیت به روز رسانی شد.", Toast.LENGTH_SHORT).show();
                        ((ContainerActivity) getActivity()).userProfileFragment.showDetails();
                        getActivity().onBackPressed();

                    } else {
                        FirstStarApplication.profileObjectModel = oldProfile;
                        DialogHandler.getInstance(getActivity()).dialogMessage(null, getResources().getString(R.string.error),
                                getResources().getString(R.string.server_error), getResources().getString(R.string.confirmation), 1, false);
                    }
                } else {
                    // When the response is not successful, the error dialog is wrapped in try
                    // because getResources can throw once the fragment is no longer attached.
                    FirstStarApplication.profileObjectModel = oldProfile;
                    try {
                        DialogHandler.getInstance(getActivity()).dialogMessage(null, getResources().getString(R.string.error),
                                getResources().getString(R.string.server_error), getResources().getString(R.string.confirmation), 1, false);
                    } catch (Exception ex) {
                        Log.e("EditProfileFragment", "onClick: ", ex);
                    }
                }
            }

            @Override
            public void onFailure(Call<ReceiveProfileModel> call, Throwable t) {
                // The old profile is restored before the dialog work, so a throw in the try block
                // does not leave the unsent profile in place.
                FirstStarApplication.profileObjectModel = oldProfile;
                try {
                    dialogProgress.dismiss();
                    DialogHandler.getInstance(getActivity()).dialogMessage(null, getResources().getString(R.string.error),
                            getResources().getString(R.string.server_error), getResources().getString(R.string.confirmation), 1, false);
                } catch (Exception e) {
                    Log.e("internetConnection", "onFailure: " + e + " > " + t.toString());
                }
            }
        });
    }

    /**
     * Loads provinces without opening the list. On success it finds the entry whose name equals
     * the displayed province, so that the wheel opens there. For example, if txtProvince shows the
     * fourth name, selectProvince becomes 3. On any error only a dialog is shown and the list
     * keeps its previous value.
     */
    public void getProvinces() {
        BaseModel baseModel = new BaseModel();
        baseModel.api_token = FirstStarApplication.apiToken;
        call_province = retroInterface.get_provinces(baseModel);
        call_province.enqueue(new Callback<ReceiveProvincesModel>() {
            @Override
            public void onResponse(Call<ReceiveProvincesModel> call, Response<ReceiveProvincesModel> response) {
                if (response.isSuccessful()) {
                    if (response.body().status.equals("success")) {
                        provinceItemsModels = response.body().provinceItems;
                        if (!txtProvince.getText().toString().equals("")) {
                            for (ProvinceItemsModel province : provinceItemsModels) {
                                if (province.name.equals(txtProvince.getText().toString())) {
                                    selectProvince = provinceItemsModels.indexOf(province);
                                    break;
                                }
                            }
                        }
                    } else {
                        DialogHandler.getInstance(getActivity()).dialogMessage(null, getResources().getString(R.string.error),
                                getResources().getString(R.string.server_error), getResources().getString(R.string.confirmation), 1, false);
                    }
                } else {
                    try {
                        DialogHandler.getInstance(getActivity()).dialogMessage(null, getResources().getString(R.string.error),
                                getResources().getString(R.string.server_error), getResources().getString(R.string.confirmation), 1, false);
                    } catch (Exception ex) {
                        Log.e("EditProfileFragment", "onClick: ", ex);
                    }
                }
            }

            @Override
            public void onFailure(Call<ReceiveProvincesModel> call, Throwable t) {
                try {
                    DialogHandler.getInstance(getActivity()).dialogMessage(null, getResources().getString(R.string.error),
                            getResources().getString(R.string.server_error), getResources().getString(R.string.confirmation), 1, false);
                } catch (Exception e) {
                    Log.e("internetConnection", "onFailure: " + e + " > " + t.toString());
                }
            }
        });
    }

    /**
     * Requests the cities of provinceId. On success it opens the city wheel immediately,
     * preselecting the entry whose name matches txtCity.
     */
    public void getCityList() {
        SendProvinceIdModel sendId = new SendProvinceIdModel();
        sendId.api_token = FirstStarApplication.apiToken;
        sendId.province_id = provinceId;
        call_cities = retroInterface.get_cities(sendId);
        call_cities.enqueue(new Callback<ReceiveCitiesModel>() {
            @Override
            public void onResponse(Call<ReceiveCitiesModel> call, Response<ReceiveCitiesModel> response) {
                // The row is re-enabled before anything else, so it works again whatever the
                // response is.
                rl_city.setClickable(true);
                if (response.isSuccessful()) {
                    if (response.body().status.equals("success")) {
                        cityItemsModels = response.body().cityItems;
                        if (!txtCity.getText().toString().equals("")) {
                            for (ProvinceItemsModel city : cityItemsModels) {
                                if (city.name.equals(txtCity.getText().toString())) {
                                    selectCity = cityItemsModels.indexOf(city);
                                    break;
                                }
                            }
                        }
                        showDialogCitiesList(cityItemsModels);
                    } else {
                        DialogHandler.getInstance(getActivity()).dialogMessage(null, getResources().getString(R.string.error),
                                getResources().getString(R.string.server_error), getResources().getString(R.string.confirmation), 1, false);
                    }
                } else {
                    try {
                        DialogHandler.getInstance(getActivity()).dialogMessage(null, getResources().getString(R.string.error),
                                getResources().getString(R.string.server_error), getResources().getString(R.string.confirmation), 1, false);
                    } catch (Exception ex) {
                        Log.e("EditProfileFragment", "onClick: ", ex);
                    }
                }
            }

            @Override
            public void onFailure(Call<ReceiveCitiesModel> call, Throwable t) {
                rl_city.setClickable(true);
                try {
                    DialogHandler.getInstance(getActivity()).dialogMessage(null, getResources().getString(R.string.error),
                            getResources().getString(R.string.server_error), getResources().getString(R.string.confirmation), 1, false);
                } catch (Exception e) {
                    Log.e("internetConnection", "onFailure: " + e + " > " + t.toString());
                }
            }
        });
    }

    /**
     * Turns the items into a list of names for the shared wheel and sets dialogTo to 1, so that
     * the pick is read as a province. An empty list shows the server-error dialog and leaves
     * dialogTo as it was.
     */
    private void showDialogProvinceList(ArrayList<ProvinceItemsModel> provinceItems) {
        if (provinceItems.size() > 0) {
            ArrayList<String> items = new ArrayList<>();
            for (ProvinceItemsModel item : provinceItems) {
                items.add(item.name);
            }
            ((ContainerActivity) getActivity()).dialogWheelList(items, "انتخاب استان", selectProvince);
            dialogTo = 1;
        } else {
            DialogHandler.getInstance(getActivity()).dialogMessage(null, getResources().getString(R.string.error),
                    getResources().getString(R.string.server_error), getResources().getString(R.string.confirmation), 1, false);
        }
    }

    /**
     * Works the same way for cities and sets dialogTo to 2. An empty list shows an error dialog
     * with a literal message instead of the server-error string.
     */
    private void showDialogCitiesList(ArrayList<ProvinceItemsModel> cityItems) {
        if (cityItems.size() > 0) {
            ArrayList<String> items = new ArrayList<>();
            for (ProvinceItemsModel item : cityItems) {
                items.add(item.name);
            }
            ((ContainerActivity) getActivity()).dialogWheelList(items, "انتخاب شهر", selectCity);
            dialogTo = 2;
        } else {
            DialogHandler.getInstance(getActivity()).dialogMessage(null, getResources().getString(R.string.error),
                    "لطفا اینترنت خود را بررسی کنید.", getResources().getString(R.string.confirmation), 1, false);
        }
    }

    /**
     * Both rows are made clickable again first, whatever the result. An index of -5 changes
     * nothing else. Any other index is used directly as a position in the list that dialogTo
     * names.
     */
    public void onWheelListResult(int index) {
        rl_pro.setClickable(true);
        rl_city.setClickable(true);
        if (index != -5) {
            // A province pick stores its id and position. It clears the city only when the id
            // differs from the current provinceId, so picking the same province again keeps the
            // chosen city.
            if (dialogTo == 1) {
                ProvinceItemsModel provinceItemsModel = provinceItemsModels.get(index);
                // A new province's cities differ, so the old city is cleared.
                if (!provinceItemsModel.id.equals(provinceId)) {
                    cityId = "";
                    txtCity.setText("");
                    selectCity = -1;
                }
                txtProvince.setText(provinceItemsModel.name);
                // The soft keyboard is kept hidden after a province, city or fixed
                // introduction-method pick.
                getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                provinceId = provinceItemsModel.id;
                selectProvince = index;
            } else if (dialogTo == 2) {
                // Reads from the city list last fetched, which is the list the city wheel was
                // built from.
                ProvinceItemsModel provinceItemsModel = cityItemsModels.get(index);
                txtCity.setText(provinceItemsModel.name);
                getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                cityId = provinceItemsModel.id;
                selectCity = index;
            } else {
                selectedItem = index;
                // Index 9 unlocks et_know, clears it, focuses it and shows the keyboard for typed
                // input. Any other index copies items.get(index) into et_know and locks it; for
                // example, index 2 puts the third label in the field.
                if (index != 9) {
                    et_know.setText(items.get(index));
                    et_know.setFocusableInTouchMode(false);
                    et_know.setEnabled(false);
                    getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                } else {
                    et_know.setEnabled(true);
                    et_know.setFocusableInTouchMode(true);
                    et_know.requestFocus();
                    et_know.setText("");
                    getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                }
            }
        }
    }

    /**
     * For DialogKind 0, the action recorded in netTo runs again if the network is back, and
     * otherwise the no-network dialog is shown again. netTo is then reset to -1. Other kinds do
     * nothing here.
     */
    @Override
    public void OnDialogConfirmCancelChangeListener(int DialogKind) {
        switch (DialogKind) {
            case 0:
                if (netTo == 1) {
                    if (FirstStarApplication.isNetworkAvailable())
                        getProvinces();
                    else
                        showNoNetwork();
                } else if (netTo == 2) {
                    if (FirstStarApplication.isNetworkAvailable())
                        sendProfileInfo();
                    else
                        showNoNetwork();
                }
                netTo = -1;
        }
    }

    /**
     * Passes this fragment as the listener, so the dialog's answer comes back to
     * OnDialogConfirmCancelChangeListener.
     */
    private void showNoNetwork() {
        DialogHandler.getInstance(getActivity()).dialog(getResources().getString(R.string.discconet), getResources().getString(R.string.internet_check), "تلاش مجدد", "خروج", 1, false, null, this);
    }

    /**
     * Reads the wheel's current position from ContainerActivity and applies it before dismissing
     * the shared dialog, so a tap on the wheel acts as a confirm.
     */
    @Override
    public void OnViewClickListener() {
        onWheelListResult(((ContainerActivity) getActivity()).wheel.getCurrentItem());
        ((ContainerActivity) getActivity()).dialog.dismiss();
    }

    /**
     * Reverses the order of the picked date's parts and zero-pads the middle and last parts below
     * 10. For example, "5/3/1370" becomes "1370/03/05". Parts of two or more digits are kept as
     * given, and an empty result changes nothing.
     */
    @Override
    public void onDateDialogPassResult(String dateResult) {
        if (!dateResult.equals("")) {
            String[] date = dateResult.split("/");
            birthday = date[2] + "/";
            if (Integer.valueOf(date[1]) < 10) {
                birthday += "0" + date[1] + "/";
            } else {
                birthday += date[1] + "/";
            }
            if (Integer.valueOf(date[0]) < 10) {
                birthday += "0" + date[0];
            } else {
                birthday += date[0];
            }
            et_date.setText(birthday);
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
    }
}
