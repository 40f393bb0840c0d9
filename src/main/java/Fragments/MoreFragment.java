/*
 * Builds the account menu screen: a profile header, a balance row, and entries that switch screens
 * through ContainerActivity.switchFragments, share the app, or log out. On creation it fetches the
 * profile from the server when the network is available, and otherwise reads the cached profile
 * from PreferencesHelper. Both paths end in showProfileInfo, which reads
 * FirstStarApplication.profileObjectModel. A successful server reply also caches the profile and
 * sets the shared cash value. Logout goes through a confirmation dialog whose confirm callback
 * calls AppExit. Any outstanding Retrofit calls are cancelled in onDestroy.
 */
package Fragments;

import Model.BaseModel;
import Model.ReceiveBalanceResponseDataModel;
import Model.ReceiveProfileModel;
import Model.ReceiveUsualResponseDataModel;

import Network.RetroAdapter;
import Network.RetroInterface;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import dalterix.firststar.ContainerActivity;
import dalterix.firststar.R;

import pl.droidsonroids.gif.GifImageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ui.CustomDialog.DialogHandler;
import ui.CustomDialog.DialogProgress;
import ui.DPTextView;

import utilities.FirstStarApplication;
import utilities.PreferencesHelper;
import utilities.SharedSpace;

public class MoreFragment extends Fragment implements DialogHandler.setOnDialogConfirmCancelChangeListener {
    @BindView(R.id.more_txt_user_name)
    DPTextView txtUserName;
    @BindView(R.id.more_txt_user_phone_number)
    DPTextView txtUserPhoneNumber;
    @BindView(R.id.more_txt_supply)
    DPTextView txtSupply;
    @BindView(R.id.more_ly_law)
    LinearLayout lyLaw;
    @BindView(R.id.more_ly_introduction)
    LinearLayout lyShare;
    @BindView(R.id.more_ly_setting)
    LinearLayout lySetting;
    @BindView(R.id.more_ly_about_us)
    LinearLayout lyAboutUs;
    @BindView(R.id.more_ly_exit)
    LinearLayout lyExit;
    @BindView(R.id.more_ly_parent_profile_info)
    LinearLayout lyParentProfileInfo;
    @BindView(R.id.more_ly_cash)
    LinearLayout lyCash;
    @BindView(R.id.iv_more_profile)
    ImageView iv_more;
    @BindView(R.id.avloading_profile_info)
    GifImageView avl_pbar;
    @BindView(R.id.more_ly_manage_cards)
    LinearLayout lyTransaction;
    RetroAdapter retroAdapter = new RetroAdapter();
    RetroInterface retroInterface = retroAdapter.getTService();
    private Call<ReceiveProfileModel> call_profile_info;
    private Call<ReceiveUsualResponseDataModel> call_sharp;
    private Call<ReceiveBalanceResponseDataModel> call_balance;
    DialogProgress dialogProgress;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_more, container, false);
        ButterKnife.bind(this, rootView);
        // Tapping the profile block and tapping the user name both open the profile screen.
        lyParentProfileInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ContainerActivity) getActivity()).switchFragments(ContainerActivity.USER_PROFILE);
            }
        });
        lyShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The subject and text of the plain-text share come from the app-wide
                // configuration response, which must already be loaded when the user taps this
                // row.
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, FirstStarApplication.configurationResponseDataModel.getConfiguration().getShare_app().getShare_title());
                sharingIntent.putExtra(Intent.EXTRA_TEXT, FirstStarApplication.configurationResponseDataModel.getConfiguration().getShare_app().getShare_message());
                // The chooser asks the user to pick the target app every time instead of using a
                // default.
                startActivity(Intent.createChooser(sharingIntent, "Share via"));
            }
        });
        lyAboutUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ContainerActivity) getActivity()).switchFragments(ContainerActivity.ABOUT_US);
            }
        });

        lyTransaction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ContainerActivity) getActivity()).switchFragments(ContainerActivity.TRANSACTION);
            }
        });

        lyExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The MORE_FRAGMENT kind and the MoreFragment listener route the confirm result to
                // onDialogConfirmationCallBackConfirmed.
                DialogHandler.getInstance(getActivity())
                        .dialogRemove("خروج", "آیا مطمئن هستید که قصد خروج از برنامه را دارید؟", 2, MoreFragment.this,ContainerActivity.MORE_FRAGMENT);
            }
        });

        lySetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ContainerActivity) getActivity()).switchFragments(ContainerActivity.SETTING);
            }
        });

        txtUserName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ContainerActivity) getActivity()).switchFragments(ContainerActivity.USER_PROFILE);
            }
        });
        // The network check only decides whether the profile comes from the server or from the
        // local cache.
        if (FirstStarApplication.isNetworkAvailable())
            getProfileInfo();
        else {
            // When offline, the cached profile becomes the shared one; showProfileInfo
            // dereferences it, so a profile must have been stored on an earlier run.
            FirstStarApplication.profileObjectModel = PreferencesHelper.getInstance().getProfile();
            showProfileInfo();
        }
        return rootView;
    }

    /**
     * Logging out only clears local data and closes the activity; no server request is sent.
     */
    public void onDialogConfirmationCallBackConfirmed() {
        AppExit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each stored call is cancelled only if it was assigned; call_profile_info is set by
        // getProfileInfo.
        if (call_balance != null)
            call_balance.cancel();
        if (call_profile_info != null)
            call_profile_info.cancel();
        if (call_sharp != null)
            call_sharp.cancel();
    }

    /**
     * Sends the stored api token wrapped in a BaseModel and handles the reply asynchronously in
     * the callback below.
     */
    public void getProfileInfo() {

        BaseModel baseModel = new BaseModel();
        baseModel.api_token = FirstStarApplication.apiToken;
        // The call is kept in a field so that onDestroy can cancel it.
        call_profile_info = retroInterface.set_profile_info(baseModel);
        call_profile_info.enqueue(new Callback<ReceiveProfileModel>() {
            @Override
            public void onResponse(Call<ReceiveProfileModel> call, Response<ReceiveProfileModel> response) {
                // isSuccessful covers only the HTTP status; the body's status string is checked
                // separately below.
                if (response.isSuccessful()) {
                    try {
                        avl_pbar.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Any status other than exactly "success" is treated as a server error and
                    // shows the error dialog.
                    if (response.body().status.equals("success")) {
                        avl_pbar.setVisibility(View.INVISIBLE);
                        avl_pbar.setVisibility(View.GONE);
                        lyParentProfileInfo.setVisibility(View.VISIBLE);
                        txtUserPhoneNumber.setVisibility(View.VISIBLE);
                        txtUserName.setVisibility(View.VISIBLE);
                        // The profile is stored both globally and in preferences so that the
                        // offline branch of onCreateView can display it later.
                        FirstStarApplication.profileObjectModel = response.body().profile;
                        PreferencesHelper.getInstance().addProfile(response.body().profile);
                        showProfileInfo();
                        // a cash value of -1 means the balance is not available
                        if (response.body().profile.cash != -1) {
                            lyCash.setVisibility(View.VISIBLE);
                            // cash is converted to a Long through its string form; for example,
                            // 25000 becomes "25000" and then 25000L before SharedSpace.formatPrice
                            // formats it.
                            FirstStarApplication.cash = Long.valueOf(response.body().profile.cash + "");
                            txtSupply.setText(SharedSpace.formatPrice(FirstStarApplication.cash));

                        } else {
                            // INVISIBLE hides the balance row but keeps its space in the layout,
                            // unlike GONE.
                            lyCash.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        DialogHandler.getInstance(getActivity())
                                .dialogMessage(null, getResources().getString(R.string.error), getResources().getString(R.string.server_error), getResources().getString(R.string.confirmation), 1, false);
                        avl_pbar.setVisibility(View.INVISIBLE);
                    }
                } else {
                    // Reached for non-2xx replies; the try keeps a failed dialog or resource
                    // lookup from crashing the callback.
                    try {

                        DialogHandler.getInstance(getActivity())
                                .dialogMessage(null, getResources().getString(R.string.error), getResources().getString(R.string.server_error), getResources().getString(R.string.confirmation), 1, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ReceiveProfileModel> call, Throwable t) {
                // Retrofit also reports cancellation here, for example after onDestroy.
                // getResources throws once the fragment is detached, so the exception is logged
                // instead of being thrown.
                try {
                    DialogHandler.getInstance(getActivity())
                            .dialogMessage(null, getResources().getString(R.string.error), getResources().getString(R.string.server_error), getResources().getString(R.string.confirmation), 1, false);
                } catch (Exception e) {
                    Log.e("MoreActivity", "onFailure: " + e.toString());
                }
            }
        });
    }


    /**
     * An empty name hides the name text and shows the placeholder image instead; otherwise the
     * full name is name, a space, then family, so "A" and "B" show as "A B". The mobile number is
     * set in both cases.
     */
    private void showProfileInfo() {
        if (!FirstStarApplication.profileObjectModel.name.equals(""))
        {
            iv_more.setVisibility(View.GONE);
            txtUserName.setVisibility(View.VISIBLE);
            txtUserName.setText(FirstStarApplication.profileObjectModel.name + " " + FirstStarApplication.profileObjectModel.family);
        } else {
            iv_more.setVisibility(View.VISIBLE);
            txtUserName.setVisibility(View.GONE);
        }
        txtUserPhoneNumber.setText(FirstStarApplication.profileObjectModel.mobile);
    }


    /**
     * Clears the stored token, mobile number, SMS-login flag and welcome flag before closing the
     * activity, so the next launch starts without these values.
     */
    public void AppExit() {
        PreferencesHelper.getInstance().updateApiToken("");
        PreferencesHelper.getInstance().updateMobileNumber("");
        PreferencesHelper.getInstance().updateSmsLogin(false);
        PreferencesHelper.getInstance().addWelcome(false);
        getActivity().finish();
    }

    /**
     * Only kind 0 triggers a new profile request; every other kind is ignored.
     */
    @Override
    public void OnDialogConfirmCancelChangeListener(int kind) {
        if (kind==0) {
            getProfileInfo();
        }
    }
}
