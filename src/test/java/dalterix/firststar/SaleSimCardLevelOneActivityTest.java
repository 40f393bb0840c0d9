/*
 * Drives level one of the SIM sale, opened from the side menu of the main screen, against the test
 * backend. open() waits for the provinces, and choosePrefix() picks the first province and then
 * its first prefix, 121. The tests follow a chosen number through accepted terms to level two, and
 * check that only the chosen number stays highlighted after taps and scrolling. They also switch
 * the SIM kind and leave a number list that failed to load, and run the advanced search by
 * national code, plate and birth date. found() reads the numbers that a search handed to the
 * number list.
 */
package dalterix.firststar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import Model.ApiToken;
import Model.NumberItemsDataModel;
import Network.RetroAdapter;
import backend.BackendServer;
import utilities.FirstStarApplication;

/**
 * Level one: the SIM kind, province and prefix, a number from the list or from the
 * advanced search, and the terms, before level two. The main screen's side menu opens it.
 */
public class SaleSimCardLevelOneActivityTest extends AppHarness {

    private SaleSimCardLevelOneActivity open() throws Exception {
        ContainerActivity home = home();
        drawer(home, R.id.rl_nav_sim);
        final SaleSimCardLevelOneActivity activity = next(home, SaleSimCardLevelOneActivity.class);
        // Choosing a province needs this list, so callers carry on only once it is set.
        until(() -> activity.provinceItemsModels != null);
        return activity;
    }

    /** The first province, then its first prefix. */
    private static void choosePrefix(final SaleSimCardLevelOneActivity activity) throws Exception {
        activity.findViewById(R.id.sale_sim_card_rel_choice_state).performClick();
        chooseRow(0);
        // Prefixes are fetched for the chosen province, so the prefix picker is opened only after
        // they arrive.
        until(() -> activity.prefixesItems != null);
        activity.findViewById(R.id.sale_sim_card_rel_number_head).performClick();
        chooseRow(0);
        assertEquals("121", text(activity, R.id.sale_sim_card_txt_number_head));
    }

