/*
 * Gson-mapped request carrying one province id string.
 */
package Model;

import com.google.gson.annotations.SerializedName;

public class SendProvinceIdModel extends BaseModel{

    @SerializedName("province_id")
    public String province_id;

}
