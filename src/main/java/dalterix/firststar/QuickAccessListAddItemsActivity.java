/*
 * Shows a checklist of quick-access targets, with those already saved as favorites marked.
 * onCreate loads the saved favorites, resets the application-wide listOfTargets and, if the
 * network is up, fetches the charge types. The reply fills the list with three fixed targets
 * followed by one target per server type, then hands the list to the adapter. Taps reach
 * onTargetSelected, which flips a target's isSelected flag, and the done button closes the screen
 * once the list is non-empty. If the network is down at start, a dialog offers a retry that runs
 * the fetch again through OnDialogConfirmCancelChangeListener.
 */
package dalterix.firststar;

import Adapter.QuickAccessAddToListAdapter;

import Model.BaseModel;
import Model.ReceiveChargeSimModel;
import Model.ReceiveChargeTypeModel;
import Model.TargetModel;

import Network.RetroAdapter;
import Network.RetroInterface;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

import ui.CustomDialog.DialogHandler;
import ui.CustomDialog.DialogProgress;
import ui.DpTextViewBold;
import ui.rippleView.RippleView;

import utilities.FirstStarApplication;
import utilities.PreferencesHelper;

public class QuickAccessListAddItemsActivity extends MainMenuActivity implements DialogHandler.setOnDialogConfirmCancelChangeListener {
    QuickAccessAddToListAdapter adapter;
    /**
     * Holds the charge types from the last successful reply.
     */
    public ArrayList<ReceiveChargeTypeModel> arrayListTypes;
    private ReceiveChargeSimModel currentSimInfoConfiguration;
    @BindView(R.id.btn_quick_done)
    RippleView btn_done;
    public ListView listView;

    DialogProgress dialogProgress;
    RetroAdapter retroAdapter = new RetroAdapter();
    RetroInterface retroInterface = retroAdapter.getTService();

    /**
     * Favorites saved in preferences are read once in onCreate; isFavorite matches each target's
     * code against them.
     */
    private ArrayList<TargetModel> favItems;

