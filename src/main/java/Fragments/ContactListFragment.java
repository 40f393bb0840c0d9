/*
 * Lists the device's phone contacts in a searchable list and lets the user mark contacts as
 * favorites or pick one to hand back to the previous screen. onCreateView queries the contacts
 * provider sorted by display name, and getContact copies every row into selectUsers, which stays
 * the full, unfiltered list. Each edit of the search box cancels the running SearchInContact task
 * and starts a new one, whose matches replace the adapter's items; empty text restores the full
 * list instead. Picking a contact stores it in FirstStarApplication.lastContactSimCardToView,
 * notifies FirstStarApplication.oldFragment through setOnDataBackListener, then navigates back.
 */
package Fragments;

import Adapter.SelectUserContactsAdapter;

import Model.FavoriteSimCardModel;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import dalterix.firststar.ContainerActivity;
import dalterix.firststar.R;

import java.util.ArrayList;

import pl.droidsonroids.gif.GifImageView;

import ui.CustomDialog.DialogProgress;
import ui.DPEditText;
import ui.SelectUser;

import utilities.FirstStarApplication;
import utilities.PreferencesHelper;
import utilities.setOnDataBackListener;

public class ContactListFragment extends Fragment {

    ListView listView;
    SelectUserContactsAdapter adapter;
    Cursor phones;
    ContentResolver resolver;
    public DPEditText txtSearch;
    /**
     * Full contact list, filled once by getContact; searches read it and copy matches into their
     * own list, so it is never filtered in place.
     */
    ArrayList<SelectUser> selectUsers;
    private setOnDataBackListener listener;
    DialogProgress dialogProgress;
    /**
     * Latest search task, kept so the next edit or a cleared box can cancel it before it posts an
     * out-of-date result.
     */
    private SearchInContact searchInContact;


    @BindView(R.id.pbar_search)
    GifImageView pbar;

