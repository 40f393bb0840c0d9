/*
 * Gson-mapped bill request carrying only a mobile number.
 */
package Model;

import com.google.gson.annotations.SerializedName;

public class SendMciBillsModel extends BaseModel{

    @SerializedName("mobile")
    public String mobile;

}
