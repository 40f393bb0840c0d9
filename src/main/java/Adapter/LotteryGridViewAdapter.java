/*
 * Binds a grid of lottery cells, each showing the draw date, title, chance price, current chance
 * count and an image loaded through Picasso, with a loading gif that is hidden once the load ends.
 * Each cell takes one of three states. Active lotteries show plus and minus buttons that report
 * the position and the cell view to the fragment. Finished ones with a winners link show a winner
 * label that opens that link, and all others are dimmed and show a message when tapped. Counts
 * change through updateItems.
 */
package Adapter;

import Model.LotteriesDataModel;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import dalterix.firststar.R;

import java.util.ArrayList;

import pl.droidsonroids.gif.GifImageView;

import ui.DPTextView;

public class LotteryGridViewAdapter extends BaseAdapter {

    private Activity activity;
    private ArrayList<LotteriesDataModel> arrayLottery;
    /**
     * This holder is shared by all getView calls and reassigned on each one, so it points only at
     * the cell currently being bound.
     */
    private ViewHolder holder;
    private setOnLotteryAdapterListener listener;

    /**
     * The fragment must implement setOnLotteryAdapterListener, or the cast throws
     * ClassCastException.
     */
    public LotteryGridViewAdapter(ArrayList<LotteriesDataModel> arrayLottery, Fragment fragment) {
        this.arrayLottery = arrayLottery;
        this.activity = fragment.getActivity();
        listener = (setOnLotteryAdapterListener)fragment;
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
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.gv_lottary_cell, null);
            holder = new ViewHolder();

            holder.tv_date = (DPTextView) convertView.findViewById(R.id.tv_lot_gv_date);
            holder.tv_title = (DPTextView) convertView.findViewById(R.id.tv_lot_cell_title);
            holder.tv_price = (DPTextView) convertView.findViewById(R.id.tv_lot_cell_point);
            holder.tv_point = (DPTextView) convertView.findViewById(R.id.tv_lot_cell_score);
            holder.iv_img = (ImageView) convertView.findViewById(R.id.iv_lot_cell);
            holder.tv_winner = (DPTextView) convertView.findViewById(R.id.tv_lot_winner);
            holder.btn_minus = (Button) convertView.findViewById(R.id.btn_minus);
            holder.btn_plus = (Button) convertView.findViewById(R.id.btn_plus);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final GifImageView avl = convertView.findViewById(R.id.avl_lot_cell);
        // This cell's own image view; the shared holder points at the last bound cell by the time
        // a load ends.
        final ImageView iv_img = holder.iv_img;
        // A recycled cell may come from any of the three states, so visibility and alpha are reset
        // to the active look before the item's own state is applied.
        holder.btn_minus.setVisibility(View.VISIBLE);
        holder.btn_plus.setVisibility(View.VISIBLE);
        holder.tv_winner.setVisibility(View.GONE);
        // Setting alpha back to 1 also disables any closed-message listener left on a recycled
        // cell, because that listener acts only at alpha 0.5.
        convertView.setAlpha(1f);


        holder.tv_date.setText("زمان قرعه کشی : " + arrayLottery.get(position).getLottery_date());
        holder.tv_title.setText(arrayLottery.get(position).getTitle());
        holder.tv_price.setText("" + arrayLottery.get(position).getChance_price());
        holder.tv_point.setText("" + arrayLottery.get(position).getCurrent_chance());
        // The image path is appended to a fixed host prefix. On failure a placeholder is shown,
        // and in both cases the loading gif is hidden.
        Picasso.with(activity).load("https://media-host.example" + arrayLottery.get(position).getImage())
                .into(holder.iv_img, new Callback() {
            @Override
            public void onSuccess() {

                avl.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onError() {
                iv_img.setImageResource(R.drawable.placeholder_image);
                avl.setVisibility(View.INVISIBLE);
            }
        });

        if (arrayLottery.get(position).isActive()) {

            holder.btn_minus.setVisibility(View.VISIBLE);
            holder.btn_plus.setVisibility(View.VISIBLE);
            holder.tv_winner.setVisibility(View.GONE);

            // The position is stored in each button's tag and read back on click, so the listeners
            // need no captured index.
            holder.btn_plus.setTag(position);
            holder.btn_minus.setTag(position);

            holder.btn_plus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The button's grandparent view is passed as the cell view.
                    listener.onPlusBtnlickListener((int)view.getTag(),(View)view.getParent().getParent());
                }
            });
            holder.btn_minus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onMinusBtnClickListener((int)view.getTag(),(View)view.getParent().getParent());
                }
            });

        } else if (!arrayLottery.get(position).getWinners_url().equals("")) {

            holder.btn_minus.setVisibility(View.GONE);
            holder.btn_plus.setVisibility(View.GONE);
            holder.tv_winner.setVisibility(View.VISIBLE);

            holder.tv_winner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the winners link with an ACTION_VIEW intent, and the system picks the
                    // app that handles it.
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(arrayLottery.get(position).getWinners_url()));
                    activity.startActivity(i);
                }
            });

        } else {

            holder.btn_minus.setVisibility(View.GONE);
            holder.btn_plus.setVisibility(View.GONE);
            holder.tv_winner.setVisibility(View.GONE);
            // Closed lotteries are drawn at half opacity, and the click handler uses that alpha to
            // choose whether to show the closed message.
            convertView.setAlpha(0.5f);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (view.getAlpha()==0.5f) {
                        Toast.makeText(activity, "زمان شرکت در این قرعه کشی به اتمام رسیده است.", Toast.LENGTH_SHORT).show();
                    }
                    
                }
            });
        }

        return convertView;
    }
    /**
     * Callbacks for the plus and minus buttons, each given the cell position and the cell view.
     */
    public interface setOnLotteryAdapterListener{
        void onPlusBtnlickListener(int position,View view);
        void onMinusBtnClickListener(int position,View view);
    }

    class ViewHolder {

        DPTextView tv_date, tv_title, tv_price, tv_point, tv_winner;
        ImageView iv_img;
        Button btn_plus, btn_minus;
    }

    /**
     * When kind is true one chance is added to the item at pos, and when it is false one is
     * removed, so 3 becomes 4 or 2. Only the model changes; no redraw or range check happens here.
     */
    public void updateItems(int pos, boolean kind) {
        if (kind) {
            arrayLottery.get(pos).setCurrent_chance(arrayLottery.get(pos).getCurrent_chance() + 1);
        } else {
            arrayLottery.get(pos).setCurrent_chance(arrayLottery.get(pos).getCurrent_chance() - 1);
        }
    }
}
