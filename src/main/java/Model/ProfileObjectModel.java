/*
 * Gson-mapped user profile with names, contact details, location ids and names, balance, token and
 * birthday. Most values are kept as strings, including the ids, and the balance is a long.
 */
package Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ProfileObjectModel implements Serializable {

    @SerializedName("name")
    public String name;
    @SerializedName("email")
    public String email;
    @SerializedName("family")
    public String family;
    /**
     * The JSON key username is stored in mobile, so lookups by field name must use mobile.
     */
    @SerializedName("username")
    public String mobile;
    @SerializedName("gender")
    public String gender;
    @SerializedName("avatar")
    public String avatar;
    /**
     * The JSON key balance is stored in cash as a long.
     */
    @SerializedName("balance")
    public long cash;
    @SerializedName("api_token")
    public String api_token;
    /**
     * Province and city ids arrive as strings rather than numbers.
     */
    @SerializedName("province_id")
    public String province_id;
    @SerializedName("city_id")
    public String city_id;

    @SerializedName("trading_methods")
    public String trading_methods;
    @SerializedName("birthday")
    public String birthday;

    @SerializedName("city")
    public String city;
    @SerializedName("province")
    public String province;


}
