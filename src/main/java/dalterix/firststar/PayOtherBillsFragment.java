/*
 * Lets the user enter or scan a bill id and payment id, look the bill up on the server, and then
 * add it to the application's shared bill list. The pay button's tag holds the current step: true
 * means the next press runs getConfigurationFromServer, and false means the next press adds the
 * fetched currentBillToPay and switches the container to the ADDING_BILL screen. The delete and
 * barcode icons reset the form to the fetch step. A scan result comes back through
 * onBarcodeReaderPassResult, which splits it into the two fields and runs the same press logic.
 * The server callbacks set the fields, the button label and the tag on every outcome.
 */
package dalterix.firststar;

import Model.AllBillsModel;
import Model.SendOtherBillInfo;

import Network.RetroAdapter;
import Network.RetroInterface;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.zxing.client.android.CaptureActivity;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import pl.droidsonroids.gif.GifImageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ui.CustomDialog.DialogHandler;
import ui.DPEditText;
import ui.DPTextView;
import ui.rippleView.RippleView;

import utilities.FirstStarApplication;
import utilities.PreferencesHelper;
import utilities.SharedSpace;

public class PayOtherBillsFragment extends Fragment implements ContainerActivity.setOnBarcodeReaderPassResult {

    private DPEditText editBillId,editPayId;
    private ImageView imgDelete,imgBarcode;
    private RippleView btnContiniuation;
    private DPTextView txtCompanyName,amount,txtbtnPay;
    private GifImageView busyIndicator;
    private CircleImageView imgLogo;
    private RippleView ripplePay;
    //network
    RetroAdapter retroAdapter = new RetroAdapter();
    /**
     * Java runs field initializers in textual order, so retroAdapter must stay declared above this
     * line or getTService would be called on null.
     */
    RetroInterface retroInterface = retroAdapter.getTService();
    //value
    private AllBillsModel currentBillToPay = null;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_pay_other_bills, container , false);
        imgDelete = (ImageView) view.findViewById(R.id.pay_bills_img_delete);
        editBillId = (DPEditText) view.findViewById(R.id.pay_bills_id);
        editPayId = (DPEditText) view.findViewById(R.id.pay_bills_pay_id);
        btnContiniuation = (RippleView) view.findViewById(R.id.other_bill_ripple_pay);
        txtCompanyName = (DPTextView) view.findViewById(R.id.pay_bills_txt_company_name);
        busyIndicator = (GifImageView) view.findViewById(R.id.avloadingIndicatorView);
        imgLogo = (CircleImageView) view.findViewById(R.id.img_logo);
        amount = (DPTextView) view.findViewById(R.id.pay_bills_price);
        txtbtnPay = (DPTextView) view.findViewById(R.id.txt_btn_pay);
        ripplePay = (RippleView) view.findViewById(R.id.other_bill_ripple_pay);
        imgBarcode = (ImageView) view.findViewById(R.id.pay_bills_img_barcode);

        // Clears the container's bundle field before switching to ADDING_BILL.
        btnContiniuation.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                ((ContainerActivity)getActivity()).bundle = null;
                ((ContainerActivity)getActivity()).switchFragments(ContainerActivity.ADDING_BILL);
            }
        });
        // Resets every field and puts the button back on the fetch step (tag true) with its first
        // label, so the next press queries the server again.
        imgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editBillId.setText("");
                editPayId.setText("");
                txtCompanyName.setText("");
                imgLogo.setImageResource(R.drawable.placeholder_image);
                amount.setText("");
                txtbtnPay.setText("دریافت");
                ripplePay.setTag(true);
                busyIndicator.setVisibility(View.INVISIBLE);
            }
        });

        ripplePay.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                // getCurrentFocus returns null when no view has focus, which is why the keyboard
                // is hidden only when a focused view exists.
                InputMethodManager inputManager = (InputMethodManager)getActivity().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                View focusedView = getActivity().getCurrentFocus();
                if (focusedView != null) {
                    inputManager.hideSoftInputFromWindow(focusedView.getWindowToken(),
                            0);
                }
                actionPayOrGetInfo();
            }
        });

        // Runs the same reset as the delete icon, then registers this fragment as the container's
        // listener so the scan result is routed to onBarcodeReaderPassResult. The scanner is
        // started from the activity with request code 0, so its result arrives in the activity and
        // not in this fragment.
        imgBarcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editBillId.setText("");
                editPayId.setText("");
                txtCompanyName.setText("");
                imgLogo.setImageResource(R.drawable.placeholder_image);
                amount.setText("");
                txtbtnPay.setText("دریافت");
                ripplePay.setTag(true);
                busyIndicator.setVisibility(View.INVISIBLE);

                ((ContainerActivity)getActivity()).listener = PayOtherBillsFragment.this;
                Intent intentScanner = new Intent(getActivity(),CaptureActivity.class);
                intentScanner.setAction("com.google.zxing.client.android.SCAN");
                intentScanner.putExtra("SAVE_HISTORY", false);//this stops saving ur barcode in barcode scanner app's history
                getActivity().startActivityForResult(intentScanner, 0);
            }
        });

        // The form starts on the fetch step, and actionPayOrGetInfo casts this tag to boolean, so
        // it must be set before any press.
        ripplePay.setTag(true);

        return view;
    }

    /**
     * First press with tag true fetches bill info; once the tag is false, a press adds the fetched
     * bill to the shared list and switches to the ADDING_BILL screen.
     */
    public void actionPayOrGetInfo() {
        // The bill id must be exactly 13 characters after trimming, and the payment id must be
        // non-empty after trimming; for example, a 12-character bill id shows the toast and
        // nothing else runs.
        if(editBillId.getText() == null || editBillId.getText().toString().trim().equals("") || editBillId.getText().toString().trim().length() != 13 ||
                editPayId.getText() == null || editPayId.getText().toString().trim().equals("")){
            Toast.makeText(getActivity(),"لطفا تمامی فیلد های موجود را تکمیل کنید",Toast.LENGTH_SHORT).show();
        } else {
            // The indicator is shown before the branch; on the fetch path, the network callbacks
            // hide it again.
            busyIndicator.setVisibility(View.VISIBLE);
            if((boolean) ripplePay.getTag()){
                if(FirstStarApplication.isNetworkAvailable()) {
                    getConfigurationFromServer();
                    // The tag flips to false as soon as the request is queued, before any reply
                    // arrives, and the callbacks set it back to true on failure. A press while the
                    // reply is pending takes the else branch, where currentBillToPay may still be
                    // null, so nothing is added.
                    ripplePay.setTag(false);
                } else {
                    DialogHandler.getInstance(getActivity()).dialogMessage(null,getResources().getString(R.string.discconet),getResources().getString(R.string.internet_check),getResources().getString(R.string.confirmation), 1, false);
                }
            }else if(currentBillToPay != null){
                // Duplicates are detected by billId alone: if any bill already in _allBills has
                // the same id, a toast is shown and the method returns without adding or
                // switching.
                for(AllBillsModel bill : FirstStarApplication._allBills){
                    if(currentBillToPay.billId.equals(bill.billId)){
                        Toast.makeText(getActivity(), "قبض مورد نظر تکراری می باشد.",Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                FirstStarApplication._allBills.add(currentBillToPay);
                // A quick buy repeats mobile bills only, so this basket is not offered as one.
                ((ContainerActivity)getActivity()).fastBuyDataModel = null;
                ((ContainerActivity)getActivity()).bundle = null;
                ((ContainerActivity)getActivity()).switchFragments(ContainerActivity.ADDING_BILL);
            }
        }
    }

    /**
     * Builds the lookup request from the two fields and the application's api token and queues it
     * asynchronously; the form is updated later, in the callbacks. The bill id is sent as typed,
     * without trimming.
     */
    public void getConfigurationFromServer() {
        SendOtherBillInfo sendOtherBillInfo = new SendOtherBillInfo();
        sendOtherBillInfo.billId = editBillId.getText().toString();
        String payId = editPayId.getText().toString();
        // strip leading zeros from the payment id
        while(payId.length() > 0 && payId.substring(0,1).equals("0")){
            // For example, "000456" becomes "456", and an all-zero id such as "000" becomes the
            // empty string.
            payId = payId.substring(1);
        }
        sendOtherBillInfo.paymentId = payId;
        sendOtherBillInfo.api_token = FirstStarApplication.apiToken;
        Call<AllBillsModel> call = retroInterface.get_other_bill_info(sendOtherBillInfo);
        call.enqueue(new Callback<AllBillsModel>() {
            @Override
            public void onResponse(Call<AllBillsModel> call, Response<AllBillsModel> response) {
                if (response.isSuccessful()) {
                    if (response.body().status.equals("success")) {
                        currentBillToPay = response.body();
                        // Overwrites the ids in the reply with the ones that were sent, so the
                        // stored bill carries the zero-stripped payment id and the typed bill id,
                        // which the duplicate check later compares.
                        currentBillToPay.paymentId = sendOtherBillInfo.paymentId;
                        currentBillToPay.billId = sendOtherBillInfo.billId;
                        amount.setText(SharedSpace.formatPrice(currentBillToPay.amount));
                        txtCompanyName.setText(String.valueOf(currentBillToPay.title));
                        txtbtnPay.setText("پرداخت");
                        ripplePay.setTag(false);
                        // The logo is loaded only when the image path is non-blank, and the path
                        // is appended to a fixed base address. The busy indicator stays on until
                        // Picasso reports success or error.
                        if(currentBillToPay.image != null && !currentBillToPay.image.trim().equals("")){
                            Picasso.with(FirstStarApplication.currentActivity)
                                    .load("https://app.example"+currentBillToPay.image)
                                    .into(imgLogo , new com.squareup.picasso.Callback(){

                                        @Override
                                        public void onSuccess() {
                                            busyIndicator.setVisibility(View.INVISIBLE);
                                        }

                                        @Override
                                        public void onError() {
                                            imgLogo.setImageResource(R.drawable.placeholder_image);
                                            busyIndicator.setVisibility(View.INVISIBLE);
                                        }
                                    });
                        } else {
                            imgLogo.setImageResource(R.drawable.placeholder_image);
                            busyIndicator.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        // A reply whose status is not "success" returns the form to the fetch step
                        // and shows the server's own title and message.
                        busyIndicator.setVisibility(View.INVISIBLE);
                        currentBillToPay = null;
                        txtbtnPay.setText("دریافت");
                        ripplePay.setTag(true);
                        DialogHandler.getInstance(getActivity()).dialogMessage(null,response.body().title,response.body().message,getResources().getString(R.string.confirmation), 1, false);
                    }
                } else {
                    // On an HTTP error, the label and tag go back to the fetch step but
                    // currentBillToPay is left as it was. A 401 clears the stored token and opens
                    // the login screen, 404 and 500 show the same server-error dialog, and other
                    // codes show nothing. Any exception from these calls, such as getResources on
                    // a detached fragment, is only printed.
                    busyIndicator.setVisibility(View.INVISIBLE);
                    txtbtnPay.setText("دریافت");
                    ripplePay.setTag(true);
                    try {
                        if (response.code() == 401) {
                            PreferencesHelper.getInstance().updateApiToken("");
                            Intent intent = new Intent(FirstStarApplication.currentActivity, LoginActivity.class);
                            startActivity(intent);
                        } else if (response.code() == 404) {
                            DialogHandler.getInstance(getActivity()).dialogMessage(null,getResources().getString(R.string.error),getResources().getString(R.string.server_error),getResources().getString(R.string.confirmation), 1, false);
                        } else if (response.code() == 500) {
                            DialogHandler.getInstance(getActivity()).dialogMessage(null,getResources().getString(R.string.error),getResources().getString(R.string.server_error),getResources().getString(R.string.confirmation), 1, false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<AllBillsModel> call, Throwable t) {
                // Retrofit calls this for a network error or a failure while handling the reply;
                // the form returns to the fetch step and any earlier bill is dropped.
                busyIndicator.setVisibility(View.INVISIBLE);
                currentBillToPay = null;
                txtbtnPay.setText("دریافت");
                ripplePay.setTag(true);
                try {
                    DialogHandler.getInstance(getActivity()).dialogMessage(null,getResources().getString(R.string.error),getResources().getString(R.string.server_error),getResources().getString(R.string.confirmation), 1, false);
                } catch (Exception ex){

                }
            }
        });
    }

    @Override
    public void onBarcodeReaderPassResult(String barcodeReaderResult) {
        try {
            editBillId.setText(barcodeReaderResult.substring(0, 13));
            editPayId.setText(barcodeReaderResult.substring(13));
            actionPayOrGetInfo();
        }
        catch(Exception exc){
            Toast.makeText(getActivity(),"اسکن قبض با مشکل مواجه شده است،لطفا دوباره تلاش کنید.",Toast.LENGTH_SHORT).show();
        }
    }
}
