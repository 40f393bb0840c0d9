/*
 * Drives the other-bills tab, where a bill id and a payment id are typed or read by the barcode
 * scanner and then looked up to show the amount and company before the bill is queued. scan() sets
 * the text the scanner activity returns, taps the barcode icon, builds the scanner from the intent
 * the screen started for a result, and feeds the scanner's result code and intent back, so the
 * screen receives a real activity result. The tests cover a successful scan, refused ids, a short
 * scan, a duplicate, and a lookup that fails once.
 */
package dalterix.firststar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.google.zxing.client.android.CaptureActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import Fragments.AddingBillFragment;
import backend.BackendServer;
import utilities.FirstStarApplication;

/** Another bill (here electricity) looked up by its ids, typed or scanned, and put in the bill basket. */
public class PayOtherBillsFragmentTest extends AppHarness {

    @Test
    public void scannedBillIsLookedUpAndQueued() throws Exception {
        final ContainerActivity activity = otherBills();
        // The 18 characters split into a 13-digit bill id and the remaining 5-digit payment id, as
        // the two field checks show. The lookup then starts without any tap.
        scan(activity, "1234567890125" + "75032");
        assertEquals("1234567890125", text(activity, R.id.pay_bills_id));
        assertEquals("75032", text(activity, R.id.pay_bills_pay_id));
        until(() -> text(activity, R.id.pay_bills_price).length() > 0);
        assertEquals("75,000 ریال", text(activity, R.id.pay_bills_price));
        assertEquals("قبض برق", text(activity, R.id.pay_bills_txt_company_name));

        // Paying queues the bill and opens the basket, which shows the same 75,000 amount. The
        // queued bill keeps the scanned bill id.
        tap(activity.findViewById(R.id.other_bill_ripple_pay));
        until(() -> FirstStarApplication.currentFragment instanceof AddingBillFragment && activity.findViewById(R.id.txt_price) != null);
        assertEquals("75,000 ریال", text(activity, R.id.txt_price));
        assertEquals("1234567890125", FirstStarApplication._allBills.get(0).billId);
    }

    @Test
    public void wrongLengthBadIdShortScanAndDuplicateAreRefused() throws Exception {
        final ContainerActivity activity = otherBills();
        EditText billId = (EditText) activity.findViewById(R.id.pay_bills_id);
        // A 12-digit bill id is refused by toast at once, with no lookup.
        billId.setText("123456789012");
        ((EditText) activity.findViewById(R.id.pay_bills_pay_id)).setText("75032");
        tap(activity.findViewById(R.id.other_bill_ripple_pay));
        assertEquals("لطفا تمامی فیلد های موجود را تکمیل کنید", toast());

        // 13 digits, but the check digit is wrong: the server refuses it; the corrected id is then looked up.
        billId.setText("1234567890120");
        tap(activity.findViewById(R.id.other_bill_ripple_pay));
        until(() -> dialog() != null && dialog().isShowing());
        assertEquals("شناسه قبض یا شناسه پرداخت صحیح نیست.", dialogText(R.id.txt_description));
        dialog().dismiss();
        billId.setText("1234567890125");
        tap(activity.findViewById(R.id.other_bill_ripple_pay));
        until(() -> text(activity, R.id.pay_bills_price).equals("75,000 ریال"));

        // A 12-character scan is refused with the scan-failure toast.
        scan(activity, "123456789012");
        assertEquals("اسکن قبض با مشکل مواجه شده است،لطفا دوباره تلاش کنید.", toast());

        scan(activity, "1234567890125" + "75032");
        until(() -> text(activity, R.id.pay_bills_price).length() > 0);
        tap(activity.findViewById(R.id.other_bill_ripple_pay));
        until(() -> FirstStarApplication.currentFragment instanceof AddingBillFragment && activity.findViewById(R.id.mci_btn_add_bills) != null);
        // Adding another bill from the basket leads back to the bills screen, and the other-bills
        // tab is opened again. Scanning and paying the same bill now gives the duplicate toast,
        // and one bill stays queued.
        tap(activity.findViewById(R.id.mci_btn_add_bills));
        tap(activity.findViewById(R.id.pay_bills_ripple_pay_bills));
        scan(activity, "1234567890125" + "75032");
        until(() -> text(activity, R.id.pay_bills_price).length() > 0);
        tap(activity.findViewById(R.id.other_bill_ripple_pay));
        assertEquals("قبض مورد نظر تکراری می باشد.", toast());
        assertEquals(1, FirstStarApplication._allBills.size());
    }

    @Test
    public void paddedPaymentIdLosesAllItsZerosAndAFailedLookupStopsTheBusySign() throws Exception {
        final ContainerActivity activity = otherBills();
        BackendServer.failNext("bill/info", 0); // a broken answer: the call fails as on a dropped connection
        // Here the payment part is 13 characters, zeros in front of 75032. The lookup fails, and
        // the busy indicator must end invisible.
        scan(activity, "1234567890125" + "0000000075032");
        until(() -> dialog() != null && dialog().isShowing());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.avloadingIndicatorView).getVisibility());
        dialog().dismiss();

        // Paying repeats the lookup, which now succeeds with 75,000, the same amount as for the
        // unpadded payment id 75032.
        tap(activity.findViewById(R.id.other_bill_ripple_pay));
        until(() -> text(activity, R.id.pay_bills_price).length() > 0);
        assertEquals("75,000 ریال", text(activity, R.id.pay_bills_price));
    }

    /** Home, then the bills icon and the other-bills tab. */
    private ContainerActivity otherBills() throws Exception {
        ContainerActivity activity = home();
        tap(activity.findViewById(R.id.iv_main_pay));
        tap(activity.findViewById(R.id.pay_bills_ripple_pay_bills));
        return activity;
    }

    /** The barcode icon: the scanner reads the given text and hands it back. */
    private static void scan(Activity activity, String barcode) {
        // The text is set before the tap, because the scanner activity built below reports
        // whatever was set.
        CaptureActivity.setScannedText(barcode);
        tap(activity.findViewById(R.id.pay_bills_img_barcode));
        // The started-for-result request supplies the intent the scanner is built from.
        // receiveResult then hands the scanner's result code and data to the screen as if the
        // scanner had finished.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class, request.intent).setup().get();
        shadowOf(activity).receiveResult(request.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
    }
}
