/*
 * Shows NumberItemsDataModel numbers as cells with a single selection. A tap stores the cell's
 * position in pos, styles that cell blue with white text and returns the previously highlighted
 * cell to the gray border style. getNum, getPrice and getId then read the chosen entry, giving an
 * empty string or -1 while nothing has been picked. Styles are set both at bind time from pos and
 * directly in the click handler, so a selection shows at once without a rebind.
 */
package Adapter;

import Model.NumberItemsDataModel;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import dalterix.firststar.R;

import java.util.ArrayList;

import ui.TextViewWithFont;

public class SelectNumberAdapter extends BaseAdapter {
    private ArrayList<NumberItemsDataModel> arrayItems;
    private Activity activity;
    /**
     * Used only during the current getView; the click handler finds its views through the tapped
     * cell.
     */
    private ViewHolder holder;
    /**
     * The highlighted cell, restyled gray when another is picked; each bind styles a cell from pos.
     */
    private View l_view;
    /**
     * -1 means no selection. Otherwise it is an index into arrayItems that the getters read, so it
     * must stay below the list's size.
     */
    private int pos = -1;

    public SelectNumberAdapter(ArrayList<NumberItemsDataModel> arrayItems, Activity activity) {
        this.arrayItems = arrayItems;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return arrayItems.size();
    }

    @Override
    public Object getItem(int position) {
        return arrayItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {

            holder = new ViewHolder();
            convertView = activity.getLayoutInflater().inflate(R.layout.lv_numbers_cell, null);

            holder.txt_num = (TextViewWithFont) convertView.findViewById(R.id.tv_numbers);
            holder.ll_cell = (LinearLayout) convertView.findViewById(R.id.ll_ch_nu_cell);

            convertView.setTag(holder);

        } else {

            holder = (ViewHolder) convertView.getTag();
        }

        holder.txt_num.setText(arrayItems.get(position).getNumber());
        // Storing the position on the text view lets the click handler read the index the cell
        // shows now, even after recycling.
        holder.txt_num.setTag(position);
        // A recycled cell may carry another number's style, so every bind styles it from pos.
        holder.ll_cell.setBackground(activity.getResources().getDrawable(position == pos ? R.drawable.rou_rec_blue : R.drawable.rou_rec_boarder_gray));
        holder.txt_num.setTextColor(activity.getResources().getColor(position == pos ? R.color.white : R.color.gray));
        // Re-pointing l_view here keeps it on the recycled cell that now shows the selected
        // number, so the next tap grays the right view.
        if (position == pos) l_view = holder.ll_cell;

        holder.ll_cell.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                pos = (int) ((TextViewWithFont) v.findViewById(R.id.tv_numbers)).getTag();

                // The new cell is styled blue; the previous one, if another, goes back to gray.
                v.setBackground(activity.getResources().getDrawable(R.drawable.rou_rec_blue));
                ((TextViewWithFont) v.findViewById(R.id.tv_numbers)).setTextColor(activity.getResources().getColor(R.color.white));

                // Skipped when the same cell is tapped again, so that cell stays blue. Example:
                // tapping 2 and then 5 turns 2's cell gray and moves l_view to 5's cell.
                if (l_view != null && l_view != v) {
                    TextViewWithFont txt = (TextViewWithFont) l_view.findViewById(R.id.tv_numbers);
                    l_view.setBackground(activity.getResources().getDrawable(R.drawable.rou_rec_boarder_gray));
                    txt.setTextColor(activity.getResources().getColor(R.color.gray));
                }

                l_view = v;
            }
        });


        return convertView;
    }


    /**
     * Returns the chosen entry's number, or an empty string before any tap.
     */
    public String getNum() {

        if (pos != -1) {
            return arrayItems.get(pos).getNumber();
        } else {
            return "";
        }
    }

    public String getPrice() {
        if (pos != -1) {
            return arrayItems.get(pos).getPrice();
        } else {
            return "";
        }
    }

    /**
     * Returns -1 when no cell has been tapped, otherwise the chosen entry's id.
     */
    public int getId() {
        if (pos != -1) {
            return arrayItems.get(pos).getId();
        } else {
            return -1;
        }

    }

    class ViewHolder {
        TextViewWithFont txt_num;
        LinearLayout ll_cell;
    }
}
