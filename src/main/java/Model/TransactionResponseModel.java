/*
 * Gson-mapped page of transactions with message, status and paging counts.
 */
package Model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TransactionResponseModel {


    @SerializedName("message")
    public String message;

    @SerializedName("status")
    public String status;

    @SerializedName("page")
    public int currentPage;

    @SerializedName("perpage")
    public int itemsPerPage;

    /**
     * The overall total, which can exceed the size of this page's list.
     */
    @SerializedName("total")
    public int totalTransactions;


    /**
     * Starts as an empty list rather than null.
     */
    @SerializedName("transactions")
    public ArrayList<TransactionItemModel> allTransaction = new ArrayList<>();

}