    @BindView(R.id.iv_contact_clear)
    ImageView iv_clear;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_contact_list, container, false);
        // Resets the shared selection each time the view is built, so only a contact picked in
        // this view is left in it.
        FirstStarApplication.lastContactSimCardToView = null;
        // Must run before iv_clear and pbar are touched, since binding is what fills those two
        // fields.
        ButterKnife.bind(this, rootView);
        iv_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the text fires afterTextChanged with an empty string, which cancels any
                // search and shows the full list again.
                txtSearch.setText("");
            }
        });
        ((ContainerActivity) getActivity()).setGuidWord("contactlist");
        selectUsers = new ArrayList<>();
        listener = null;
        resolver = getActivity().getContentResolver();
        listView = (ListView) rootView.findViewById(R.id.contact_lst);
        txtSearch = (DPEditText) rootView.findViewById(R.id.edit_search);
        // Gives the watcher an adapter even when the query below yields a null cursor; getContact
        // replaces it when there are rows.
        adapter = new SelectUserContactsAdapter(selectUsers, this);
        // A null projection returns all columns, and the ASC sort on display name keeps the list
        // alphabetical; the query runs on the main thread.
        phones = getActivity().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC");
        // Needs phones, listView and selectUsers set first, which is why it comes after them.
        getContact();
        ((ContainerActivity) getActivity()).toolbarImgInfo.setVisibility(View.VISIBLE);
        txtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {

                // Whitespace-only text counts as empty, so "   " shows the full list rather than
                // searching.
                if (s.toString().trim().equals("")) {

                    // A cancelled AsyncTask skips onPostExecute, so a slower earlier search cannot
                    // overwrite the restored full list.
                    if (searchInContact!=null)
                        searchInContact.cancel(true);
                    pbar.setVisibility(View.INVISIBLE);
                    iv_clear.setVisibility(View.INVISIBLE);
                    adapter.updateItems(selectUsers);
                    adapter.notifyDataSetChanged();
                } else {
                    iv_clear.setVisibility(View.VISIBLE);
                    if (searchInContact!=null)
                        searchInContact.cancel(true);
                    // An AsyncTask instance runs only once, so every edit needs a new task.
                    searchInContact=new SearchInContact();
                    searchInContact.execute(s.toString());


                }


            }
        });
        return rootView;
    }

    /**
     * Shows a progress dialog, then copies every row into selectUsers with spaces and dashes
     * removed from the number. If the cursor is null, no adapter is set.
     */
    public void getContact() {
        dialogProgress = new DialogProgress(getActivity());
        dialogProgress.show();
        String name, phoneNumber;
        if (phones != null) {
            if (phones.getCount() != 0) {
                while (phones.moveToNext()) {

                    name = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                    // Strips spaces and dashes so searches can match digits directly, e.g. "0912
                    // 345-6789" becomes "09123456789".
                    phoneNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)).replace(" ", "").replace("-", "");
                    SelectUser selectUser = new SelectUser();
                    selectUser.setName(name);
                    selectUser.setPhone(phoneNumber);
                    selectUser.setCheckedBox(false);
                    selectUsers.add(selectUser);
                }

            }

            // Swaps in an adapter over the now-filled selectUsers and attaches it to the list
            // view.
            adapter = new SelectUserContactsAdapter(selectUsers, this);
            listView.setAdapter(adapter);
        }
        dialogProgress.dismiss();

    }


    /**
     * Builds a favorite from the contact's name and its phone with spaces removed; checked adds it
     * through PreferencesHelper, unchecked removes it.
     */
    public void onContactAddingToFavorites(SelectUser data, boolean checked) {
        FavoriteSimCardModel favoriteSimCardModel = new FavoriteSimCardModel();
        favoriteSimCardModel.favorite_name = data.getName();
        favoriteSimCardModel.favorite_num = data.getPhone().replace(" ", "");
        if (checked)
            PreferencesHelper.getInstance().addFavoriteItem(favoriteSimCardModel);
        else PreferencesHelper.getInstance().removeFavorite(favoriteSimCardModel);
    }

    /**
     * Does nothing while FirstStarApplication.fromFav is set; otherwise the contact must be stored
     * before the old fragment is notified and the back navigation happens.
     */
    public void onContactSelectedToView(SelectUser data) {
        if (!FirstStarApplication.fromFav){
        data.setPhone(data.getPhone().replace(" ", ""));
        FirstStarApplication.lastContactSimCardToView = data;
        ((ContainerActivity) getActivity()).hideKeyboard(txtSearch);
        setOnDataBackListener();
        getActivity().onBackPressed();}
    }

    /**
     * listener is reset to null in each onCreateView, so the old fragment is notified at most once
     * per view; the cast throws ClassCastException if oldFragment is not a setOnDataBackListener,
     * and null is passed, so the receiver has to read the choice from FirstStarApplication.
     */
    public void setOnDataBackListener() {
        if (listener == null) {
            listener = (setOnDataBackListener) FirstStarApplication.oldFragment;
            listener.onDataBackListener(null);
        }
    }
    @Override
    public void onStop() {
        // Closes the cursor in onStop while onCreateView opens it again, so it must not be read
        // after the fragment stops. A query without a result gives no cursor to close.
        if (phones != null)
            phones.close();
        super.onStop();
    }

      /**
       * Filters selectUsers off the main thread for one query, given as params[0].
       */
      class  SearchInContact extends AsyncTask<String,Integer,Boolean>
    {
         /**
          * Matches of this run, created in doInBackground and handed to the adapter in
          * onPostExecute.
          */
         ArrayList<SelectUser> tempArray;
         @Override
         protected void onPreExecute() {
             pbar.setVisibility(View.VISIBLE);

         }

         @Override
         protected Boolean doInBackground(String... params) {
            tempArray=new ArrayList<>();
             boolean find=false;

             for (SelectUser user : selectUsers) {

                 String[] word = user.getName().split(" ");

                 // Checked once per contact, so a cancelled search stops early and returns false.
                 if (isCancelled())
                 {
                     return false;
                 }

                     for (String string : word) {
                         // Case-insensitive prefix match on each space-separated word of the name;
                         // "jo" matches "Mary Johnson" through "Johnson".
                         if (string.toLowerCase().startsWith(params[0].toString().toLowerCase())) {

                             tempArray.add(user);
                             find = true;

                         }
                     }
                     // The phone is checked only when no name word matched, as a substring; "345"
                     // matches "09123456789".
                     if (!find) {
                         if (user.getPhone().contains(params[0].toString())) {
                             tempArray.add(user);

                         }
                     }

                         // Resets the flag so the next contact's phone check is not skipped.
                         find = false;



             }
             return true;

         }

         @Override
         protected void onPostExecute(Boolean completed) {
             // Only a run that reached the end updates the list and hides the progress indicator.
             if (completed) {

                 pbar.setVisibility(View.INVISIBLE);
                 adapter.updateItems(tempArray);
                 adapter.notifyDataSetChanged();

             }
         }
     }

}
