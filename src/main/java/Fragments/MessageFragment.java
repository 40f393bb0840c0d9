/*
 * Shows the notification messages stored on the device as a list and lets the user delete them one
 * at a time. onCreateView binds the views, turns a full left swipe into back navigation on the
 * host ContainerActivity, and then calls showMessages, which loads the list from
 * PreferencesHelper. MassageListAdapter reports a deletion by position through
 * onMessageDeletedListener. The fragment then removes that entry from arrayNoties, writes the
 * whole list back to preferences, and either rebuilds the adapter or shows the empty text.
 * arrayNoties is the shared state, so showMessages must load it before any callback can run.
 */
package Fragments;

import Adapter.MassageListAdapter;

import Model.NotiDataModel;
import Model.ReceiveMessageItemsModel;

import Network.RetroAdapter;
import Network.RetroInterface;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import dalterix.firststar.ContainerActivity;
import dalterix.firststar.R;

import java.util.ArrayList;

import ui.CustomDialog.DialogHandler;
import ui.CustomDialog.DialogProgress;
import ui.DPTextView;
import ui.SwipeLeftLayout;

import utilities.PreferencesHelper;

public class MessageFragment extends Fragment
        implements DialogHandler.setOnDialogHelperListener, MassageListAdapter.setOnMessageDeletedListener {
    RetroAdapter retroAdapter = new RetroAdapter();
    RetroInterface retroInterface = retroAdapter.getTService();
    DialogProgress dialogProgress;
    public ArrayList<ReceiveMessageItemsModel> messageItemsModels = new ArrayList<>();
    private ListView lstMessages;
    @BindView(R.id.sll_back)
    SwipeLeftLayout sll_back;
    @BindView(R.id.tv_msg_empty)
    DPTextView tv_empty;
    private MassageListAdapter adapter = null;
    private ArrayList<NotiDataModel> arrayNoties;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.activity_message, container, false);
        // sll_back and tv_empty stay null until this bind runs, so everything below that uses them
        // must come after it.
        ButterKnife.bind(this, rootView);
        sll_back.setCallback(new SwipeLeftLayout.Callback() {
            @Override
            public void onPullStart() {

            }

            @Override
            public void onPull(float progress) {

            }

            @Override
            public void onPullCancel() {

            }

            // Only a completed swipe navigates back; the start, progress and cancel callbacks are
            // left empty.
            @Override
            public void onPullComplete() {
                ((ContainerActivity) getActivity()).onBackPressed();
            }
        });
        ((ContainerActivity) getActivity()).setGuidWord("message");
        // The list is looked up by id rather than bound, and this lookup has to happen before
        // showMessages uses lstMessages.
        lstMessages = (ListView) rootView.findViewById(R.id.message_list);
        showMessages();

        return rootView;
    }


    private void showMessages() {
        arrayNoties = PreferencesHelper.getInstance().getMessages();
        // With no stored messages, no adapter is set and adapter stays null, and tv_empty keeps
        // whatever visibility the layout gives it.
        if (arrayNoties.size() != 0) {
            adapter = new MassageListAdapter(arrayNoties, this);
            tv_empty.setVisibility(View.GONE);
            lstMessages.setAdapter(adapter);
        }

    }

    /**
     * Reloads the stored messages and hands them to the adapter already created by showMessages.
     */
    @Override
    public void OnMessageChangeListener() {
        arrayNoties = PreferencesHelper.getInstance().getMessages();
        adapter.refresh(arrayNoties);
    }

    @Override
    public void onMessageDeletedListener(int pos) {
        // pos indexes the same list the adapter shows; for example, with three messages and pos 1,
        // the middle one is removed and two are saved.
        arrayNoties.remove(pos);
        // Saving the whole list here lets the deletion survive reopening the screen.
        PreferencesHelper.getInstance().addMessages(arrayNoties);
        if (arrayNoties.size() != 0) {
            adapter = new MassageListAdapter(arrayNoties, this);
            lstMessages.setAdapter(adapter);
        } else {
            // When the last message is deleted, the list is hidden and the empty text takes its
            // place.
            tv_empty.setVisibility(View.VISIBLE);
            lstMessages.setVisibility(View.GONE);
        }
    }
}
