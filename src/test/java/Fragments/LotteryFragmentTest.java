/*
 * Covers the lottery grid behind home's access icon. open() buys a paid top-up so the user has
 * points, then waits for the grid and the points label. The tests then press each cell's plus and
 * minus and save through a confirm dialog. They compare the label and the redrawn cells with the
 * chance and point counts read from the server through the shared RetroInterface. Other tests
 * inject a failed list or points request with BackendServer.failNext, reset Picasso to check image
 * placeholders, scroll to closed lotteries, and leave without saving.
 */
package Fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import com.squareup.picasso.Picasso;

import Model.ApiToken;
import Network.RetroAdapter;
import Network.RetroInterface;
import backend.BackendServer;
import dalterix.firststar.AppHarness;
import dalterix.firststar.ContainerActivity;
import dalterix.firststar.R;
import utilities.FirstStarApplication;

/** Spending points on lottery chances, the limits on "+", "-" and saving, and closed lotteries. */
public class LotteryFragmentTest extends AppHarness {

    /**
     * One client for direct server reads, so the assertions see stored values rather than what the
     * grid holds.
     */
    private final RetroInterface api = new RetroAdapter().getTService();
    private ContainerActivity activity;
    private GridView grid;

    /** From home with these rials of paid purchases behind the user (a point per 10,000 rials). */
    private void open(long paid) throws Exception {
        activity = home();
        topUp(paid, true);
        tap(activity.findViewById(R.id.iv_main_access));
        until(() -> activity.findViewById(R.id.gv_lattery_main) != null
                && ((GridView) activity.findViewById(R.id.gv_lattery_main)).getAdapter() != null
                && activity.findViewById(R.id.tv_lot_point).getVisibility() == View.VISIBLE);
        // The short idle lets the grid lay out its cells before the tests reach into them.
        idle(500);
        grid = (GridView) activity.findViewById(R.id.gv_lattery_main);
    }

    private int points() {
        // The label starts with the number, so its first space-separated word is the point count;
        // a label starting "50 " gives 50.
        return Integer.parseInt(text(activity, R.id.tv_lot_point).split(" ")[0]);
    }

    /** The grid's cell of this lottery, which must be on screen. */
    private View cell(int position) {
        // getChildAt counts from the first visible row: position 3 with first visible position 2
        // is child 1. A position off screen gives null.
        return grid.getChildAt(position - grid.getFirstVisiblePosition());
    }

    private View button(int position, int id) {
        return cell(position).findViewById(id);
    }

    private int serverChances(int lottery) throws Exception {
        return api.getLottoriesList(new ApiToken(FirstStarApplication.apiToken)).execute().body().getItems().get(lottery).getCurrent_chance();
    }

    /** The chances a lottery's cell shows once the grid draws it again. */
    private String shownChances(int position) {
        // Passing no view to reuse makes the adapter build the cell afresh from its current data.
        return ((TextView) grid.getAdapter().getView(position, null, grid).findViewById(R.id.tv_lot_cell_score)).getText().toString();
    }

    @Test
    public void chancesBoughtWithPointsAreSavedOnTheServerAndShownOnce() throws Exception {
        // At a point per 10,000 rials, 500000 rials of paid purchases adds 50 points.
        open(500000);
        int points = points(), chances0 = serverChances(0), chances1 = serverChances(1);
        tap(button(0, R.id.btn_plus));
        tap(button(0, R.id.btn_plus));
        tap(button(1, R.id.btn_plus));
        // The label drops as soon as plus is pressed, before any save: the three chances cost 45
        // points together.
        assertEquals(points - 45, points());
        assertEquals(String.valueOf(chances0 + 2), ((TextView) button(0, R.id.tv_lot_cell_score)).getText().toString());
        tap(activity.findViewById(R.id.riv_lottery_save));
        tap(dialog().findViewById(R.id.tv_lot_con));
        until(() -> "شانس های شما با موفقیت ثبت شدند.".equals(toast()));
        // After the save, each server count rises by exactly its taps, and the redrawn cells show
        // the new counts once, not added twice.
        assertEquals(chances0 + 2, serverChances(0));
        assertEquals(chances1 + 1, serverChances(1));
        assertEquals(String.valueOf(chances0 + 2), shownChances(0));
        assertEquals(String.valueOf(chances1 + 1), shownChances(1));
        // The server's point balance matches the label, so the spending was stored and not only
        // shown.
        assertEquals(points - 45, api.getPoint(new ApiToken(FirstStarApplication.apiToken)).execute().body().getPoint());
    }

