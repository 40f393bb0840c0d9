/*
 * Tests paging and deleting in the transaction list. list() adds unpaid top-ups on the server
 * until the total is at least 10 and leaves a chosen remainder modulo 10. The first page is then
 * full and the size of the last partial page is known. pullUp performs the upward drag at the
 * list's end that asks for the next page. The server keeps transactions between tests, so the
 * helpers read the current total instead of assuming one.
 */
package Fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import Model.PagingRequestModel;
import Model.TransactionItemModel;
import Model.TransactionResponseModel;
import Network.RetroAdapter;
import backend.BackendServer;
import dalterix.firststar.AppHarness;
import dalterix.firststar.ContainerActivity;
import dalterix.firststar.R;
import utilities.FirstStarApplication;

/** The transaction list from the menu, a row's detail, and deleting a row. */
public class TransactionFragmentTest extends AppHarness {

    private static TransactionItemModel row(ListView list, int index) {
        // Reads the model behind a row from the adapter, whether or not that row has a laid-out
        // view.
        return (TransactionItemModel) list.getAdapter().getItem(index);
    }

    private static retrofit2.Response<TransactionResponseModel> firstPage() throws Exception {
        // Fetches page 1 directly through the API with empty filters. Its body carries
        // totalTransactions, and its code shows whether a queued failure was used.
        return new RetroAdapter().getTService().getAllTransactionByPage(
                new PagingRequestModel(1, "", "", "", "", FirstStarApplication.apiToken)).execute();
    }

    /** Opens the list with at least one full page of 10, and so many more rows past whole pages. */
    private ListView list(ContainerActivity activity, int rest) throws Exception {
        while (firstPage().body().totalTransactions < 10 || firstPage().body().totalTransactions % 10 != rest) topUp(1111000, false);
        // The loop above stops at a total such as 31 for rest 1: from 23, eight top-ups reach 31,
        // and 31 % 10 is 1.
        drawer(activity, R.id.rl_nav_transaction);
        final ListView list = (ListView) activity.findViewById(R.id.transaction_lst);
        // Page 1 holds 10 rows, so a count of exactly 10 shows the first page has loaded and no
        // more.
        until(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getCount() == 10);
        return list;
    }

    /** At the list's end, the finger drags it up, as to load the next page. */
    private static void pullUp(ContainerActivity activity, ListView list) {
        // Selecting the last row puts the list at its end, where an upward drag means loading
        // more.
        list.setSelection(list.getCount() - 1);
        idle(100);
        SwipyRefreshLayout layout = (SwipyRefreshLayout) activity.findViewById(R.id.lay_pullrefresh);
        long now = SystemClock.uptimeMillis();
        // The drag starts at the centre, 10 px above the layout's bottom edge.
        float x = layout.getWidth() / 2f, y = layout.getHeight() - 10;
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves, 20 ms and 60 px apart, carry the finger 600 px up before it lifts at 220 ms.
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 20 * i, MotionEvent.ACTION_MOVE, x, y - 60 * i, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 220, MotionEvent.ACTION_UP, x, y - 600, 0));
        idle(500);
        // Robolectric plays the spinner's animation but not the frame that tells the spinner it has
        // ended, upon which the layout asks for the next page: that call is made here.
        ReflectionHelpers.callInstanceMethod(layout.getChildAt(1), "onAnimationEnd");
        idle(100);
    }

    @Test
    public void pullUpAtTheLastFullPageAsksForNoEmptyPage() throws Exception {
        ContainerActivity activity = home();
        // With rest 0 the total is a whole number of pages.
        ListView list = list(activity, 0);
        // The server's next list answer is set to fail; the app asks for no page, so it stays unused.
        BackendServer.failNext("transactions", 500);
        pullUp(activity, list);
        // This direct call receives the queued 500, which shows the app sent no transactions
        // request during the drag.
        assertEquals(500, firstPage().code());
        // No rows were added or lost.
        assertEquals(10, list.getAdapter().getCount());
    }

    @Test
    public void emptyNextPageAfterADeleteKeepsTheRowsShown() throws Exception {
        ContainerActivity activity = home();
        // With rest 1, one row lies past the whole pages, for example a total of 11.
        final ListView list = list(activity, 1);
        tap(list.getChildAt(0).findViewById(R.id.iv_trans_delete));
        tap(dialog().findViewById(R.id.btn_db_accept));
        // The delete leaves 9 of the 10 loaded rows; with a total of 11 the server then holds 10,
        // so page 2 comes back empty.
        until(() -> list.getAdapter().getCount() == 9);
        pullUp(activity, list);
        // Waits for the refresh to end, then the rows must still show and the empty-list text must
        // stay hidden.
        until(() -> !((SwipyRefreshLayout) activity.findViewById(R.id.lay_pullrefresh)).isRefreshing());
        assertEquals(View.VISIBLE, list.getVisibility());
        assertNotEquals(View.VISIBLE, activity.findViewById(R.id.tv_tran_empty).getVisibility());
    }

    @Test
    public void listShowsNewestFirstOpensDetailAndDeletes() throws Exception {
        ContainerActivity activity = home();
        // The paid top-up is made first, so the unpaid one is newer.
        String paid = topUp(1111000, true), unpaid = topUp(1222000, false);
        drawer(activity, R.id.rl_nav_transaction);
        final ListView list = (ListView) activity.findViewById(R.id.transaction_lst);
        until(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getCount() >= 2);
        idle(500);
        // Newest first: the unpaid top-up is row 0.
        assertEquals(unpaid, row(list, 0).paymentCode);
        assertEquals(paid, row(list, 1).paymentCode);
        // markPaid gave the older top-up the "success" status.
        assertEquals("success", row(list, 1).status);

        tap(list.getChildAt(1));
        until(() -> FirstStarApplication.currentFragment instanceof TransactionDetailFragment);
        idle(1000);
        assertEquals("موفق", text(activity, R.id.trans_detail_txt_status));
        // Back returns to the list, whose rows are used next.
        activity.onBackPressed();
        idle(1000);

        // Deletes row 0, the unpaid top-up.
        tap(list.getChildAt(0).findViewById(R.id.iv_trans_delete));
        assertEquals("حذف تراکنش", dialogText(R.id.txt_db_tittle));
        tap(dialog().findViewById(R.id.btn_db_accept));
        // Waits until the paid top-up moves up to row 0.
        until(() -> row(list, 0).paymentCode.equals(paid));
        // Checks the server too: no row of page 1 carries the deleted code.
        for (TransactionItemModel item : new RetroAdapter().getTService().getAllTransactionByPage(
                new PagingRequestModel(1, "", "", "", "", FirstStarApplication.apiToken)).execute().body().allTransaction) {
            assertFalse(item.paymentCode.equals(unpaid));
        }
    }
}
