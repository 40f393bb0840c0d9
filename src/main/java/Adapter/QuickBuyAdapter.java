/*
 * Lists FastBuyDataModel entries by name and gives each row a hidden delete area that a long press
 * reveals. At most one delete area is open at a time: lastView holds the open one, and delete
 * records whether a tap has already landed on that row since it opened. Taps and deletions reach
 * the fragment as positions read back from tags that every bind writes onto the title and delete
 * views, and a removal calls notifyDataSetChanged so the rows rebind.
 */
package Adapter;

import Fragments.QuickBuyFragment;

import Model.FastBuyDataModel;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import dalterix.firststar.R;

import java.util.ArrayList;

import ui.DPTextView;

public class QuickBuyAdapter extends BaseAdapter {
    private ArrayList<FastBuyDataModel> fastBuyDataModels;
    private QuickBuyFragment fragment;
    /**
     * Shared across calls and meaningful only during the current getView; the listeners look their
     * views up from the tapped row instead.
     */
    private ViewHolder holder;
    /**
     * The delete view currently shown, or null when none is; because rows are recycled, the bind
     * below clears it once its row shows another position.
     */
    private View lastView = null;
    /**
     * False right after a long press opens a delete area. Since onLongClick returns false, the
     * release of that press arrives as a tap, and this flag absorbs it so the area stays open.
     */
    private boolean delete = false;


    public QuickBuyAdapter(ArrayList<FastBuyDataModel> fastBuyDataModels, QuickBuyFragment fragment) {
        this.fastBuyDataModels = fastBuyDataModels;
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        return fastBuyDataModels.size();
    }

    @Override
    public Object getItem(int i) {
        return fastBuyDataModels.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are positions, so they shift when an entry is removed.
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {

        if (view == null) {
            view = this.fragment.getActivity().getLayoutInflater().inflate(R.layout.activity_quick_access_items, null);
            holder = new ViewHolder();
            holder.tv_title = (DPTextView) view.findViewById(R.id.quick_access_txt);
            holder.ll_main = (LinearLayout) view.findViewById(R.id.ly_background);
            holder.ll_delete = (LinearLayout) view.findViewById(R.id.ly_delete);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        holder.tv_title.setText(fastBuyDataModels.get(i).getName());
        // A recycled row shows the delete button only while it still holds the item it was opened
        // for; the tag still names the row's previous position here.
        if (holder.ll_delete == lastView && !Integer.valueOf(i).equals(lastView.getTag())) lastView = null;
        holder.ll_delete.setVisibility(holder.ll_delete == lastView ? View.VISIBLE : View.INVISIBLE);
        // Both tags hold the position bound now; the handlers read these rather than the captured
        // i.
        holder.tv_title.setTag(i);
        holder.ll_delete.setTag(i);

        final boolean[] flag = {false};

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View row) {

                // Example: a long press on row 3 opens its delete area with delete false, and the
                // release tap sets delete true. The next tap on row 3 hides the area, a tap on any
                // other row while it is open only hides it, and only with nothing open does a tap
                // reach onItemsClick with the row's position.
                if (lastView == row.findViewById(R.id.ly_delete) && !delete)
                    delete = true;

                else if (lastView == row.findViewById(R.id.ly_delete) && delete) {

                    lastView.setVisibility(View.INVISIBLE);
                    delete = false;
                    lastView = null;

                } else if (lastView != null) {

                    lastView.setVisibility(View.INVISIBLE);
                    delete = false;
                    lastView = null;

                } else {

                    fragment.onItemsClick((int) row.findViewById(R.id.quick_access_txt).getTag());

                }

            }
        });


        view.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View row) {

                LinearLayout ll_delete = (LinearLayout) row.findViewById(R.id.ly_delete);

                // Long-pressing the row whose delete area is already open changes nothing; a long
                // press on any other row first hides the open area.
                if (lastView == null || lastView != ll_delete) {

                    if (lastView != null) {
                        lastView.setVisibility(View.INVISIBLE);
                    }

                    flag[0] = true;
                    ll_delete.setVisibility(View.VISIBLE);


                    ll_delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // The position comes from the tag written at bind time, so it follows
                            // recycling.
                            int pos = (int) v.getTag();
                            v.setVisibility(View.INVISIBLE);

                            fragment.onTargetRemovedFromList(pos);
                            // Cleared before notifyDataSetChanged so the rebind does not show a
                            // delete area on whatever item now sits in this row.
                            lastView = null;
                            notifyDataSetChanged();

                        }
                    });

                    lastView = ll_delete;
                    delete = false;

                }

                return false;
            }
        });

        return view;
    }


    private class ViewHolder {
        DPTextView tv_title;
        LinearLayout ll_delete, ll_main;
    }
}
