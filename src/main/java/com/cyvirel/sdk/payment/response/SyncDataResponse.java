/*
 * Parses sync data JSON of the form {"syncData":[{"type":...,"ver":...,"data":...}]} into a list
 * of type, version and data items. fromJson wraps the parser and returns null on any JSON error.
 * The list is returned only after every entry is read, so callers get either the full list or no
 * response at all.
 */
package com.cyvirel.sdk.payment.response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SyncDataResponse {
    /**
     * Stored as given, without a copy.
     */
    private final List<SyncDataItem> items;

    public SyncDataResponse(List<SyncDataItem> items) {
        this.items = items;
    }

    public static SyncDataResponse fromJson(String json) {
        SyncDataResponse syncDataResponse = null;
        try {
            syncDataResponse = new SyncDataResponseParser().parse(json);
        } catch (JSONException e) {
            //Ignored
        }

        return syncDataResponse;
    }

    public List<SyncDataItem> getItems() {
        return items;
    }

    public static class SyncDataItem {
        private final String type;
        private final String version;
        private final String data;

        public SyncDataItem(String type, String version, String data) {
            this.type = type;
            this.version = version;
            this.data = data;
        }

        public String getType() {
            return type;
        }

        public String getVersion() {
            return version;
        }

        public String getData() {
            return data;
        }
    }

    public static class SyncDataResponseParser {
        public SyncDataResponse parse(String data) throws JSONException {
            ArrayList<SyncDataItem> syncDataItemList = new ArrayList<>();

            // Malformed JSON, a missing syncData key, an entry that is not an object or an item
            // lacking type, ver or data throws, which fromJson turns into null.
            JSONObject object = new JSONObject(data);
            JSONArray syncDataArray = object.getJSONArray("syncData");
            if (syncDataArray != null) {
                // Items keep the array order, and an empty array gives a response with an empty
                // list.
                for (int i = 0; i < syncDataArray.length(); i++) {
                    JSONObject jItem = syncDataArray.getJSONObject(i);
                    if (jItem != null) {
                        SyncDataItem item = new SyncDataItem(
                                jItem.getString("type"),
                                jItem.getString("ver"),
                                jItem.getString("data")
                        );

                        syncDataItemList.add(item);
                    }
                }
            }

            return new SyncDataResponse(syncDataItemList);
        }
    }
}