    @Test
    public void aPictureThatCannotBeLoadedGivesItsOwnCellThePlaceholder() throws Exception {
        ReflectionHelpers.setStaticField(Picasso.class, "singleton", null); // a fresh process's image loader
        open(250000);
        // Waits until no visible cell shows its loading indicator, that is, until every image
        // attempt has ended.
        until(() -> {
            idle(100); // the loader's retries and replies wait on the clock
            for (int i = 0; i < grid.getChildCount(); i++) {
                if (grid.getChildAt(i).findViewById(R.id.avl_lot_cell).getVisibility() == View.VISIBLE) return false;
            }
            return true;
        });
        assertTrue(grid.getChildCount() > 1);
        for (int i = 0; i < grid.getChildCount(); i++) {
            Drawable picture = ((ImageView) grid.getChildAt(i).findViewById(R.id.iv_lot_cell)).getDrawable();
            // A null drawable maps to 0 and fails the check, so every visible cell must hold the
            // placeholder resource.
            assertEquals(R.drawable.placeholder_image, picture == null ? 0 : shadowOf(picture).getCreatedFromResId());
        }
    }

    @Test
    public void refusedListRequestShowsTheServerError() throws Exception {
        activity = home();
        // Only the lotteries list request fails; the error dialog must carry the server-error
        // text, and the busy dialog must be gone.
        BackendServer.failNext("lotteries", 500);
        tap(activity.findViewById(R.id.iv_main_access));
        until(() -> dialog() != null && dialog().isShowing() && dialog().findViewById(R.id.txt_description) != null);
        assertEquals(activity.getString(R.string.server_error), dialogText(R.id.txt_description));
        assertFalse(progressShowing());
    }

    @Test
    public void lostPointsAnswerOffersAnotherTryThatShowsThem() throws Exception {
        activity = home();
        BackendServer.failNext("points", 0); // a broken answer: the call fails as on a dropped connection
        tap(activity.findViewById(R.id.iv_main_access));
        until(() -> dialog() != null && dialog().isShowing() && dialog().findViewById(R.id.dInfo_ripple_confirmation) != null);
        tap(dialog().findViewById(R.id.dInfo_ripple_confirmation)); // try again
        // The retry reloads the points, and the label turning visible shows that the reload
        // succeeded.
        until(() -> activity.findViewById(R.id.tv_lot_point).getVisibility() == View.VISIBLE);
    }

    @Test
    public void plusStopsAtZeroPointsMinusAtSavedCountAndLeavingDropsUnsaved() throws Exception {
        open(250000);
        // Minus on a lottery with no unsaved chances is refused, because the saved count is the
        // lowest it can go.
        tap(button(1, R.id.btn_minus));
        assertEquals("مقدار فعلی برای شما ثبت شده است.", toast());
        tap(activity.findViewById(R.id.riv_lottery_save));
        // A save with nothing added is refused with a toast, and no dialog opens.
        assertEquals("شما هنوز هیچ موردی را به شانس های خود اضافه نکرده اید.", toast());

        int points = points(), chances = serverChances(1);
        // Each chance on lottery 1 costs 25 points, so points / 25 presses spend all that can be
        // spent. With 27 points, one press leaves 2.
        for (int i = 0; i < points / 25; i++) button(1, R.id.btn_plus).performClick();
        assertEquals(points % 25, points());
        // One more press cannot be paid for: the toast appears and the remainder stays as it was.
        button(1, R.id.btn_plus).performClick();
        assertEquals("امتیاز شما برای افزایش کافی نیست.", toast());
        assertEquals(points % 25, points());

        // Further down, closed ones: one names its winners' page, the other only says it is over.
        grid.scrollListBy(2000);
        // The idle lets the scrolled grid draw the closed cells.
        idle(500);
        // A closed lottery hides its plus button.
        assertEquals(View.GONE, button(2, R.id.btn_plus).getVisibility());
        tap(button(2, R.id.tv_lot_winner));
        // The winners link starts a VIEW intent on the page the server gives for that lottery.
        Intent winners = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, winners.getAction());
        assertEquals("http://localhost:18180/winners/3", winners.getDataString());
        tap(cell(3));
        assertEquals("زمان شرکت در این قرعه کشی به اتمام رسیده است.", toast());
        // The grid recycles cells: an open lottery drawn in the closed one's cell is shown whole.
        assertEquals(1f, grid.getAdapter().getView(0, cell(3), grid).getAlpha(), 0f);

        // Leaving with unsaved chances asks first. Cancelling there still goes home, and the
        // server count stays as it was before the presses.
        activity.onBackPressed();
        idle(500);
        tap(dialog().findViewById(R.id.tv_lot_can));
        assertTrue(FirstStarApplication.currentFragment instanceof FirstFragment);
        assertEquals(chances, serverChances(1));
    }
}
