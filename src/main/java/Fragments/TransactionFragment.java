/*
 * Shows a paged, filterable list of the user's transactions. getAllTransactionFromServer requests
 * page currentPage with the four filter strings and the API token; while setData is true the
 * response replaces the list and adapter, and later pages, fetched by pulling the refresh layout
 * through nextPage, are appended. The filter button stores the current filters in the activity
 * bundle and opens the filter screen, and onResume then calls setFilter, which reloads from page 1
 * when the bundle has has_result. Tapping a row tracks the payment and opens the detail screen; a
 * delete asks for confirmation, calls the server and removes the row locally.
 */
package Fragments;

import Adapter.TransactionsListAdapter;

import Model.BaseResponseModel;
import Model.DeleteTransactionBodyDataModel;
import Model.PagingRequestModel;
import Model.PaymentResponseModel;
import Model.PaymentTrackModel;
import Model.TransactionItemModel;
import Model.TransactionResponseModel;

import Network.RetroAdapter;
import Network.RetroInterface;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import dalterix.firststar.ContainerActivity;
import dalterix.firststar.R;

import java.util.ArrayList;
import java.util.Objects;

import pl.droidsonroids.gif.GifImageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ui.CustomDialog.DialogHandler;
import ui.CustomDialog.DialogProgress;
import ui.DPTextView;
import ui.SwipeLeftLayout;

import utilities.FirstStarApplication;
import utilities.setOnDataBackListener;

