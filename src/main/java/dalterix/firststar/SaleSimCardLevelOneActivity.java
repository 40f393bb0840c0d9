/*
 * Runs the first step of selling a SIM card: loading provinces, choosing a card kind, province and
 * number prefix, and then a number, before moving to the second step. Provinces load on create and
 * must arrive before a kind can be picked, because picking a kind takes the first province and
 * requests the prefixes for that province and kind. A chosen prefix opens the number picker, which
 * reports the number, price and id back through onChosedNumberListener. An advanced search by
 * national code, plate or date sends one search request and opens the same picker with the
 * matching items. The confirm button needs a chosen number, the acceptance switch on and a
 * network, then passes number, id, kind and price to SaleSimCardLevelTwoActivity.
 */
package dalterix.firststar;

import Adapter.DialogListAdapter;

import Model.ApiToken;
import Model.BaseModel;
import Model.GetPrefixeDataModel;
import Model.GetSearchResponseDataModel;
import Model.ProvinceItemsModel;
import Model.ReceiveProvincesModel;
import Model.SetSimSearchBodyDataModel;

import Network.RetroAdapter;
import Network.RetroInterface;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zhanglei.customizeview.SwitchView;

import java.util.ArrayList;

import pl.droidsonroids.gif.GifImageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ui.CustomDialog.DialogHandler;
import ui.CustomDialog.DialogProgress;
import ui.DPTextView;
import ui.DpTextViewBold;
import ui.rippleView.RippleView;
import ui.wheelView.AbstractWheel;

import utilities.FirstStarApplication;

/**
 * Implements two callbacks: one receives the number picked in ChoseSimNumberActivity, the other
 * receives the result of the confirm or cancel dialog shown when there is no network.
 */
public class SaleSimCardLevelOneActivity extends MainMenuActivity implements ChoseSimNumberActivity.setOnChosedNumberListener, DialogHandler.setOnDialogConfirmCancelChangeListener {


    @BindView(R.id.toolbar_img_back)
    ImageView toolbarImgBack;

    @BindView(R.id.toolbar_txt_tittle)
    DpTextViewBold toolbarTxtTittle;

    @BindView(R.id.rel_toolbar)
    RelativeLayout relToolbar;

    @BindView(R.id.sale_sim_card_credit)
    ImageView imgCardCredit;

    @BindView(R.id.sale_sim_card_continual)
    ImageView imgContinual;

    @BindView(R.id.iv_sale_sim_next_1)
    ImageView iv_next1;

    @BindView(R.id.iv_sale_sim_next_2)
    ImageView iv_next2;

    @BindView(R.id.iv_sale_sim_next_3)
    ImageView iv_next3;

    @BindView(R.id.pbar_sale_sim_1)
    GifImageView pbar1;

    @BindView(R.id.pbar_sale_sim_2)
    GifImageView pbar2;

    @BindView(R.id.tv_sale_pelak_help)
    DPTextView tv_help;

    @BindView(R.id.tv_sale_search)
    DPTextView tv_search;

    @BindView(R.id.tv_sale_search_code)
    DPTextView tv_search_code;

    @BindView(R.id.avl_code)
    GifImageView avl_code;

    @BindView(R.id.tv_sale_search_plak)
    DPTextView tv_search_plak;

    @BindView(R.id.avl_plak)
    GifImageView avl_plak;

    @BindView(R.id.tv_sale_code)
    DPTextView tv_code;

    @BindView(R.id.avl_date)
    GifImageView avl_date;

    @BindView(R.id.tv_sale_date)
    DPTextView tv_date;

    @BindView(R.id.tv_sale_pelak)
    DPTextView tv_pelak;

    @BindView(R.id.tv_sale_search_date)
    DPTextView tv_search_date;

    @BindView(R.id.rl_sale_code)
    RelativeLayout rl_code;

    @BindView(R.id.sale_sim_ly_profesional_search)
    LinearLayout lyProfesionalSearch;

    @BindView(R.id.sale_sim_ripple_profesional_search)
    RippleView rippleProfesionalSearch;

