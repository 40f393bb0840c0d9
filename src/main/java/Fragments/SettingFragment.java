package Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zhanglei.customizeview.SwitchView;

import dalterix.firststar.ContainerActivity;
import dalterix.firststar.R;

import ui.SwipeLeftLayout;

import utilities.PreferencesHelper;

/**
 * Settings: whether incoming notifications are shown. The switch starts from the stored choice
 * (shown unless turned off) and each toggle is stored at once; the messaging service reads it
 * before it shows a notification.
 */
public class SettingFragment extends Fragment {
    @BindView(R.id.sw_setting_noti)
    SwitchView sw_noti;
    @BindView(R.id.sll_back)
    SwipeLeftLayout sll_back;

    /**
     * The system recreates fragments through this public no-argument constructor, so it must
     * remain.
     */
    public SettingFragment() {
        //Empty Constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_setting, container, false);
        // sw_noti and sll_back stay null until this binding runs, so it must come before their
        // first use.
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

            // Only a completed swipe acts, and it behaves like the back button. Start, progress
            // and cancel change nothing here.
            @Override
            public void onPullComplete() {
                ((ContainerActivity) getActivity()).onBackPressed();
            }
        });
        // The switch is set before the listener is attached. Only a user click stores a value,
        // never this initial state.
        sw_noti.setChecked(PreferencesHelper.getInstance().getShowNoti());
        // The switch has already flipped when its click listener runs.
        sw_noti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreferencesHelper.getInstance().setShowNoti(sw_noti.isChecked());
            }
        });
        return rootView;
    }
}