    @Test
    public void chosenNumberAndAcceptedTermsLeadToLevelTwo() throws Exception {
        final SaleSimCardLevelOneActivity activity = open();
        // The expected balance is fetched straight from the points service with the same token, so
        // the header check needs no fixed figure.
        final int balance = new RetroAdapter().getTService().getPoint(new ApiToken(FirstStarApplication.apiToken)).execute().body().getPoint();
        until(() -> text(activity, R.id.tv_header_point).equals("امتیاز شما :" + balance));
        assertEquals(View.GONE, activity.findViewById(R.id.avl_main_point).getVisibility());
        // The terms toggle starts off. Turned on with nothing chosen, confirming only toasts and
        // starts nothing, and the toggle is turned off again before choosing.
        activity.findViewById(R.id.register_card_toggle).performClick();
        tap(activity.findViewById(R.id.btn_sale_sim_confirm));
        assertEquals("لطفا تمامی خانه ها را تکمیل کنید.", toast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        activity.findViewById(R.id.register_card_toggle).performClick();

        choosePrefix(activity);

        activity.findViewById(R.id.sale_sim_card_rel_choice_number).performClick();
        final ChoseSimNumberActivity numbers = next(activity, ChoseSimNumberActivity.class);
        final GridView grid = (GridView) numbers.findViewById(R.id.gv_ch_num);
        // Under prefix 121 the grid holds two numbers. The second is taken, and the id and price
        // checks below depend on which number it is.
        until(() -> grid.getChildCount() == 2);
        String chosen = ((TextView) grid.getChildAt(1).findViewById(R.id.tv_numbers)).getText().toString();
        grid.getChildAt(1).findViewById(R.id.ll_ch_nu_cell).performClick();
        numbers.findViewById(R.id.tv_ch_num_confirm).performClick();
        assertEquals(chosen, text(activity, R.id.sale_sim_card_txt_choice_number));

        // With a number chosen but the terms off, confirming still starts nothing. With the terms
        // on, it starts level two.
        tap(activity.findViewById(R.id.btn_sale_sim_confirm));
        assertNull(shadowOf(activity).getNextStartedActivity());
        activity.findViewById(R.id.register_card_toggle).performClick();
        tap(activity.findViewById(R.id.btn_sale_sim_confirm));
        Intent level2 = shadowOf(activity).getNextStartedActivity();
        assertEquals(SaleSimCardLevelTwoActivity.class.getName(), level2.getComponent().getClassName());
        // Level two gets the number as data, the kind as the string 1, and that number's id and
        // price. 09121110001 maps to id 1 and price 1500000, and the other number to 2 and
        // 2500000.
        assertEquals(chosen, level2.getStringExtra("data"));
        assertEquals("1", level2.getStringExtra("kind"));
        assertEquals(chosen.equals("09121110001") ? 1 : 2, level2.getIntExtra("id", 0));
        assertEquals(chosen.equals("09121110001") ? "1500000" : "2500000", level2.getStringExtra("price"));
    }

    @Test
    public void onlyTheChosenNumberIsHighlightedAfterTapsAndScrolling() throws Exception {
        RuntimeEnvironment.setQualifiers("+land"); // the phone held sideways: the list scrolls
        final SaleSimCardLevelOneActivity activity = open();
        tap(activity.findViewById(R.id.sale_sim_ripple_profesional_search));
        ((EditText) activity.findViewById(R.id.sale_sim_edit_nationalCode)).setText("0012341370");
        activity.findViewById(R.id.tv_sale_search_code).performClick();
        until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        ChoseSimNumberActivity numbers = next(activity, ChoseSimNumberActivity.class);
        // Asking for another number refills the grid. The wait needs more than one item so that
        // scrolling has other cells to show.
        numbers.findViewById(R.id.tv_ch_num_another).performClick();
        final GridView grid = (GridView) numbers.findViewById(R.id.gv_ch_num);
        until(() -> grid.getCount() > 1 && grid.getChildCount() > 0);
        View cell = grid.getChildAt(0).findViewById(R.id.ll_ch_nu_cell);
        String chosen = ((TextView) cell.findViewById(R.id.tv_numbers)).getText().toString();
        cell.performClick();
        cell.performClick(); // tapped again: still the choice
        assertEquals(numbers.getColor(R.color.white), ((TextView) cell.findViewById(R.id.tv_numbers)).getCurrentTextColor());
        // Scrolling one grid height down and back makes the grid reuse cell views. After each
        // scroll, every laid-out cell must be white only if it holds the chosen number and gray
        // otherwise.
        for (int scroll : new int[]{grid.getHeight(), -grid.getHeight()}) {
            grid.scrollListBy(scroll);
            idle(100);
            for (int i = 0; i < grid.getChildCount(); i++) {
                TextView number = (TextView) grid.getChildAt(i).findViewById(R.id.tv_numbers);
                // The number text is the assertion message, so a failure names the cell with the
                // wrong colour.
                assertEquals(number.getText().toString(), numbers.getColor(number.getText().toString().equals(chosen) ? R.color.white : R.color.gray),
                        number.getCurrentTextColor());
            }
        }
        // Back at the top, confirming copies the chosen number to level one.
        assertEquals(0, grid.getFirstVisiblePosition());
        numbers.findViewById(R.id.tv_ch_num_confirm).performClick();
        assertEquals(chosen, text(activity, R.id.sale_sim_card_txt_choice_number));
    }

    @Test
    public void otherKindFetchesItsPrefixesAndAFailedNumberListCanBeLeft() throws Exception {
        final SaleSimCardLevelOneActivity activity = open();
        choosePrefix(activity);

        // Switching to the other kind clears the prefix shown and fetches that kind's three
        // prefixes. The list is compared with equals, so their order matters.
        activity.findViewById(R.id.sale_sim_card_credit).performClick();
        assertEquals("", text(activity, R.id.sale_sim_card_txt_number_head));
        until(() -> activity.prefixesItems.equals(List.of("09191", "09192", "09901")));
        activity.findViewById(R.id.sale_sim_card_rel_number_head).performClick();
        chooseRow(0);

        // The number list fails once with 500. After the error dialog its progress bar is hidden,
        // and confirming with nothing chosen just closes it, so level one shows no number.
        BackendServer.failNext("simcard/numbers", 500);
        activity.findViewById(R.id.sale_sim_card_rel_choice_number).performClick();
        final ChoseSimNumberActivity numbers = next(activity, ChoseSimNumberActivity.class);
        until(() -> dialog() != null && dialog().isShowing());
        dialog().dismiss();
        assertEquals(View.GONE, numbers.findViewById(R.id.rl_ch_num_pbar).getVisibility());
        tap(numbers.findViewById(R.id.tv_ch_num_confirm));
        assertTrue(numbers.isFinishing());
        assertEquals("", text(activity, R.id.sale_sim_card_txt_choice_number));
    }

    /** The numbers the search handed to the number list. */
    @SuppressWarnings("unchecked")
    private static List<String> found(SaleSimCardLevelOneActivity activity) throws Exception {
        // The search may answer after the click returns, so the started intent is awaited before
        // it is taken. Taking it also clears it for the next search in the same test.
        until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChoseSimNumberActivity.class.getName(), intent.getComponent().getClassName());
        List<String> numbers = new ArrayList<>();
        // The data extra carries the found items as a serializable ArrayList, and only their
        // numbers are compared.
        for (NumberItemsDataModel item : (ArrayList<NumberItemsDataModel>) intent.getSerializableExtra("data")) numbers.add(item.getNumber());
        return numbers;
    }

