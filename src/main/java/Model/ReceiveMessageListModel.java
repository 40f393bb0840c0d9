/*
 * Gson-mapped paged message list with page size, totals and unread count.
 */
package Model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ReceiveMessageListModel {


    @SerializedName("perpage")
    public int perPage;

    @SerializedName("count")
    public int count;

    @SerializedName("unread_count")
    public int unreadCount;


    @SerializedName("status")
    public String status;

    @SerializedName("message")
    public String message;


    /**
     * Starts as an empty list rather than null.
     */
    @SerializedName("items")
    public ArrayList<ReceiveMessageItemsModel> items = new ArrayList<>();

}
