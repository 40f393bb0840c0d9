/*
 * Fills the rows of a lottery dialog. It reads num as a per-row count that runs parallel to the
 * lottery list, and each row shows the number of chances taken in a lottery and their total point
 * cost.
 */
package Adapter;

import Model.LotteriesDataModel;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import dalterix.firststar.R;

import java.util.ArrayList;

import ui.DPTextView;

public class LatteryDialogAdapter extends BaseAdapter {

    private Activity activity;
    private ArrayList<LotteriesDataModel> arrayLottery;
    private ViewHolder holder;
    /**
     * Chance counts are indexed like arrayLottery; the array needs at least as many entries as the
     * list, or getView throws ArrayIndexOutOfBoundsException.
     */
    private int[] num;

    public LatteryDialogAdapter(ArrayList<LotteriesDataModel> arrayLottery, Activity activity, int[] num) {
        this.arrayLottery = arrayLottery;
        this.activity = activity;
        this.num = num;
    }


    @Override
    public int getCount() {
        return arrayLottery.size();
    }

    @Override
    public Object getItem(int position) {
        return arrayLottery.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // New rows are inflated and tagged with their holder, and recycled rows get the holder
        // back from the tag.
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.lv_lattery_cell, null);
            holder = new ViewHolder();

            holder.tv_title = (DPTextView) convertView.findViewById(R.id.tv_lat_cell_title);
            holder.tv_price = (DPTextView) convertView.findViewById(R.id.tv_lat_cell_point);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tv_title.setText(num[position] + " شانس در قرعه کشی " + arrayLottery.get(position).getTitle());
        // The cost is the unit price times the count; for example, a chance price of 20 with num 3
        // shows 60.
        holder.tv_price.setText((arrayLottery.get(position).getChance_price() * num[position]) + " امتیاز");

        return convertView;
    }

    class ViewHolder {

        DPTextView tv_title, tv_price;
    }

}
