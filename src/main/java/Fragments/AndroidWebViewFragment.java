/*
 * Shows the payment page for the current payment code in a WebView and, after pages finish or
 * fail, asks the server for the charge result. Depending on that answer it opens the transaction,
 * offers a retry dialog or shows an error message. The page's JavaScript can also trigger the same
 * server check through the "Android" bridge. All paths share one progress dialog in
 * dialogProgress, the isError flag that picks between reload and payment tracking on retry, and
 * isFinishd, which lets each created view open the transaction at most once. onDestroy cancels
 * both stored calls so late answers are dropped.
 */
package Fragments;

import Model.PaymentResponseModel;
import Model.PaymentTrackModel;
import Model.ReceiveChargeModel;
import Model.SendChargeModel;

import Network.RetroAdapter;
import Network.RetroInterface;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import dalterix.firststar.ContainerActivity;
import dalterix.firststar.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ui.CustomDialog.DialogHandler;
import ui.CustomDialog.DialogProgress;
import ui.DPTextView;
import ui.DpTextViewBold;

import utilities.FirstStarApplication;

public class AndroidWebViewFragment extends Fragment implements DialogHandler.setOnDialogConfirmCancelChangeListener {
    public WebView browser;
    DpTextViewBold toolbarTxtTittle;
    /**
     * Held so onDestroy can cancel the tracking call started by webService.
     */
    private Call<PaymentTrackModel> call_track_peyment;
    /**
     * The newest charge-result call; a new check overwrites it, so cancel checks in callbacks look
     * at the latest call, not necessarily their own.
     */
    private Call<ReceiveChargeModel> call_sim_info;
    RetroAdapter retroAdapter = new RetroAdapter();
    RetroInterface retroInterface = retroAdapter.getTService();
    DialogProgress dialogProgress;
    /**
     * Last status or payment state read from the server; only its latest value is kept.
     */
    public String result_payment = "";
    private boolean isBack = false;
    /**
     * Set by any main-frame load failure and cleared only when the retry dialog is confirmed;
     * while set, finished pages skip the server check and a retry reloads instead of tracking.
     */
    private boolean isError = false;
    /**
     * Guards every onTransactionSelected call, so the transaction screen opens once even when page
     * finishes, the bridge and tracking all report success.
     */
    private boolean isFinishd = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_webview, container, false);
        // Reset so a recreated view can open the transaction again.
        isFinishd = false;
        ((ContainerActivity) getActivity()).setGuidWord("androidwebvi");
        // Without payment information no page loads and browser stays null, which is why onDestroy
        // checks it.
        if (FirstStarApplication.latestPaymentInformation != null) {
            browser = (WebView) rootView.findViewById(R.id.webview);
            browser.getSettings().setJavaScriptEnabled(true);
            browser.setWebViewClient(new WebViewClient() {
                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    // Any certificate error aborts the load instead of continuing to the page.
                    handler.cancel();
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);

                    // A progress dialog is shown on every page start, redirects included; one still
                    // showing (a retry's) is kept, so the field always holds the one to dismiss.
                    if (dialogProgress == null || !dialogProgress.isShowing()) {
                        dialogProgress = new DialogProgress(getActivity());
                        dialogProgress.show();
                    }
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // After an error the finish event is ignored, because the error callback has
                    // already run the server check.
                    if (!isError) {
                        if (dialogProgress != null) {
                            dialogProgress.dismiss();
                        }
                        browser.setVisibility(View.VISIBLE);
                        // Runs on every finished page, redirects included, so a check is sent at
                        // each step of the payment flow.
                        checkWithWebView();
                    }

                }

                @SuppressWarnings("deprecation")
                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    super.onReceivedError(view, errorCode, description, failingUrl);
                    // Older-API error callback; it hides the page and checks with the server,
                    // whose answer then decides whether the retry dialog appears.
                    isError = true;
                    browser.setVisibility(View.INVISIBLE);
                    checkWithWebView();
                }

                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    // As for HTTP errors, only a failed main document counts, not an image or a
                    // script of the page.
                    if (request.isForMainFrame()) {
                        isError = true;
                        browser.setVisibility(View.INVISIBLE);
                        checkWithWebView();
                    }
                }

                @Override
                public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                    super.onReceivedHttpError(view, request, errorResponse);
                    if (request.isForMainFrame()) {
                        // Unlike the network-error callbacks, an HTTP error leaves the page
                        // visible.
                        isError = true;
                        checkWithWebView();
                    }
                }
            });
            // Pages can call window.Android.sendPaymentCodeResult() from JavaScript. That call
            // arrives on a WebView background thread, so the bridge posts its work to the UI
            // thread.
            browser.addJavascriptInterface(new WebAppInterface(), "Android");
            browser.loadUrl("https://payments.example/api/v2/payment/" + FirstStarApplication.latestPaymentInformation.paymentCode);
        } else {
            DialogHandler.getInstance(getActivity()).dialogMessage(null, getResources().getString(R.string.invalid_payment_code), "", getResources().getString(R.string.confirmation), 1, false);

        }
        return rootView;
    }

    /**
     * Sends the API token and payment code and acts on the answer. For example, status "success"
     * with state "REQUEST" while isError is set gives the retry dialog; "success" with state
     * "REQUEST" and no error does nothing and waits for the next check; "success" with any other
     * state opens the transaction if oldFragment is set; any other status shows the server's
     * message.
     */
    private void checkWithWebView() {
        SendChargeModel sendChargeModel = new SendChargeModel();
        sendChargeModel.api_token = FirstStarApplication.apiToken;
        sendChargeModel.payment_code = FirstStarApplication.latestPaymentInformation.paymentCode;
        call_sim_info = retroInterface.send_sim_charge_result(sendChargeModel);
        call_sim_info.enqueue(new Callback<ReceiveChargeModel>() {
            @Override
            public void onResponse(Call<ReceiveChargeModel> call, Response<ReceiveChargeModel> response) {
                // The canceled check drops answers that arrive after onDestroy has canceled the
                // call.
                if (response.isSuccessful() && !call_sim_info.isCanceled()) {
                    result_payment = response.body().status;
                    if (result_payment.equals("success")) {
                        if (response.body().state.equals("REQUEST")) {
                            if(isError && !call_sim_info.isCanceled()) {
                                if (dialogProgress != null) {
                                    dialogProgress.dismiss();
                                }
                                // This fragment is the listener, so confirming leads to
                                // onDialogConfirmationCallBackConfirmed, which reloads because
                                // isError is still set.
                                DialogHandler.getInstance(getActivity()).dialog("خطا", "در انجام عملیات پرداخت خطایی رخ داده است.", "تلاش مجدد", "بازگشت", 1, false, null, AndroidWebViewFragment.this);
                            }
                        } else if (FirstStarApplication.oldFragment != null && !isFinishd) {
                            isFinishd = true;
                            ((ContainerActivity) getActivity()).onTransactionSelected(FirstStarApplication.latestPaymentInformation.paymentCode);
                        }
                    } else if(!call_sim_info.isCanceled()) {
                        DialogHandler.getInstance(getActivity()).dialogMessage(null, getResources().getString(R.string.error), response.body().message, getResources().getString(R.string.confirmation), 1, false);
                    }
                } else {
                    // An unsuccessful HTTP answer only removes the progress dialog; if
                    // dialogProgress is null the exception is caught and printed.
                    try {
                        if (dialogProgress.isShowing()) {
                            dialogProgress.dismiss();
                            dialogProgress = null;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ReceiveChargeModel> call, Throwable t) {
                if (!call_sim_info.isCanceled()) {
                    try {
                        // The server-unreachable message shows only if a progress dialog was still
                        // showing; onPageFinished dismisses without clearing the field, so a
                        // failure after that shows nothing.
                        if (dialogProgress.isShowing()) {
                            dialogProgress.dismiss();
                            dialogProgress = null;
                            DialogHandler.getInstance(getActivity()).dialogMessage(null, getResources().getString(R.string.error), "عدم دسترسی به سرور", getResources().getString(R.string.confirmation), 1, false);

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // browser is null when no payment information existed at creation.
        if (browser != null) {
            browser.stopLoading();
            browser.clearFormData();
            browser.clearCache(true);
        }
        if (call_track_peyment != null) {
            call_track_peyment.cancel();
        }
        if (call_sim_info != null) {
            call_sim_info.cancel();
        }
    }

    /**
     * Handles four fixed type strings; any other string shows nothing.
     */
    public void showDialog(String typDiAlog) {
        // Only the "SUPLLY_SUCCESS" branch uses this dialog: it cannot be cancelled by touch or
        // back, and its OK button closes it and goes back in the activity.
        Dialog dialog = new Dialog(getActivity(), R.style.NewDialog);
        if (typDiAlog.equals("SUPLLY_SUCCESS")) {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_message);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            DPTextView txtOk = (DPTextView) dialog.findViewById(R.id.txt_ok);
            txtOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    ((ContainerActivity) getActivity()).onBackPressed();
                }
            });
            dialog.show();
        } else if (typDiAlog.equals("FAILED")) {
            DialogHandler.getInstance(getActivity()).dialogMessage(null, getResources().getString(R.string.error), "هیچ پرداختی صورت نگرفته است.", getResources().getString(R.string.confirmation), 1, false);
        } else if (typDiAlog.equals("server failed")) {
            DialogHandler.getInstance(getActivity()).dialogMessage(null, getResources().getString(R.string.error), "عدم دسترسی به سرور", getResources().getString(R.string.confirmation), 1, false);
        } else if (typDiAlog.equals("exit")) {
            // Marks that an exit was requested before the confirm dialog opens with this fragment
            // as its listener.
            isBack = true;
            DialogHandler.getInstance(getActivity()).dialogRemove("خروج", "آیا از خروج مطمئن هستید؟", 2, this, ContainerActivity.ANDROID_WEB_VIEW);
        }
    }

    /**
     * Without a load error the retry tracks the payment on the server; after an error it clears
     * the flag, shows a progress dialog and reloads the page, whose onPageStarted keeps that
     * dialog rather than opening another.
     */
    public void onDialogConfirmationCallBackConfirmed() {
        if (!isError) {
            webService(null);
        } else {
            isError = false;
            dialogProgress = new DialogProgress(getActivity());
            dialogProgress.show();
            browser.reload();
        }
    }

    @Override
    public void OnDialogConfirmCancelChangeListener(int status) {
        // The reported status is ignored, so every confirmation from a dialog that uses this
        // listener runs the same retry logic.
        onDialogConfirmationCallBackConfirmed();
    }

    /**
     * Looks up the payment state by code. "REQUEST", meaning not yet paid, switches to the home screen,
     * and any other state opens the transaction once. The activity argument is not used.
     */
    public void webService(Activity activity) {

        // A new progress dialog appears only when none is held; one dismissed by onPageFinished is
        // still held, so none is shown then.
        if (!isFinishd && dialogProgress == null) {
            dialogProgress = new DialogProgress(getActivity());
            dialogProgress.show();
        }

        PaymentResponseModel paymentResponseModel = new PaymentResponseModel();
        paymentResponseModel.paymentCode = FirstStarApplication.latestPaymentInformation.paymentCode;
        // Stored so onDestroy can cancel it.
        call_track_peyment = retroInterface.trackPaymentByCode(paymentResponseModel);


        call_track_peyment.enqueue(new Callback<PaymentTrackModel>() {
            @Override
            public void onResponse(Call<PaymentTrackModel> call, Response<PaymentTrackModel> response) {
                if (response.isSuccessful()) {

                    try {
                        if (dialogProgress.isShowing()) {
                            dialogProgress.dismiss();
                            dialogProgress = null;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    result_payment = response.body().paymentState;
                    // State "REQUEST" returns to the first fragment; any other state opens the
                    // transaction once.
                    if (result_payment.equals("REQUEST")) {
                        ((ContainerActivity) getActivity()).switchFragments(ContainerActivity.FIRST_FRAGMENT);
                    } else {
                        if(!isFinishd) {
                            isFinishd = true;
                            ((ContainerActivity) getActivity()).onTransactionSelected(FirstStarApplication.latestPaymentInformation.paymentCode);
                        }
                    }
                } else {

                    // An unsuccessful answer only removes the progress dialog, with no message to
                    // the user.
                    try {
                        if (dialogProgress.isShowing()) {
                            dialogProgress.dismiss();
                            dialogProgress = null;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<PaymentTrackModel> call, Throwable t) {

                try {
                    // Showing the dialog needs an attached activity; if that fails, the error is
                    // logged together with the network failure.
                    DialogHandler.getInstance(getActivity()).dialogMessage(null, getResources().getString(R.string.server_error), "", getResources().getString(R.string.confirmation), 1, false);
                } catch (Exception e) {
                    Log.e("internetConnection", "onFailure: " + e.toString() + " > " + t.toString());
                }
            }
        });
    }

    /**
     * JavaScript bridge object registered under the name "Android"; its method runs a
     * charge-result check like checkWithWebView but decides on status alone.
     */
    public class WebAppInterface {
        @JavascriptInterface
        public void sendPaymentCodeResult() {
            // Posting to the WebView runs the work on the UI thread, where dialogs and the
            // fragment's fields are used.
            browser.post(new Runnable() {
                @Override
                public void run() {
                    SendChargeModel sendChargeModel = new SendChargeModel();
                    sendChargeModel.api_token = FirstStarApplication.apiToken;
                    sendChargeModel.payment_code = FirstStarApplication.latestPaymentInformation.paymentCode;
                    if (!isFinishd && dialogProgress == null) {
                        dialogProgress = new DialogProgress(getActivity());
                        dialogProgress.show();
                    }
                    // This overwrites call_sim_info; as in checkWithWebView, an answer is used only
                    // while that field is not canceled, so none acts after onDestroy.
                    call_sim_info = retroInterface.send_sim_charge_result(sendChargeModel);
                    call_sim_info.enqueue(new Callback<ReceiveChargeModel>() {
                        @Override
                        public void onResponse(Call<ReceiveChargeModel> call, Response<ReceiveChargeModel> response) {
                            if (response.isSuccessful() && !call_sim_info.isCanceled()) {
                                try {
                                    if (dialogProgress.isShowing()) {
                                        dialogProgress.dismiss();
                                        dialogProgress = null;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                result_payment = response.body().status;
                                // State is not examined here: any "success" opens the transaction
                                // once if oldFragment is set, and any other status shows a fixed
                                // error message.
                                if (result_payment.equals("success")) {
                                    if (FirstStarApplication.oldFragment != null && !isFinishd) {
                                        isFinishd = true;
                                        ((ContainerActivity) getActivity()).onTransactionSelected(FirstStarApplication.latestPaymentInformation.paymentCode);
                                    }
                                } else {
                                    DialogHandler.getInstance(getActivity()).dialogMessage(null, getResources().getString(R.string.error), "هیچ پرداختی صورت نگرفته است.", getResources().getString(R.string.confirmation), 1, false);
                                }
                            } else {
                                // An unsuccessful or canceled answer only removes the progress
                                // dialog.
                                try {
                                    if (dialogProgress.isShowing()) {
                                        dialogProgress.dismiss();
                                        dialogProgress = null;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<ReceiveChargeModel> call, Throwable t) {
                            try {
                                // As in checkWithWebView, the server-unreachable message appears
                                // only when a progress dialog was still showing.
                                if (dialogProgress.isShowing()) {
                                    dialogProgress.dismiss();
                                    dialogProgress = null;
                                    DialogHandler.getInstance(getActivity()).dialogMessage(null, getResources().getString(R.string.error), "عدم دسترسی به سرور", getResources().getString(R.string.confirmation), 1, false);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                    });
                }
            });
        }

    }
}
