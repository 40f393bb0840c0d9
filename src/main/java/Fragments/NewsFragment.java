/*
 * Fetches the news list from the server and shows it in a ListView. onCreateView wires the
 * swipe-back gesture and then either starts the fetch or, when offline, shows a dialog whose
 * choice comes back through OnDialogConfirmCancelChangeListener. getConfigurationFromServer and
 * its Retrofit callbacks share dialogProgress: it is created only while null and set back to null
 * once dismissed. A successful reply with status "success" replaces newsItemsModel and binds a
 * NewsAdapter. Any other outcome shows the same server-error dialog. Tapping an item goes through
 * onNewsSelected, which stores the item in a static field and switches the activity to the news
 * detail fragment.
 */
package Fragments;

import Adapter.NewsAdapter;

import Model.BaseModel;
import Model.ReceiveNewsItemsModel;
import Model.ReceiveNewsModel;

import Network.RetroAdapter;
import Network.RetroInterface;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.ButterKnife;

import dalterix.firststar.ContainerActivity;
import dalterix.firststar.R;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ui.CustomDialog.DialogHandler;
import ui.CustomDialog.DialogProgress;
import ui.SwipeLeftLayout;

import utilities.FirstStarApplication;

public class NewsFragment extends Fragment implements DialogHandler.setOnDialogConfirmCancelChangeListener {
    private ListView newsList;
    DialogProgress dialogProgress;
    private SwipeLeftLayout sll_back;

    RetroAdapter retroAdapter = new RetroAdapter();
    /**
     * Built during field initialisation from retroAdapter, so every call in this fragment uses
     * this one service instance.
     */
    RetroInterface retroInterface = retroAdapter.getTService();
    private NewsAdapter adapter = null;
    /**
     * Starts empty and is replaced by the server's item list rather than appended to.
     */
    public ArrayList<ReceiveNewsItemsModel> newsItemsModel = new ArrayList<>();




    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        View rootView = inflater.inflate(R.layout.activity_news, container, false);
        ButterKnife.bind(this, rootView);
        newsList = (ListView) rootView.findViewById(R.id.news_lst);

        sll_back = (SwipeLeftLayout) rootView.findViewById(R.id.sll_back);
        // Only a completed pull does anything: it sends the activity back. Start, progress and
        // cancel are left empty.
        sll_back.setCallback(new SwipeLeftLayout.Callback() {
            @Override
            public void onPullStart() {

            }

            @Override
            public void onPull(float percent) {

            }

            @Override
            public void onPullCancel() {

            }

            @Override
            public void onPullComplete() {
                ((ContainerActivity) getActivity()).onBackPressed();

            }
        });
        ((ContainerActivity) getActivity()).setGuidWord("NewsActivity");

        // Offline, no request is made at all. The dialog's listener is this fragment, so a retry
        // can only begin from OnDialogConfirmCancelChangeListener.
        if (FirstStarApplication.isNetworkAvailable()) {
            getConfigurationFromServer();
        } else {
            DialogHandler.getInstance(getActivity()).dialog(getResources().getString(R.string.discconet),
                    getResources().getString(R.string.internet_check),
                    "تلاش مجدد", "خروج", 1, false, null, this);
        }

        return rootView;
    }

    public void getConfigurationFromServer() {
        BaseModel baseModel = new BaseModel();
        baseModel.api_token = FirstStarApplication.apiToken;
        // The null check keeps a repeated call from stacking a second progress dialog over one
        // that is still showing.
        if (dialogProgress == null) {
            dialogProgress = new DialogProgress(getActivity());
            dialogProgress.show();
        }
        // The request body carries only the api token from the application.
        Call<ReceiveNewsModel> call = retroInterface.get_news_info(baseModel);

        // The call runs asynchronously and Retrofit delivers onResponse or onFailure later, so the
        // list is still empty when this method returns.
        call.enqueue(new Callback<ReceiveNewsModel>() {
            @Override
            public void onResponse(Call<ReceiveNewsModel> call, Response<ReceiveNewsModel> response) {


                if (response.isSuccessful()) {
                    try {
                        // The dialog is dismissed on every reply and on failure, so a retry shows
                        // a new one.
                        if (dialogProgress.isShowing()) {
                            dialogProgress.dismiss();
                            dialogProgress = null;
                        }

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    // A 2xx reply whose status is anything but "success" shows the server-error
                    // dialog and leaves the list unchanged.
                    if (response.body().status.equals("success")) {
                        newsItemsModel = response.body().items;
                        // The adapter keeps this fragment so that item taps can call back into
                        // onNewsSelected.
                        adapter = new NewsAdapter(newsItemsModel, NewsFragment.this);
                        newsList.setAdapter(adapter);
                        // Empty footer so the last item can scroll clear of the bottom edge
                        View view = new View(getActivity());
                        view.setLayoutParams(new ListView.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, 350));
                        newsList.addFooterView(view);

                    } else {
                        DialogHandler.getInstance(getActivity()).dialogMessage(null,
                                getResources().getString(R.string.error),
                                getResources().getString(R.string.server_error),
                                getResources().getString(R.string.confirmation),
                                1, false);
                    }
                } else {
                    // Non-2xx reply: the progress dialog is cleared and the error dialog shown.
                    // Exceptions here are only printed.
                    try {
                        if (dialogProgress.isShowing()) {
                            dialogProgress.dismiss();
                            dialogProgress = null;
                        }
                        DialogHandler.getInstance(getActivity()).dialogMessage(null,
                                getResources().getString(R.string.error),
                                getResources().getString(R.string.server_error),
                                getResources().getString(R.string.confirmation),
                                1, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ReceiveNewsModel> call, Throwable t) {
                // Network or parsing failure takes the same path as a non-2xx reply. If that path
                // throws, both the exception and the original failure are logged.
                try {
                    if (dialogProgress.isShowing()) {
                        dialogProgress.dismiss();
                        dialogProgress = null;
                    }
                    DialogHandler.getInstance(getActivity()).dialogMessage(null,
                            getResources().getString(R.string.error),
                            getResources().getString(R.string.server_error),
                            getResources().getString(R.string.confirmation),
                            1, false);
                } catch (Exception e) {
                    Log.e("internetConnection", "onFailure: " + e.toString() + " > " + t.toString());
                }
            }
        });
    }

    /**
     * The selected item is handed over through a static field, which the news detail screen opened
     * here is expected to read.
     */
    public void onNewsSelected(ReceiveNewsItemsModel _data) {
        FirstStarApplication.currentNewsToView = _data;
        ((ContainerActivity) getActivity()).switchFragments(ContainerActivity.NEWS_DETAIL);
    }

    @Override
    public void OnDialogConfirmCancelChangeListener(int _kind) {
        // Only kind 0 retries the fetch. Any other value is ignored here.
        if (_kind == 0) {
            getConfigurationFromServer();
        }
    }
}
