/*
 * Gson-mapped single message with id, brief and full text, title, date and read flag.
 */
package Model;

import com.google.gson.annotations.SerializedName;

public class ReceiveMessageItemsModel extends BaseModel{

    @SerializedName("id")
    public int id;

    /**
     * The JSON key brief_message is stored in brifMessage.
     */
    @SerializedName("brief_message")
    public String brifMessage;

    @SerializedName("message")
    public String message;

    @SerializedName("title")
    public String title;

    @SerializedName("date")
    public String date;

    /**
     * Defaults to false when absent.
     */
    @SerializedName("read")
    public boolean read;




}
