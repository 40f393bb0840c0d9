/*
 * Holds a mobile number with parallel arrays of charge types and prices.
 */
package Model;

public class SimChargeModel {

    public String mob_num;

    public String[] charge_type_price;

    public String[] charge_type;

    public  SimChargeModel(){
    }


}
