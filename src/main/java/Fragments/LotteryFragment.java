/*
 * Shows a grid of lottery items in which the user spends points on chances, and sends the chosen
 * chances to the server. When the enter transition ends, the fragment requests the item list and
 * the point balance over Retrofit. After that, each plus or minus tap moves one chance price
 * between the running balance and a pending count for that item. Saving, from the save button or
 * from checkForBack, collects the items with nonzero counts into two parallel lists and opens a
 * dialog through DialogHandler, and onDialogConfirmationCallBackConfirmed posts those lists. Each
 * failed request sets goTo, which tells the shared retry dialog which request to repeat.
 */
package Fragments;

import Adapter.LotteryGridViewAdapter;

import Model.AddLotItemsDataModel;
import Model.AddLotteryToServerDataModel;
import Model.ApiToken;
import Model.GetLotteriesResponceDataModel;
import Model.GetLotteryToServerDataModel;
import Model.GetPointFromServerDataModel;
import Model.LotteriesDataModel;

import Network.RetroAdapter;
import Network.RetroInterface;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import dalterix.firststar.ContainerActivity;
import dalterix.firststar.R;

import java.util.ArrayList;

import pl.droidsonroids.gif.GifImageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ui.CustomDialog.DialogHandler;
import ui.CustomDialog.DialogProgress;
import ui.DPTextView;
import ui.SwipeLeftLayout;
import ui.rippleView.RippleView;

import utilities.FirstStarApplication;

/**
 * The adapter receives this fragment as its listener for plus and minus taps, and the retry
 * dialogs receive it as their confirm-cancel listener.
 */
public class LotteryFragment extends Fragment implements LotteryGridViewAdapter.setOnLotteryAdapterListener, DialogHandler.setOnDialogConfirmCancelChangeListener {
    @BindView(R.id.gv_lattery_main)
    GridView gv_main;
    @BindView(R.id.tv_lot_empty)
    DPTextView tv_empty;
    @BindView(R.id.tv_lot_point)
    DPTextView tv_point;
    @BindView(R.id.riv_lottery_save)
    RippleView riv_save;
    @BindView(R.id.avl_lot_btm)
    GifImageView avl_btm;
    @BindView(R.id.sll_back)
    SwipeLeftLayout sll_back;

    /**
     * The Retrofit service is built when the fragment is constructed, and every request below
     * reuses it.
     */
    private RetroAdapter retroAdapter = new RetroAdapter();
    private RetroInterface retroInterface = retroAdapter.getTService();

    /**
     * The balance left after the pending taps, shown in tv_point. It starts from the server value
     * and changes by one chance price per tap.
     */
    private int point;
    private int basePoint;
    private LotteryGridViewAdapter lotteryGridViewAdapter;
    private ArrayList<LotteriesDataModel> arrayLottery;
    /**
     * Pending chance count per item, index-aligned with arrayLottery. It stays null until a
     * non-empty list arrives, and the save and back paths check for null to tell that nothing was
     * loaded.
     */
    private int[] arrayChangedLottery;
    /**
     * arrayLot and num are parallel: arrayLot holds each item with a nonzero pending count and num
     * holds that count at the same index. The save request reads both.
     */
    private ArrayList<LotteriesDataModel> arrayLot;
    private int[] num;
    /**
     * Selects what the retry dialog repeats: 1 resends the chances, 2 reloads the list and the
     * points.
     */
    private int goTo = 1;
    private DialogProgress dialogProgress;

    /**
     * Set by checkForBack, so that a successful save leaves the screen instead of resetting the
     * pending counts.
     */
    private boolean isBack = false;

    /**
     * Kept so that each new message cancels the one still on screen instead of queueing behind it.
     */
    private Toast toast;

    /**
     * Raised just before each exit from checkForBack and cleared when the screen is set up again.
     */
    public boolean finish = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_lattery, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public Animation onCreateAnimation(int transit, final boolean enter, int nextAnim) {
        Animation anim;
        if (nextAnim == 0) {
            anim = null;
        } else {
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

                    FirstStarApplication.currentFragment = LotteryFragment.this;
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

                        // Completing a left swipe goes through the activity's back handling.
                        @Override
                        public void onPullComplete() {
                            ((ContainerActivity) getActivity()).onBackPressed();
                        }
                    });

