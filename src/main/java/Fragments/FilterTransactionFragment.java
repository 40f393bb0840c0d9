/*
 * Lets the user pick filters for a transaction list (type, status, date and amount) and hands them
 * back through the ContainerActivity's shared bundle. When the view is built, showData fills the
 * rows from the bundle left by an earlier visit, and the chosen type and status indexes are
 * derived from the shown text. The wheel dialogs for type and status come back through
 * OnViewClickListener into onWheelListResult, and dataFor says which row they belong to. The date
 * dialog returns through onDateDialogPassResult. Confirming replaces the bundle with the current
 * choices, notifies the listener and goes back; the delete icons clear one row each.
 */
package Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import dalterix.firststar.ContainerActivity;
import dalterix.firststar.R;

import java.util.ArrayList;

import ui.CustomDialog.DialogHandler;
import ui.DPEditText;
import ui.DPTextView;
import ui.SwipeLeftLayout;
import ui.persioncalendar.PersianCalendar;
import ui.rippleView.RippleView;
import ui.wheelView.AbstractWheel;

import utilities.FirstStarApplication;
import utilities.SharedSpace;
import utilities.setOnDataBackListener;

/**
 * Receives wheel selections from the activity's dialog and date results from DialogHandler,
 * because it registers itself as both callbacks.
 */
public class FilterTransactionFragment extends Fragment implements AbstractWheel.setOnViewClickListener, DialogHandler.setOnDateDialogPassResultListener {

    @BindView(R.id.trans_rel_type)
    RelativeLayout relType;
    @BindView(R.id.trans_relstatus)
    RelativeLayout relStatus;
    @BindView(R.id.trans_rel_from)
    RelativeLayout relFrom;
    @BindView(R.id.trans_rel_amount)
    RelativeLayout relAmount;
    @BindView(R.id.trans_edit_amount)
    DPEditText editAmount;
    @BindView(R.id.rv_transaction_filter)
    RippleView rv_ok;

    @BindView(R.id.iv_trns_filter_dlt_type)
    ImageView iv_type;
    @BindView(R.id.iv_trns_filter_dlt_amount)
    ImageView iv_amount;
    @BindView(R.id.iv_trns_filter_dlt_date)
    ImageView iv_date;
    @BindView(R.id.iv_trns_filter_dlt_status)
    ImageView iv_status;

