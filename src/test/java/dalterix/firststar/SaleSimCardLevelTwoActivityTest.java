/*
 * Drives level two of the SIM sale with the extras level one sends, signed in against the test
 * backend. open() builds the screen for the number 09171115555, and chooseShiraz() picks the
 * fourth birthplace row and then its first city. REQUIRED and VALUES fill the required fields. One
 * test covers a failed province list and a birthplace change that clears the city. The other
 * blanks each required field in turn, then confirms, pays in the browser and comes back to read
 * the payment result kept on the application class.
 */
package dalterix.firststar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import utilities.FirstStarApplication;

/**
 * Level two: the buyer's details for the number chosen on level one, a confirmation, and
 * payment in the browser, whose result the screen fetches when the user comes back.
 */
public class SaleSimCardLevelTwoActivityTest extends AppHarness {

    /**
     * REQUIRED and VALUES are parallel: VALUES[i] is typed into REQUIRED[i], so both arrays must
     * keep the same length and order.
     */
    private static final int[] REQUIRED = {R.id.sale_sim_two_edit_national_code, R.id.sale_sim_two_edit_name,
            R.id.sale_sim_two_edit_family, R.id.sale_sim_two_edit_father_name, R.id.sale_sim_two_edit_phone_number,
            R.id.sale_sim_two_edit_post_code, R.id.sale_sim_two_edit_email, R.id.sale_sim_two_edit_post_address};
    private static final String[] VALUES = {"0012345678", "علی", "رضایی", "حسن", "02112345678", "1234567890",
            "ali@example.com", "شیراز، خیابان زند"};

    /** What level one sends for the number 09171115555. */
    private SaleSimCardLevelTwoActivity open() {
        // The price extra 1600000 is shown in the confirmation dialog as 1,600,000 ریال, and kind
        // 1 is shown as دائمی.
        return Robolectric.buildActivity(SaleSimCardLevelTwoActivity.class, new Intent(app, SaleSimCardLevelTwoActivity.class)
                .putExtra("data", "09171115555").putExtra("id", 12).putExtra("kind", "1").putExtra("price", "1600000")).setup().get();
    }

    /** Birthplace Fars, then the first of its cities. */
    private static void chooseShiraz(final SaleSimCardLevelTwoActivity activity) throws Exception {
        activity.findViewById(R.id.sale_sim_two_rel_place_of_birth).performClick();
        chooseRow(3);
        // Cities are fetched for the chosen province, so the city picker is opened only after they
        // arrive.
        until(() -> activity.cityItemsModels != null);
        activity.findViewById(R.id.sale_sim_two_rel_city).performClick();
        chooseRow(0);
    }

    @Test
    public void birthplaceWaitsForProvincesAndAnotherProvinceDropsTheCity() throws Exception {
        signIn();
        // With the province call failing, tapping the birthplace afterwards opens no picker, and
        // the only dialog is the dismissed error one.
        BackendServer.failNext("provinces", 500);
        SaleSimCardLevelTwoActivity failed = open();
        until(() -> dialog() != null && dialog().isShowing());
        dialog().dismiss();
        failed.findViewById(R.id.sale_sim_two_rel_place_of_birth).performClick();
        assertFalse(dialog().isShowing());

        // A second screen, with its provinces loaded, is used for the rest of the test.
        final SaleSimCardLevelTwoActivity activity = open();
        until(() -> activity.provinceItemsModels != null);
        chooseShiraz(activity);
        assertEquals("شیراز", text(activity, R.id.sale_sim_two_edit_city));
        activity.findViewById(R.id.sale_sim_two_rel_place_of_birth).performClick();
        // Choosing another province empties the city field and fetches that province's cities,
        // whose first entry is then checked.
        chooseRow(0);
        assertEquals("", text(activity, R.id.sale_sim_two_edit_city));
        until(() -> activity.cityItemsModels != null);
        assertEquals("تهران", activity.cityItemsModels.get(0).name);
    }

    @Test
    public void everyRequiredDetailIsCheckedThenTheBrowserPaymentSuppliesTheNumber() throws Exception {
        signIn();
        final SaleSimCardLevelTwoActivity activity = open();
        until(() -> activity.provinceItemsModels != null);
        for (int i = 0; i < REQUIRED.length; i++) ((EditText) activity.findViewById(REQUIRED[i])).setText(VALUES[i]);
        chooseShiraz(activity);
        activity.findViewById(R.id.sale_sim_two_rel_birth_date).performClick();
        pickDate(1365, 4, 20);
        dialog().findViewById(R.id.dialog_txt_confirmation).performClick();
        assertEquals("1365/04/20", text(activity, R.id.sale_sim_two_txt_birth_date));

        // Each required field is blanked alone, so a refusal shows that this field is checked:
        // exactly one new toast and no confirmation dialog. The value is restored before the next
        // field.
        for (int i = 0; i < REQUIRED.length; i++) {
            ((EditText) activity.findViewById(REQUIRED[i])).setText("");
            int toasts = ShadowToast.shownToastCount();
            tap(activity.findViewById(R.id.btn_sale_sim_confirm_2));
            assertEquals(toasts + 1, ShadowToast.shownToastCount());
            assertEquals("لطفا تمامی موارد خواسته شده را تکمیل کنید.", toast());
            assertFalse(dialog().isShowing());
            ((EditText) activity.findViewById(REQUIRED[i])).setText(VALUES[i]);
        }

        // The ID and the MCI number are left empty: they are not required.
        tap(activity.findViewById(R.id.btn_sale_sim_confirm_2));
        // The summary shows the number from the extras, the name and family joined by a space, the
        // birthplace province, and the price with thousands separators.
        assertEquals("09171115555", dialogText(R.id.tv_dialog_sim));
        assertEquals("علی رضایی", dialogText(R.id.tv_dialog_name));
        assertEquals("دائمی", dialogText(R.id.tv_dialog_kind));
        assertEquals("فارس", dialogText(R.id.tv_dialog_ostan));
        assertEquals("1,600,000 ریال", dialogText(R.id.tv_dialog_price));
        // Confirming creates a payment whose code the application keeps. The browser is sent to a
        // payment address ending in that code.
        dialog().findViewById(R.id.txt_sim_confirm).performClick();
        until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        String code = FirstStarApplication.latestPaymentInformation.paymentCode;
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://payment-portal.example/payment/" + code, browser.getDataString());

        // The code is marked paid before returning, so the fetch made on return finds a success.
        // The screen then finishes and keeps a result with the same code, state SUPPLY_SUCCESS and
        // a 12-digit reference code.
        BackendServer.markPaid(code);
        backTo(activity);
        until(activity::isFinishing);
        assertEquals(code, FirstStarApplication.latestTransactionResultOfPayment.paymentCode);
        assertEquals("SUPPLY_SUCCESS", FirstStarApplication.latestTransactionResultOfPayment.paymentState);
        assertTrue(FirstStarApplication.latestTransactionResultOfPayment.referenceCode.matches("\\d{12}"));
    }
}