    @BindView(R.id.ly_level2)
    LinearLayout lyLevel2;

    @BindView(R.id.ly_level3)
    LinearLayout lyLevel3;


    @BindView(R.id.sale_sim_rel_pelak)
    RelativeLayout rl_plak;

    @BindView(R.id.sale_sim_edit_nationalCode)
    EditText editNationalCode;

    @BindView(R.id.sale_sim_edit_pelak)
    EditText editPelak;

    @BindView(R.id.sale_sim_rel_birthDay)
    RelativeLayout relBirthDay;

    @BindView(R.id.sale_sim_txt_birthDay)
    DPTextView txtBirthDay;

    @BindView(R.id.sale_sim_card_rel_choice_state)
    RelativeLayout rl_Provinces;

    @BindView(R.id.sale_sim_card_txt_choice_state)
    DPTextView txt_Provinces;

    @BindView(R.id.sale_sim_card_rel_number_head)
    RelativeLayout rl_head;

    @BindView(R.id.sale_sim_card_txt_number_head)
    DPTextView txt_prefixes;

    @BindView(R.id.sale_sim_card_rel_choice_number)
    RelativeLayout rl_choseNum;

    @BindView(R.id.sale_sim_card_txt_choice_number)
    DPTextView txt_sim_num;

    @BindView(R.id.register_card_toggle)
    SwitchView ch_accept;

    @BindView(R.id.btn_sale_sim_confirm)
    RippleView btn_pay;

    /**
     * The search tab that is highlighted now; each tab handler compares it with the clicked view
     * to skip work when the same tab is clicked again.
     */
    private View searchView;

    /**
     * The input panel that belongs to the highlighted tab, kept so it can be hidden when another
     * tab takes over.
     */
    private RelativeLayout rl_search;

    /**
     * Built by onDateTimeChanged as year, then two-digit month, then two-digit day.
     */
    private String birthday = "";

    /**
     * Empty means no prefix is chosen; the number-chooser row refuses to open while it is empty,
     * and every province or kind change resets it to empty.
     */
    String prefix = "";
    private String provinceId;
    /**
     * "1" while the continual image is selected and "2" while the credit image is selected; sent
     * with the prefix request and passed to the next step.
     */
    private String kind = "1";
    /**
     * Price and id of the chosen number; both are filled only by onChosedNumberListener and passed
     * on by gotoNextActivity.
     */
    private String price;
    private int id;
    DialogProgress dialogProgress;

    /**
     * Stays null until the province response succeeds, so the kind handlers use null as "still
     * loading" and show a toast instead.
     */
    public ArrayList<ProvinceItemsModel> provinceItemsModels;
    /**
     * Stays null until the first prefix response succeeds; the prefix row ignores clicks until
     * then.
     */
    public ArrayList<String> prefixesItems;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FirstStarApplication.currentActivity = this;
        setContentView(R.layout.activity_sale_sim_card_level_one);
        ButterKnife.bind(this);
        // Starts unaccepted so the confirm button stays blocked until the user turns the switch
        // on.
        ch_accept.setChecked(false);


        //toolbar start
        toolbarImgBack.setVisibility(View.VISIBLE);
        // Asynchronous; retroInterface is already set because field initializers run during
        // construction, before onCreate.
        getProvinces();

        toolbarTxtTittle.setText("فروش سیم کارت");
        relToolbar.setBackgroundColor(getResources().getColor(R.color.background));
        toolbarImgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        //end toolbar


        searchView = tv_code;
        // The national-code tab and its panel are the starting selection, matching the first tab
        // handler's target.
        rl_search = rl_code;

