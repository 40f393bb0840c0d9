/*
 * Gson-mapped social link with image, title and link strings.
 */
package Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ReceiveSocialLink implements Serializable {

    @SerializedName("image")
    public String image;

    @SerializedName("title")
    public String title;

    @SerializedName("link")
    public String link;

}
