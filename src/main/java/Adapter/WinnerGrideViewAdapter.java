/*
 * Provides grid cells for a list of GetWinnersDataModel entries, caching each cell's image and
 * three text views in a ViewHolder kept as the view's tag. getView inflates a cell only when no
 * recycled one is given, and otherwise takes the holder back from the tag.
 */
package Adapter;

import Model.GetWinnersDataModel;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import dalterix.firststar.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import ui.DPTextView;

public class WinnerGrideViewAdapter extends BaseAdapter {

    private ArrayList<GetWinnersDataModel> arrayWinners;
    private Activity activity;
    /**
     * Reassigned on each getView to the holder of the cell being bound.
     */
    private ViewHolder holder;

    public WinnerGrideViewAdapter(ArrayList<GetWinnersDataModel> arrayWinners, Activity activity) {
        this.arrayWinners = arrayWinners;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return arrayWinners.size();
    }

    @Override
    public Object getItem(int i) {
        return arrayWinners.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are positions, so they do not follow an entry when the list changes.
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {

        if (view == null) {
            view = activity.getLayoutInflater().inflate(R.layout.gv_winner_cell, null);
            holder = new ViewHolder();
            holder.iv_img = (CircleImageView) view.findViewById(R.id.img_winner);
            holder.tv_name = (DPTextView) view.findViewById(R.id.tv_winner_name);
            holder.tv_gift = (DPTextView) view.findViewById(R.id.tv_winner_gift);
            holder.tv_date = (DPTextView) view.findViewById(R.id.tv_winner_date);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        return view;
    }

    /**
     * Caches one cell's view lookups, so a reused cell needs no findViewById calls.
     */
    class ViewHolder {
        CircleImageView iv_img;
        DPTextView tv_name;
        DPTextView tv_gift;
        DPTextView tv_date;
    }
}