    @BindView(R.id.toolbar_txt_tittle)DpTextViewBold toolbarTxtTittle;
    @BindView(R.id.toolbar_img_back)ImageView toolbarImgBack;
    @BindView(R.id.rel_toolbar)RelativeLayout relToolbar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick_list_add_to_list);
        ButterKnife.bind(this);
        dialogProgress = new DialogProgress(this);
        // The progress dialog stays up until either network callback dismisses it.
        dialogProgress.show();
        favItems = PreferencesHelper.getInstance().getQuick();


        toolbarTxtTittle.setVisibility(View.VISIBLE);
        toolbarImgBack.setVisibility(View.VISIBLE);


        toolbarTxtTittle.setText("دسترسی سریع");
        toolbarImgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        listView =(ListView)findViewById(R.id.quick_access_detail_lst);
        // The shared list is reset only here, and each successful reply appends to it. The adapter
        // and onTargetSelected both work on this same list object.
        FirstStarApplication.listOfTargets = new ArrayList<TargetModel>();


        if (FirstStarApplication.isNetworkAvailable()) {
            getChargeTypeFromServer();
        } else
            DialogHandler.getInstance(QuickAccessListAddItemsActivity.this).dialog(getResources().getString(R.string.discconet), getResources().getString(R.string.internet_check), "تلاش مجدد", "خروج", 1, false,null, this);


        btn_done.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                // While the list is empty, before a reply or after an error reply, the done button
                // does nothing.
                if (FirstStarApplication.listOfTargets.size() != 0)          finish();
            }
        });
    }


    /**
     * Queues a charge-type request carrying the api token. A "success" status builds the targets
     * and the adapter; any other status or an HTTP error shows a dialog and leaves the list
     * unchanged.
     */
    public void getChargeTypeFromServer() {
        BaseModel baseModel = new BaseModel();
        baseModel.api_token = FirstStarApplication.apiToken;
        Call<ReceiveChargeSimModel> call;
        call = retroInterface.get_charge_type(baseModel);

        call.enqueue(new retrofit2.Callback<ReceiveChargeSimModel>() {
            @Override
            public void onResponse(Call<ReceiveChargeSimModel> call, Response<ReceiveChargeSimModel> response) {
                dialogProgress.dismiss();
                if (response.isSuccessful()) {
                    if (response.body().getStatus().equals("success")) {

                        // The three fixed targets use the codes "0", "1" and "2" with request
                        // false, which sets them apart from the server types added below with
                        // request true. Their isSelected flag comes from the favorites, so a saved
                        // code "1" arrives checked.
                        TargetModel target0 = new TargetModel();
                        target0.request = false;
                        target0.title = "بسته اینترنت";
                        target0.code = "0";
                        target0.isSelected = isFavorite("0");
                        FirstStarApplication.listOfTargets.add(target0);

                        TargetModel target1 = new TargetModel();
                        target1.request = false;
                        target1.title = "قبض همراه اول";
                        target1.code = "1";
                        target1.isSelected = isFavorite("1");
                        FirstStarApplication.listOfTargets.add(target1);

                        TargetModel target2 = new TargetModel();
                        target2.request = false;
                        target2.title = "سایر قبوض";
                        target2.code = "2";
                        target2.isSelected = isFavorite("2");
                        FirstStarApplication.listOfTargets.add(target2);

                        currentSimInfoConfiguration = response.body();
                        arrayListTypes = response.body().getTypes();
                        // With no types from the server, the three fixed targets are still shown.
                        if (arrayListTypes.size() > 0) {
                            for (ReceiveChargeTypeModel targetType : arrayListTypes) {
                                TargetModel target = new TargetModel();
                                target.request= true;
                                target.title=targetType.title;
                                target.code=targetType.code;
                                target.isSelected = isFavorite(targetType.code);
                                FirstStarApplication.listOfTargets.add(target);

                            }
                        }
                        // The adapter exists only after a successful reply; until then it is null,
                        // and onTargetSelected calls it.
                        adapter = new QuickAccessAddToListAdapter(FirstStarApplication.listOfTargets, QuickAccessListAddItemsActivity.this);
                        listView.setAdapter(adapter);

                    } else {
                        currentSimInfoConfiguration = null;
                        DialogHandler.getInstance(QuickAccessListAddItemsActivity.this).dialogMessage(null, "" + response.body().getMessage(), "", getResources().getString(R.string.confirmation), 1, false);
                    }

                } else {
                    try {
                        currentSimInfoConfiguration = null;
                        DialogHandler.getInstance(QuickAccessListAddItemsActivity.this).dialogMessage(null, getResources().getString(R.string.error), getResources().getString(R.string.server_error), getResources().getString(R.string.confirmation), 1, false);


                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ReceiveChargeSimModel> call, Throwable t) {
                dialogProgress.dismiss();
                try {
                    DialogHandler.getInstance(QuickAccessListAddItemsActivity.this).dialogMessage(null, getResources().getString(R.string.error), getResources().getString(R.string.server_error), getResources().getString(R.string.confirmation), 1, false);
                } catch (Exception ex) {
                    Log.e("internetConnection", "onFailure: " + ex.toString() + " > " + t.toString());                }
            }
        });


    }

    /**
     * A linear scan that returns on the first match; for example, favorites with codes "0" and "5"
     * give true for "5" and false for "2".
     */
    private boolean isFavorite(String code){
        for(TargetModel trm : favItems){
            if(trm.code.equals(code)){
                return true;
            }
        }
        return false;
    }

    /**
     * Position is an index into listOfTargets, in the same order the adapter received it; after
     * the flag flips, the adapter is told to redraw.
     */
    public void onTargetSelected(int position) {

        if (FirstStarApplication.listOfTargets.get(position).isSelected)
            FirstStarApplication.listOfTargets.get(position).isSelected = false;
        else FirstStarApplication.listOfTargets.get(position).isSelected = true;

        adapter.notifyDataSetChanged();
    }

    @Override
    public void OnDialogConfirmCancelChangeListener(int kind) {
        // Only kind 0 triggers a new fetch; any other kind does nothing here.
        if (kind == 0)
            getChargeTypeFromServer();
    }





}
