package Fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Proxy;

import backend.BackendServer;
import dalterix.firststar.AppHarness;
import dalterix.firststar.ContainerActivity;
import dalterix.firststar.R;
import utilities.FirstStarApplication;

/** Another bill paid on the payment page shown inside the app. */
public class AndroidWebViewFragmentTest extends AppHarness {

    private ContainerActivity activity;
    private WebView page;
    private WebViewClient client;
    private String code, url;

    /** A bill (each test its own) put in the basket and paid on the in-app payment page, which has begun to load. */
    private void openPage(String billId, String paymentId) throws Exception {
        // The payment is answered with a page to load inside the app.
        BackendServer.setPaymentMode("page");
        activity = home();
        otherBillInBasket(activity, billId, paymentId);
        tap(activity.findViewById(R.id.mci_btn_pay));
        until(() -> FirstStarApplication.currentFragment instanceof AndroidWebViewFragment && activity.findViewById(R.id.webview) != null);
        code = FirstStarApplication.latestPaymentInformation.paymentCode;
        page = (WebView) activity.findViewById(R.id.webview);
        // The fragment must load exactly this address, built from the payment code.
        url = "https://payments.example/api/v2/payment/" + code;
        assertEquals(url, shadowOf(page).getLastLoadedUrl());
        client = shadowOf(page).getWebViewClient();
    }

    /** What the page calls as window.Android.sendPaymentCodeResult(). */
    private AndroidWebViewFragment.WebAppInterface bridge() {
        return (AndroidWebViewFragment.WebAppInterface) shadowOf(page).getJavascriptInterface("Android");
    }

    private static WebResourceRequest request(boolean mainFrame) {
        // Only isForMainFrame is answered. Any other call returns null, which fails for a method
        // returning boolean.
        return (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(), new Class<?>[]{WebResourceRequest.class},
                (proxy, method, args) -> method.getName().equals("isForMainFrame") ? mainFrame : null);
    }

    private void untilResultShown() throws InterruptedException {
        until(() -> FirstStarApplication.currentFragment instanceof TransactionDetailFragment
                && activity.findViewById(R.id.trans_detail_txt_status) != null);
        assertEquals("موفق", text(activity, R.id.trans_detail_txt_status));
    }

    @Test
    public void failedPageOffersRetryAndPaidPageOpensResult() throws Exception {
        openPage("4444444444410", "60030");
        client.onReceivedError(page, WebViewClient.ERROR_CONNECT, "offline", url);
        until(() -> dialog() != null && dialog().isShowing() && dialog().findViewById(R.id.dialog_txt_tittle) != null);
        assertEquals("در انجام عملیات پرداخت خطایی رخ داده است.", dialogText(R.id.dialog_txt_description));
        tap(dialog().findViewById(R.id.dInfo_ripple_confirmation));
        // Confirming the error dialog reloads the page exactly once.
        assertEquals(1, shadowOf(page).getReloadInvocations());

        // Marked paid before the page finishes, so the result check that follows finds the payment
        // done.
        BackendServer.markPaid(code);
        client.onPageStarted(page, url, null);
        client.onPageFinished(page, url);
        untilResultShown();
        assertFalse(progressShowing());
        // No exit question over the result, and no offer to save this bill as a (mobile-bill) quick buy.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertFalse(shown.isShowing() && (shown.findViewById(R.id.btn_db_accept) != null || shown.findViewById(R.id.et_quick_name) != null));
        }
    }

    @Test
    public void failedImageKeepsThePageAndThePagesSignalFromItsOwnThreadOpensTheResult() throws Exception {
        openPage("4444444444312", "60031");
        client.onPageStarted(page, url, null);
        // A failed subresource, not the main frame, must leave the page on screen.
        client.onReceivedError(page, request(false), null);
        assertEquals(View.VISIBLE, page.getVisibility());

        // The page comes with an error status and the result check fails too, closing the busy dialog.
        BackendServer.failNext("payment/result", 500);
        // An error status on the main frame starts a result check; the queued 500 makes that check
        // fail.
        client.onReceivedHttpError(page, request(true), null);
        until(() -> !progressShowing());
        BackendServer.markPaid(code);
        Throwable[] thrown = new Throwable[1];
        // Calls through a JavaScript interface arrive off the main thread; this call does the
        // same. Any throwable is kept so that a failure on that thread fails the test.
        Thread script = new Thread(() -> {
            try {
                bridge().sendPaymentCodeResult();
            } catch (Throwable t) {
                thrown[0] = t;
            }
        });
        script.start();
        script.join();
        assertNull(thrown[0]);
        untilResultShown();
    }

    @Test
    public void leavingBeforeThePagesSignalIsAnsweredStaysHome() throws Exception {
        openPage("4444444444312", "45040");
        AndroidWebViewFragment web = (AndroidWebViewFragment) FirstStarApplication.currentFragment;
        // A slow server: it answers nothing until the user is home and the page's screen is gone.
        synchronized (BackendServer.class) {
            bridge().sendPaymentCodeResult();
            idle(100);
            assertTrue(progressShowing());
            // The page finishes loading, which asks for the result again; then home by the star.
            client.onPageFinished(page, url);
            tap(activity.findViewById(R.id.split_img_star));
            // A null activity shows the page's fragment is detached before any server answer
            // arrives.
            assertNull(web.getActivity());
        }
        // Returns only after the server is free again, so the held requests have been answered.
        track(code); // the server has answered the page's requests
        Thread.sleep(300);
        // Gives the late answers time to come back to the main thread. They must not move the app
        // away from home.
        idle(500);
        assertTrue(FirstStarApplication.currentFragment instanceof FirstFragment);
    }
}
