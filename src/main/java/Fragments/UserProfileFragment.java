/*
 * Shows the signed-in user's profile inside ContainerActivity, filling bound text views from the
 * shared profile object kept on FirstStarApplication. On view creation it sets up the host
 * toolbar's edit button and a swipe-back gesture, then picks a data source. If the device is
 * online and no profile is cached, it fetches one from the server. If the device is online and a
 * profile is cached, it shows that profile. If the device is offline, it loads the copy saved in
 * preferences. getProfileInfo stores a good reply both in the shared field and in preferences
 * before calling showDetails. showDetails reads only from FirstStarApplication.profileObjectModel.
 */
package Fragments;

import Model.BaseModel;
import Model.ReceiveProfileModel;

import Network.RetroAdapter;
import Network.RetroInterface;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import dalterix.firststar.ContainerActivity;
import dalterix.firststar.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ui.CustomDialog.DialogHandler;
import ui.DPTextView;
import ui.SwipeLeftLayout;

import utilities.FirstStarApplication;
import utilities.PreferencesHelper;
import utilities.SharedSpace;

public class UserProfileFragment extends Fragment {

    /**
     * The in-flight profile request, kept so onDestroy can cancel it; it stays null until
     * getProfileInfo first runs.
     */
    private Call<ReceiveProfileModel> call_profile_info;
    /**
     * These view fields are assigned by ButterKnife.bind in onCreateView through
     * UserProfileFragment_ViewBinding and are null before that call.
     */
    @BindView(R.id.more_txt_user_name)
    DPTextView txtUserName;
    @BindView(R.id.more_txt_user_phone_number)
    DPTextView mobile;
    @BindView(R.id.more_txt_supply)
    DPTextView txtCash;
    @BindView(R.id.profile_txt_email)
    DPTextView txtEmail;
    @BindView(R.id.profile_birthday)
    DPTextView txtBirthday;
    @BindView(R.id.profile_gender)
    DPTextView tv_gender;
    @BindView(R.id.profile_txt_province)
    DPTextView txtProvince;
    @BindView(R.id.profile_txt_city)
    DPTextView txtCity;
    @BindView(R.id.iv_pro_contact)
    ImageView iv_person;
    @BindView(R.id.ll_pro_cash)
    LinearLayout ll_cash;
    @BindView(R.id.rl_more_pbar)
    RelativeLayout rl_pbar;
    @BindView(R.id.sll_back)
    SwipeLeftLayout sll_back;

    /**
     * The service proxy is built once per fragment instance, at construction, before any view
     * exists.
     */
    RetroAdapter retroAdapter = new RetroAdapter();
    RetroInterface retroInterface = retroAdapter.getTService();

    @Override
    public void onDestroy() {
        super.onDestroy();
        // It is still null when the profile came from memory or preferences, because then no
        // request was made.
        if (call_profile_info != null)
            call_profile_info.cancel();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.activity_profile_user, container, false);
        // Binding must come before every use of the annotated fields below, including sll_back and
        // the views that showDetails writes.
        ButterKnife.bind(this, rootView);

        ((ContainerActivity) getActivity()).toolbarImgInfo.setVisibility(View.INVISIBLE);
        ((ContainerActivity) getActivity()).setGuidWord("userprofile");

        // Only a completed swipe does anything, and it runs the host's back navigation; pull
        // start, progress and cancel are ignored.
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

