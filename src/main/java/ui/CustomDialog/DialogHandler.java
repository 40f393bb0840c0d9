/*
 * Builds and shows the app's modal dialogs from one shared instance returned by getInstance. They
 * cover messages, notifications, dates, confirm-or-cancel choices, points, lottery summaries,
 * quick-buy names and message forms. Each method inflates a layout, fills its texts, plays an icon
 * animation chosen by a status code, wires its buttons and calls show last. Results go back
 * through the three nested listener interfaces, or by casting the given activity or fragment to a
 * concrete screen class and calling its callback, so the caller's type must match the status or
 * kind it passes. Notification read flags and saved quick-buy entries are loaded, changed and
 * written back whole through PreferencesHelper.
 */
package ui.CustomDialog;

import Adapter.LatteryDialogAdapter;

import Fragments.AddingBillFragment;
import Fragments.AndroidWebViewFragment;
import Fragments.FavoriteListFragment;
import Fragments.LotteryFragment;
import Fragments.MoreFragment;
import Fragments.TransactionDetailFragment;
import Fragments.TransactionFragment;

import Model.FastBuyDataModel;
import Model.LotteriesDataModel;
import Model.NotiDataModel;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.nineoldandroids.animation.Animator;

import dalterix.firststar.ContainerActivity;
import dalterix.firststar.MainMenuActivity;
import dalterix.firststar.R;

import java.util.ArrayList;

import ui.DPEditText;
import ui.DPTextView;
import ui.DpButton;
import ui.DpJustifyTextView;
import ui.persioncalendar.PersianDatePicker;
import ui.rippleView.RippleView;
import ui.wheelView.AbstractWheel;

import utilities.FirstStarApplication;
import utilities.PreferencesHelper;

/**
 * One shared handler for all dialogs. It also implements the wheel view's click listener, whose
 * callback here does nothing.
 */
public class DialogHandler implements AbstractWheel.setOnViewClickListener {

    /**
     * Replaced on every getInstance call, so it holds the context from the latest call.
     * dialogMessage, dialogNotification, dialogBirthDay, dialogRemove and both dialog overloads
     * build their windows on it. dialogRemove's kind 1003 branch reads it again at tap time, so a
     * getInstance call from another screen while that dialog is open changes what that branch
     * casts.
     */
    private static Context mContext = null;
    /**
     * Created lazily on the first getInstance call and never cleared by this code. The newDate
     * field lives on it, so every date dialog shares that one field.
     */
    private static DialogHandler INSTANCE = null;

    /**
     * The date of the open date dialog; each dialog starts it afresh, so an earlier dialog's date
     * never comes back.
     */
    String newDate = "";

    /**
     * Synchronized so two threads cannot both see null and create separate instances. The context
     * is swapped even when the instance already exists, so call this with the screen that will
     * show the dialog right before each dialog method.
     */
    public static synchronized DialogHandler getInstance(Context context) {

        if (INSTANCE == null) {
            INSTANCE = new DialogHandler();
        }
        mContext = context;
        return INSTANCE;
    }

    /**
     * One-button message. status picks the look: 0 is the success icon, 1 the error icon, 2 the
     * info icon with the success animation and the activity as setOnDialogHelperListener, 3 the
     * error icon with the button label replaced, and 4 the info icon without a listener. With
     * status 2 the cast fails at build if the activity does not implement the interface. Any other
     * value animates no icon. The button dismisses, then notifies the listener, then finishes the
     * activity when exit is true.
     */
    public void dialogMessage(final Activity activity, String title, String description, String btnText, int status, final boolean exit) {

        // The window is built on the static context, while drawables for statuses 2 and 4 come
        // from the activity parameter.
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_message);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        // The later call wins: a tap outside does not close the dialog, but back still does
        // because cancelable is true.
        dialog.setCanceledOnTouchOutside(false);

        final DPTextView txtMessage = (DPTextView) dialog.findViewById(R.id.txt_tittle);
        final DPTextView txtDescription = (DPTextView) dialog.findViewById(R.id.txt_description);
        final ImageView imgSuccess = (ImageView) dialog.findViewById(R.id.img_success);
        DpButton btn = (DpButton) dialog.findViewById(R.id.btn);
        final ImageView imgError = (ImageView) dialog.findViewById(R.id.img_error);
        final RippleView rippleConfirmation = (RippleView) dialog.findViewById(R.id.ripple_confirmation);


        txtMessage.setText(title);
        txtDescription.setText(description);
        // The label set here is overwritten for status 3 just below.
        btn.setText(btnText);

        setOnDialogHelperListener listener = null;

