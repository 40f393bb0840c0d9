package Model;

import com.google.gson.annotations.SerializedName;

/**
 * One news entry: description is HTML and image is a path on the app's server.
 */
public class ReceiveNewsItemsModel {

    @SerializedName("title")
    public String title;

    @SerializedName("date")
    public String date;

    /**
     * The description is HTML, so it needs rendering. Plain text would show the tags literally.
     */
    @SerializedName("description")
    public String description;

    @SerializedName("image")
    public String image;

}
