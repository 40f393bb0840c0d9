/*
 * Lists SelectUser contacts with a name, a phone number and a favorite toggle, and reports taps to
 * ContactListFragment. A row tap passes the contact to onContactSelectedToView. The favorite image
 * switches between selected and unselected, tagged "1" or "0", and each switch is reported through
 * onContactAddingToFavorites. Each bind sets the starting state from
 * FirstStarApplication.isNumberInTypeCurrentFavorites, and adding is refused once the stored
 * favorites hold 10 entries.
 */
package Adapter;

import Fragments.ContactListFragment;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import dalterix.firststar.R;

import java.util.ArrayList;
import java.util.List;

import ui.SelectUser;

import utilities.FirstStarApplication;
import utilities.PreferencesHelper;

public class SelectUserContactsAdapter extends BaseAdapter {

    private List<SelectUser> _data;
    private ContactListFragment fragment;

    public SelectUserContactsAdapter(List<SelectUser> selectUsers, ContactListFragment fragment) {
        _data = selectUsers;
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        return _data.size();
    }

    @Override
    public Object getItem(int i) {
        return _data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {

        if (view == null) {
            view = FirstStarApplication.inflater.inflate(R.layout.activity_contact_lst_items, null);
        }


        SelectUser data = _data.get(i);
        TextView title = (TextView) view.findViewById(R.id.txt_tittle);
        TextView phone = (TextView) view.findViewById(R.id.no);
        ImageView chkInFavorites = (ImageView) view.findViewById(R.id.pic);
        final RelativeLayout contactRel = (RelativeLayout) view.findViewById(R.id.contact_list_rel_parent);

        // Listeners are reset on every bind, so a recycled row acts on the contact at its current
        // position i.
        chkInFavorites.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // _data is read again at click time, so after updateItems the index refers to the
                // new list.
                SelectUser data = _data.get(i);

                // The tag, not the image, holds the toggle state; the end of every bind rewrites
                // it from the favorites check.
                if (v.getTag().toString().equals("1")) {
                    v.setTag("0");
                    ((ImageView) v).setImageResource(R.drawable.list_favorite);
                    fragment.onContactAddingToFavorites(data, false);

                } else if (PreferencesHelper.getInstance().getFavorites().size() >= 10) {
                    Toast.makeText(fragment.getActivity(), "لیست علاقه مندی ها پر شده است", Toast.LENGTH_SHORT).show();

                } else {
                    v.setTag("1");
                    ((ImageView) v).setImageResource(R.drawable.list_favorite_select);
                    fragment.onContactAddingToFavorites(data, true);
                }


            }
        });

        contactRel.setOnClickListener(new View.OnClickListener()
        {
            @Override public void onClick(View v)
            {

                SelectUser data = _data.get(i);
                fragment.onContactSelectedToView(data);

            }
        });

        title.setText(data.getName());
        phone.setText(data.getPhone());

        if (FirstStarApplication.isNumberInTypeCurrentFavorites(data.getPhone())) {
            chkInFavorites.setImageResource(R.drawable.list_favorite_select);
            chkInFavorites.setTag("1");

        } else {
            chkInFavorites.setImageResource(R.drawable.list_favorite);
            chkInFavorites.setTag("0");

        }
        return view;
    }


    /**
     * Replaces the list reference with the given list and asks the view to rebind.
     */
    public void updateItems(ArrayList<SelectUser> selectUsers) {
        _data = selectUsers;
        notifyDataSetChanged();
    }
}