                    // Both flags are cleared each time the screen is set up, so an earlier back
                    // attempt does not carry over.
                    isBack = false;
                    finish = false;

                    getLotteryData();
                    getLotteryPoint();

                    ((ContainerActivity) getActivity()).toolbarImgInfo.setVisibility(View.VISIBLE);

                    riv_save.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
                        @Override
                        public void onComplete(RippleView rippleView) {
                            // Nothing happens before a list has loaded. Otherwise the two loops
                            // compact the pending counts: for counts {0, 2, 0, 1}, arrayLot gets
                            // items 1 and 3 and num becomes {2, 1}.
                            if (arrayChangedLottery != null) {
                                arrayLot = new ArrayList<>();
                                for (int i = 0; i < arrayChangedLottery.length; i++) {
                                    if (arrayChangedLottery[i] != 0) {
                                        arrayLot.add(arrayLottery.get(i));
                                    }
                                }

                                num = new int[arrayLot.size()];

                                int j = 0;
                                for (int i = 0; i < arrayChangedLottery.length; i++) {
                                    if (arrayChangedLottery[i] != 0) {
                                        num[j] = arrayChangedLottery[i];
                                        j++;
                                    }
                                }
                                if (arrayLot.size() != 0) {
                                    // The button passes false as the last argument, where
                                    // checkForBack passes true.
                                    DialogHandler.getInstance(getActivity()).dialogLottery(LotteryFragment.this, arrayLot, num, false);
                                } else {
                                    if (toast != null) {
                                        toast.cancel();
                                    }
                                    toast = Toast.makeText(getActivity(), "شما هنوز هیچ موردی را به شانس های خود اضافه نکرده اید.", Toast.LENGTH_SHORT);
                                    toast.show();
                                }
                            }
                        }
                    });
                }
            });
        }
        return anim;
    }

    /**
     * Called on leaving the screen. With no list, or no pending chances, it goes back at once.
     * Otherwise it opens the save dialog, and isBack makes a successful save end with
     * onBackPressed.
     */
    public void checkForBack() {

        isBack = true;
        if (arrayChangedLottery == null) {
            finish = true;
            getActivity().onBackPressed();
        } else {
            // Uses the same compaction as the save button, so arrayLot and num stay parallel.
            arrayLot = new ArrayList<>();
            for (int i = 0; i < arrayChangedLottery.length; i++) {
                if (arrayChangedLottery[i] != 0) {
                    arrayLot.add(arrayLottery.get(i));
                }
            }

            num = new int[arrayLot.size()];

            int j = 0;
            for (int i = 0; i < arrayChangedLottery.length; i++) {
                if (arrayChangedLottery[i] != 0) {
                    num[j] = arrayChangedLottery[i];
                    j++;
                }
            }
            if (arrayLot.size() != 0) {
                finish = true;
                DialogHandler.getInstance(getActivity()).dialogLottery(LotteryFragment.this, arrayLot, num, true);
            } else {
                finish = true;
                getActivity().onBackPressed();
            }
        }
    }


    private void getLotteryPoint() {
        Call<GetPointFromServerDataModel> call = retroInterface.getPoint(new ApiToken(FirstStarApplication.apiToken));
        call.enqueue(new Callback<GetPointFromServerDataModel>() {
            @Override
            public void onResponse(Call<GetPointFromServerDataModel> call, Response<GetPointFromServerDataModel> response) {

                if (response.isSuccessful()) {
                    // Only a success status sets the balance. An HTTP error answer leaves the
                    // loader and the previous balance as they were.
                    if (response.body().getStatus().equals("success")) {
                        avl_btm.setVisibility(View.GONE);
                        tv_point.setVisibility(View.VISIBLE);
                        // The label is the number followed by a word, and the save handler later
                        // parses the number back out of this text.
                        tv_point.setText(response.body().getPoint() + " امتیاز");
                        point = response.body().getPoint();
                        basePoint = point + 0;
                    } else {
                        avl_btm.setVisibility(View.GONE);
                        // A non-success status shows no balance and sets it to zero, so plus taps
                        // on any item with a positive price are refused.
                        point = 0;
                        basePoint = 0;
                    }
                }
            }

            @Override
            public void onFailure(Call<GetPointFromServerDataModel> call, Throwable t) {
                try {
                    // Retry reloads the list and the points.
                    goTo = 2;
                    DialogHandler.getInstance(getActivity()).dialog("خطا", "ارتباط با سرور دچار مشکل شده است.", "تلاش مجدد", "خروج", 1, false, null, LotteryFragment.this);
                } catch (Exception e) {
                    Log.e("internetConnection", "onFailure: " + e.toString() + " > " + t.toString());
                }
            }
        });
    }

    /**
     * Posts arrayLot and num as pairs of item id and count. Both must have been built by the save
     * button or checkForBack first, because num[i] belongs to arrayLot.get(i). When goTo is 1, the
     * retry dialog runs this again with the same lists.
     */
    public void onDialogConfirmationCallBackConfirmed() {
        dialogProgress = new DialogProgress(getActivity());
        dialogProgress.show();
        ArrayList<AddLotItemsDataModel> arrayItems = new ArrayList<AddLotItemsDataModel>();
        for (int i = 0; i < arrayLot.size(); i++) {
            arrayItems.add(new AddLotItemsDataModel(arrayLot.get(i).getId(), num[i]));
        }
        Call<GetLotteryToServerDataModel> call = retroInterface.addLotteryToServer(new AddLotteryToServerDataModel(FirstStarApplication.apiToken, arrayItems));
        call.enqueue(new Callback<GetLotteryToServerDataModel>() {
            @Override
            public void onResponse(Call<GetLotteryToServerDataModel> call, Response<GetLotteryToServerDataModel> response) {
                dialogProgress.dismiss();
                if (response.isSuccessful()) {
                    if (response.body().getStatus().equals("success")) {
                        if (toast != null) {
                            toast.cancel();
                        }
                        toast = Toast.makeText(getActivity(), "شانس های شما با موفقیت ثبت شدند.", Toast.LENGTH_SHORT);
                        toast.show();
                        // tv_point holds the balance left after the taps, so its first token
                        // becomes the app-wide user point: for the text "120 <word>", userPoint
                        // becomes 120.
                        String[] pointParts = tv_point.getText().toString().split(" ");
                        FirstStarApplication.userPoint = Integer.valueOf(pointParts[0]);
                        ((ContainerActivity) getActivity()).getPoint();
                        if (isBack) {
                            getActivity().onBackPressed();
                        } else {
                            // Each tap already counted in the item's current chance; the pending
                            // counts are zeroed, so a later save does not resend them.
                            for (int i = 0; i < arrayChangedLottery.length; i++) {
                                arrayChangedLottery[i] = 0;
                            }
                        }
                    } else {
                        // A non-success status shows the server's message and keeps the pending
                        // counts for another attempt.
                        DialogHandler.getInstance(getActivity()).dialogMessage(null, "" + response.body().getMessage(), "", getResources().getString(R.string.confirmation), 1, false);
                    }
                }
            }

            @Override
            public void onFailure(Call<GetLotteryToServerDataModel> call, Throwable t) {
                try {
                    dialogProgress.dismiss();
                    // A retry resends the same chances.
                    goTo = 1;
                    DialogHandler.getInstance(getActivity()).dialog("خطا", "ارتباط با سرور دچار مشکل شده است.", "تلاش مجدد", "خروج", 1, false, null, LotteryFragment.this);
                } catch (Exception e) {
                    Log.e("internetConnection", "onFailure: " + e.toString() + " > " + t.toString());
                }
            }
        });
    }

    private void getLotteryData() {
        dialogProgress = new DialogProgress(getActivity());
        // A progress dialog covers the screen until the list request answers.
        dialogProgress.show();
        Call<GetLotteriesResponceDataModel> call = retroInterface.getLottoriesList(new ApiToken(FirstStarApplication.apiToken));
        call.enqueue(new Callback<GetLotteriesResponceDataModel>() {
            @Override
            public void onResponse(Call<GetLotteriesResponceDataModel> call, Response<GetLotteriesResponceDataModel> response) {
                dialogProgress.dismiss();
                if (response.isSuccessful()) {
                    arrayLottery = response.body().getItems();
                    // An empty list hides the grid and the save button. arrayChangedLottery is not
                    // touched here, so after an empty first load, saving and going back both find
                    // it null.
                    if (arrayLottery.size() == 0) {
                        tv_empty.setVisibility(View.VISIBLE);
                        gv_main.setVisibility(View.INVISIBLE);
                        riv_save.setVisibility(View.INVISIBLE);
                    } else {
                        riv_save.setVisibility(View.VISIBLE);
                        tv_empty.setVisibility(View.GONE);
                        gv_main.setVisibility(View.VISIBLE);
                        arrayLottery = response.body().getItems();
                        // Each non-empty load creates a fresh zeroed count array sized to the
                        // list, which keeps its indexes aligned with the adapter's items.
                        arrayChangedLottery = new int[arrayLottery.size()];
                        for (int i = 0; i < arrayChangedLottery.length; i++) {
                            arrayChangedLottery[i] = 0;
                        }
                        // The adapter is given this fragment so that it can call back on taps.
                        lotteryGridViewAdapter = new LotteryGridViewAdapter(arrayLottery, LotteryFragment.this);
                        gv_main.setAdapter(lotteryGridViewAdapter);
                    }
                } else {
                    // An error answer has no body, so the server error is shown.
                    DialogHandler.getInstance(getActivity()).dialogMessage(null, getResources().getString(R.string.error),
                            getResources().getString(R.string.server_error), getResources().getString(R.string.confirmation), 1, false);
                }
            }

            @Override
            public void onFailure(Call<GetLotteriesResponceDataModel> call, Throwable t) {
                try {
                    dialogProgress.dismiss();
                    // A retry repeats both the list request and the point request.
                    goTo = 2;
                    DialogHandler.getInstance(getActivity()).dialog("خطا", "ارتباط با سرور دچار مشکل شده است.", "تلاش مجدد", "خروج", 1, false, null, LotteryFragment.this);
                } catch (Exception e) {
                    Log.e("internetConnection", "onFailure: " + e.toString() + " > " + t.toString());
                }
            }
        });
    }

    /**
     * Removes one pending chance and refunds the item's chance price, so only counts added since
     * the last save can be taken back. With count 1, price 30 and balance 70, the count becomes 0
     * and the balance 100. At count 0 a toast is shown instead.
     */
    @Override
    public void onMinusBtnClickListener(int pos, View parent) {
        if (arrayChangedLottery[pos] - 1 >= 0) {
            arrayChangedLottery[pos] = arrayChangedLottery[pos] - 1;
            point = point + arrayLottery.get(pos).getChance_price();
            tv_point.setText(point + " امتیاز");
            lotteryGridViewAdapter.updateItems(pos, false);
            // getView is called with the tapped row's view so that the adapter redraws that row
            // with the updated item.
            lotteryGridViewAdapter.getView(pos, parent, gv_main);
        } else {
            if (toast != null) {
                toast.cancel();
            }
            toast = Toast.makeText(getActivity(), "مقدار فعلی برای شما ثبت شده است.", Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    /**
     * Adds one pending chance only when the balance covers its price. With balance 50 and price
     * 30, the balance becomes 20 and the count rises by one. A second tap would need 30 and shows
     * a toast instead.
     */
    @Override
    public void onPlusBtnlickListener(int pos, View parent) {
        if (point - arrayLottery.get(pos).getChance_price() >= 0) {
            arrayChangedLottery[pos] = arrayChangedLottery[pos] + 1;
            point = point - arrayLottery.get(pos).getChance_price();
            tv_point.setText(point + " امتیاز");
            lotteryGridViewAdapter.updateItems(pos, true);
            lotteryGridViewAdapter.getView(pos, parent, gv_main);
        } else {
            if (toast != null) {
                toast.cancel();
            }
            toast = Toast.makeText(getActivity(), "امتیاز شما برای افزایش کافی نیست.", Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    /**
     * The kind argument is not read. goTo alone, as set by the last failed request, decides what
     * is repeated.
     */
    @Override
    public void OnDialogConfirmCancelChangeListener(int kind) {
        switch (goTo) {
            case 1:
                onDialogConfirmationCallBackConfirmed();
                break;
            case 2:
                getLotteryData();
                getLotteryPoint();
                break;
        }
    }
}
