package Model;

import com.google.gson.annotations.SerializedName;

/**
 * Title, image and link of one social entry.
 */
public class ReceiveSocialLink {

    @SerializedName("image")
    public String image;

    @SerializedName("title")
    public String title;

    @SerializedName("link")
    public String link;

}
