/*
 * Gson-mapped key-value detail line with a title and a visibility flag.
 */
package Model;

import com.google.gson.annotations.SerializedName;

public class TransactionResultModel extends BaseModel {


    @SerializedName("title")
    public String title;

    @SerializedName("key")
    public String key;

    @SerializedName("value")
    public String value;

    /**
     * Defaults to false when show_to_user is absent.
     */
    @SerializedName("show_to_user")
    public boolean isVisible;



}
