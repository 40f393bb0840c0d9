/*
 * Displays one news item chosen elsewhere and held in FirstStarApplication.currentNewsToView: its
 * title, its description converted from HTML to plain text, its date, and an image loaded with
 * Picasso. A completed left swipe triggers back navigation on the host ContainerActivity, the same
 * way the message screen does.
 */
package Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import dalterix.firststar.ContainerActivity;
import dalterix.firststar.R;

import ui.DPTextView;
import ui.DpJustifyTextView;
import ui.SwipeLeftLayout;

import utilities.FirstStarApplication;

public class NewsDetailFragment extends Fragment {
    @BindView(R.id.news_detail_txt_title)
    DpJustifyTextView txtTitle;
    @BindView(R.id.news_detail_txt_detail)
    DpJustifyTextView txtDetail;
    @BindView(R.id.news_detail_txt_date)
    DPTextView txtDate;
    @BindView(R.id.news_detail_img)
    ImageView img;
    @BindView(R.id.sll_back)
    SwipeLeftLayout sll_back;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_news_detail, container, false);
        ButterKnife.bind(this, rootView);
        sll_back.setCallback(new SwipeLeftLayout.Callback() {
            @Override
            public void onPullStart() {

            }

            @Override
            public void onPull(float progress) {

            }

            @Override
            public void onPullCancel() {

            }

            @Override
            public void onPullComplete() {
                ((ContainerActivity) getActivity()).onBackPressed();
            }
        });
        // If no item has been selected, all the views keep their layout defaults.
        if (FirstStarApplication.currentNewsToView != null) {
            txtTitle.setText(FirstStarApplication.currentNewsToView.title);
            // Html.fromHtml followed by toString drops the markup, so "<b>Hi</b>" shows as "Hi".
            txtDetail.setText(Html.fromHtml(FirstStarApplication.currentNewsToView.description).toString());
            txtDate.setText(FirstStarApplication.currentNewsToView.date);
            // The image address is a fixed host prefix plus the item's image path, and Picasso is
            // given currentActivity as its context. Both callbacks are empty, so a failed load
            // simply leaves img unchanged.
            Picasso.with(FirstStarApplication.currentActivity)
                    .load("https://news-host.example" + FirstStarApplication.currentNewsToView.image)
                    .into(img, new com.squareup.picasso.Callback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onError() {

                        }
                    });
        }
        return rootView;
    }
}
