/*
 * Runs one sync in an AsyncTask. In the background it builds one item per known data type, using
 * the cached version or "" when nothing is cached, sends the request, and saves every item the
 * server returns into the cache for the current language. The error handler keeps the failing
 * response in a field of the task. onPostExecute then reads the outcome on the main thread and
 * calls the matching callback method.
 */
package com.cyvirel.sdk.payment.helpers;

import android.content.Context;
import android.os.AsyncTask;

import com.cyvirel.sdk.base.config.ConfigManager;
import com.cyvirel.sdk.base.protocol.ResponseAction;
import com.cyvirel.sdk.base.protocol.model.BaseResponse;
import com.cyvirel.sdk.payment.cache.CardLookupCache;
import com.cyvirel.sdk.payment.model.AppVersion;
import com.cyvirel.sdk.payment.model.SyncRecord;
import com.cyvirel.sdk.payment.request.InquiryMerchantRequest;
import com.cyvirel.sdk.payment.request.SyncRequest;
import com.cyvirel.sdk.payment.request2.PaymentRequest;
import com.cyvirel.sdk.payment.response.SyncDataResponse;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Brings the card lookup data up to date: asks the server, with the versions cached for the
 * current language, for newer data of each known type and stores what it sends.
 */
public final class CardSync {

    public interface SyncCallback {
        void onSuccess();

        void onError(BaseResponse response);
    }

    private final Context context;

    public CardSync(Context context) {
        // The background task keeps only the application context, so it never holds on to the
        // caller's activity.
        this.context = context.getApplicationContext();
    }

    /**
     * Runs in the background; the callback is called on the main thread.
     */
    public void sync(final SyncCallback callback) {
        new AsyncTask<Void, Void, ResponseAction.Outcome>() {
            // Written only by onError and read only in onPostExecute. It stays null when the
            // failure brought no response.
            private BaseResponse response;

            @Override
            protected ResponseAction.Outcome doInBackground(Void... params) {
                final CardLookupCache cache = new CardLookupCache(context);
                // The language chosen here is both the key for reading the cache and the tag on
                // the records saved below, so the two always match.
                final String language = ConfigManager.getInstance(context).getLanguage() ? "fa" : "en";
                ArrayList<SyncRequest.SyncRequestItem> items = new ArrayList<>();
                for (AppVersion type : AppVersion.KNOWN_VERSIONS) {
                    SyncRecord cached = cache.findCached(type, language);
                    items.add(new SyncRequest.SyncRequestItem(type.toVersionString(),
                            cached == null ? "" : cached.getVersion()));
                }
                InquiryMerchantRequest request = new InquiryMerchantRequest();
                request.setSyncRequest(new SyncRequest(items));
                // The result of execute becomes doInBackground's result, so onPostExecute decides
                // on it and not on which handler ran.
                return request.fetchJsonResult(context).execute(context, new PaymentRequest<BaseResponse>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(String trackId, BaseResponse result) {
                        // A successful reply without extra data or without "sy" saves nothing, yet
                        // the outcome still counts as a success.
                        JSONObject sync = result.getExtraJson() == null ? null : result.getExtraJson().optJSONObject("sy");
                        SyncDataResponse data = sync == null ? null : SyncDataResponse.fromJson(sync.toString());
                        if (data != null) {
                            for (SyncDataResponse.SyncDataItem item : data.getItems()) {
                                SyncRecord record = new SyncRecord();
                                // The language is tagged onto each record so that findCached can
                                // tell the "fa" and "en" copies apart.
                                record.setType(AppVersion.parse(item.getType()));
                                record.setLanguage(language);
                                record.setVersion(item.getVersion());
                                record.setData(item.getData());
                                cache.save(record);
                            }
                        }
                    }

                    @Override
                    public void onError(ResponseAction.ErrorType errorType, String trackId, BaseResponse result) {
                        response = result;
                    }
                });
            }

            @Override
            protected void onPostExecute(ResponseAction.Outcome outcome) {
                // Runs on the main thread, so both callback methods are called there.
                if (outcome.isSuccessful()) {
                    callback.onSuccess();
                } else {
                    callback.onError(response);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
