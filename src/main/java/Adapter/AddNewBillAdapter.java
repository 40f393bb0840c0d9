/*
 * Lists the bills being added, inflating a new row for each bill and alternating the row
 * backgrounds. Rows of one bill type show mobile, bill id, payment id and amount; rows of the
 * other type hide the mobile line and show a title and a logo loaded through Picasso. A long press
 * shows a delete icon, and tapping it removes that bill from the list, redraws, and notifies the
 * fragment through its listener.
 */
package Adapter;

import Model.AllBillsModel;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.squareup.picasso.Picasso;

import dalterix.firststar.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import ui.DPTextView;

import utilities.FirstStarApplication;
import utilities.SharedSpace;

public class AddNewBillAdapter extends BaseAdapter {

    //variable
    private ArrayList<AllBillsModel> _items = null;
    private Fragment fragment;
    private setOnBillListChangeListener listener;
    LayoutInflater inflater;
    //View items
    private DPTextView txtMobile, txtAmount, txtBillId, txtPayId, txtTitle;
    private CircleImageView imgLogo;
    private LinearLayout lyParent, lyMobile;

    /**
     * The fragment must implement setOnBillListChangeListener, or the cast throws
     * ClassCastException. The list object is the caller's own, so removals made here also change
     * the caller's list.
     */
    public AddNewBillAdapter(Fragment fragment, ArrayList<AllBillsModel> items) {
        this.fragment = fragment;
        listener = (setOnBillListChangeListener) fragment;
        this._items = items;
        inflater = LayoutInflater.from(fragment.getActivity());
    }

    /**
     * Called after a bill is removed from the list.
     */
    public interface setOnBillListChangeListener {
        void onBillListChangeListener();
    }

    @Override
    public int getCount() {
        return _items.size();
    }

    @Override
    public AllBillsModel getItem(int i) {
        return _items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // A new row is inflated on every call and the recycled view is ignored, so no state from
        // another bill carries over.
        view = inflater.inflate(R.layout.activity_adding_new_bill_lst_items, null);
        final AllBillsModel item = getItem(position);

        // Even and odd positions alternate colors: positions 0 and 2 share one color, and position
        // 1 gets the other.
        if (position % 2 == 0) {
            view.setBackgroundColor(fragment.getActivity().getResources().getColor(R.color.mci_background));
        } else {
            view.setBackgroundColor(fragment.getActivity().getResources().getColor(R.color.background));
        }

        //get view item
        txtMobile = view.findViewById(R.id.lst_items_mobile);
        txtBillId = view.findViewById(R.id.lst_items_bill_id);
        txtPayId = view.findViewById(R.id.lst_items_pay_id);
        txtAmount = view.findViewById(R.id.lst_items_amount);
        txtTitle = view.findViewById(R.id.lst_items_types);
        imgLogo = view.findViewById(R.id.lst_items_img_logo);
        lyParent = view.findViewById(R.id.ly_parent);
        lyMobile = view.findViewById(R.id.ly_mobile);
        final ImageView imgDelete = (ImageView) view.findViewById(R.id.img_delete);
        //set data
        if (item.billType) {
            //mci
            txtMobile.setText(item.mobile);
            txtBillId.setText(item.billId);
            txtPayId.setText(item.paymentId);
            // A zero amount gets a fixed label instead of going through SharedSpace.formatPrice.
            if (item.amount == 0) {
                txtAmount.setText("0 ریال");
            } else {
                txtAmount.setText(SharedSpace.formatPrice(item.amount));
            }
        } else {
            //not mci
            txtBillId.setText(item.billId);
            txtPayId.setText(item.paymentId);
            if (item.amount == 0) {
                txtAmount.setText("0 ریال");
            } else {
                txtAmount.setText(SharedSpace.formatPrice(item.amount));
            }
            txtTitle.setText(item.title);
            // The logo path from the model is appended to a fixed host prefix.
            Picasso.with(FirstStarApplication.currentActivity).load("https://media-host.example" + item.image).into(imgLogo);
            lyMobile.setVisibility(View.GONE);
        }
        // A one-element array lets the anonymous listeners below share the flag and change it.
        final boolean[] flag = {false};

        lyParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (flag[0]) {
                    flag[0] = false;
                }
            }
        });
        lyParent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                flag[0] = true;
                // Greys the pressed row and shows its delete icon; the icon gets its click
                // listener only after this long press.
                view.setBackgroundColor(Color.parseColor("#f1f1f1"));
                imgDelete.setVisibility(View.VISIBLE);

                imgDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes the bill at the position captured at bind time, then redraws the
                        // list and tells the owner.
                        _items.remove(position);
                        notifyDataSetChanged();
                        listener.onBillListChangeListener();
                    }
                });
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
        return view;
    }

}
