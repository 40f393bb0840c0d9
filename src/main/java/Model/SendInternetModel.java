/*
 * Gson-mapped internet request: mobile, type, duration and package code.
 */
package Model;

import com.google.gson.annotations.SerializedName;

public class SendInternetModel extends BaseModel{

    @SerializedName("mobile")
    public String mobile;

    @SerializedName("type")
    public String type;

    @SerializedName("duration")
    public String duration;

    @SerializedName("package_code")
    public String packageCode;


}
