/*
 * Shows the home screen's four icons and turns them into draggable buttons. On the activity's
 * first show, while its startAnimation flag is still false, each icon starts in a random
 * off-screen slot and flies over 750 ms into a fixed cluster above the screen centre. On later
 * shows the icons are placed there at once. After placement the resting positions are saved in
 * objectsX/objectsY, indexed by each icon's tag 0-3. onTouch then tells a quick tap, which becomes
 * a click that switches fragments through ContainerActivity, from a drag, which ends with a bounce
 * back to the resting spot.
 */
package Fragments;

import Model.GetFcmResponseDataMmodel;
import Model.NotiDataModel;
import Model.SendTokenToServerDataModel;

import Network.RetroAdapter;
import Network.RetroInterface;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.iid.FirebaseInstanceId;

import dalterix.firststar.ContainerActivity;
import dalterix.firststar.R;

import java.util.ArrayList;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ui.BounceInterpolator;

import utilities.FirstStarApplication;
import utilities.PreferencesHelper;

public class FirstFragment extends Fragment implements View.OnTouchListener {
    @BindView(R.id.rl_main_parrent)
    RelativeLayout rl_parent;
    @BindView(R.id.iv_main_cerdit)
    ImageView iv_charge;
    @BindView(R.id.iv_main_pay)
    ImageView iv_pay;
    @BindView(R.id.iv_main_access)
    ImageView iv_access;
    @BindView(R.id.iv_main_internet)
    ImageView iv_internet;

    /**
     * Filled with the display size in pixels in onViewCreated; setImageView and the cluster
     * offsets read it, so it must be set before either runs.
     */
    Point size = new Point();

    private long pressStartTime;
    private float pressedX;
    private float pressedY;
    private float sX;
    private float sY;
    private long pressDuration;

    /**
     * A press counts as a tap only if it lasts under this many milliseconds; past it, ACTION_MOVE
     * starts dragging.
     */
    private static final int MAX_CLICK_DURATION = 150;
    /**
     * Tap threshold in dp, not pixels, since distance converts its result through pxToDp.
     */
    private static final int MAX_CLICK_DISTANCE = 15;
    /**
     * One flag per start slot 0-5 of setImageView; randomPos sets the flag it returns, so the four
     * icons land in different slots.
     */
    private boolean[] loc = {false, false, false, false, false, false};
    /**
     * Resting X positions by icon tag (0 access, 1 charge, 2 internet, 3 pay), where a released
     * drag sends the icon back. It stays null until placement, which is also when the touch
     * listeners are attached, so onTouch never reads it unset.
     */
    private float[] objectsX;
    private float[] objectsY;
    // 1000 means no icon is currently being touched
    private int viewSelected = 1000;
    RetroAdapter retroAdapter = new RetroAdapter();
    RetroInterface retroInterface = retroAdapter.getTService();
    private String TAG = "MainActivity";
    Display display;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(
                R.layout.fragment_first, container, false);

        // Published in a static so other code can reach the fragment now on screen.
        FirstStarApplication.currentFragment = this;
        ButterKnife.bind(this, rootView);

        // Both run on every view creation; the token call only contacts the server while the token
        // has not yet been reported.
        getMessageCount();
        sendFcmTokenToServer();

