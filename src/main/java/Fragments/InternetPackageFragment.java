/*
 * Lets the user buy a mobile internet package for a phone number by choosing a generation (package
 * type "alpha" or "alpha-plus"), then a duration and a volume from wheel dialogs, and paying. All
 * view wiring happens when the fragment's transition animation ends: the package list is read from
 * the app configuration, the third-generation button is clicked to set defaults, and a fast-buy
 * bundle, if present, is replayed through onWheelListResult. ContainerActivity owns the wheel
 * dialogs, and dialogTo records which one is open so OnViewClickListener can route the chosen row.
 * actionPay checks the input, then sendInternetInfo posts the chosen package code and hands the
 * server's answer to ContainerActivity's payment flow.
 */
package Fragments;

import Model.FastBuyDataModel;
import Model.InternetPackModel;
import Model.QuickInternetChargeDataModel;
import Model.ReceiveInternetModel;
import Model.SendInternetModel;

import Network.RetroAdapter;
import Network.RetroInterface;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import appcontext.TApplication;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.crash.FirebaseCrash;

import dalterix.firststar.ContainerActivity;
import dalterix.firststar.LoginActivity;
import dalterix.firststar.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.Objects;

import ui.CustomDialog.DialogHandler;
import ui.CustomDialog.DialogProgress;
import ui.DPTextView;
import ui.MobileInputControllerView;
import ui.SwipeLeftLayout;
import ui.wheelView.AbstractWheel;

import utilities.FirstStarApplication;
import utilities.PreferencesHelper;
import utilities.SharedSpace;
import utilities.setOnDataBackListener;

public class InternetPackageFragment extends Fragment implements MobileInputControllerView.OnMobileInputActionListener, DialogHandler.setOnDialogConfirmCancelChangeListener, AbstractWheel.setOnViewClickListener, setOnDataBackListener {
    /**
     * Static list read only by getDurrationByType; the pickers and sending use internetList
     * instead.
     */
    public static ArrayList<InternetPackModel> packages = new ArrayList<>();

    @BindView(R.id.internet_pack_btn_pay)
    RelativeLayout btnPay;
    /**
     * Created lazily by sendInternetInfo and set back to null whenever it is dismissed, so a null
     * value means no request is in flight.
     */
    DialogProgress dialogProgress;
    /**
     * Reused for every send; api_token, mobile and packageCode are overwritten on each call.
     */
    SendInternetModel sendInternetModel = new SendInternetModel();
    @BindView(R.id.internet_pack_mobile_controller)
    MobileInputControllerView mobilecontroller;
    @BindView(R.id.charge_rel_duration)
    RelativeLayout relDuration;
    @BindView(R.id.charge_rel_volume)
    RelativeLayout relVolume;
    private RetroAdapter retroAdapter = new RetroAdapter("v3");
    private RetroInterface retroInterface = retroAdapter.getTService();
    /**
     * Filled from the configuration in onAnimationEnd; the duration and volume lists are filtered
     * from it.
     */
    public ArrayList<InternetPackModel> internetList = new ArrayList<>();
    /*internetTypePack==true 2d generation*/
    public boolean internetTypePack = true;
    @BindView(R.id.net_pack_txt_duration)
    DPTextView txtDuration;
    @BindView(R.id.net_pack_txt_volume)
    DPTextView txtVolume;
    @BindView(R.id.net_pack_txt_price)
    DPTextView txtPrice;
    @BindView(R.id.net_pack_rel_price)
    RelativeLayout relPrice;
    @BindView(R.id.net_pack_divider_duration)
    ImageView dividerDuration;
    @BindView(R.id.net_pack_divider_volume)
    ImageView dividerVolume;
    @BindView(R.id.net_pack_divider_price)
    ImageView dividerPrice;
    @BindView(R.id.net_pack_img_2generation)
    ImageView secondgeneration;
    @BindView(R.id.net_pack_img_3generation)
    ImageView thirdgeneration;
    @BindView(R.id.sll_back)
    SwipeLeftLayout sll_back;


