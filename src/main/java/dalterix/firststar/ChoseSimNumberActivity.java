/*
 * Shows a grid of SIM numbers for the user to pick one, and passes the picked number, price and id
 * back to the activity that opened this screen. The numbers come from one of two sources. Either
 * the intent already carries a list, or they are fetched from the server by a prefix, which the
 * "another" button fetches again. onCreate must take the listener from
 * FirstStarApplication.currentActivity before registering itself there. Both the confirm handler
 * and the network callbacks read the current selectNumberAdapter.
 */
package dalterix.firststar;

import Adapter.SelectNumberAdapter;

import Model.ApiToken;
import Model.GetNumbersResponseDataModel;
import Model.NumberItemsDataModel;

import Network.RetroAdapter;
import Network.RetroInterface;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import ui.CustomDialog.DialogHandler;
import ui.DPTextView;

import utilities.FirstStarApplication;

public class ChoseSimNumberActivity extends MainMenuActivity {

    @BindView(R.id.gv_ch_num)
    GridView gv_main;
    @BindView(R.id.rl_ch_num_pbar)
    RelativeLayout rl_pbar;
    @BindView(R.id.tv_ch_num_confirm)
    DPTextView tv_confirm;
    @BindView(R.id.tv_ch_num_another)
    DPTextView tv_another;
    private SelectNumberAdapter selectNumberAdapter;
    private String prfix;
    // the activity that opened this screen receives the chosen number
    private setOnChosedNumberListener listener;

    /**
     * Implemented by the opener. It receives the selection as number, price and id.
     */
    public interface setOnChosedNumberListener {
        void onChosedNumberListener(String num, String price, int id);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before the next line overwrites currentActivity, or the listener would be
        // this activity. The cast throws ClassCastException if the opener does not implement the
        // interface.
        listener = (setOnChosedNumberListener) FirstStarApplication.currentActivity;
        FirstStarApplication.currentActivity = this;
        setContentView(R.layout.activity_chose_sim_number);

        ButterKnife.bind(this);

        // The extras must be present. When "type" is true, "data" holds a serialized list of
        // NumberItemsDataModel. Otherwise "data" holds the prefix string used for fetching.
        if (getIntent().getExtras().getBoolean("type")) {
            ArrayList<NumberItemsDataModel> arrayList = (ArrayList<NumberItemsDataModel>) getIntent().getExtras().getSerializable("data");
            selectNumberAdapter = new SelectNumberAdapter(arrayList, this);
            gv_main.setAdapter(selectNumberAdapter);
            // The list is already there, so the progress overlay is hidden at once with no
            // request.
            rl_pbar.setVisibility(View.GONE);
        } else {
            prfix = getIntent().getExtras().getString("data");
            getData(prfix);
        }

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // selectNumberAdapter is assigned only once a list is shown or a fetch succeeds;
                // confirming before that leaves the opener's choice as it was.
                if (selectNumberAdapter != null)
                    listener.onChosedNumberListener(selectNumberAdapter.getNum(), selectNumberAdapter.getPrice(), selectNumberAdapter.getId());
                finish();
            }
        });
        tv_another.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The overlay is shown before the fetch. Each response path below hides it again.
                rl_pbar.setVisibility(View.VISIBLE);
                getData(prfix);
            }
        });

    }

    /**
     * Asynchronous. It returns at once and updates the grid and overlay later in the callbacks.
     */
    private void getData(String pref) {
        RetroInterface getNumbers_interface = new RetroAdapter().getTService();
        // The request sends the prefix plus the application-wide API token wrapped in ApiToken.
        retrofit2.Call<GetNumbersResponseDataModel> call = getNumbers_interface.getNumbers(pref, new ApiToken(FirstStarApplication.apiToken));
        call.enqueue(new retrofit2.Callback<GetNumbersResponseDataModel>() {
            @Override
            public void onResponse(retrofit2.Call<GetNumbersResponseDataModel> call, retrofit2.Response<GetNumbersResponseDataModel> response) {

                if (response.isSuccessful()) {
                    // The new adapter replaces the old one, so confirm reads the selection from
                    // the newest list. Any earlier selection is dropped.
                    selectNumberAdapter = new SelectNumberAdapter(response.body().getItems(), ChoseSimNumberActivity.this);
                    gv_main.setAdapter(selectNumberAdapter);
                    rl_pbar.setVisibility(View.GONE);
                } else {
                    // For a non-successful HTTP status, the grid and adapter keep whatever they
                    // held before, and an error dialog is shown.
                    rl_pbar.setVisibility(View.GONE);
                    DialogHandler.getInstance(ChoseSimNumberActivity.this).dialogMessage(null, ChoseSimNumberActivity.this.getResources().getString(R.string.error), ChoseSimNumberActivity.this.getResources().getString(R.string.server_error), ChoseSimNumberActivity.this.getResources().getString(R.string.confirmation), 1, false);

                }
            }

            @Override
            public void onFailure(retrofit2.Call<GetNumbersResponseDataModel> call, Throwable t) {
                // If hiding the overlay or building the dialog throws, the exception is caught and
                // logged together with the network failure t, instead of propagating.
                try {
                    rl_pbar.setVisibility(View.GONE);
                    DialogHandler.getInstance(ChoseSimNumberActivity.this).dialogMessage(null, ChoseSimNumberActivity.this.getResources().getString(R.string.error), ChoseSimNumberActivity.this.getResources().getString(R.string.server_error), ChoseSimNumberActivity.this.getResources().getString(R.string.confirmation), 1, false);

                } catch (Exception e1) {

                    Log.e("internetConnection", "onFailure: " + e1.toString() + " > " + t.toString());
                }
            }
        });
    }
}