    @Test
    public void advancedSearchByNationalCodePlateAndBirthDate() throws Exception {
        SaleSimCardLevelOneActivity activity = open();
        tap(activity.findViewById(R.id.sale_sim_ripple_profesional_search));
        ((EditText) activity.findViewById(R.id.sale_sim_edit_nationalCode)).setText("0012341370");
        activity.findViewById(R.id.tv_sale_search_code).performClick();
        assertEquals(List.of("09123331370"), found(activity));

        // Each search kind has its own tab. The national-code search and the plate search each
        // find one number.
        activity.findViewById(R.id.tv_sale_pelak).performClick();
        ((EditText) activity.findViewById(R.id.sale_sim_edit_pelak)).setText("11ب213-66");
        activity.findViewById(R.id.tv_sale_search_plak).performClick();
        assertEquals(List.of("09192221366"), found(activity));

        activity.findViewById(R.id.tv_sale_date).performClick();
        activity.findViewById(R.id.sale_sim_rel_birthDay).performClick();
        // Picking 1350/1/1 and cancelling must leave no date, and confirming with the wheels
        // untouched sets none either.
        pickDate(1350, 1, 1);
        dialog().findViewById(R.id.dialog_txt_cancel).performClick();
        activity.findViewById(R.id.sale_sim_rel_birthDay).performClick();
        dialog().findViewById(R.id.dialog_txt_confirmation).performClick(); // wheels untouched: no date
        assertEquals("", text(activity, R.id.sale_sim_txt_birthDay));
        activity.findViewById(R.id.sale_sim_rel_birthDay).performClick();
        pickDate(1360, 10, 10);
        dialog().findViewById(R.id.dialog_txt_confirmation).performClick();
        // A confirmed 1360/10/10 is shown as 13601010, with two-digit month and day and no
        // separators. Level two shows its date with slashes instead.
        assertEquals("13601010", text(activity, R.id.sale_sim_txt_birthDay));
        activity.findViewById(R.id.tv_sale_search_date).performClick();
        assertEquals(List.of("09193331010"), found(activity));
    }
}