        // The inflater is cached once on the application and kept across fragments.
        if (FirstStarApplication.inflater == null)
            FirstStarApplication.inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        ((ContainerActivity) getActivity()).setGuidWord("MainActivity");
        ((ContainerActivity) getActivity()).imgToolBar.setVisibility(View.INVISIBLE);
        ((ContainerActivity) getActivity()).toolbarImgInfo.setVisibility(View.VISIBLE);
        return rootView;
    }

    /**
     * Reached both by direct clicks and by onTouch's performClick after a short tap.
     */
    @OnClick({R.id.iv_main_pay, R.id.iv_main_cerdit, R.id.iv_main_internet, R.id.iv_main_access})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.iv_main_cerdit:
                ((ContainerActivity) getActivity()).switchFragments(ContainerActivity.CHARGSIM_FRAGMENT);
                break;
            case R.id.iv_main_internet:
                ((ContainerActivity) getActivity()).switchFragments(ContainerActivity.INTERNET_FRAGMENT);

                break;
            case R.id.iv_main_access:
                ((ContainerActivity) getActivity()).switchFragments(ContainerActivity.LOTTERY_FRAGMENT);
                break;
            case R.id.iv_main_pay:
                ((ContainerActivity) getActivity()).switchFragments(ContainerActivity.PAY_BILL_FRAGMENT);
                // For the pay screen, the shared bill list and the activity's bundle are reset,
                // with "data" set to an empty string, right after the switch is requested.
                FirstStarApplication._allBills = new ArrayList<>();
                ((ContainerActivity) getActivity()).bundle = new Bundle();
                ((ContainerActivity) getActivity()).bundle.putString("data", "");
                break;
        }
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        display = getActivity().getWindowManager().getDefaultDisplay();
        display.getSize(size);

        // The cluster anchor is the horizontal centre and 11% of the height above the vertical
        // centre; for an 1800 px tall display, 900 - 198 = 702.
        int middelX = size.x / 2;
        int middelY = (int) (size.y / 2 - size.y * 0.11);
        // startAnimation stays false only until the first fly-in finishes, so the animation plays
        // once per activity.
        if (!((ContainerActivity) getActivity()).startAnimation) {
            setImageView(iv_access, randomPos());
            setImageView(iv_charge, randomPos());
            setImageView(iv_pay, randomPos());
            setImageView(iv_internet, randomPos());

            // Each icon is offset from the anchor by a fraction of its layout height so the four
            // form a cluster; for pay with height 150 and anchor 702, Y = 702 - (150 + 75) = 477,
            // with integer division for the half.
            iv_pay.animate().translationX((float) (middelX - ((iv_pay.getLayoutParams().height) * 0.64))).
                    translationY(middelY - (iv_pay.getLayoutParams().height + iv_pay.getLayoutParams().height / 2)).setDuration(750).start();
            iv_charge.animate().translationX((float) (middelX - ((iv_charge.getLayoutParams().height) * 0.37))).
                    translationY((float) (middelY + (iv_charge.getLayoutParams().height * 0.08))).setDuration(750).start();
            iv_internet.animate().translationX((float) (middelX - ((iv_internet.getLayoutParams().height) * 0.10))).
                    translationY((float) (middelY - ((iv_internet.getLayoutParams().height) * 0.61))).setDuration(750).start();
            iv_access.animate().translationX((float) (middelX - ((iv_access.getLayoutParams().height) * 0.90))).
                    translationY((float) (middelY - ((iv_access.getLayoutParams().height) * 0.55))).setDuration(750).start();


            // Fires at 850 ms, after the 750 ms fly-in has ended, so getX/getY read the final
            // positions.
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // The single task ends the timer's thread once it has run.
                    timer.cancel();

                    // The timer runs on its own thread, so view work is posted to the UI thread;
                    // if the fragment is detached by then, nothing is recorded and no listeners
                    // are attached.
                    if (getActivity() != null)
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                objectsX = new float[]{iv_access.getX(), iv_charge.getX(), iv_internet.getX(), iv_pay.getX()};
                                objectsY = new float[]{iv_access.getY(), iv_charge.getY(), iv_internet.getY(), iv_pay.getY()};
                                // The tags give onTouch its index into objectsX/objectsY, so they
                                // must match the array order above.
                                iv_access.setTag(0);
                                iv_charge.setTag(1);
                                iv_internet.setTag(2);
                                iv_pay.setTag(3);
                                iv_access.setOnTouchListener(FirstFragment.this);
                                iv_charge.setOnTouchListener(FirstFragment.this);
                                iv_internet.setOnTouchListener(FirstFragment.this);
                                iv_pay.setOnTouchListener(FirstFragment.this);
                                ((ContainerActivity) getActivity()).startAnimation = true;

                            }
                        });

                }
            }, 850);
        } else {
            // Same targets as the first branch but with zero duration, so returning to this screen
            // shows the cluster without the fly-in.
            iv_pay.animate().translationX((float) (middelX - ((iv_pay.getLayoutParams().height) * 0.64))).
                    translationY(middelY - (iv_pay.getLayoutParams().height + iv_pay.getLayoutParams().height / 2)).setDuration(0).start();
            iv_charge.animate().translationX((float) (middelX - ((iv_charge.getLayoutParams().height) * 0.37))).
                    translationY((float) (middelY + (iv_charge.getLayoutParams().height * 0.08))).setDuration(0).start();
            iv_internet.animate().translationX((float) (middelX - ((iv_internet.getLayoutParams().height) * 0.10))).
                    translationY((float) (middelY - ((iv_internet.getLayoutParams().height) * 0.61))).setDuration(0).start();
            iv_access.animate().translationX((float) (middelX - ((iv_access.getLayoutParams().height) * 0.90))).
                    translationY((float) (middelY - ((iv_access.getLayoutParams().height) * 0.55))).setDuration(0).start();

            objectsX = new float[]{iv_access.getX(), iv_charge.getX(), iv_internet.getX(), iv_pay.getX()};
            objectsY = new float[]{iv_access.getY(), iv_charge.getY(), iv_internet.getY(), iv_pay.getY()};
            iv_access.setTag(0);
            iv_charge.setTag(1);
            iv_internet.setTag(2);
            iv_pay.setTag(3);
            iv_access.setOnTouchListener(FirstFragment.this);
            iv_charge.setOnTouchListener(FirstFragment.this);
            iv_internet.setOnTouchListener(FirstFragment.this);
            iv_pay.setOnTouchListener(FirstFragment.this);
        }
    }

    /**
     * Stores the current token locally each time, then posts it with the API token unless an
     * earlier send already succeeded.
     */
    private void sendFcmTokenToServer() {


        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.d(TAG, "Refreshed token: " + refreshedToken);
        PreferencesHelper.getInstance().saveFcmToken(refreshedToken);

        // Sends the token only while it has not yet been reported and a stored token exists.
        if (!(PreferencesHelper.getInstance().isFcmToServer())
                && (!PreferencesHelper.getInstance().getFcmToken().equals(""))) {
            Call<GetFcmResponseDataMmodel> call = retroInterface.sendFcmToken(new SendTokenToServerDataModel(FirstStarApplication.apiToken , PreferencesHelper.getInstance().getFcmToken()));
            call.enqueue(new Callback<GetFcmResponseDataMmodel>() {
                @Override
                public void onResponse(Call<GetFcmResponseDataMmodel> call, Response<GetFcmResponseDataMmodel> response) {
                    // The reported flag is set only on a success status, so a failed or rejected
                    // send is retried the next time the view is created.
                    if (response.isSuccessful() && response.body().getStatus().equals("success")) {
                        PreferencesHelper.getInstance().setFcmToServer(true);
                    }
                }

                @Override
                public void onFailure(Call<GetFcmResponseDataMmodel> call, Throwable t) {
                    Log.d(TAG, "onFailure: ");
                }
            });

        }
    }

    /**
     * Slots 0-2 put the icon's left edge at -350 px and slots 3-5 at 350 px past the right edge,
     * on rows gap, 3·gap and 5·gap; with size.y 1800, gap is 200 and slot 4 is Y 600, off the
     * right side. Values outside 0-5 leave the view where it is.
     */
    private void setImageView(ImageView imageView, int pos) {
        int gap = size.y / 9;
        switch (pos) {
            case 0:
                imageView.setY(gap);
                imageView.setX(-350);
                break;
            case 1:
                imageView.setY(gap * 3);
                imageView.setX(-350);
                break;
            case 2:
                imageView.setY(gap * 5);
                imageView.setX(-350);
                break;
            case 3:
                imageView.setY(gap);
                imageView.setX(size.x + 350);
                break;
            case 4:
                imageView.setY(gap * 3);
                imageView.setX(size.x + 350);
                break;
            case 5:
                imageView.setY(gap * 5);
                imageView.setX(size.x + 350);
                break;
        }
    }

    // Picks a start slot that no other icon has taken yet
    private int randomPos() {
        int ranNum;
        do {
            Random rand = new Random();
            ranNum = rand.nextInt(6);

        }
        while (loc[ranNum]);
        // Marks the slot taken so later calls skip it.
        loc[ranNum] = true;
        return ranNum;
    }


    /**
     * Resets the count to 0 first, so repeated calls don't accumulate, then counts stored messages
     * whose read value is 0 and asks the activity to refresh its badge.
     */
    public void getMessageCount() {
        ArrayList<NotiDataModel> arrayNoti = PreferencesHelper.getInstance().getMessages();
        FirstStarApplication.unreadNotificationCount = 0;
        for (NotiDataModel notiDataModel : arrayNoti) {
            if (notiDataModel.getReaded() == 0)
                FirstStarApplication.unreadNotificationCount++;
        }
        ((ContainerActivity) getActivity()).setNotifCountNumber();
    }

    /**
     * Only one icon is handled at a time: viewSelected holds the tag of the icon pressed first,
     * and events from any other icon are ignored until that one is released. Returning true
     * consumes every event so the icon keeps receiving MOVE and UP.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                if (viewSelected == 1000) {
                    viewSelected = Integer.parseInt(v.getTag().toString());
                    Log.d(TAG, "onTouch: " + viewSelected);
                    pressStartTime = System.currentTimeMillis();
                    pressedX = event.getX();
                    pressedY = event.getY();
                    sX = pressedX;
                    sY = pressedY;

                    // Offset from the finger's screen position to the icon's position, so during a
                    // drag the same point of the icon stays under the finger.
                    sX = v.getX() - event.getRawX();
                    sY = v.getY() - event.getRawY();

                }
                break;

            case MotionEvent.ACTION_UP:
                if (viewSelected == Integer.parseInt(v.getTag().toString())) {
                    pressDuration = System.currentTimeMillis() - pressStartTime;
                    // Tap test: under 150 ms and under 15 dp of movement; for example, 30 px of
                    // movement at density 3 is 10 dp, so a 100 ms press with that movement still
                    // clicks.
                    if (pressDuration < MAX_CLICK_DURATION && distance(pressedX, pressedY, event.getX(), event.getY()) < MAX_CLICK_DISTANCE) {
                        v.performClick();

                    } else {
                        // Anything else is a drag, and the icon bounces back over 1000 ms to the
                        // saved resting spot for its tag.
                        BounceInterpolator interpolator = new BounceInterpolator(0.2, 10);
                        v.animate().x(objectsX[viewSelected]).y(objectsY[viewSelected]).setListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                v.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        }).setInterpolator(interpolator).setDuration(1000).start();
                    }

                    // Clears the selection so the next ACTION_DOWN, on any icon, is accepted.
                    viewSelected = 1000;
                    pressDuration = 0;
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (viewSelected == Integer.parseInt(v.getTag().toString())) {
                    pressDuration = System.currentTimeMillis() - pressStartTime;
                    // Dragging starts only after the tap window; earlier moves leave the icon
                    // where it is.
                    if (pressDuration > MAX_CLICK_DURATION) {
                        v.animate().x(event.getRawX() + sX).y(event.getRawY() + sY).setDuration(0).start();
                    }
                }
                break;

            default:
                break;

        }

        return true;
    }

    /**
     * Returns the straight-line distance converted to dp, so it can be compared with
     * MAX_CLICK_DISTANCE.
     */
    private float distance(float x1, float y1, float x2, float y2) {
        float dx = x1 - x2;
        float dy = y1 - y2;
        float distanceInPx = (float) Math.sqrt(dx * dx + dy * dy);
        return pxToDp(distanceInPx);
    }

    /**
     * Divides by the display density; at density 2, 30 px becomes 15 dp.
     */
    private float pxToDp(float px) {
        return px / getResources().getDisplayMetrics().density;
    }

}
