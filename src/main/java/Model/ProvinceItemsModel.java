package Model;

import com.google.gson.annotations.SerializedName;

/**
 * One province or city with its id.
 */
public class ProvinceItemsModel {

    /**
     * The annotation fixes the JSON key, so the Java field can be renamed without breaking
     * parsing.
     */
    @SerializedName("id")
    public String id;

    @SerializedName("name")
    public String name;

}