    /**
     * The package whose code is sent. It is null until a duration or generation is chosen, and
     * getTrafficByDurationAndType dereferences it, so the volume picker is guarded on it.
     */
    private InternetPackModel currentSelectedInternetPackModel = null;

    /*wheel dialog parameters*/
    private int dialogTo = 0;
    /**
     * Wheel index to preselect when a dialog opens; -1 means no preselected row.
     */
    private int selectedDuration = -1;
    private int selectedVolume = -1;

    /**
     * Indices saved in the fast-buy record and replayed by setParameters. durationNum indexes
     * getDurationByType(), valumNum indexes getTrafficByDurationAndType() for the chosen duration.
     */
    private int durationNum = 0;
    private int valumNum = 0;
    /**
     * Applies a row picked in the wheel dialog that dialogTo names, or a replayed index from
     * setParameters.
     */
    public void onWheelListResult(int index) {

        // Both pickers disable their row on click to block a second dialog, so clickability is
        // restored here whatever the result, including the -5 case, which changes nothing else.
        relDuration.setClickable(true);
        relVolume.setClickable(true);
        if (index != -5){
            if (dialogTo == 1) {
                durationNum = index;
                ArrayList<InternetPackModel> items = getDurationByType();
                // onDurationSelected clears volume and price, so the next lines refill them from
                // the same package, making it the default volume for that duration.
                onDurationSelected(items.get(index));
                // The package shown is the one a fast buy replays, so its volume index is kept.
                valumNum = getTrafficByDurationAndType().indexOf(items.get(index));
                // Example: choosing row 2 of the duration list sets durationNum 2, selects that
                // package, and its position in the volume list for its own duration becomes
                // valumNum; it is always found because the volume list is filtered by the duration
                // just set.
                txtVolume.setText(items.get(index).traffic);
                selectedDuration = index;
                txtPrice.setText(SharedSpace.formatPrice(Long.valueOf(items.get(index).amount)));
            } else if (dialogTo == 2) {
                valumNum = index;
                selectedVolume = index;
                // Picks from the volumes of the current duration; this must follow a duration
                // choice because the filter reads currentSelectedInternetPackModel.
                onVolumeSelected(getTrafficByDurationAndType().get(index));
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Binds views and registers this fragment as the listener for the number input. Wiring
        // that needs the package list is deferred to the animation end.
        View rootView = inflater.inflate(R.layout.activity_internet_pack, container, false);
        ButterKnife.bind(this, rootView);
        FirstStarApplication.currentFragment = this;
        mobilecontroller.setOnMobileInputActionListener(this);
        return rootView;


    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // With nextAnim 0 no animation is made and no listener is attached, so none of the setup
        // in onAnimationEnd runs.
        Animation anim = null;
        if (nextAnim == 0)
            anim = null;
        else {
            anim = AnimationUtils.loadAnimation(getActivity(), nextAnim);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The configuration is read only here, so internetList stays empty until the
                    // animation finishes.
                    internetList = FirstStarApplication.configurationResponseDataModel.getConfiguration().getInternet_package().getPackages();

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
                    ((ContainerActivity) getActivity()).setGuidWord("InternetPackAvtivity");
                    // Shows the first package of the whole list; the performClick below then
                    // replaces it with the first package of the default type.
                    onDurationSelected(internetList.get(0));
                    txtVolume.setText(internetList.get(0).traffic);
                    txtPrice.setText(SharedSpace.formatPrice(Long.valueOf(internetList.get(0).amount)));

                    FirstStarApplication.currentActionType = FirstStarApplication.FirstStarActionType.Internet;

                    relDuration.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            relDuration.setClickable(false);
                            dividerPrice.setImageResource(R.drawable.divider_unselect);
                            dividerDuration.setImageResource(R.drawable.divider_select);
                            dividerVolume.setImageResource(R.drawable.divider_unselect);
                            mobilecontroller.hideKeyboard(mobilecontroller.mobileNumberEditor);
                            // Opens the duration wheel with one entry per distinct duration or
                            // title of the current type.
                            showDialogDuration(getDurationByType(), "duration");
                        }
                    });


                    relPrice.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dividerPrice.setImageResource(R.drawable.divider_select);
                            dividerDuration.setImageResource(R.drawable.divider_unselect);
                            dividerVolume.setImageResource(R.drawable.divider_unselect);
                            mobilecontroller.hideKeyboard(mobilecontroller.mobileNumberEditor);
                        }
                    });


                    relVolume.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            relVolume.setClickable(false);
                            // No duration chosen yet means no volume list can be built, so the
                            // dialog is not opened.
                            if (currentSelectedInternetPackModel == null)
                                return;
                            dividerPrice.setImageResource(R.drawable.divider_unselect);
                            dividerDuration.setImageResource(R.drawable.divider_unselect);
                            dividerVolume.setImageResource(R.drawable.divider_select);
                            mobilecontroller.hideKeyboard(mobilecontroller.mobileNumberEditor);
                            showDialogDuration(getTrafficByDurationAndType(), "volume");

                        }
                    });

                    // Switching generation resets both wheel positions to -1 so the next dialog
                    // starts with no preselected row, and shows the first package of the new type,
                    // which a fast buy saves as duration 0 and volume 0.
                    thirdgeneration.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            internetTypePack = false;
                            selectedDuration = -1;
                            selectedVolume = -1;
                            durationNum = 0;
                            valumNum = 0;
                            thirdgeneration.setImageResource(R.drawable.img_select);
                            secondgeneration.setImageResource(R.drawable.img_unselect);
                            if (internetList != null) {
                                ArrayList<InternetPackModel> items = getDurationByType();
                                if (items.size() == 0)
                                    return;
                                currentSelectedInternetPackModel = items.get(0);
                                txtDuration.setText(items.get(0).duration);
                                txtVolume.setText(items.get(0).traffic);
                                txtPrice.setText(SharedSpace.formatPrice(Long.valueOf(items.get(0).amount)));
                            }
                        }
                    });


                    // Mirrors the third-generation handler for type "alpha". If that type has no
                    // packages, the indices are reset but the old texts stay shown.
                    secondgeneration.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            selectedDuration = -1;
                            selectedVolume = -1;
                            durationNum = 0;
                            valumNum = 0;
                            internetTypePack = true;
                            thirdgeneration.setImageResource(R.drawable.img_unselect);
                            secondgeneration.setImageResource(R.drawable.img_select);
                            if (internetList != null) {
                                ArrayList<InternetPackModel> items = getDurationByType();
                                if (items.size() == 0)
                                    return;
                                currentSelectedInternetPackModel = items.get(0);
                                txtDuration.setText(items.get(0).duration);
                                txtVolume.setText(items.get(0).traffic);
                                txtPrice.setText(SharedSpace.formatPrice(Long.valueOf(items.get(0).amount)));
                            }
                        }
                    });


                    btnPay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            actionPay(mobilecontroller.getMobileNumber());
                        }
                    });

                    ((ContainerActivity) getActivity()).toolbarImgInfo.setVisibility(View.VISIBLE);


                    // Runs the third-generation handler so the default type is "alpha-plus" with
                    // its first package selected.
                    thirdgeneration.performClick();

                    // Fills the device's own number first; setParameters may then overwrite it
                    // with the fast-buy number.
                    mobilecontroller.setMobileNumber(FirstStarApplication.mySimNumber);
                    /*if this is a fast pay, fill in its info*/
                    setParameters();
                }
            });
        }
        return anim;
    }

    /**
     * Clears volume and price but keeps duration, used when a new duration needs a fresh volume
     * choice.
     */
    private void resetData() {
        txtPrice.setText("");
        txtVolume.setText("");
    }

    /**
     * Blocks the send when the number is empty or shorter than 10, or no price is shown. Example:
     * an 11-digit number with no price shows the package prompt dialog; a 9-digit number, or a
     * 10-digit number with no price, shows the number toast; a 10-digit number with a price
     * passes.
     */
    private void actionPay(String mobile) {
        if ("".equals(mobile) || mobile.length() < 10 || txtPrice.getText().toString().equals("")) {
            if (!mobile.equals("") && mobile.toString().length() >= 11) {
                if (txtPrice.getText().toString().equals(""))
                    DialogHandler.getInstance(getActivity()).dialogMessage(null, "لطفا یک بسته ی اینترنت را انتخاب کنید.", "", getResources().getString(R.string.confirmation), 1, false);
            } else
                Toast.makeText(getActivity(), "لطفا شماره ی خود را کامل وارد کنید.", Toast.LENGTH_SHORT).show();
            return;
        }

        // Without a network a retry/exit dialog is shown with this fragment as its listener.
        if (FirstStarApplication.isNetworkAvailable())
            sendInternetInfo();
        else
            DialogHandler.getInstance(getActivity()).dialog(getResources().getString(R.string.discconet), getResources().getString(R.string.internet_check), "تلاش مجدد", "خروج", 1, false, null, this);
    }

    /**
     * Returns the packages of the current type whose duration equals the selected package's
     * duration, in internetList order; this is the volume list.
     */
    private ArrayList<InternetPackModel> getTrafficByDurationAndType() {

        ArrayList<InternetPackModel> items = new ArrayList<>();
        if (internetTypePack) {
            for (InternetPackModel ipm : internetList) {
                if (ipm.type.equals("alpha") && ipm.duration.equals(currentSelectedInternetPackModel.duration))
                    items.add(ipm);
            }
        } else {
            for (InternetPackModel ipm : internetList) {
                if (ipm.type.equals("alpha-plus") && ipm.duration.equals(currentSelectedInternetPackModel.duration))
                    items.add(ipm);

            }
        }
        return items;
    }

    /**
     * Returns one package per distinct key of the current type, keeping the first seen: "alpha" is
     * keyed by title, "alpha-plus" by duration. Example: alpha-plus durations [month, month, week]
     * give the first month package and the week package.
     */
    private ArrayList<InternetPackModel> getDurationByType() {

        ArrayList<InternetPackModel> items = new ArrayList<>();
        if (internetTypePack) {
            for (InternetPackModel ipm : internetList) {
                if (ipm.type.equals("alpha")) {

                    boolean isRepetetious = false;
                    for (InternetPackModel model : items) {
                        if (model.title.equals(ipm.title)) {
                            isRepetetious = true;
                            break;
                        }
                    }
                    if (!isRepetetious) {
                        items.add(ipm);
                    }

                }

            }
        } else {
            for (InternetPackModel ipm : internetList) {
                if (ipm.type.equals("alpha-plus")) {

                    boolean isRepetetious = false;
                    for (InternetPackModel model : items) {
                        if (model.duration.equals(ipm.duration)) {
                            isRepetetious = true;
                            break;
                        }
                    }
                    if (!isRepetetious) {
                        items.add(ipm);
                    }
                }
            }
        }
        return items;
    }

    /**
     * Replays a saved fast buy when the activity bundle targets "net": restores the number, the
     * type, then the duration and volume rows.
     */
    public void setParameters() {

        Bundle bundle = ((ContainerActivity) getActivity()).bundle;
        if (bundle != null && "net".equals(bundle.getString("to"))) {
            ((ContainerActivity) getActivity()).internetFastBuy = (FastBuyDataModel) bundle.getSerializable("data");
            // The FastBuyDataModel taken from the bundle is also kept on the activity as
            // internetFastBuy.
            mobilecontroller.setMobileNumber(((ContainerActivity) getActivity()).internetFastBuy.getQuickInternetChargeDataModel().getMobile());

            /*set internetTypePack */
            if (((ContainerActivity) getActivity()).internetFastBuy.getQuickInternetChargeDataModel().isKind()) {
                selectedDuration = -1;
                selectedVolume = -1;
                internetTypePack = true;
                thirdgeneration.setImageResource(R.drawable.img_unselect);
                secondgeneration.setImageResource(R.drawable.img_select);

            } else {
                internetTypePack = false;
                selectedDuration = -1;
                selectedVolume = -1;
                thirdgeneration.setImageResource(R.drawable.img_select);
                secondgeneration.setImageResource(R.drawable.img_unselect);
            }

            /*replay the saved duration and volume selections*/
            dialogTo = 1;
            onWheelListResult(((ContainerActivity) getActivity()).internetFastBuy.getQuickInternetChargeDataModel().getDurationNum());
            dialogTo = 2;
            onWheelListResult(((ContainerActivity) getActivity()).internetFastBuy.getQuickInternetChargeDataModel().getValumNum());
        }

    }

    /**
     * Sends the selected package code with the token and number, and records a fast-buy entry for
     * this purchase before the answer arrives.
     */
    public void sendInternetInfo() {


        sendInternetModel.api_token = FirstStarApplication.apiToken;
        String mobile = mobilecontroller.getMobileNumber();
        sendInternetModel.mobile = mobile;
        // Requires a selected package; callers reach this only after actionPay found a price
        // shown.
        sendInternetModel.packageCode = currentSelectedInternetPackModel.code;

        // A progress dialog is made only if none exists, so a retry while one is showing reuses
        // it.
        if (dialogProgress == null) {
            dialogProgress = new DialogProgress(getActivity());
            dialogProgress.setCancelable(false);
            dialogProgress.show();
        }

        Date date = new Date();
        ((ContainerActivity) getActivity()).fastBuyDataModel = new FastBuyDataModel(date.getTime() + "", "بسته اینترنت " + txtDuration.getText() + " ( " + txtVolume.getText() + " )", "internet", null, new QuickInternetChargeDataModel(durationNum, valumNum, sendInternetModel.mobile, internetTypePack));
        retrofit2.Call<ReceiveInternetModel> call = retroInterface.get_internet_pack_result(sendInternetModel);
        call.enqueue(new retrofit2.Callback<ReceiveInternetModel>() {
            @Override
            public void onResponse(retrofit2.Call<ReceiveInternetModel> call, retrofit2.Response<ReceiveInternetModel> response) {
                if (response.isSuccessful()) {

                    try {
                        // Dismissal is wrapped so any exception, such as dialogProgress already
                        // being null, is printed and ignored.
                        if (dialogProgress.isShowing()) {
                            dialogProgress.dismiss();
                            dialogProgress = null;
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // On "success", state "REQUEST" hands the payment details to
                    // ContainerActivity's payment flow; any other state goes straight to the
                    // transaction view with the payment code. Any other status shows the server's
                    // message.
                    if (response.body().getStatus().equals("success")) {
                        if (response.body().getState().equals("REQUEST")) {
                            ((ContainerActivity) getActivity()).actionPayMethod(response.body().getPayment_mode(), response.body().getPayment_code(), response.body().getTimeout(), response.body().getRegister_data(), response.body().getPayment_data());
                            // Recorded so the activity can return to this fragment after payment.
                            FirstStarApplication.oldFragment = InternetPackageFragment.this;
                        } else ((ContainerActivity) getActivity()).onMainTransactionSelected(response.body().getPayment_code());

                    } else {
                        DialogHandler.getInstance(getActivity()).dialogMessage(null, "" + response.body().getMessage(), "", getResources().getString(R.string.confirmation), 1, false);
                    }

                } else {
                    try {
                        // Any unsuccessful HTTP response shows its status code and content type in
                        // a toast.
                        Toast.makeText(TApplication.applicationContext, "Status Code" + response.code() + "Headers" + response.headers().get("Content-Type"), Toast.LENGTH_LONG).show();
                        // 401 clears the stored token, sends the user to login and closes the
                        // current activity.
                        if (response.code() == 401) {
                            PreferencesHelper.getInstance().updateApiToken("");
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            startActivity(intent);
                            getActivity().finish();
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
            public void onFailure(retrofit2.Call<ReceiveInternetModel> call, Throwable t) {

                try {
                    // Network or conversion failures are reported to Firebase crash reporting,
                    // then a generic server-error dialog is shown.
                    FirebaseCrash.report(t);
                    if (dialogProgress.isShowing()) {
                        dialogProgress.dismiss();
                        dialogProgress = null;

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                DialogHandler.getInstance(getActivity()).dialogMessage(null, getResources().getString(R.string.error), getResources().getString(R.string.server_error), getResources().getString(R.string.confirmation), 1, false);


            }
        });


    }

    /**
     * Returns the durations of all packages of the given type from the static list, duplicates
     * kept, in list order.
     */
    private String[] getDurrationByType(String type) {
        ArrayList<String> durationArray = new ArrayList<>();

        for (InternetPackModel p : InternetPackageFragment.packages) {

            if (p.type.equals(type)) {
                durationArray.add(p.duration);
            }

        }
        String[] durationarray = new String[durationArray.size()];
        return durationArray.toArray(durationarray);
    }

    @Override
    public void onResume() {
        // A number picked from favorites wins over one from contacts; each is cleared after use so
        // it is applied only once. With neither, the controller's numberIsNull is called.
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
     * Fills the ContainerActivity wheel with durations or volumes from list and preselects the
     * saved index; an empty list opens nothing. dialogTo is set so the chosen row is routed to the
     * matching branch of onWheelListResult.
     */
    public void showDialogDuration(ArrayList<InternetPackModel> list, String Type) {

        if (list.size() <= 0)
            return;
        ArrayList<String> items = new ArrayList<>();

        if (Type.equals("duration")) {
            for (InternetPackModel ipm : list) {
                items.add(ipm.duration);
            }
            ((ContainerActivity) getActivity()).dialogWheelList(items, "زمان بسته", selectedDuration);
            dialogTo = 1;
        } else if (Type.equals("volume")) {

            for (InternetPackModel ipm : list) {
                items.add(ipm.traffic);
            }

            ((ContainerActivity) getActivity()).dialogWheelList(items, "حجم بسته", selectedVolume);
            dialogTo = 2;
        }
    }

    /**
     * Selecting a volume fixes the exact package that will be sent and shows its price.
     */
    private void onVolumeSelected(InternetPackModel model) {
        currentSelectedInternetPackModel = model;
        txtVolume.setText(model.traffic);
        txtPrice.setText(SharedSpace.formatPrice(Long.valueOf(model.amount)));
    }

    /**
     * A new duration selects its first matching package but clears volume and price until a volume
     * is applied.
     */
    private void onDurationSelected(InternetPackModel model) {
        currentSelectedInternetPackModel = model;
        txtDuration.setText(model.duration);
        resetData();
    }


    @Override
    public void onRequestForAddToFavorites(String mobile) {

    }

    @Override
    public void onRequestForChooseFromFavorites() {

        // Saved so the activity can come back to this fragment after the favorites list.
        FirstStarApplication.oldFragment = InternetPackageFragment.this;
        ((ContainerActivity) getActivity()).switchFragments(ContainerActivity.FAVORITE_LIST);
    }

    @Override
    public void onRequestForChooseFromContacts() {

        // Saved so the activity can come back to this fragment after the contacts list.
        FirstStarApplication.oldFragment = InternetPackageFragment.this;
        ((ContainerActivity) getActivity()).switchFragments(ContainerActivity.CONTACT_LIST);
    }

    @Override
    public void onMobileNumberChanged(String text) {

    }

    @Override
    public void onMobileNumberChanging(String text) {

    }

    @Override
    public void onFocusChanged(boolean isFocus) {
        // Focusing the number field unselects all three dividers; losing focus leaves them as they
        // are.
        if (isFocus) {
            dividerDuration.setImageResource(R.drawable.divider_unselect);
            dividerPrice.setImageResource(R.drawable.divider_unselect);
            dividerVolume.setImageResource(R.drawable.divider_unselect);
        }
    }

    /**
     * Only kind 0 retries the send.
     */
    @Override
    public void OnDialogConfirmCancelChangeListener(int kind) {
        if (kind == 0)
            sendInternetInfo();
    }

    /**
     * Called when a wheel row is confirmed: applies the wheel's current item, then closes the
     * dialog if it is still showing.
     */
    @Override
    public void OnViewClickListener() {
        onWheelListResult(((ContainerActivity) getActivity()).wheel.getCurrentItem());
        if (((ContainerActivity) getActivity()).dialog != null && ((ContainerActivity) getActivity()).dialog.isShowing()) {
            ((ContainerActivity) getActivity()).dialog.dismiss();
        }

    }

    /**
     * Data coming back re-runs onResume so a favorite or contact number is applied.
     */
    @Override
    public void onDataBackListener(Objects objects) {
        onResume();
    }
}
