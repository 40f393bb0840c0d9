/*
 * Backs a list of saved cards and, while a sync is still pending, appends one extra row that
 * starts a card sync. Three atomic flags drive that row: pending decides whether it exists, and
 * in-progress and failed pick which of its progress bar, refresh button or error button shows. A
 * click runs CardSync. On success the items are reloaded from CardCache and the row disappears; on
 * error the row switches to the error button. Each flag change is followed by notifyDataSetChanged
 * so getView rebuilds the row.
 */
package com.cyvirel.sdk.payment.payment;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.AppCompatButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvirel.sdk.R;
import com.cyvirel.sdk.base.adapter.BaseListAdapter;
import com.cyvirel.sdk.base.adapter.BaseViewHolder;
import com.cyvirel.sdk.base.config.ConfigManager;
import com.cyvirel.sdk.base.config.LayoutHelper;
import com.cyvirel.sdk.base.protocol.model.BaseResponse;
import com.cyvirel.sdk.payment.cache.CardCache;
import com.cyvirel.sdk.payment.helpers.CardSync;
import com.cyvirel.sdk.payment.helpers.MessageUtils;
import com.cyvirel.sdk.payment.model.CacheInfo;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class CardAdapter extends BaseListAdapter {

    /**
     * True until a sync succeeds; while true, getCount, getItemViewType and getViewTypeCount all
     * account for the extra sync row.
     */
    private AtomicBoolean syncPending = new AtomicBoolean(true);
    private AtomicBoolean syncInProgress = new AtomicBoolean(false);
    private AtomicBoolean syncFailed = new AtomicBoolean(false);

    /**
     * Read once from ConfigManager in the constructor and passed to each card's getTitle.
     */
    private boolean compactLayout;

    public CardAdapter(Context context, List list) {
        super(context, list);
        compactLayout = ConfigManager.getInstance(getContext()).isCompact();
    }

    /**
     * Inflates a fresh sync row on every call and never reuses a recycled view, so the row's
     * visibility matches the flags at the time of the call.
     */
    private View createSyncCardView(ViewGroup parent) {
        View syncCardView = LayoutInflater.from(getContext())
                .inflate(R.layout.asanpardakht_item_sync_card, parent, false);

        View progressBar = syncCardView.findViewById(R.id.lyt_sync_card_progress);
        AppCompatButton bottomNormal =
                (AppCompatButton) syncCardView.findViewById(R.id.lyt_sync_card_normal);
        bottomNormal.setCompoundDrawablesWithIntrinsicBounds(
                AppCompatResources.getDrawable(getContext(),
                        R.drawable.asanpardakht_ic_refresh_24dp), null, null, null);

        AppCompatButton bottomError =
                (AppCompatButton) syncCardView.findViewById(R.id.lyt_sync_card_error);
        bottomError.setCompoundDrawablesWithIntrinsicBounds(
                AppCompatResources.getDrawable(getContext(),
                        R.drawable.asanpardakht_ic_error_outline_24dp), null, null, null);

        // Failed takes precedence over in progress; if neither is set, the refresh button is
        // shown.
        if (syncFailed.get()) {
            progressBar.setVisibility(View.GONE);
            bottomNormal.setVisibility(View.GONE);
            bottomError.setVisibility(View.VISIBLE);
        } else if (syncInProgress.get()) {
            progressBar.setVisibility(View.VISIBLE);
            bottomNormal.setVisibility(View.GONE);
            bottomError.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.GONE);
            bottomNormal.setVisibility(View.VISIBLE);
            bottomError.setVisibility(View.GONE);
        }

        // Shared by both buttons, so tapping the error button retries exactly like a first sync.
        View.OnClickListener bottomButtonClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                syncFailed.set(false);
                syncInProgress.set(true);
                notifyDataSetChanged();

                CardSync cardSync = new CardSync(getContext());
                cardSync.sync(new CardSync.SyncCallback() {
                    @Override
                    public void onSuccess() {
                        // Once pending is false the sync row is no longer counted or drawn, so the
                        // other two flags stop affecting the list.
                        syncPending.set(false);
                        // Items are replaced with the cache's full contents before
                        // notifyDataSetChanged, so the refreshed cards and the removal of the sync
                        // row appear in one redraw.
                        getItems().clear();
                        CardCache cardCache = new CardCache(getContext());
                        getItems().addAll(cardCache.getAll());
                        MessageUtils.showMessage(getContext(),
                                getContext().getString(R.string
                                        .asanpardakht_info_cards_synced));
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onError(BaseResponse response) {
                        syncInProgress.set(false);
                        syncFailed.set(true);
                        notifyDataSetChanged();
                    }
                });
            }
        };
        bottomError.setOnClickListener(bottomButtonClick);
        bottomNormal.setOnClickListener(bottomButtonClick);

        LayoutHelper.applyStyle(syncCardView);

        return syncCardView;
    }

    @Override
    protected BaseViewHolder createViewHolder(Context context, ViewGroup viewGroup) {
        return createCardViewHolder(context, viewGroup);
    }

    @Nullable
    public CacheInfo getCard(int position) {
        // Returns null instead of throwing when the base lookup or the cast to CacheInfo fails;
        // bindCard leaves the row unbound on null.
        CacheInfo cacheInfo = null;
        try {
            cacheInfo = (CacheInfo) super.getItem(position);
        } catch (Exception x) {
            //no operation
        }
        return cacheInfo;
    }


    @Override
    protected void bindViewHolder(BaseViewHolder baseViewHolder, int position) {
        bindCard((CardViewHolder) baseViewHolder, position);
    }

    protected void bindCard(CardViewHolder cardViewHolder, int position) {
        CacheInfo cacheInfo = getCard(position);
        if (cacheInfo != null) {
            cardViewHolder.titleView.setText(cacheInfo.getTitle(compactLayout));
            cardViewHolder.numberView.setText(cacheInfo.getCardNo());
            cardViewHolder.iconView.setImageResource(cacheInfo.getBankIconRes());
        }
    }

    protected CardViewHolder createCardViewHolder(Context context, ViewGroup viewGroup) {
        return new CardViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.asanpardakht_item_card_suggest, viewGroup, false));
    }


    /**
     * Example: with 3 cards and a pending sync this reports 4, with positions 0 to 2 as cards and
     * position 3 as the sync row.
     */
    @Override
    public int getCount() {
        if (syncPending.get()) {
            return super.getCount() + 1;
        } else {
            return super.getCount();
        }
    }

    @Nullable
    @Override
    public Object getItem(int position) {
        return getCard(position);
    }

    @Override
    public int getItemViewType(int position) {
        if (syncPending.get()) {
            // Only the last position is type 1, the sync row; with 3 cards that is position 3, and
            // positions 0 to 2 are type 0.
            return position == getCount() - 1 ? 1 : 0;
        } else {
            return super.getItemViewType(position);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        // Type 1 rows are built directly by createSyncCardView instead of going through the base
        // class.
        if (viewType == 1) {
            return createSyncCardView(parent);
        } else {
            return super.getView(position, convertView, parent);
        }
    }

    @Override
    public int getViewTypeCount() {
        // Two view types while the sync row exists, matching the values 0 and 1 returned by
        // getItemViewType.
        if (syncPending.get()) {
            return 2;
        } else {
            return super.getViewTypeCount();
        }
    }

    /**
     * Holds the title, number and bank icon views of one card row, looked up once when the row is
     * inflated.
     */
    static class CardViewHolder extends BaseViewHolder {

        TextView titleView;
        TextView numberView;
        ImageView iconView;

        CardViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.txt_card_title);
            numberView = (TextView) itemView.findViewById(R.id.txt_card_no);
            iconView = (ImageView) itemView.findViewById(R.id.img_card_bank_icon);
            LayoutHelper.applyStyle(itemView);
        }
    }
}
