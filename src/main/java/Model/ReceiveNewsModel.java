/*
 * Gson-mapped news list response with message and status fields.
 */
package Model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ReceiveNewsModel {

    @SerializedName("message")
    public String message;

    @SerializedName("status")
    public String status;

    /**
     * Starts as an empty list rather than null.
     */
    @SerializedName("items")
    public ArrayList<ReceiveNewsItemsModel> items = new ArrayList<>();

}
