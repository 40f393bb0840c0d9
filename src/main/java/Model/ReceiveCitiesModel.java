/*
 * Gson-mapped city list response with message and status fields.
 */
package Model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ReceiveCitiesModel {


    @SerializedName("message")
    public String message;

    @SerializedName("status")
    public String status;

    /**
     * Reuses ProvinceItemsModel for cities and starts as an empty list instead of null.
     */
    @SerializedName("items")
    public ArrayList<ProvinceItemsModel> cityItems = new ArrayList<>();

}