    @BindView(R.id.iv_filter_div_date)
    ImageView iv_div_date;
    @BindView(R.id.iv_filter_div_state)
    ImageView iv_div_state;
    @BindView(R.id.iv_filter_div_kind)
    ImageView iv_div_kind;
    @BindView(R.id.iv_filter_div_price)
    ImageView iv_div_price;
    @BindView(R.id.tv_tran_type)
    DPTextView tv_type;
    @BindView(R.id.tv_tran_from)
    DPTextView tv_date;
    @BindView(R.id.tv_tran_state)
    DPTextView tv_state;
    @BindView(R.id.sll_back)
    SwipeLeftLayout sll_back;
    /**
     * Its order fixes the mapping to type codes: index 0 to 4 match the codes written on confirm
     * and read in showData.
     */
    private ArrayList<String> typeArray;
    /**
     * Index 0 maps to status "success" and index 1 to "failed", both when saving and when
     * restoring.
     */
    private ArrayList<String> statusArray;
    /**
     * Names the row that opened the shared wheel dialog: 0 for type, 1 for status, so one result
     * handler can serve both.
     */
    private int dataFor = 0;
    private setOnDataBackListener listener;
    /**
     * Digits of the last amount that passed the length check; the too-long branch rebuilds the
     * field from it.
     */
    private String txt;
    /**
     * A value of -1 means nothing is selected; otherwise it is an index into typeArray or
     * statusArray.
     */
    private int selectedType = -1, selectedStatus = -1;
    /**
     * The setText calls in the amount watcher fire the watcher again, and this flag makes that
     * nested call only clear itself.
     */
    private boolean edit = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.activity_transaction_filter, container, false);
        ButterKnife.bind(this, rootView);
        // The cast fails at once if the object held in FirstStarApplication.oldFragment doesn't
        // implement setOnDataBackListener.
        listener = (setOnDataBackListener) FirstStarApplication.oldFragment;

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

        // Both lists must be filled before showData, which maps stored codes to entries by index.
        typeArray = new ArrayList<>();
        statusArray = new ArrayList<>();
        typeArray.add("شارژ سیم کارت");
        typeArray.add("بسته ی اینترنت");
        typeArray.add("پرداخت قبض همراه اول");
        typeArray.add("پرداخت سایر قبض ها");
        typeArray.add("خرید سیم کارت");

        statusArray.add("موفق");
        statusArray.add("نا موفق");

        showData();
        relType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The row stays disabled until onWheelListResult runs, which keeps the dialog from
                // being opened twice.
                relType.setClickable(false);
                refreshDives();
                iv_div_kind.setImageResource(R.drawable.divider_select);
                // The wheel result handler reads this to send the picked index to the type row and
                // not the status row.
                dataFor = 0;
                ((ContainerActivity) getActivity()).dialogWheelList(typeArray, "نوع تراکنش", selectedType);

            }
        });
        relStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                relStatus.setClickable(false);
                refreshDives();
                iv_div_state.setImageResource(R.drawable.divider_select);
                dataFor = 1;
                ((ContainerActivity) getActivity()).dialogWheelList(statusArray, "وضعیت تراکنش", selectedStatus);

            }
        });
        relFrom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refreshDives();
                iv_div_date.setImageResource(R.drawable.divider_select);
                // The dialog opens on today's Persian calendar date and answers through
                // onDateDialogPassResult.
                DialogHandler.getInstance(getActivity()).dialogBirthDay(FilterTransactionFragment.this, "تاریخ",
                        new PersianCalendar().getPersianYear(),
                        new PersianCalendar().getPersianMonth(),
                        new PersianCalendar().getPersianDay());

            }
        });
        relAmount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refreshDives();
                iv_div_price.setImageResource(R.drawable.divider_select);

            }
        });
        // A fresh Bundle replaces the activity's old one, so a status left unselected leaves no
        // filterStatus key at all, while type is always written, even if empty.
        rv_ok.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                ((ContainerActivity) getActivity()).bundle = new Bundle();
                ((ContainerActivity) getActivity()).bundle.putBoolean("has_result", true);
                ((ContainerActivity) getActivity()).bundle.putString(getString(R.string.filter_amount), editAmount.getText().toString().replaceAll("\\D+", ""));
                ((ContainerActivity) getActivity()).bundle.putString("filterDate", tv_date.getText().toString());
                ((ContainerActivity) getActivity()).bundle.putString("filterTransactionType","");
                // selectedType of -1 matches no case, so the empty type written above is kept.
                switch (selectedType) {
                    case 0:
                        ((ContainerActivity) getActivity()).bundle.putString("filterTransactionType", "topup");
                        break;
                    case 1:
                        ((ContainerActivity) getActivity()).bundle.putString("filterTransactionType", "internet-package");
                        break;
                    case 2:
                        ((ContainerActivity) getActivity()).bundle.putString("filterTransactionType", "mci-bill");
                        break;
                    case 3:
                        ((ContainerActivity) getActivity()).bundle.putString("filterTransactionType", "bill");
                        break;
                    case 4:
                        ((ContainerActivity) getActivity()).bundle.putString("filterTransactionType", "buy-sim");
                        break;
                }

                if (selectedStatus == 0) {
                    ((ContainerActivity) getActivity()).bundle.putString("filterStatus", "success");
                } else if (selectedStatus == 1) {
                    ((ContainerActivity) getActivity()).bundle.putString("filterStatus", "failed");
                }

                // The listener gets null and is expected to read the filters from the activity's
                // bundle.
                listener.onDataBackListener(null);
                getActivity().onBackPressed();

            }
        });

        //editamount
        editAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!edit) {
                    edit = true;
                    // Under 18 characters there are at most 17 digits, which always fits in a long
                    // for Long.valueOf.
                    if (!s.toString().equals("") && s.toString().length() < 18) {
                        iv_amount.setVisibility(View.VISIBLE);
                        // Dropping every non-digit strips the grouping and the suffix added on the
                        // last pass, leaving only the number.
                        txt = s.toString().replaceAll("\\D+", "");
                        Log.d("onTextChanged", "onTextChanged: " + s.toString() + "  >" + txt);

                        if (!txt.equals("")) {

                            // Formats the number and appends a five-character suffix, which later
                            // code counts on.
                            editAmount.setText(SharedSpace.editformatPrice(Long.valueOf(txt)) + " ریال");
                            // Putting the cursor five characters before the end places it ahead of
                            // the suffix, so typing lands among the digits.
                            editAmount.setSelection(editAmount.getText().length() - 5);
                            editAmount.setSelection(editAmount.getText().length() - 5);

                        } else {

                            editAmount.setText("");

                        }
                    } else if (s.toString().length() >= 18) {

                        // Input that is too long is reverted to the formatting of the last
                        // accepted digits in txt, or emptied when none were accepted yet.
                        if (txt == null || txt.equals("")) {
                            editAmount.setText("");
                        } else {
                            editAmount.setText(SharedSpace.editformatPrice(Long.valueOf(txt)) + " ریال");
                            editAmount.setSelection(editAmount.getText().length() - 5);
                        }

                    } else if (s.toString().equals("")) {
                        // An emptied field hides its delete icon.
                        iv_amount.setVisibility(View.INVISIBLE);
                    }
                } else edit = false;
            }
        });


        return rootView;
    }

    /**
     * Runs during onCreateView, before any listener is set, and reads the activity's bundle, which
     * must already exist.
     */
    private void showData() {

        String data = ((ContainerActivity) getActivity()).bundle.getString("filterStatus");

        if (((ContainerActivity) getActivity()).bundle.getString("filterDate") != null && !((ContainerActivity) getActivity()).bundle.getString("filterDate").equals("")) {
            iv_date.setVisibility(View.VISIBLE);
            tv_date.setVisibility(View.VISIBLE);
            tv_date.setText(((ContainerActivity) getActivity()).bundle.getString("filterDate"));
        }

        if (data != null && !data.equals("")) {
            iv_status.setVisibility(View.VISIBLE);
            // Any stored status other than "success" is shown as the second entry.
            if (data.equals("success")) {

                tv_state.setText(statusArray.get(0));
            } else tv_state.setText(statusArray.get(1));

            tv_state.setVisibility(View.VISIBLE);
        }
        if (((ContainerActivity) getActivity()).bundle.getString(getString(R.string.filter_amount)) != null && !((ContainerActivity) getActivity()).bundle.getString(getString(R.string.filter_amount)).equals("")) {
            iv_amount.setVisibility(View.VISIBLE);
            // The amount is stored as plain digits on confirm, so Long.valueOf can read it back
            // before it is formatted again.
            editAmount.setText(SharedSpace.editformatPrice(Long.valueOf(((ContainerActivity) getActivity()).bundle.getString("filterAmount"))) + " ریال");
            // The shown amount counts as accepted, so too long an edit reverts to it.
            txt = ((ContainerActivity) getActivity()).bundle.getString("filterAmount");
        }
        data = ((ContainerActivity) getActivity()).bundle.getString("filterTransactionType");
        if (data != null && !data.equals("")) {

            // An unknown code changes no text, but the row and its icon are still made visible.
            if (data.equals("topup"))
                tv_type.setText(typeArray.get(0));
            else if (data.equals("internet-package")) tv_type.setText(typeArray.get(1));
            else if (data.equals("mci-bill")) tv_type.setText(typeArray.get(2));
            else if (data.equals("bill")) tv_type.setText(typeArray.get(3));
            else if (data.equals("buy-sim")) tv_type.setText(typeArray.get(4));
            tv_type.setVisibility(View.VISIBLE);
            iv_type.setVisibility(View.VISIBLE);

        }
        // The chosen indexes follow what is shown, so confirming keeps the shown type and status
        // and no earlier, hidden choice.
        selectedType = typeArray.indexOf(tv_type.getText().toString());
        selectedStatus = statusArray.indexOf(tv_state.getText().toString());

    }

    /**
     * A value of -5 is ignored apart from enabling both rows again, so that path leaves the
     * current choice as it was.
     */
    public void onWheelListResult(int num) {
        relStatus.setClickable(true);
        relType.setClickable(true);
        if (num != -5) {
            if (dataFor == 0) {
                tv_type.setText(typeArray.get(num));
                tv_type.setVisibility(View.VISIBLE);
                iv_type.setVisibility(View.VISIBLE);
                selectedType = num;
            } else if (dataFor == 1) {
                tv_state.setText(statusArray.get(num));
                tv_state.setVisibility(View.VISIBLE);
                iv_status.setVisibility(View.VISIBLE);
                selectedStatus = num;
            }
        }
    }

    @OnClick({R.id.iv_trns_filter_dlt_type, R.id.iv_trns_filter_dlt_status, R.id.iv_trns_filter_dlt_date, R.id.iv_trns_filter_dlt_amount})
    public void onClick(View view) {
        // Each delete icon clears one row; type and status also reset their index, while date and
        // amount rely on their emptied text.
        switch (view.getId()) {
            case R.id.iv_trns_filter_dlt_type:
                tv_type.setText("");
                tv_type.setVisibility(View.INVISIBLE);
                iv_type.setVisibility(View.INVISIBLE);
                selectedType = -1;
                break;
            case R.id.iv_trns_filter_dlt_status:
                tv_state.setText("");
                tv_state.setVisibility(View.INVISIBLE);
                iv_status.setVisibility(View.INVISIBLE);
                selectedStatus = -1;
                break;
            case R.id.iv_trns_filter_dlt_date:
                tv_date.setText("");
                tv_date.setVisibility(View.INVISIBLE);
                iv_date.setVisibility(View.INVISIBLE);
                break;
            case R.id.iv_trns_filter_dlt_amount:
                // Setting empty text goes through the amount watcher, so the flag and txt follow
                // it.
                editAmount.setText("");
                iv_amount.setVisibility(View.INVISIBLE);
                break;
        }
    }

    /**
     * Resets all four dividers so that only the row tapped next shows the selected divider.
     */
    private void refreshDives() {
        iv_div_date.setImageResource(R.drawable.divider_unselect);
        iv_div_state.setImageResource(R.drawable.divider_unselect);
        iv_div_kind.setImageResource(R.drawable.divider_unselect);
        iv_div_price.setImageResource(R.drawable.divider_unselect);
    }

    @Override
    public void OnViewClickListener() {
        // Reads the wheel position straight from the activity's shared wheel, then closes the
        // dialog.
        onWheelListResult(((ContainerActivity) getActivity()).wheel.getCurrentItem());
        ((ContainerActivity) getActivity()).dialog.dismiss();
    }

    @Override
    public void onDateDialogPassResult(String date) {
        // An empty result means no date was picked and leaves the row as it is.
        if (!date.equals("")) {
            String[] arry = date.split("/");
            // Parts are written in reverse order and the middle and first get a leading zero below
            // 10, so "4/7/X" becomes "X/07/04".
            String nd = arry[2] + "/";
            if (Integer.valueOf(arry[1]) < 10) nd += "0" + arry[1] + "/";
            else nd += arry[1] + "/";
            if (Integer.valueOf(arry[0]) < 10) nd += "0" + arry[0];
            else nd += arry[0];
            tv_date.setText(nd);
            tv_date.setVisibility(View.VISIBLE);
            iv_date.setVisibility(View.VISIBLE);
        }

    }

}
