/*
 * Configuration bundle holding two strings, configuration and bank_payment, and eight nested
 * models: sim charge, internet package, about us, app sharing, terms, point ratio, introduction
 * methods and help. Each field has a getter and setter, and all are set together by the
 * all-arguments constructor. It is the payload returned by
 * ConfigurationResponseDataModel.getConfiguration. Because it is Serializable, Java serialization
 * succeeds only if every non-null nested object is Serializable too.
 */
package Model;

import java.io.Serializable;

public class ConfigDataModel implements Serializable {

    /**
     * This configuration field is a plain string, separate from the enclosing response's
     * configuration field of this class.
     */
    private String configuration;
    private String bank_payment;
    private ReceiveChargeSimModel sim_charge;
    private ReceiveInternetModel internet_package;
    private ReceiveAboutUsModel about_us;
    private ShareAppDataModel share_app;
    /**
     * terms reuses the general ReceiveUsualResponseDataModel type.
     */
    private ReceiveUsualResponseDataModel terms;
    private PointRatioDataModel point;
    private IntroductionMethods introduction_methods;
    private ConfigeHelpDataModel help;

    public String getConfiguration() {
        return configuration;
    }

    public void setConfiguration(String configuration) {
        this.configuration = configuration;
    }

    public String getBank_payment() {
        return bank_payment;
    }

    public void setBank_payment(String bank_payment) {
        this.bank_payment = bank_payment;
    }

    public ReceiveChargeSimModel getSim_charge() {
        return sim_charge;
    }

    public void setSim_charge(ReceiveChargeSimModel sim_charge) {
        this.sim_charge = sim_charge;
    }

    public ReceiveInternetModel getInternet_package() {
        return internet_package;
    }

    public void setInternet_package(ReceiveInternetModel internet_package) {
        this.internet_package = internet_package;
    }

    public ReceiveAboutUsModel getAbout_us() {
        return about_us;
    }

    public void setAbout_us(ReceiveAboutUsModel about_us) {
        this.about_us = about_us;
    }

    public ShareAppDataModel getShare_app() {
        return share_app;
    }

    public void setShare_app(ShareAppDataModel share_app) {
        this.share_app = share_app;
    }

    public ReceiveUsualResponseDataModel getTerms() {
        return terms;
    }

    public void setTerms(ReceiveUsualResponseDataModel terms) {
        this.terms = terms;
    }

    public PointRatioDataModel getPoint() {
        return point;
    }

    public void setPoint(PointRatioDataModel point) {
        this.point = point;
    }

    public IntroductionMethods getIntroduction_methods() {
        return introduction_methods;
    }

    public void setIntroduction_methods(IntroductionMethods introduction_methods) {
        this.introduction_methods = introduction_methods;
    }

    public ConfigeHelpDataModel getHelp() {
        return help;
    }

    public void setHelp(ConfigeHelpDataModel help) {
        this.help = help;
    }

    /**
     * Arguments follow field order with no checks, and null is accepted for any of them; the two
     * leading Strings can be swapped without a compile error.
     */
    public ConfigDataModel(String configuration, String bank_payment, ReceiveChargeSimModel sim_charge, ReceiveInternetModel internet_package, ReceiveAboutUsModel about_us, ShareAppDataModel share_app, ReceiveUsualResponseDataModel terms, PointRatioDataModel point, IntroductionMethods introduction_methods, ConfigeHelpDataModel help) {
        this.configuration = configuration;
        this.bank_payment = bank_payment;
        this.sim_charge = sim_charge;
        this.internet_package = internet_package;
        this.about_us = about_us;
        this.share_app = share_app;
        this.terms = terms;
        this.point = point;
        this.introduction_methods = introduction_methods;
        this.help = help;
    }
}
