/*
 * A quick-purchase entry with date, name and kind strings, plus data for three purchase forms: a
 * SendChargeModel, a QuickInternetChargeDataModel and a list of QuickBillDataModel entries. The
 * constructor sets the first two forms. Bills are appended one at a time with setMciBill or
 * replaced as a whole with setQuickBillDataModels. The no-arg constructor leaves everything null
 * except the empty bill list.
 */
package Model;

import java.io.Serializable;
import java.util.ArrayList;

public class FastBuyDataModel implements Serializable {

    private String date;
    private String name;
    private String kind;
    private SendChargeModel sendChargeModel;
    private QuickInternetChargeDataModel quickInternetChargeDataModel;
    /**
     * The list starts empty so setMciBill can append without a null check; passing null to
     * setQuickBillDataModels makes the next setMciBill throw.
     */
    private ArrayList<QuickBillDataModel> quickBillDataModels = new ArrayList<>();

    public FastBuyDataModel() {
    }

    public FastBuyDataModel(String date, String name, String kind, SendChargeModel sendChargeModel, QuickInternetChargeDataModel quickInternetChargeDataModel) {
        this.date = date;
        this.name = name;
        this.kind = kind;
        this.sendChargeModel = sendChargeModel;
        this.quickInternetChargeDataModel = quickInternetChargeDataModel;
    }

    /**
     * Appends rather than replaces: two calls leave two entries, duplicates included.
     */
    public void setMciBill(QuickBillDataModel quickBillDataModel) {
        quickBillDataModels.add(quickBillDataModel);
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getKind() {
        return kind;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public SendChargeModel getSendChargeModel() {
        return sendChargeModel;
    }

    public void setSendChargeModel(SendChargeModel sendChargeModel) {
        this.sendChargeModel = sendChargeModel;
    }

    public QuickInternetChargeDataModel getQuickInternetChargeDataModel() {
        return quickInternetChargeDataModel;
    }

    public void setQuickInternetChargeDataModel(QuickInternetChargeDataModel quickInternetChargeDataModel) {
        this.quickInternetChargeDataModel = quickInternetChargeDataModel;
    }

    /**
     * Returns the live list, so changes made by callers alter this object.
     */
    public ArrayList<QuickBillDataModel> getQuickBillDataModels() {
        return quickBillDataModels;
    }

    public void setQuickBillDataModels(ArrayList<QuickBillDataModel> quickBillDataModels) {
        this.quickBillDataModels = quickBillDataModels;
    }
}
