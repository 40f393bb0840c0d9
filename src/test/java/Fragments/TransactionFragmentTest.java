package Fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.ListView;

import org.junit.Test;

import Model.PagingRequestModel;
import Model.TransactionItemModel;
import Network.RetroAdapter;
import dalterix.firststar.AppHarness;
import dalterix.firststar.ContainerActivity;
import dalterix.firststar.R;
import utilities.FirstStarApplication;

/** Job 18: the transaction list from the menu, a row's detail, and deleting a row. */
public class TransactionFragmentTest extends AppHarness {

    private static TransactionItemModel row(ListView list, int index) {
        return (TransactionItemModel) list.getAdapter().getItem(index);
    }

    @Test
    public void listShowsNewestFirstOpensDetailAndDeletes() throws Exception {
        ContainerActivity activity = home();
        String paid = topUp(1111000, true), unpaid = topUp(1222000, false);
        drawer(activity, R.id.rl_nav_transaction);
        final ListView list = (ListView) activity.findViewById(R.id.transaction_lst);
        until(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getCount() >= 2);
        idle(500);
        assertEquals(unpaid, row(list, 0).paymentCode);
        assertEquals(paid, row(list, 1).paymentCode);
        assertEquals("success", row(list, 1).status);

        tap(list.getChildAt(1));
        until(() -> FirstStarApplication.currentFragment instanceof TransactionDetailFragment);
        idle(1000);
        assertEquals("موفق", text(activity, R.id.trans_detail_txt_status));
        activity.onBackPressed();
        idle(1000);

        tap(list.getChildAt(0).findViewById(R.id.iv_trans_delete));
        assertEquals("حذف تراکنش", dialogText(R.id.txt_db_tittle));
        tap(dialog().findViewById(R.id.btn_db_accept));
        until(() -> row(list, 0).paymentCode.equals(paid));
        for (TransactionItemModel item : new RetroAdapter().getTService().getAllTransactionByPage(
                new PagingRequestModel(1, "", "", "", "", FirstStarApplication.apiToken)).execute().body().allTransaction) {
            assertFalse(item.paymentCode.equals(unpaid));
        }
    }
}
