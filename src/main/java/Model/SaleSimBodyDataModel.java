/*
 * Request body for simcard/buy. Gson writes each field under its own name, and null fields are
 * left out of the JSON.
 */
package Model;

import java.io.Serializable;

/**
 * Request to buy a SIM card number, with the buyer's details.
 */
public class SaleSimBodyDataModel implements Serializable {

    private String api_token;
    private String number_id;
    private String national_code;
    private String name;
    private String family;
    private String father_name;
    private String gender;
    private String birthday;
    private String post_code;
    private String email;
    private String province_id;
    private String city_id;
    private String phone;
    private String address;

    /**
     * All fourteen parameters are Strings in the same order as the fields. Arguments passed in the
     * wrong order still compile and are simply sent under the wrong keys. This covers numeric
     * values too, such as province_id and city_id.
     */
    public SaleSimBodyDataModel(String api_token, String number_id, String national_code, String name, String family, String father_name, String gender, String birthday, String post_code, String email, String province_id, String city_id, String phone, String address) {
        this.api_token = api_token;
        this.number_id = number_id;
        this.national_code = national_code;
        this.name = name;
        this.family = family;
        this.father_name = father_name;
        this.gender = gender;
        this.birthday = birthday;
        this.post_code = post_code;
        this.email = email;
        this.province_id = province_id;
        this.city_id = city_id;
        this.phone = phone;
        this.address = address;
    }
}
