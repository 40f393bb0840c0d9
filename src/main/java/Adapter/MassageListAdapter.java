/*
 * Lists notifications, inflating a new row for each and coloring and marking it by read state.
 * Each row keeps its position in a tag. A tap opens either a notification dialog or a point dialog
 * through DialogHandler, and first lowers the app-wide unread count if the item was unread. A long
 * press shows a delete icon that carries the same position and reports it to the fragment's
 * deletion listener, and refresh swaps in a new list and redraws.
 */
package Adapter;

import Fragments.MessageFragment;

import Model.NotiDataModel;

import Network.RetroAdapter;
import Network.RetroInterface;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import dalterix.firststar.ContainerActivity;
import dalterix.firststar.R;

import java.util.ArrayList;

import ui.CustomDialog.DialogHandler;
import ui.DpJustifyTextView;

import utilities.FirstStarApplication;

public class MassageListAdapter extends BaseAdapter {

    ArrayList<NotiDataModel> items;
    private MessageFragment fragment;
    private setOnMessageDeletedListener listener;
    private DpJustifyTextView txtTittle, txtMessage, txt_date;
    private ImageView imgNotif;
    private LinearLayout lyParent;
    RetroAdapter retroAdapter = new RetroAdapter();
    RetroInterface retroInterface = retroAdapter.getTService();

    public interface setOnMessageDeletedListener{
        void onMessageDeletedListener(int pos);
    }

    /**
     * The fragment must implement setOnMessageDeletedListener, or the cast throws
     * ClassCastException.
     */
    public MassageListAdapter(ArrayList<NotiDataModel> items, MessageFragment fragment) {

        this.fragment = fragment;
        listener = (setOnMessageDeletedListener) fragment;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public NotiDataModel getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // The convertView is ignored, and each call inflates a new row with no parent.
        View view = FirstStarApplication.inflater.inflate(R.layout.activity_message_list_items, null);
        final NotiDataModel item = getItem(position);
        txtTittle = view.findViewById(R.id.message_lst_items_txt_tittle);
        txtMessage = view.findViewById(R.id.message_lst_items_txt);
        txt_date = view.findViewById(R.id.message_lst_items_time);
        imgNotif = view.findViewById(R.id.message_lst_items_img_notif);
        lyParent = view.findViewById(R.id.message_ly_parent);
        final ImageView imgDelete = (ImageView) view.findViewById(R.id.img_delete);

        txtTittle.setText(item.getTitle());
        txtMessage.setText(item.getBody());

        // A getReaded value of 1 means read, shown with muted colors and no unread marker; any
        // other value shows the row as unread.
        if (item.getReaded() == 1) {
            //read
            txtTittle.setTextColor(ContextCompat.getColor(fragment.getActivity(), R.color.txt_title_read));
            txtMessage.setTextColor(ContextCompat.getColor(fragment.getActivity(), R.color.gray));
            imgNotif.setVisibility(View.GONE);
        } else {
            //unread
            txtTittle.setTextColor(ContextCompat.getColor(fragment.getActivity(), R.color.txt_tittle_unread));
            txtMessage.setTextColor(ContextCompat.getColor(fragment.getActivity(), R.color.unread));
            imgNotif.setVisibility(View.VISIBLE);
        }

        // The row keeps its position as a tag, and the handlers read it back with
        // Integer.valueOf(tag.toString()).
        lyParent.setTag(position);
        lyParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // While the delete icon is showing, a tap only hides it, so cancelling a delete
                // opens no dialog.
                if(imgDelete.getVisibility()==View.VISIBLE) {
                    imgDelete.setVisibility(View.GONE);
                } else {

                    // An unread item lowers the shared unread counter and refreshes the badge. The
                    // host activity must be a ContainerActivity, or the cast throws.
                    if (items.get(Integer.valueOf(view.getTag().toString())).getReaded() == 0) {

                        FirstStarApplication.unreadNotificationCount--;
                        ((ContainerActivity)fragment.getActivity()).setNotifCountNumber();
                    }

                    // Type 1 opens a plain notification dialog, and every other type opens a point
                    // dialog built from the item's data fields.
                    if (items.get(Integer.valueOf(view.getTag().toString())).getType() == 1) {

                        DialogHandler.getInstance(fragment.getActivity()).dialogNotification(fragment.getActivity(),
                                items.get(Integer.valueOf(view.getTag().toString())).getTitle(),
                                items.get(Integer.valueOf(view.getTag().toString())).getBody(),
                                items.get(Integer.valueOf(view.getTag().toString())).getId());
                    } else {

                        DialogHandler.getInstance(fragment.getActivity()).dialogPoint(fragment.getActivity(),

                                items.get(Integer.valueOf(view.getTag().toString())).getData().getOther_info(),
                                items.get(Integer.valueOf(view.getTag().toString())).getData().getPoint(),
                                items.get(Integer.valueOf(view.getTag().toString())).getData().getTotal_point(),
                                items.get(Integer.valueOf(view.getTag().toString())).getData().getDay_point(),
                                items.get(Integer.valueOf(view.getTag().toString())).getBody(),
                                items.get(Integer.valueOf(view.getTag().toString())).getId(), true);
                    }
                }

            }
        });

        lyParent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                imgDelete.setVisibility(View.VISIBLE);
                // The position is copied onto the icon so its click handler can report it.
                imgDelete.setTag(view.getTag());

                // Returning true consumes the long press, so no tap follows it.
                return true;
            }
        });
        imgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The tag is unboxed to an int position and handed to the fragment; the list
                // itself is not changed here.
                listener.onMessageDeletedListener((int)view.getTag());
            }
        });

        return view;
    }

    /**
     * Replaces the list reference and redraws, so later getView calls read from the new list.
     */
    public void refresh(ArrayList<NotiDataModel> arrayNoties) {

        this.items = arrayNoties;
        this.notifyDataSetChanged();

    }
}