        // Selecting the continual kind. It also resets the province to the first one in the list,
        // since prefixes depend on both province and kind.
        imgContinual.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (provinceItemsModels != null) {
                    imgContinual.setImageResource(R.drawable.img_select);
                    imgCardCredit.setImageResource(R.drawable.img_unselect);
                    kind = "1";
                    // Assumes the province list holds at least one item; get(0) on an empty list
                    // throws IndexOutOfBoundsException.
                    ProvinceItemsModel model = provinceItemsModels.get(0);
                    txt_Provinces.setText(model.name);
                    provinceId = model.id;
                    // Prefixes differ by kind: they are fetched again and the chosen one is dropped.
                    prefix = "";
                    txt_prefixes.setText("");
                    getPrefixesData();
                    // Shows the prefix spinner; the prefix response hides it and shows the next
                    // arrow.
                    pbar2.setVisibility(View.VISIBLE);
                } else {
                    Toast.makeText(SaleSimCardLevelOneActivity.this, "در حال دریافت اطلاعات...", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Same steps as the continual handler, with kind "2" and the two images swapped.
        imgCardCredit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (provinceItemsModels != null) {
                    imgContinual.setImageResource(R.drawable.img_unselect);
                    imgCardCredit.setImageResource(R.drawable.img_select);
                    kind = "2";
                    ProvinceItemsModel model = provinceItemsModels.get(0);
                    txt_Provinces.setText(model.name);
                    provinceId = model.id;
                    // Prefixes differ by kind: they are fetched again and the chosen one is dropped.
                    prefix = "";
                    txt_prefixes.setText("");
                    getPrefixesData();
                    pbar2.setVisibility(View.VISIBLE);
                } else {
                    Toast.makeText(SaleSimCardLevelOneActivity.this, "در حال دریافت اطلاعات...", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Toggles the advanced search panel and switches the label between its open and closed
        // texts; onResume folds it back each time.
        rippleProfesionalSearch.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                if (lyProfesionalSearch.getVisibility() == View.GONE) {
                    lyProfesionalSearch.setVisibility(View.VISIBLE);
                    tv_search.setText("بستن جستجوی پیشرفته");
                } else {
                    lyProfesionalSearch.setVisibility(View.GONE);
                    tv_search.setText("جستجوی پیشرفته");
                }
            }
        });

        rl_choseNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a chosen prefix opens the picker; "type" false tells the picker that "data"
                // holds a prefix string, while the search path sends true with a list of items.
                if (!prefix.equals("")) {
                    Intent intent = new Intent(SaleSimCardLevelOneActivity.this, ChoseSimNumberActivity.class);
                    intent.putExtra("data", prefix);
                    intent.putExtra("type", false);
                    startActivity(intent);
                } else
                    Toast.makeText(SaleSimCardLevelOneActivity.this, "لطفا تمامی فیلد های مورد نظر را کامل کنید.", Toast.LENGTH_SHORT).show();

            }
        });

        relBirthDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The zeros leave the picker without a preset date; the chosen date returns
                // through onDateTimeChanged.
                DialogHandler.getInstance(SaleSimCardLevelOneActivity.this).dialogBirthDay(null, "تاریخ تولد", 0, 0, 0);
            }
        });
        rl_Provinces.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If provinces have not loaded, list.size() in showDialogProvinceList throws on
                // the null list and this catch shows the server error dialog.
                try {
                    showDialogProvinceList(provinceItemsModels);
                } catch (Exception e) {
                    DialogHandler.getInstance(SaleSimCardLevelOneActivity.this)
                            .dialogMessage(null, getResources().getString(R.string.error), getResources().getString(R.string.server_error),
                                    getResources().getString(R.string.confirmation), 1, false);
                }

            }
        });
        rl_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (prefixesItems != null)
                    showDialogPrefixesList();
            }
        });
        btn_pay.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                // The number text is set only by onChosedNumberListener, so this check also
                // ensures price and id have been filled.
                if (!txt_sim_num.getText().toString().equals("") && ch_accept.isChecked()) {
                    if (FirstStarApplication.isNetworkAvailable()) {
                        gotoNextActivity();
                    } else {
                        // The result of this dialog comes back in
                        // OnDialogConfirmCancelChangeListener, where status 0 retries
                        // gotoNextActivity.
                        DialogHandler.getInstance(SaleSimCardLevelOneActivity.this)
                                .dialog(getResources().getString(R.string.discconet),
                                        getResources().getString(R.string.internet_check),
                                        "تلاش مجدد", "خروج", 1, false,null,SaleSimCardLevelOneActivity.this
                                        );
                    }
                } else
                    Toast.makeText(SaleSimCardLevelOneActivity.this, "لطفا تمامی خانه ها را تکمیل کنید.", Toast.LENGTH_SHORT).show();
            }
        });

        // Each of the three tab handlers does the same swap: gray the old tab, highlight the
        // clicked one, show its panel and hide the old one. The help text is shown only for the
        // plate tab.
        tv_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (searchView != v) {
                    searchView.setBackground(getResources().getDrawable(R.drawable.rou_rec_boarder_gray));
                    v.setBackground(getResources().getDrawable(R.drawable.rou_rec_blue));
                    ((DPTextView) searchView).setTextColor(getResources().getColor(R.color.txt_tittle_unread));
                    ((DPTextView) v).setTextColor(getResources().getColor(R.color.white));
                    searchView = v;

                    rl_code.setVisibility(View.VISIBLE);

                    // The old panel must be hidden before rl_search is reassigned; after
                    // reassignment this line would hide the panel just shown.
                    rl_search.setVisibility(View.GONE);
                    rl_search = rl_code;
                    tv_help.setVisibility(View.GONE);

                }

            }
        });

        tv_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (searchView != v) {
                    searchView.setBackground(getResources().getDrawable(R.drawable.rou_rec_boarder_gray));
                    v.setBackground(getResources().getDrawable(R.drawable.rou_rec_blue));
                    ((DPTextView) searchView).setTextColor(getResources().getColor(R.color.txt_tittle_unread));
                    ((DPTextView) v).setTextColor(getResources().getColor(R.color.white));
                    searchView = v;

                    relBirthDay.setVisibility(View.VISIBLE);
                    rl_search.setVisibility(View.GONE);
                    rl_search = relBirthDay;
                    tv_help.setVisibility(View.GONE);
                }

            }
        });

        tv_pelak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (searchView != v) {
                    searchView.setBackground(getResources().getDrawable(R.drawable.rou_rec_boarder_gray));
                    v.setBackground(getResources().getDrawable(R.drawable.rou_rec_blue));
                    ((DPTextView) searchView).setTextColor(getResources().getColor(R.color.txt_tittle_unread));
                    ((DPTextView) v).setTextColor(getResources().getColor(R.color.white));
                    searchView = v;
                    rl_plak.setVisibility(View.VISIBLE);
                    rl_search.setVisibility(View.GONE);
                    rl_search = rl_plak;
                    tv_help.setVisibility(View.VISIBLE);
                }

            }
        });

        // Search type codes used here: 1 for national code, 2 for plate, 3 for date.
        tv_search_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                avl_date.setVisibility(View.VISIBLE);
                // Sends the text built by onDateTimeChanged, for example a year followed by "12"
                // and "09".
                getSearchData(txtBirthDay.getText().toString(), 3);
            }
        });

        tv_search_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each search shows its own spinner; a successful HTTP response hides all three
                // together.
                avl_code.setVisibility(View.VISIBLE);
                getSearchData(editNationalCode.getText().toString(), 1);
            }
        });

        tv_search_plak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                avl_plak.setVisibility(View.VISIBLE);
                getSearchData(editPelak.getText().toString(), 2);
            }
        });


    }

    /**
     * The "data", "id", "kind" and "price" extras carry the chosen number and its details to the
     * second step.
     */
    private void gotoNextActivity() {
        Intent intent = new Intent(SaleSimCardLevelOneActivity.this, SaleSimCardLevelTwoActivity.class);
        intent.putExtra("data", txt_sim_num.getText().toString());
        intent.putExtra("id", id);
        intent.putExtra("kind", kind);
        intent.putExtra("price", price);
        startActivity(intent);
    }

    /**
     * Built when the activity is constructed, so every request method in this class shares one
     * service.
     */
    RetroAdapter retroAdapter = new RetroAdapter();
    RetroInterface retroInterface = retroAdapter.getTService();

    /**
     * Sends the api token, search text and type code. A "success" status with items opens the
     * picker with those items; with no items it shows a toast. Any other status, HTTP error or
     * network failure shows the server error dialog.
     */
    public void getSearchData(String search, int type) {
        Call<GetSearchResponseDataModel> call;
        call = retroInterface.getSearchData(new SetSimSearchBodyDataModel(FirstStarApplication.apiToken, search, type));
        call.enqueue(new Callback<GetSearchResponseDataModel>() {
            @Override
            public void onResponse(Call<GetSearchResponseDataModel> call, Response<GetSearchResponseDataModel> response) {
                if (response.isSuccessful()) {
                    avl_code.setVisibility(View.GONE);
                    avl_plak.setVisibility(View.GONE);
                    avl_date.setVisibility(View.GONE);
                    if (response.body().getStatus().equals("success")) {
                        // Only a non-empty result is worth a picker screen; an empty one ends at
                        // the toast.
                        if (response.body().getItems().size() != 0) {

                            Intent intent = new Intent(SaleSimCardLevelOneActivity.this, ChoseSimNumberActivity.class);
                            intent.putExtra("data", response.body().getItems());
                            intent.putExtra("type", true);
                            startActivity(intent);
                        } else
                            Toast.makeText(SaleSimCardLevelOneActivity.this, "متاسفانه شماره ای وجود ندارد.", Toast.LENGTH_SHORT).show();
                    } else {
                        DialogHandler.getInstance(SaleSimCardLevelOneActivity.this)
                                .dialogMessage(null, getResources().getString(R.string.error), getResources().getString(R.string.server_error),
                                        getResources().getString(R.string.confirmation), 1, false);

                    }
                } else {
                    // The dialog is wrapped in try so an error while building it, for example
                    // after the activity is gone, is only printed.
                    try {
                        DialogHandler.getInstance(SaleSimCardLevelOneActivity.this)
                                .dialogMessage(null, getResources().getString(R.string.error), getResources().getString(R.string.server_error),
                                        getResources().getString(R.string.confirmation), 1, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


            }

            @Override
            public void onFailure(Call<GetSearchResponseDataModel> call, Throwable t) {
                try {
                    DialogHandler.getInstance(SaleSimCardLevelOneActivity.this)
                            .dialogMessage(null, getResources().getString(R.string.error), getResources().getString(R.string.server_error),
                                    getResources().getString(R.string.confirmation), 1, false);
                } catch (Exception e) {
                    // Logs both the dialog error and the original network failure when the error
                    // dialog cannot be shown.
                    Log.e("internetConnection", "onFailure: " + e.toString() + " > " + t.toString());
                }
            }
        });
    }


    /**
     * Requests the province list with the shared api token; on a "success" status it stores the
     * list, which unlocks the kind and province controls, and swaps the first spinner for its
     * arrow.
     */
    public void getProvinces() {
        BaseModel baseModel = new BaseModel();
        baseModel.api_token = FirstStarApplication.apiToken;

        Call<ReceiveProvincesModel> call = retroInterface.get_provinces(baseModel);
        call.enqueue(new Callback<ReceiveProvincesModel>() {
            @Override
            public void onResponse(Call<ReceiveProvincesModel> call, Response<ReceiveProvincesModel> response) {
                if (response.isSuccessful()) {
                    if (response.body().status.equals("success")) {
                        provinceItemsModels = response.body().provinceItems;
                        pbar1.setVisibility(View.GONE);
                        iv_next1.setVisibility(View.VISIBLE);

                    } else {
                        DialogHandler.getInstance(SaleSimCardLevelOneActivity.this)
                                .dialogMessage(null, getResources().getString(R.string.error), getResources().getString(R.string.server_error),
                                        getResources().getString(R.string.confirmation), 1, false);

                    }
                } else {
                    try {
                        DialogHandler.getInstance(SaleSimCardLevelOneActivity.this)
                                .dialogMessage(null, getResources().getString(R.string.error), getResources().getString(R.string.server_error),
                                        getResources().getString(R.string.confirmation), 1, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ReceiveProvincesModel> call, Throwable t) {
                try {
                    DialogHandler.getInstance(SaleSimCardLevelOneActivity.this)
                            .dialogMessage(null, getResources().getString(R.string.error), getResources().getString(R.string.server_error),
                                    getResources().getString(R.string.confirmation), 1, false);
                } catch (Exception e) {
                    Log.e("internetConnection", "onFailure: " + e.toString() + " > " + t.toString());
                }
            }
        });
    }


    /**
     * Builds the names in the same order as the list, so the wheel index picks the matching model
     * on confirm.
     */
    private void showDialogProvinceList(final ArrayList<ProvinceItemsModel> list) {
        if (list.size() > 0) {
            ArrayList<String> items = new ArrayList<>();
            for (ProvinceItemsModel provinceItemsModel : list)
                items.add(provinceItemsModel.name);


            final Dialog dialog = new Dialog(SaleSimCardLevelOneActivity.this, R.style.Dialog_No_Border);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_wheel_list);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            final AbstractWheel wheel = (AbstractWheel) dialog.findViewById(R.id.wheel_dialog);

            // setting adapter
            DialogListAdapter dayAdapter = new DialogListAdapter(SaleSimCardLevelOneActivity.this, items);
            wheel.setViewAdapter(dayAdapter);
            DPTextView txtTittle = (DPTextView) dialog.findViewById(R.id.tv_dialog_title);
            DPTextView tv_cancel = (DPTextView) dialog.findViewById(R.id.tv_dialog_cancel);
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            DPTextView tv_confirm = (DPTextView) dialog.findViewById(R.id.tv_dialog_confirm);
            tv_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Choosing a province clears the prefix and fetches prefixes again, like a
                    // kind change.
                    ProvinceItemsModel model = list.get(wheel.getCurrentItem());
                    txt_Provinces.setText(model.name);
                    provinceId = model.id;
                    prefix = "";
                    txt_prefixes.setText("");
                    getPrefixesData();
                    pbar2.setVisibility(View.VISIBLE);
                    dialog.dismiss();
                }
            });

            txtTittle.setText("انتخاب استان");
            dialog.show();
        } else {
            DialogHandler.getInstance(SaleSimCardLevelOneActivity.this)
                    .dialogMessage(null, getResources().getString(R.string.error), "لطفا اینترنت خود را بررسی کنید.",
                            getResources().getString(R.string.confirmation), 1, false);
        }
    }

    /**
     * Callers check that prefixesItems is not null first; size() would throw on null.
     */
    private void showDialogPrefixesList() {
        if (prefixesItems.size() > 0) {


            final Dialog dialog = new Dialog(SaleSimCardLevelOneActivity.this, R.style.Dialog_No_Border);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_wheel_list);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            final AbstractWheel wheel = (AbstractWheel) dialog.findViewById(R.id.wheel_dialog);

            // setting adapter
            DialogListAdapter dayAdapter = new DialogListAdapter(SaleSimCardLevelOneActivity.this, prefixesItems);
            wheel.setViewAdapter(dayAdapter);
            DPTextView txtTittle = (DPTextView) dialog.findViewById(R.id.tv_dialog_title);
            DPTextView tv_cancel = (DPTextView) dialog.findViewById(R.id.tv_dialog_cancel);
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            DPTextView tv_confirm = (DPTextView) dialog.findViewById(R.id.tv_dialog_confirm);
            tv_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Shows the prefix without its first two characters, so "0912" appears as
                    // "12"; a prefix shorter than two characters makes substring throw.
                    prefix = prefixesItems.get(wheel.getCurrentItem());
                    txt_prefixes.setText(prefix.substring(2));
                    // The third arrow shows once a prefix is picked, marking the number row as
                    // ready.
                    iv_next3.setVisibility(View.VISIBLE);
                    dialog.dismiss();
                }
            });
            txtTittle.setText("انتخاب سرشماره");
            dialog.show();
        } else {
            DialogHandler.getInstance(this).dialogMessage(null, "نبود شماره", "برای این استان در حال حاضر شماره ای در نظر گرفته نشده است.",
                    getResources().getString(R.string.confirmation), 1, false);
        }
    }


    /**
     * Requests the prefixes for the current province and kind, and does nothing while provinceId
     * is empty. On a successful HTTP response it stores the items, hides the prefix spinner and
     * shows the second arrow.
     */
    private void getPrefixesData() {
        if (!provinceId.equals("")) {


            // provinceId and kind go into the request next to the token body; both must be set
            // first, which the kind and province handlers do right before calling.
            Call<GetPrefixeDataModel> call = retroInterface.getPrefixe(provinceId + "", kind, new ApiToken(FirstStarApplication.apiToken));
            call.enqueue(new Callback<GetPrefixeDataModel>() {
                @Override
                public void onResponse(Call<GetPrefixeDataModel> call, Response<GetPrefixeDataModel> response) {
                    if (response.isSuccessful()) {
                        prefixesItems = response.body().getItems();
                        pbar2.setVisibility(View.GONE);
                        iv_next2.setVisibility(View.VISIBLE);
                    } else {
                        DialogHandler.getInstance(SaleSimCardLevelOneActivity.this)
                                .dialogMessage(null, getResources().getString(R.string.error), getResources().getString(R.string.server_error),
                                        getResources().getString(R.string.confirmation), 1, false);

                    }
                }

                @Override
                public void onFailure(Call<GetPrefixeDataModel> call, Throwable t) {
                    try {
                        DialogHandler.getInstance(SaleSimCardLevelOneActivity.this)
                                .dialogMessage(null, getResources().getString(R.string.error), getResources().getString(R.string.server_error),
                                        getResources().getString(R.string.confirmation), 1, false);
                    } catch (Exception e) {
                        Log.e("internetConnection", "onFailure: " + e.toString() + " > " + t.toString());
                    }
                }
            });
        }


    }

    /**
     * Registers this screen as current again, since other screens set it while they are open. The
     * advanced search panel is folded back on each return.
     */
    @Override
    public void onResume() {
        FirstStarApplication.currentActivity = this;
        // When paymentKind is 0, a progress dialog is shown and setPaymentCodeResult is called.
        if (paymentKind == 0) {
            dialogProgress = new DialogProgress(FirstStarApplication.currentActivity);
            dialogProgress.show();
            setPaymentCodeResult();
        }
        lyProfesionalSearch.setVisibility(View.GONE);
        tv_search.setText("جستجوی پیشرفته");
        super.onResume();
    }


    /**
     * Expects "a/b/c" with at least three numeric parts; fewer parts throw
     * ArrayIndexOutOfBoundsException and a non-numeric b or a throws NumberFormatException. The
     * result is c, then b, then a, with b and a padded to two digits when below 10, so "9/12/X"
     * becomes "X1209". An empty string leaves birthday unchanged.
     */
    @Override
    public void onDateTimeChanged(String dateTime) {
        if (!dateTime.equals("")) {
            String[] date = dateTime.split("/");
            birthday = date[2];
            if (Integer.valueOf(date[1]) < 10) {
                birthday += "0" + date[1];
            } else
                birthday += "" + date[1];
            if (Integer.valueOf(date[0]) < 10) {
                birthday += "0" + date[0];
            } else
                birthday += "" + date[0];
            txtBirthDay.setText(birthday);
        }
    }

    /**
     * Fills the number shown on screen, which the confirm button checks, and keeps price and id
     * for gotoNextActivity.
     */
    @Override
    public void onChosedNumberListener(String number, String price, int id) {
        txt_sim_num.setText(number);
        this.price = price;
        this.id = id;

    }

    /**
     * Status 0 from the no-network dialog retries the move to the next step without checking the
     * network again; other statuses do nothing here.
     */
    @Override
    public void OnDialogConfirmCancelChangeListener(int status) {
        if (status == 0){
            gotoNextActivity();
        }
    }
}
