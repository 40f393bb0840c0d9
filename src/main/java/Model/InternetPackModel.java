/*
 * An internet package read by Gson, where every value, amount included, arrives as a string.
 */
package Model;

import com.google.gson.annotations.SerializedName;

public class InternetPackModel {

    @SerializedName("title")
    public String title;

    @SerializedName("duration")
    public String duration;

    @SerializedName("traffic")
    public String traffic;

    @SerializedName("code")
    public String code;

    @SerializedName("amount")
    public String amount;

    @SerializedName("state")
    public String state;

    @SerializedName("type")
    public String type;

    /**
     * With no annotation, Gson would fill this from an "isForDuration" key if one were present;
     * otherwise it stays true.
     */
    public boolean isForDuration = true;


    /**
     * Sets the text that toString-based displays such as ArrayAdapter show: duration while
     * isForDuration is true, traffic once it is false.
     */
    @Override
    public String toString() {
        return isForDuration ? duration : traffic;
    }
}
