/*
 * Shows news items, each in a newly inflated row with a title, a date, a plain-text description
 * and an image loaded through Picasso. Tapping a row passes its item to
 * NewsFragment.onNewsSelected.
 */
package Adapter;

import Fragments.NewsFragment;

import Model.ReceiveNewsItemsModel;

import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import dalterix.firststar.R;

import java.util.ArrayList;

import pl.droidsonroids.gif.GifImageView;

import ui.DPTextView;
import ui.DpJustifyTextView;
import ui.DpTextViewBold;

import utilities.FirstStarApplication;

public class NewsAdapter extends BaseAdapter {

    ArrayList<ReceiveNewsItemsModel> items;
    private NewsFragment fragment;
    private ImageView imgPic;
    private DPTextView txtDate;
    private DpTextViewBold txtTitle;
    private DpJustifyTextView txtDetail;
    private LinearLayout lyParent;
    private GifImageView avloadingNews;

    public NewsAdapter(ArrayList<ReceiveNewsItemsModel> items, NewsFragment fragment) {

        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public ReceiveNewsItemsModel getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The recycled view is ignored and every call inflates a new row with no parent, so the
        // views held in the fields belong to the latest row.
        View view = FirstStarApplication.inflater.inflate(R.layout.activity_news_items, null);
        final ReceiveNewsItemsModel item = getItem(position);
        imgPic = view.findViewById(R.id.news_img);
        txtDate = view.findViewById(R.id.news_txt_date);
        txtTitle = view.findViewById(R.id.news_txt_tittle);
        txtDetail = view.findViewById(R.id.news_txt_detail);
        avloadingNews = view.findViewById(R.id.avloading_news);
        lyParent = view.findViewById(R.id.news_items_ly_parent);

        txtTitle.setText(item.title);
        txtDate.setText(item.date);
        // Html.fromHtml parses the description markup, and toString drops the styling so only the
        // text remains.
        txtDetail.setText(Html.fromHtml(item.description).toString());
        // Adds 10 pixels of bottom padding below the description text.
        txtDetail.setPadding(0, 0, 0, 10);
        // The image path is appended to a fixed host prefix. Both callbacks are empty, so nothing
        // extra happens on success or failure.
        Picasso.with(FirstStarApplication.currentActivity).load("https://media-host.example" + item.image).into(imgPic, new Callback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError() {
            }
        });

        // A tap reports the final item captured at bind time.
        lyParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.onNewsSelected(item);
            }
        });
        return view;
    }
}