public class TransactionFragment extends Fragment implements
        TransactionsListAdapter.setOnTransactionDeleteListener, DialogHandler.setOnDialogConfirmCancelChangeListener, setOnDataBackListener {

    private ListView transactionList;
    boolean refresh = false;
    RetroAdapter retroAdapter = new RetroAdapter();
    RetroInterface retroInterface = retroAdapter.getTService();
    private TransactionsListAdapter adapter = null;
    private DialogProgress dialogProgress;
    /**
     * Index of the row awaiting delete confirmation; at -1 the confirmation step does nothing.
     */
    private int pos = -1;
    /**
     * Sent as-is in every PagingRequestModel; empty strings when no filter has been applied.
     */
    public String filterAmount = "", filterTransactionType = "", filterDate = "", filterStatus = "";


    @BindView(R.id.lay_pullrefresh)
    SwipyRefreshLayout pullToRefreshLayout;
    @BindView(R.id.avloadingIndicatorView)
    GifImageView busyIndicator;
    @BindView(R.id.tv_tran_empty)
    DPTextView tv_empty;
    @BindView(R.id.sll_back)
    SwipeLeftLayout sll_back;


    /**
     * The same list object the adapter shows: replaced on a first page, appended to on later pages
     * and edited by delete.
     */
    private ArrayList<TransactionItemModel> _allTransaction = new ArrayList<>();
    /**
     * True means the next non-empty response is treated as a first page and replaces the list; it
     * is cleared after that.
     */
    private boolean setData = true;
    /**
     * True while a load started by setFilter is pending; both callbacks reset it, and onCreateView
     * skips its own load while it is set.
     */
    private boolean isResume = false;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_transaction, container, false);
        ButterKnife.bind(this, rootView);
        ((ContainerActivity) getActivity()).toolbarImgEdit.setImageResource(R.drawable.filter);

        sll_back.setCallback(new SwipeLeftLayout.Callback() {
            @Override
            public void onPullStart() {
            }

            @Override
            public void onPull(float v) {
            }

            @Override
            public void onPullCancel() {
            }

            @Override
            public void onPullComplete() {
                ((ContainerActivity) getActivity()).onBackPressed();
            }
        });
        ((ContainerActivity) getActivity()).setGuidWord("transaction");

        transactionList = (ListView) rootView.findViewById(R.id.transaction_lst);
        // Created over the still-empty list so the ListView has an adapter before data arrives.
        adapter = new TransactionsListAdapter(_allTransaction, this);

        ((ContainerActivity) getActivity()).toolbarImgEdit.setVisibility(View.VISIBLE);
        ((ContainerActivity) getActivity()).toolbarImgEdit.setPadding(10, 10, 10, 10);
        ((ContainerActivity) getActivity()).toolbarImgEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ((ContainerActivity) getActivity()).bundle = new Bundle();
                ((ContainerActivity) getActivity()).bundle.putString("filterAmount", filterAmount);
                ((ContainerActivity) getActivity()).bundle.putString("filterDate", filterDate);
                ((ContainerActivity) getActivity()).bundle.putString("filterTransactionType", filterTransactionType);
                ((ContainerActivity) getActivity()).bundle.putString("filterStatus", filterStatus);

                // The filter screen reports back to this fragment through
                // oldFragment.
                FirstStarApplication.oldFragment = TransactionFragment.this;
                ((ContainerActivity) getActivity()).fastBuyDataModel = null;
                ((ContainerActivity) getActivity()).switchFragments(ContainerActivity.TRANSACTION_FILTER);
            }
        });

        transactionList.setAdapter(adapter);
        // Any pull direction calls nextPage; on the last page it just stops the spinner.
        pullToRefreshLayout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection swipyRefreshLayoutDirection) {
                nextPage();
            }
        });
        // Filters are cleared each time the view is built, so the first load is unfiltered unless
        // setFilter applies bundle values.
        filterAmount = "";
        filterTransactionType = "";
        filterDate = "";
        filterStatus = "";
        // Offline, a retry dialog opens with this fragment as listener, and kind 0 in
        // OnDialogConfirmCancelChangeListener reloads; online with isResume set, the load from
        // setFilter is already running.
        if (FirstStarApplication.isNetworkAvailable() && !isResume){
            getAllTransactionFromServer();}

        else if (!FirstStarApplication.isNetworkAvailable())
            DialogHandler.getInstance(getActivity()).dialog(
                    getResources().getString(R.string.discconet),
                    getResources().getString(R.string.internet_check),
                    "تلاش مجدد", "خروج", 1, false, null,this);

        return rootView;
    }

    /**
     * currentPage counts from 1; totalPages stays 0 until a non-empty response, so nextPage
     * fetches nothing before then.
     */
    private int currentPage = 1;
    private int totalPages = 0;

    private void nextPage() {
        // E.g. with totalPages 3 and currentPage 2, page 3 is fetched; at page 3 only the spinner
        // stops.
        if (currentPage < totalPages) {
            currentPage++;
            getAllTransactionFromServer();
        } else {
            pullToRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Any bundle triggers setFilter, but it only acts when has_result is true.
        if (((ContainerActivity) getActivity()).bundle != null)
            setFilter();

    }

    /**
     * Drops the collected rows and marks the next response as a first page.
     */
    public void onStartFragment() {
        _allTransaction = new ArrayList<>();
        setData = true;
    }

    public void setFilter() {
        // getBoolean defaults to false, so a bundle without has_result leaves filters and list
        // unchanged.
        if (((ContainerActivity) getActivity()).bundle.getBoolean("has_result", false)) {
            filterAmount = "";
            filterStatus = "";
            filterTransactionType = "";
            filterDate = "";
            // Bundle.getString gives null for a missing key, and that null is then sent in the
            // request.
            filterAmount = ((ContainerActivity) getActivity()).bundle.getString("filterAmount");
            filterStatus = ((ContainerActivity) getActivity()).bundle.getString("filterStatus");
            filterTransactionType = ((ContainerActivity) getActivity()).bundle.getString("filterTransactionType");
            filterDate = ((ContainerActivity) getActivity()).bundle.getString("filterDate");
            // A new filter restarts at page 1 and replaces rather than appends.
            currentPage = 1;
            setData = true;
            // If a filter load is already pending, no second request is started.
            if (!isResume) {
                isResume = true;
                getAllTransactionFromServer();
            }
        }
    }

    private void getAllTransactionFromServer() {

        // get transactions
        if (setData){
            // The list is hidden and the spinner shown only for a first page; appended pages keep
            // the current rows visible.
            transactionList.setVisibility(View.INVISIBLE);
            busyIndicator.setVisibility(View.VISIBLE);
        }
        tv_empty.setVisibility(View.INVISIBLE);
        Call<TransactionResponseModel> call = retroInterface.getAllTransactionByPage(new PagingRequestModel(currentPage, filterTransactionType, filterStatus, filterDate, filterAmount, FirstStarApplication.apiToken));
        call.enqueue(new Callback<TransactionResponseModel>() {
            @Override
            public void onResponse(Call<TransactionResponseModel> call, Response<TransactionResponseModel> response) {
                busyIndicator.setVisibility(View.INVISIBLE);
                pullToRefreshLayout.setRefreshing(false);
                // Cleared on every response so the next setFilter can start a load.
                isResume = false;
                if (response.isSuccessful()) {

                    // An HTTP success whose body status is not "success" shows the server message
                    // and the retry text.
                    if (response.body().status.equals("success")) {

                        if (response.body().allTransaction != null && response.body().allTransaction.size() != 0) {
                            // Rounded up. For example, 40 items at 20 per page gives 2 pages and
                            // 41 items gives 3.
                            totalPages =  (response.body().totalTransactions + response.body().itemsPerPage - 1) / response.body().itemsPerPage;
                            // A new adapter is built because the old one holds the previous list
                            // object.
                            if (setData) {
                                setData = false;
                                _allTransaction = response.body().allTransaction;
                                adapter = new TransactionsListAdapter(_allTransaction, TransactionFragment.this);
                                transactionList.setAdapter(adapter);
                                transactionList.setVisibility(View.VISIBLE);
                            } else {
                                // Appends to the list the adapter already holds, so notifying it
                                // is enough.
                                _allTransaction.addAll(response.body().allTransaction);
                                tv_empty.setVisibility(View.GONE);
                                adapter.notifyDataSetChanged();
                            }
                        } else if (setData) {
                            // An empty first page hides the list. An empty later page, e.g. after
                            // a delete, keeps the rows already shown.
                            transactionList.setVisibility(View.INVISIBLE);
                            tv_empty.setVisibility(View.VISIBLE);
                            tv_empty.setText("هیچ موردی برای نمایش وجود ندارد.");
                            refresh = false;
                        }
                    } else {
                        // The "" + prefix turns a null message into the text "null" rather than
                        // failing.
                        DialogHandler.getInstance(getActivity()).dialogMessage(null, "" + response.body().message, "", getResources().getString(R.string.confirmation), 1, false);
                        refresh = true;
                        tv_empty.setVisibility(View.VISIBLE);
                        tv_empty.setText("لطفا دوباره تلاش کنید...");
                    }
                } else {
                    // Any exception from the dialog call is logged, and the retry text below is
                    // still shown.
                    try {
                        DialogHandler.getInstance(getActivity()).dialogMessage(null, "" + response.body().message, "", getResources().getString(R.string.confirmation), 1, false);
                    } catch (Exception e) {
                        Log.e("Setare Avval Exception", "onResponse: ", e);
                    }
                    refresh = true;
                    tv_empty.setVisibility(View.VISIBLE);
                    tv_empty.setText("لطفا دوباره تلاش کنید...");
                }
            }

            @Override
            public void onFailure(Call<TransactionResponseModel> call, Throwable t) {
                // Any exception in these UI updates is logged together with the network failure.
                try {

                    isResume = false;
                    pullToRefreshLayout.setRefreshing(false);
                    busyIndicator.setVisibility(View.INVISIBLE);
                    Toast.makeText(getActivity(), "لطفا دوباره تلاش کنید.", Toast.LENGTH_SHORT).show();
                    refresh = true;
                    tv_empty.setVisibility(View.VISIBLE);
                    tv_empty.setText("لطفا دوباره تلاش کنید...");
                } catch (Exception e) {
                    Log.e("InternetConnection", "onFailure: " + e.toString() + " > " + t.toString());
                }
            }
        });


    }

    /**
     * Looks up the tapped payment and opens the detail screen with clear_on_back
     * false and from "trans", so no points dialog appears there.
     */
    public void onTransactionSelected(TransactionItemModel transaction) {
        // Only paymentCode is filled in the tracking request.
        PaymentResponseModel paymentResponseModel = new PaymentResponseModel();
        paymentResponseModel.paymentCode = transaction.paymentCode;
        dialogProgress = new DialogProgress(getActivity());
        dialogProgress.show();
//      get transaction description & result
        Call<PaymentTrackModel> call = retroInterface.trackPaymentByCode(paymentResponseModel);
        call.enqueue(new Callback<PaymentTrackModel>() {

            @Override
            public void onResponse(Call<PaymentTrackModel> call, Response<PaymentTrackModel> response) {
                // The progress dialog closes first; an unsuccessful response then leaves the list
                // screen as it is, with no message.
                dialogProgress.dismiss();
                if (response.isSuccessful()) {
                    // Stored app-wide for TransactionDetailFragment to read in its onCreateView.
                    FirstStarApplication.latestTransactionResultOfPayment = response.body();
                    ((ContainerActivity) getActivity()).bundle = new Bundle();
                    ((ContainerActivity) getActivity()).bundle.putBoolean("clear_on_back", false);
                    ((ContainerActivity) getActivity()).bundle.putString("from", "trans");
                    ((ContainerActivity) getActivity()).fastBuyDataModel = null;
                    ((ContainerActivity) getActivity()).switchFragments(ContainerActivity.TRANSACTION_DETAIL);

                }

            }

            @Override
            public void onFailure(Call<PaymentTrackModel> call, Throwable t) {

                try {

                    dialogProgress.dismiss();
                    DialogHandler.getInstance(getActivity()).dialogMessage(null, getResources().getString(R.string.error), "لطفا دوباره تلاش کنید.", getResources().getString(R.string.confirmation), 1, false);

                } catch (Exception e) {
                    Log.e("internetConnection", "onFailure: " + e.toString() + " > " + t.toString());
                }

            }

        });


    }

    @Override
    public void onTransactionDeleteListener(int pos) {
        // Kept until the confirmation step uses it as the index of the row to delete.
        this.pos = pos;
        DialogHandler.getInstance(getActivity()).dialogRemove("حذف تراکنش", "آیا از حذف این تراکنش مطمئن هستید؟", 2, this, ContainerActivity.TRANSACTION);


    }


    /**
     * Runs after the remove dialog is confirmed, reading the row at pos from _allTransaction.
     */
    public void onDialogConfirmationCallBackConfirmed() {
        if (pos != -1) {

            final DialogProgress dialogProgress = new DialogProgress(getActivity());
            dialogProgress.show();
            Call<BaseResponseModel> call = retroInterface.setDeleteTransaction(new DeleteTransactionBodyDataModel(FirstStarApplication.apiToken, _allTransaction.get(pos).paymentCode));
            call.enqueue(new Callback<BaseResponseModel>() {
                             @Override
                             public void onResponse(Call<BaseResponseModel> call, Response<BaseResponseModel> response) {

                                 dialogProgress.dismiss();
                                 if (response.isSuccessful()) {
                                     // The row leaves the local list only after a successful
                                     // response; updateData passes the edited list to the adapter.
                                     _allTransaction.remove(pos);
                                     adapter.updateData(_allTransaction);
                                 } else {
                                     Toast.makeText(getActivity(), "لطفا دوباره تلاش کنید...", Toast.LENGTH_SHORT).show();

                                 }
                             }

                             @Override
                             public void onFailure(Call<BaseResponseModel> call, Throwable t) {

                                 dialogProgress.dismiss();
                                 Toast.makeText(getActivity(), "لطفا دوباره تلاش کنید...", Toast.LENGTH_SHORT).show();
                             }
                         }
            );
        }
    }

    @Override
    public void OnDialogConfirmCancelChangeListener(int kind) {
        // Kind 0 reloads the current page with the current filters; other kinds are ignored.
        if (kind == 0){
          getAllTransactionFromServer();
        }
    }

    @Override
    public void onDataBackListener(Objects response) {
        // Reruns onResume so filter values left in the activity bundle are applied.
        onResume();
    }
}