        // Statuses 2, 3 and 4 are folded into 0 or 1 here, so the animation choice below only sees
        // those two values. For example, status 4 puts the info drawable into the success slot and
        // then plays the success animation as if status were 0.
        if (status == 2) {
            imgSuccess.setImageDrawable(activity.getResources().getDrawable(R.drawable.dialog_info));
            status = 0;
            listener = (setOnDialogHelperListener) activity;
        } else if (status == 3) {
            btn.setText("خروج");
            status = 1;
        } else if(status == 4) {
            imgSuccess.setImageDrawable(activity.getResources().getDrawable(R.drawable.dialog_info));
            status = 0;
        }

        if (status == 0) {
            // Success path: the icon drops in for 2000 ms and, when that ends, flashes for 1400
            // ms, about 3.4 s in all. Only the outer listener's start and end steps do anything.
            YoYo.with(Techniques.BounceInDown).duration(2000).withListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    // The icon is made visible here, at the start of the drop, rather than when
                    // the dialog first appears.
                    imgSuccess.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    YoYo.with(Techniques.Flash).duration(1400).withListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {

                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    }).playOn(imgSuccess);
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            }).playOn(imgSuccess);
        } else if (status == 1) {
            // Error path: a single 3000 ms shake on the error icon, which is made visible when the
            // shake starts.
            YoYo.with(Techniques.Shake).duration(3000).withListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    imgError.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animator) {

                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            }).playOn(imgError);
        }

        // Copied into a final local because the anonymous ripple callback can only capture final
        // variables, and listener was reassigned above.
        final setOnDialogHelperListener finalListener = listener;
        // The actions are attached to the ripple's completion callback, not to the button's own
        // click.
        rippleConfirmation.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {

            @Override
            public void onComplete(RippleView rippleView) {
                // Order is dismiss, then notify, then finish. With exit true the activity closes
                // even after a listener was notified.
                dialog.dismiss();
                if (finalListener != null) {
                    finalListener.OnMessageChangeListener();
                }
                if (exit) {
                    activity.finish();
                }

            }


        });

        // show comes last, after every view, animation and callback is in place.
        dialog.show();
    }

    /**
     * Notification reader. Only the close icon marks the notification read. Dismissing with back
     * or an outside tap closes the dialog and leaves the stored message unread. Nothing is marked
     * unless id matches a stored message's id.
     */
    public void dialogNotification(final Activity activity, String tittle, String message, final int id) {

        // The NewDialog style is passed to the constructor here. Unlike the confirm dialogs, this
        // one also closes on an outside tap.
        final Dialog dialog = new Dialog(mContext, R.style.NewDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_notification);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCanceledOnTouchOutside(true);

        DpJustifyTextView txtMessage = (DpJustifyTextView) dialog.findViewById(R.id.dialog_notif_txt_message);
        DpJustifyTextView txtTittle = (DpJustifyTextView) dialog.findViewById(R.id.dialog_notif_txt_tittle);
        ImageView imgClose = (ImageView) dialog.findViewById(R.id.dialog_guid_img_close);

        // The extra true argument is passed to DpJustifyTextView's own setText for both the
        // message and the title.
        txtMessage.setText(message, true);
        txtTittle.setText(tittle, true);

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole stored list is loaded, the first entry with this id is flagged read
                // and the loop stops. With no match the list is written back unchanged.
                ArrayList<NotiDataModel> arraynoti = PreferencesHelper.getInstance().getMessages();

                for (int i = 0; i < arraynoti.size(); i++) {
                    if (arraynoti.get(i).getId() == id) {
                        arraynoti.get(i).setReaded(1);
                        arraynoti.set(i, arraynoti.get(i));
                        break;
                    }
                }

                // The full list is saved again, because the flag changed an entry inside the
                // loaded list rather than a single stored value.
                PreferencesHelper.getInstance().addMessages(arraynoti);

                // The follow-up: NotiActivity is closed, the message list is told to refresh, and
                // any other screen only sees the dialog close.
                if (activity.getLocalClassName().toString().equals("NotiActivity")) {
                    activity.finish();
                } else if (FirstStarApplication.currentFragment instanceof setOnDialogHelperListener) {
                    ((setOnDialogHelperListener) FirstStarApplication.currentFragment).OnMessageChangeListener();
                }

                // The dialog is dismissed after the follow-up, including when the activity was
                // just finished.
                dialog.dismiss();
            }
        });


        dialog.show();
    }

    /**
     * Persian date picker dialog. The result is a day/month/year string with no zero padding: year
     * 1370, month 3, day 5 gives "5/3/1370". Confirm sends it to the fragment's listener, or to
     * MainMenuActivity.onDateTimeChanged when fragment is null. Cancel, back and outside taps send
     * nothing.
     */
    public void dialogBirthDay(final Fragment fragment, String title, int year, int month, int day) {

        final Dialog dialog = new Dialog(mContext, R.style.NewDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_datepicker);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        DPTextView txtCancel = (DPTextView) dialog.findViewById(R.id.dialog_txt_cancel);
        DPTextView tv_title = (DPTextView) dialog.findViewById(R.id.dialog_txt_tittle);
        DPTextView txtConfirmation = (DPTextView) dialog.findViewById(R.id.dialog_txt_confirmation);
        PersianDatePicker datePicker = (PersianDatePicker) dialog.findViewById(R.id.profile_edit_date_picker);
        // Year 0 means no initial date. The picker then shows its own default, and newDate stays
        // empty until the wheel moves.
        newDate = "";
        if (year != 0) {
            // The wheels show the given date, and the same numbers build the starting result, so
            // confirming without touching the wheels returns them. For example, 1365, 12, 29 gives
            // "29/12/1365".
            datePicker.setDisplayPersianDate(null, year, month, day);
            newDate = String.valueOf(day) + "/" + String.valueOf(month) + "/" + String.valueOf(year);
        }
        tv_title.setText(title);

        // The fragment must implement setOnDateDialogPassResultListener; the cast is checked here,
        // before the dialog appears. Without a fragment the date goes to the calling screen.
        final setOnDateDialogPassResultListener listener = (setOnDateDialogPassResultListener) fragment;
        // Captured now, so a later getInstance call that swaps the static context before the user
        // confirms does not redirect the result.
        final Context host = mContext;

        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        txtConfirmation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whatever newDate holds is passed on confirm, including the empty string when no
                // date was set or picked in this dialog.
                if (listener != null) listener.onDateDialogPassResult(newDate);
                else ((MainMenuActivity) host).onDateTimeChanged(newDate);
                dialog.dismiss();

            }
        });


        // Each wheel move overwrites newDate with the shown date, so confirm returns the last
        // position the wheels reached.
        datePicker.setOnDateChangedListener(new PersianDatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(int year, int month, int day) {
                newDate = String.valueOf(day) + "/" + String.valueOf(month) + "/" + String.valueOf(year);
            }
        });

        dialog.show();
    }

    /**
     * Confirm-or-cancel dialog. status picks the icon: 0 is success, 1 is error, and any other
     * value puts the info drawable in the error slot with the error animation. kind picks who
     * hears a confirm: 1003 goes to the ContainerActivity held in the static context, and each
     * ContainerActivity screen constant casts fragment to its matching fragment class. An
     * unmatched kind only closes the dialog, and cancel only closes it.
     */
    public void dialogRemove(String title, String description, int status, final Fragment fragment, final int kind) {

        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_box_with_cancel);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        // The later call wins: outside taps do not close the dialog, but back does.
        dialog.setCanceledOnTouchOutside(false);
        // The NewDialog style is set as the window's animation attribute only; unlike the
        // notification and date dialogs, it is not passed to the Dialog constructor.
        dialog.getWindow().getAttributes().windowAnimations = R.style.NewDialog;


        final DPTextView txtMessage = (DPTextView) dialog.findViewById(R.id.txt_db_tittle);
        final DPTextView txtDescription = (DPTextView) dialog.findViewById(R.id.txt_db_description);
        final ImageView imgSuccess = (ImageView) dialog.findViewById(R.id.img_db_success);
        final ImageView imgError = (ImageView) dialog.findViewById(R.id.img_db_error);
        final RippleView rippleConfirmation = (RippleView) dialog.findViewById(R.id.btn_db_accept);
        final RippleView rippleCancel = (RippleView) dialog.findViewById(R.id.btn_db_cancel);


        txtMessage.setText(title);
        txtDescription.setText(description);

        if (status == 0) {

            // Success path: a 1200 ms drop, then a 1400 ms flash when the drop ends, about 2.6 s
            // in all.
            YoYo.with(Techniques.BounceInDown).duration(1200).withListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    imgSuccess.setVisibility(View.VISIBLE);

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    YoYo.with(Techniques.Flash).duration(1400).withListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {

                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    }).playOn(imgSuccess);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            }).playOn(imgSuccess);
        } else if (status == 1) {
            // The shake is started from the bounce's start callback, so the 1200 ms bounce-in and
            // the 1400 ms shake play on the error icon at the same time, not one after the other.
            YoYo.with(Techniques.BounceIn).duration(1200).withListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    imgError.setVisibility(View.VISIBLE);
                    YoYo.with(Techniques.Shake).duration(1400).withListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {

                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    }).playOn(imgError);

                }

                @Override
                public void onAnimationEnd(Animator animation) {

                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            }).playOn(imgError);

        } else {
            // The info drawable replaces the error image before the animation, so the same
            // bounce-and-shake plays on an info icon.
            imgError.setImageResource(R.drawable.dialog_info);

            YoYo.with(Techniques.BounceIn).duration(1200).withListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    imgError.setVisibility(View.VISIBLE);
                    YoYo.with(Techniques.Shake).duration(1400).withListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {

                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    }).playOn(imgError);

                }

                @Override
                public void onAnimationEnd(Animator animation) {

                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            }).playOn(imgError);
        }

        rippleConfirmation.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {

            @Override
            public void onComplete(RippleView rippleView) {
                // Checked first, so if a screen constant equalled 1003 the activity branch would
                // take it. Each fragment cast throws ClassCastException when fragment is not the
                // class named for its kind.
                if (kind == 1003) {
                    ((ContainerActivity) mContext).onDialogConfirmationCallBackConfirmed(true);
                } else if (kind == ContainerActivity.FAVORITE_LIST) {
                    ((FavoriteListFragment) fragment).onDialogConfirmationCallBackConfirmed();
                } else if (kind == ContainerActivity.ANDROID_WEB_VIEW) {
                    ((AndroidWebViewFragment) fragment).onDialogConfirmationCallBackConfirmed();
                } else if (kind == ContainerActivity.ADDING_BILL) {
                    ((AddingBillFragment) fragment).onDialogConfirmationCallBackConfirmed();
                } else if (kind == ContainerActivity.MORE_FRAGMENT) {
                    ((MoreFragment) fragment).onDialogConfirmationCallBackConfirmed();
                } else if (kind == ContainerActivity.TRANSACTION) {
                    ((TransactionFragment) fragment).onDialogConfirmationCallBackConfirmed();
                }
                // Closed only after the callback returns, so an exception in the callback leaves
                // the dialog showing.
                dialog.dismiss();

            }


        });

        // Cancel reports nothing to the caller; it only closes.
        rippleCancel.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {

            @Override
            public void onComplete(RippleView rippleView) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }


    /**
     * Two-button dialog for an activity caller. If activity (a MainMenuActivity) is given, it gets
     * the callbacks and listenerActivity is ignored; otherwise listenerActivity must implement
     * setOnDialogConfirmCancelChangeListener. If both are null, the buttons do nothing and the
     * dialog stays open.
     */
    public void dialog(String title, String description, String txtBtnconfirmation, String txtBtnCancel, int status, boolean haveImage, final MainMenuActivity activity, final Activity listenerActivity) {

        // The window comes from the static context, not from either activity parameter.
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        // The later call wins: outside taps do not close the dialog, but back does.
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().getAttributes().windowAnimations = R.style.NewDialog;


        final DPTextView txtMessage = (DPTextView) dialog.findViewById(R.id.dialog_txt_tittle);
        final DPTextView txtDescription = (DPTextView) dialog.findViewById(R.id.dialog_txt_description);
        final ImageView imgSuccess = (ImageView) dialog.findViewById(R.id.dialog_img_success);
        final DpButton btnCancel = (DpButton) dialog.findViewById(R.id.dInfo_btn_cancel);
        final DpButton btnConfirmation = (DpButton) dialog.findViewById(R.id.dInfo_btn_confirmation);
        final ImageView imgError = (ImageView) dialog.findViewById(R.id.dialog_img_error);
        final RippleView rippleConfirmation = (RippleView) dialog.findViewById(R.id.dInfo_ripple_confirmation);
        final RippleView rippleCancel = (RippleView) dialog.findViewById(R.id.dInfo_ripple_cancel);


        txtMessage.setText(title);
        txtDescription.setText(description);
        btnCancel.setText(txtBtnCancel);
        btnConfirmation.setText(txtBtnconfirmation);

        // Status 2 shows the info icon using the success animation, and resources come from
        // listenerActivity, so listenerActivity must be non-null in that case even when activity
        // is set.
        if (status == 2) {
            imgSuccess.setImageDrawable(listenerActivity.getResources().getDrawable(R.drawable.dialog_info));
            status = 0;
        }


        if (status == 0) {

            // Success path: a 1200 ms drop, then a 1400 ms flash on the same icon.
            YoYo.with(Techniques.BounceInDown).duration(1200).withListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    imgSuccess.setVisibility(View.VISIBLE);

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    YoYo.with(Techniques.Flash).duration(1400).withListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {

                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    }).playOn(imgSuccess);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            }).playOn(imgSuccess);
        } else if (status == 1) {
            // Error path: a single 3000 ms shake, with the error icon shown when it starts.
            YoYo.with(Techniques.Shake).duration(3000).withListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    imgError.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {

                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            }).playOn(imgError);
        }

        rippleConfirmation.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {

            @Override
            public void onComplete(RippleView rippleView) {
                // With activity set, its confirm callback runs and the dialog closes;
                // listenerActivity is not consulted.
                if (activity != null) {
                    activity.onDialogConfirmationCallBackConfirmed();
                    dialog.dismiss();
                } else if (listenerActivity != null) {
                    setOnDialogConfirmCancelChangeListener listener = (setOnDialogConfirmCancelChangeListener) listenerActivity;
                    // The confirm label is compared with a fixed string. When they are equal, the
                    // listener gets 1 and the dialog stays open; any other label sends 0 and
                    // closes it. The cast above throws if listenerActivity does not implement the
                    // interface.
                    if (btnConfirmation.getText().toString().equals("به روز رسانی")) {
                        listener.OnDialogConfirmCancelChangeListener(1);
                    } else {
                        listener.OnDialogConfirmCancelChangeListener(0);
                        dialog.dismiss();
                    }
                }

            }
        });

        rippleCancel.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {

            @Override
            public void onComplete(RippleView rippleView) {
                if (activity != null) {
                    // The activity path always closes the dialog after its cancel callback,
                    // whatever the label.
                    activity.onDialogCancelCallBackCancel();
                    dialog.dismiss();
                } else if (listenerActivity != null) {
                    // Only the exact "later" label keeps the caller's screen and reports status 2;
                    // any other cancel label finishes listenerActivity without dismissing the dialog
                    // first.
                    if (btnCancel.getText().toString().equals("بعدا")) {
                        ((setOnDialogConfirmCancelChangeListener) listenerActivity).OnDialogConfirmCancelChangeListener(2);
                        dialog.dismiss();
                    } else {
                        listenerActivity.finish();
                    }
                }
            }
        });

        dialog.show();
    }

    /**
     * Fragment-caller twin of the overload above. With activity set, it must be a
     * ContainerActivity and receives confirmed(false) or the cancel callback. Otherwise fragment
     * must implement setOnDialogConfirmCancelChangeListener and receives 1, 0 or 2 as in the
     * activity version. Here a cancel whose label is not the "later" text calls onBackPressed on
     * the fragment's ContainerActivity and also closes the dialog. With both null the buttons do
     * nothing.
     */
    public void dialog(String title, String description, String txtBtnconfirmation, String txtBtnCancel, int status, boolean haveImage, final Activity activity, final Fragment fragment) {

        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().getAttributes().windowAnimations = R.style.NewDialog;


        final DPTextView txtMessage = (DPTextView) dialog.findViewById(R.id.dialog_txt_tittle);
        final DPTextView txtDescription = (DPTextView) dialog.findViewById(R.id.dialog_txt_description);
        final ImageView imgSuccess = (ImageView) dialog.findViewById(R.id.dialog_img_success);
        final DpButton btnCancel = (DpButton) dialog.findViewById(R.id.dInfo_btn_cancel);
        final DpButton btnConfirmation = (DpButton) dialog.findViewById(R.id.dInfo_btn_confirmation);
        final ImageView imgError = (ImageView) dialog.findViewById(R.id.dialog_img_error);
        final RippleView rippleConfirmation = (RippleView) dialog.findViewById(R.id.dInfo_ripple_confirmation);
        final RippleView rippleCancel = (RippleView) dialog.findViewById(R.id.dInfo_ripple_cancel);


        txtMessage.setText(title);
        txtDescription.setText(description);
        btnCancel.setText(txtBtnCancel);
        btnConfirmation.setText(txtBtnconfirmation);

        if (status == 2) {
            // Status 2 reads resources through fragment.getActivity(), so fragment must be
            // attached even when activity is the callback target.
            imgSuccess.setImageDrawable(fragment.getActivity().getResources().getDrawable(R.drawable.dialog_info));
            status = 0;
        }

        // Same choice as the other overload: 0 gives a 1200 ms drop and a 1400 ms flash, 1 gives a
        // 3000 ms shake, and other values animate nothing.
        if (status == 0) {

            YoYo.with(Techniques.BounceInDown).duration(1200).withListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    imgSuccess.setVisibility(View.VISIBLE);

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    YoYo.with(Techniques.Flash).duration(1400).withListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {

                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    }).playOn(imgSuccess);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            }).playOn(imgSuccess);
        } else if (status == 1) {
            YoYo.with(Techniques.Shake).duration(3000).withListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    imgError.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {

                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            }).playOn(imgError);
        }

        rippleConfirmation.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {

            @Override
            public void onComplete(RippleView rippleView) {
                // Passes false; dialogRemove's kind 1003 path is the one that passes true to this
                // callback.
                if (activity != null) {
                    ((ContainerActivity) activity).onDialogConfirmationCallBackConfirmed(false);
                    dialog.dismiss();
                } else if (fragment != null) {
                    setOnDialogConfirmCancelChangeListener listener = (setOnDialogConfirmCancelChangeListener) fragment;
                    // As in the activity overload, a matching label reports 1 and keeps the dialog
                    // open, and any other label reports 0 and closes it.
                    if (btnConfirmation.getText().toString().equals("به روز رسانی")) {
                        listener.OnDialogConfirmCancelChangeListener(1);
                    } else {
                        listener.OnDialogConfirmCancelChangeListener(0);
                        dialog.dismiss();
                    }
                }

            }
        });

        rippleCancel.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {

            @Override
            public void onComplete(RippleView rippleView) {
                if (activity != null) {
                    ((ContainerActivity) activity).onDialogCancelCallBackCancel();
                    dialog.dismiss();
                } else if (fragment != null) {
                    // The "later" label reports 2 and closes the dialog. Any other label goes back
                    // on the host activity first, then closes, so the fragment hears no status in
                    // that case.
                    if (btnCancel.getText().toString().equals("بعدا")) {
                        ((setOnDialogConfirmCancelChangeListener) fragment).OnDialogConfirmCancelChangeListener(2);
                        dialog.dismiss();
                    } else {
                        ((ContainerActivity) fragment.getActivity()).onBackPressed();
                        dialog.dismiss();
                    }
                }
            }
        });

        dialog.show();
    }

    /**
     * Shows the points result. When kind is true the dialog is also tied to a notification: the
     * message text is shown, the notification with this id is marked read as soon as the dialog is
     * built, and closing finishes the notification screen.
     */
    public void dialogPoint(final Activity activity, String chance, int newPoint, int allPoint, int dayPoint, String msg, final int id, final boolean kind) {
        // The window belongs to activity rather than the shared context, so the getInstance
        // context does not matter here. The header repeats the total, allPoint.
        final Dialog dialog = new Dialog(activity, R.style.Dialog_No_Border);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_success_pay);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        DPTextView txt_newPoint = (DPTextView) dialog.findViewById(R.id.txt_dpoint_new);
        DPTextView txt_allPoint = (DPTextView) dialog.findViewById(R.id.txt_dpoint_all);
        DPTextView txt_dayPoint = (DPTextView) dialog.findViewById(R.id.txt_dpoint_day);
        ImageView iv_close = (ImageView) dialog.findViewById(R.id.iv_dpoint_close);
        DPTextView txt_header = (DPTextView) dialog.findViewById(R.id.tv_dpoint_header);
        RippleView txt_con = (RippleView) dialog.findViewById(R.id.txt_dpoint_confirm);
        DPTextView txt_msg = (DPTextView) dialog.findViewById(R.id.tv_dpoint_msg);
        DPTextView txt_title = (DPTextView) dialog.findViewById(R.id.tv_dpoint_title1);
        DPTextView tv_chance = (DPTextView) dialog.findViewById(R.id.txt_dpoint_chance);

        // In notification mode the message line is shown and the title label's text is replaced;
        // otherwise the layout's own texts stay.
        if (kind) {
            txt_msg.setVisibility(View.VISIBLE);
            txt_msg.setText(msg);
            txt_title.setText("امتیاز کسب شده :");
        }
        // Concatenating with "" turns each int into its decimal text, so 25 becomes "25".
        txt_newPoint.setText("" + newPoint);
        txt_allPoint.setText("" + allPoint);
        txt_dayPoint.setText("" + dayPoint);
        txt_header.setText("" + allPoint);
        tv_chance.setText(chance);

        // The notification is marked read while the dialog is built, not on close as in
        // dialogNotification. Same steps as there: the first match is flagged, the whole list is
        // saved, and the current fragment is told to refresh if it listens.
        if (kind) {
            ArrayList<NotiDataModel> arraynoti = PreferencesHelper.getInstance().getMessages();

            for (int i = 0; i < arraynoti.size(); i++) {
                if (arraynoti.get(i).getId() == id) {
                    arraynoti.get(i).setReaded(1);
                    arraynoti.set(i, arraynoti.get(i));
                    break;
                }
            }

            PreferencesHelper.getInstance().addMessages(arraynoti);
            if (FirstStarApplication.currentFragment instanceof setOnDialogHelperListener) {
                ((setOnDialogHelperListener) FirstStarApplication.currentFragment).OnMessageChangeListener();
            }
        }

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Only the notification screen is closed; the main screen stays.
                if (kind && !(activity instanceof ContainerActivity)) {
                    activity.finish();
                }
            }
        });

        // Back, outside taps and the close icon never switch screens; only this button leads to
        // the lottery.
        txt_con.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                // Going back comes first, and then the main screen switches to the lottery; the
                // notification screen just closes.
                activity.onBackPressed();
                if (activity instanceof ContainerActivity)
                    ((ContainerActivity) activity).switchFragments(ContainerActivity.LOTTERY_FRAGMENT);
                // Dismissed last, after the back step and any fragment switch.
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Lottery summary whose rows come from LatteryDialogAdapter built from arrayLottery and num.
     * Confirm requires fragment to be a LotteryFragment. Cancel closes the dialog and, with kind
     * true, also goes back on the fragment's activity. Back and outside taps only close it.
     */
    public void dialogLottery(final Fragment fragment, ArrayList<LotteriesDataModel> arrayLottery, int[] num, final boolean kind) {
        // fragment.getActivity() supplies both the window and the adapter's context, so fragment
        // must be attached when this is called.
        final Dialog dialog = new Dialog(fragment.getActivity(), R.style.Dialog_No_Border);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_lattery_info);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);


        LatteryDialogAdapter latteryDialogAdapter = new LatteryDialogAdapter(arrayLottery, fragment.getActivity(), num);
        ListView lv_lot = (ListView) dialog.findViewById(R.id.lv_lat_dialog);
        lv_lot.setAdapter(latteryDialogAdapter);
        RippleView txt_con = (RippleView) dialog.findViewById(R.id.tv_lot_con);
        RippleView txt_cancel = (RippleView) dialog.findViewById(R.id.tv_lot_can);

        txt_cancel.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                // Dismissed before the back step, so the dialog is already gone when the activity
                // goes back.
                dialog.dismiss();
                if (kind) {
                    fragment.getActivity().onBackPressed();
                }
            }
        });

        txt_con.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                ((LotteryFragment) fragment).onDialogConfirmationCallBackConfirmed();
                // Closed after the LotteryFragment callback returns.
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Names and saves the quick-buy entry held in the host ContainerActivity's fastBuyDataModel. A
     * non-empty name sets the entry's name, appends it to the stored list, saves the list, clears
     * the field and calls back. An empty name shows a toast and keeps the dialog open. Cancel
     * clears the entry without saving and still calls the same callback. Back and outside taps
     * close without clearing.
     */
    public void dialogQuickBuy(final TransactionDetailFragment fragment, final boolean kind, String name) {

        final Dialog dialog = new Dialog(fragment.getActivity(), R.style.Dialog_No_Border);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_save_quick);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        final DPEditText et_name = (DPEditText) dialog.findViewById(R.id.et_quick_name);
        ImageView iv_delete = (ImageView) dialog.findViewById(R.id.iv_quick_delete);
        RippleView txt_con = (RippleView) dialog.findViewById(R.id.tv_quick_con);
        RippleView txt_cancel = (RippleView) dialog.findViewById(R.id.tv_quick_can);

        // Empties the field; this dialog does not hide or show the delete icon as the text
        // changes, unlike dialogWithFild.
        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_name.setText("");
            }
        });

        txt_cancel.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                ((ContainerActivity) fragment.getActivity()).fastBuyDataModel = null;
                fragment.onDialogConfirmationCallBackConfirmed();
                dialog.dismiss();
            }
        });

        // Prefilled with name. A name of only spaces passes the empty check below.
        et_name.setText(name);
        txt_con.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                // fastBuyDataModel must be non-null when a non-empty name is confirmed, since
                // setName is called on it directly. The order is name, append, save, then clear;
                // clearing before the append would add null to the list.
                ArrayList<FastBuyDataModel> fastBuyDataModels = PreferencesHelper.getInstance().getFastBuy();
                if (!et_name.getText().toString().equals("")) {
                    ((ContainerActivity) fragment.getActivity()).fastBuyDataModel.setName(et_name.getText().toString());
                    fastBuyDataModels.add(((ContainerActivity) fragment.getActivity()).fastBuyDataModel);
                    PreferencesHelper.getInstance().setFastBuy(fastBuyDataModels);
                    ((ContainerActivity) fragment.getActivity()).fastBuyDataModel = null;
                    fragment.onDialogConfirmationCallBackConfirmed();
                    dialog.dismiss();
                } else {
                    Toast.makeText(fragment.getActivity(), "لطفا یک نام برای تکرار خرید خود انتخاب کنید.", Toast.LENGTH_SHORT).show();
                }
            }
        });


        dialog.show();
    }

    /**
     * Single-field form that reuses the quick-buy layout with its own hint, title, icon and button
     * labels. A non-empty entry goes to onAddPointResponse on activity, which must be a
     * ContainerActivity. An empty entry shows a toast and keeps the dialog open.
     */
    public void dialogWithFild(String hint, String titile, String conTitle, String canTitle, final Activity activity, int icon) {

        final Dialog dialog = new Dialog(activity, R.style.Dialog_No_Border);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_save_quick);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        final DPEditText et_name = (DPEditText) dialog.findViewById(R.id.et_quick_name);
        final ImageView iv_delete = (ImageView) dialog.findViewById(R.id.iv_quick_delete);
        ImageView iv_icon = (ImageView) dialog.findViewById(R.id.img_dlattery_info);
        DPTextView tv_title = (DPTextView) dialog.findViewById(R.id.txt_dlattery_tittle);
        iv_icon.setImageResource(icon);
        tv_title.setText(titile);
        DpButton btn_can = (DpButton) dialog.findViewById(R.id.btn_quick_can);
        DpButton btn_con = (DpButton) dialog.findViewById(R.id.btn_quick_con);
        btn_can.setText(canTitle);
        btn_con.setText(conTitle);
        et_name.setHint(hint);
        // Shows the delete icon only while the field holds text, checked after each change.
        et_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if ("".equals(et_name.getText().toString())) {
                    iv_delete.setVisibility(View.INVISIBLE);
                } else {
                    iv_delete.setVisibility(View.VISIBLE);
                }
            }
        });
        // Starts hidden because the field starts empty and the watcher only runs on changes.
        iv_delete.setVisibility(View.INVISIBLE);
        RippleView txt_con = (RippleView) dialog.findViewById(R.id.tv_quick_con);
        RippleView txt_cancel = (RippleView) dialog.findViewById(R.id.tv_quick_can);

        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_name.setText("");
            }
        });

        txt_cancel.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                dialog.dismiss();
            }
        });

        // Only the empty string is rejected; any other text, spaces included, is passed on as
        // typed.
        txt_con.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                if (!et_name.getText().toString().equals("")) {
                    ((ContainerActivity) activity).onAddPointResponse(et_name.getText().toString());
                    dialog.dismiss();
                } else {
                    Toast.makeText(activity, "لطفا کد امتیاز خود را وارد کنید.", Toast.LENGTH_SHORT).show();
                }
            }
        });


        dialog.show();
    }

    /**
     * Message form with a title and a body, both required. When both are filled, they go to
     * sendMessage on activity, which must be a ContainerActivity, and the dialog closes.
     */
    public void dialogSendMessage(final Activity activity) {

        final Dialog dialog = new Dialog(activity, R.style.Dialog_No_Border);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_send_message);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);


        final DPEditText etTitle = (DPEditText) dialog.findViewById(R.id.et_title);
        final DPEditText etText = (DPEditText) dialog.findViewById(R.id.et_text);
        final ImageView ivTitleDelete = (ImageView) dialog.findViewById(R.id.iv_quick_delete_title);
        final ImageView ivTextDelete = (ImageView) dialog.findViewById(R.id.iv_quick_delete_text);

        DpButton sendMessage = (DpButton) dialog.findViewById(R.id.btn_send_message);
        DpButton cancel = (DpButton) dialog.findViewById(R.id.btn_quick_can);

        ivTextDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etText.setText("");
            }
        });

        ivTitleDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etTitle.setText("");
            }
        });

        // Each field's delete icon tracks that field alone: it is visible while the field has text
        // and hidden when it is empty.
        etTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if ("".equals(etTitle.getText().toString())) {
                    ivTitleDelete.setVisibility(View.INVISIBLE);
                } else {
                    ivTitleDelete.setVisibility(View.VISIBLE);
                }
            }
        });

        etText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if ("".equals(etText.getText().toString())) {
                    ivTextDelete.setVisibility(View.INVISIBLE);
                } else {
                    ivTextDelete.setVisibility(View.VISIBLE);
                }
            }
        });

        sendMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The title is checked first, so with both fields empty only the title toast
                // appears. Both tests reject only the empty string, so whitespace-only text
                // passes.
                if (!etTitle.getText().toString().equals("") && !etTitle.getText().toString().isEmpty()) {
                    if (!etText.getText().toString().equals("") && !etText.getText().toString().isEmpty()) {
                        ((ContainerActivity) activity).sendMessage(etTitle.getText().toString(), etText.getText().toString());
                        dialog.dismiss();
                    } else {
                        Toast.makeText(activity, "لطفا متن را وارد نمایید", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(activity, "لطفا عنوان را وارد نمایید", Toast.LENGTH_SHORT).show();
                }
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });


        dialog.show();

    }

    /**
     * Required by AbstractWheel.setOnViewClickListener; this implementation does nothing.
     */
    @Override
    public void OnViewClickListener() {

    }

    // this interface is for Message class
    public interface setOnDialogHelperListener {
        /**
         * Called after dialogMessage's button for status 2, and on the current fragment when a
         * notification is marked read, so the screen can refresh its list.
         */
        public void OnMessageChangeListener();
    }

    // this interface is for Birthday Dialog Helper
    public interface setOnDateDialogPassResultListener {
        /**
         * Receives the day/month/year string from dialogBirthDay, or an empty string when no date
         * was set or picked.
         */
        public void onDateDialogPassResult(String date);
    }

    // this interface is when an activity dialog needs two options for example yes or no
    public interface setOnDialogConfirmCancelChangeListener {
        /**
         * Status 1 is a confirm whose label matches the fixed text, with the dialog left open.
         * Status 0 is any other confirm, with the dialog closed. Status 2 is a cancel with the
         * "later" label, with the dialog closed.
         */
        public void OnDialogConfirmCancelChangeListener(int status);
    }
}
