/*
 * Holds the type and version pairs a client sends to ask for sync data and turns them into JSON of
 * the form {"syncs":[{"type":...,"ver":...}]}. SyncRequestSerializer walks the items in list order
 * and hands each one to the private item serializer.
 */
package com.cyvirel.sdk.payment.request;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SyncRequest {
    /**
     * Stored as given, not copied, so later changes to the caller's list show up when serializing.
     */
    private final ArrayList<SyncRequestItem> items;

    public SyncRequest(ArrayList<SyncRequestItem> items) {
        this.items = items;
    }

    public ArrayList<SyncRequestItem> getItems() {
        return items;
    }

    public static class SyncRequestItem {
        private final String type;
        private final String version;

        public SyncRequestItem(String type, String version) {
            this.type = type;
            this.version = version;
        }

        public String getType() {
            return type;
        }

        public String getVersion() {
            return version;
        }

        /**
         * Private to the item class, yet usable from SyncRequestSerializer because nested classes
         * of one top-level class share private access.
         */
        private static class SyncRequestItemSerializer {
            public JSONObject serialize(SyncRequestItem syncRequestItem) throws JSONException {
                JSONObject result = new JSONObject();
                result.put("type", syncRequestItem.getType());
                result.put("ver", syncRequestItem.getVersion());

                return result;
            }
        }
    }

    public static class SyncRequestSerializer {
        public JSONObject serialize(SyncRequest syncRequest) throws JSONException {
            JSONObject result = new JSONObject();
            JSONArray items = new JSONArray();
            SyncRequestItem.SyncRequestItemSerializer serializer =
                    new SyncRequestItem.SyncRequestItemSerializer();

            // An empty list gives an empty syncs array rather than a missing key.
            for (SyncRequestItem syncRequestItem : syncRequest.getItems()) {
                items.put(serializer.serialize(syncRequestItem));
            }

            result.put("syncs", items);
            return result;
        }
    }
}
