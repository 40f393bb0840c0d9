package Fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;
import dalterix.firststar.AppHarness;
import dalterix.firststar.ContainerActivity;
import dalterix.firststar.R;
import utilities.FirstStarApplication;

/** Job 13: another bill paid on the payment page shown inside the app. */
public class AndroidWebViewFragmentTest extends AppHarness {

    @Test
    public void failedPageOffersRetryAndPaidPageOpensResult() throws Exception {
        BackendServer.setPaymentMode("page");
        final ContainerActivity activity = home();
        otherBillInBasket(activity, "4444444444410", "60030");
        tap(activity.findViewById(R.id.mci_btn_pay));
        until(() -> FirstStarApplication.currentFragment instanceof AndroidWebViewFragment && activity.findViewById(R.id.webview) != null);
        String code = FirstStarApplication.latestPaymentInformation.paymentCode;
        WebView page = (WebView) activity.findViewById(R.id.webview);
        String url = "https://payments.example/api/v2/payment/" + code;
        assertEquals(url, shadowOf(page).getLastLoadedUrl());

        WebViewClient client = shadowOf(page).getWebViewClient();
        client.onReceivedError(page, WebViewClient.ERROR_CONNECT, "offline", url);
        until(() -> dialog() != null && dialog().isShowing() && dialog().findViewById(R.id.dialog_txt_tittle) != null);
        assertEquals("در انجام عملیات پرداخت خطایی رخ داده است.", dialogText(R.id.dialog_txt_description));
        tap(dialog().findViewById(R.id.dInfo_ripple_confirmation));
        assertEquals(1, shadowOf(page).getReloadInvocations());

        BackendServer.markPaid(code);
        client.onPageStarted(page, url, null);
        client.onPageFinished(page, url);
        until(() -> FirstStarApplication.currentFragment instanceof TransactionDetailFragment
                && activity.findViewById(R.id.trans_detail_txt_status) != null);
        assertEquals("موفق", text(activity, R.id.trans_detail_txt_status));
        assertFalse(progressShowing());
        // No exit question over the result, and no offer to save this bill as a (mobile-bill) quick buy.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertFalse(shown.isShowing() && (shown.findViewById(R.id.btn_db_accept) != null || shown.findViewById(R.id.et_quick_name) != null));
        }
    }
}