        ((ContainerActivity) getActivity()).toolbarImgEdit.setVisibility(View.VISIBLE);
        ((ContainerActivity) getActivity()).toolbarImgEdit.setImageResource(R.drawable.edit_profile);
        ((ContainerActivity) getActivity()).toolbarImgEdit.setPadding(10, 10, 10, 10);
        ((ContainerActivity) getActivity()).toolbarImgEdit.setOnClickListener(new View.OnClickListener() {
            // Tapping the host's edit icon asks ContainerActivity to switch to the EDIT_PROFILE
            // screen.
            @Override
            public void onClick(View v) {
                ((ContainerActivity) getActivity()).switchFragments(ContainerActivity.EDIT_PROFILE);
            }
        });
        // Online with no cached profile means a server fetch; online with a cached profile means
        // an immediate render with no request; offline means reading the copy that getProfileInfo
        // saved in preferences.
        if (FirstStarApplication.isNetworkAvailable()) {
            if (FirstStarApplication.profileObjectModel == null)
                getProfileInfo();
            else
                showDetails();

        } else {
            // The offline path overwrites the shared field with the stored copy, because
            // showDetails reads only that field.
            FirstStarApplication.profileObjectModel = PreferencesHelper.getInstance().getProfile();
            showDetails();
        }
        return rootView;
    }

    /**
     * Sends the api token to set_profile_info asynchronously; the views are updated only from the
     * callback below, on the main thread.
     */
    public void getProfileInfo() {
        // The progress overlay is hidden again on any server response and on failure.
        rl_pbar.setVisibility(View.VISIBLE);
        // The no-arg BaseModel constructor already fills api_token and username from
        // FirstStarApplication, so the request also carries the stored SIM number.
        BaseModel baseModel = new BaseModel();
        baseModel.api_token = FirstStarApplication.apiToken;
        // The call is kept in the field before it is enqueued, so onDestroy can cancel it at any
        // point after this.
        call_profile_info = retroInterface.set_profile_info(baseModel);
        call_profile_info.enqueue(new Callback<ReceiveProfileModel>() {
            @Override
            public void onResponse(Call<ReceiveProfileModel> call, Response<ReceiveProfileModel> response) {
                rl_pbar.setVisibility(View.GONE);
                // Success needs both an HTTP 2xx and a body status equal to "success"; any other
                // status string brings up the error dialog instead.
                if (response.isSuccessful()) {
                    if (response.body().status.equals("success")) {
                        txtUserName.setVisibility(View.VISIBLE);
                        // The profile is cached in memory and saved to preferences before
                        // rendering, so later openings skip the request and offline openings can
                        // still show it.
                        FirstStarApplication.profileObjectModel = response.body().profile;
                        PreferencesHelper.getInstance().addProfile(response.body().profile);
                        showDetails();

                    } else {
                        DialogHandler.getInstance(getActivity()).dialogMessage(null, getResources().getString(R.string.error), "لطفا دوباره تلاش کنید.", getResources().getString(R.string.confirmation), 1, false);
                    }
                } else {
                    // A non-2xx reply shows the same error dialog, wrapped so that an exception
                    // while building it, such as getResources on a fragment that is no longer
                    // attached, is only printed.
                    try {
                        DialogHandler.getInstance(getActivity()).dialogMessage(null, getResources().getString(R.string.error), "لطفا دوباره تلاش کنید.", getResources().getString(R.string.confirmation), 1, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onFailure(Call<ReceiveProfileModel> call, Throwable t) {
                // This also runs for network errors and for a cancelled call, and it shows the
                // server_error string rather than the retry text.
                rl_pbar.setVisibility(View.GONE);
                try {
                    DialogHandler.getInstance(getActivity()).dialogMessage(null, getResources().getString(R.string.error), getResources().getString(R.string.server_error), getResources().getString(R.string.confirmation), 1, false);
                } catch (Exception e) {
                    Log.e("InternetConnection", "onFailure: " + e.toString());
                }
            }

        });
    }

    /**
     * Copies the shared profile into the views; it requires profileObjectModel to be non-null and
     * its name and family to be non-null.
     */
    public void showDetails() {
        // The placeholder icon is used only when both parts are empty; for example, name "A" with
        // family "" shows "A " with a trailing space.
        if (FirstStarApplication.profileObjectModel.name.equals("") && FirstStarApplication.profileObjectModel.family.equals("")) {
            iv_person.setVisibility(View.VISIBLE);
            txtUserName.setVisibility(View.GONE);
        } else {
            // INVISIBLE keeps the icon's space in the layout, while GONE on the name view removes
            // it.
            iv_person.setVisibility(View.INVISIBLE);
            txtUserName.setVisibility(View.VISIBLE);
            txtUserName.setText(FirstStarApplication.profileObjectModel.name + " " + FirstStarApplication.profileObjectModel.family);
        }

        mobile.setText(FirstStarApplication.profileObjectModel.mobile);
        txtEmail.setText(FirstStarApplication.profileObjectModel.email);

        // A cash value of -1 means no balance: the row is hidden but keeps its space, and
        // FirstStarApplication.cash is left untouched.
        if (FirstStarApplication.profileObjectModel.cash != -1) {
            ll_cash.setVisibility(View.VISIBLE);
            // The value passes through its decimal text, so cash 12500 becomes "12500" and then
            // 12500L.
            FirstStarApplication.cash = Long.valueOf(FirstStarApplication.profileObjectModel.cash + "");
            txtCash.setText(SharedSpace.formatPrice(FirstStarApplication.cash));
        } else {
            ll_cash.setVisibility(View.INVISIBLE);
        }

        txtBirthday.setText(FirstStarApplication.profileObjectModel.birthday);

        // A null or empty gender shows "--". Exactly "male" gets one label, and any other
        // non-empty value, including "Male", gets the other.
        if (FirstStarApplication.profileObjectModel.gender == null || FirstStarApplication.profileObjectModel.gender.isEmpty())
            tv_gender.setText("--");
        else
            tv_gender.setText("male".equals(FirstStarApplication.profileObjectModel.gender) ? "مرد" : "زن");

        txtProvince.setText(FirstStarApplication.profileObjectModel.province);
        txtCity.setText(FirstStarApplication.profileObjectModel.city);
    }
}
