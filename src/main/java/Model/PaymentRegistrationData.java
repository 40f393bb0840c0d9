/*
 * Serializable bean of four strings plus an int, read and written through plain getters and
 * setters, with one constructor that fills only the strings.
 */
package Model;

import java.io.Serializable;

public class PaymentRegistrationData implements Serializable{

    private int hi;
    private String hreq;
    private String hsign;
    private String ver;
    private String htran;

    public int getHi() {
        return hi;
    }

    public void setHi(int hi) {
        this.hi = hi;
    }

    public String getHreq() {
        return hreq;
    }

    public void setHreq(String hreq) {
        this.hreq = hreq;
    }

    public String getHsign() {
        return hsign;
    }

    public void setHsign(String hsign) {
        this.hsign = hsign;
    }

    public String getVer() {
        return ver;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    public String getHtran() {
        return htran;
    }

    public void setHtran(String htran) {
        this.htran = htran;
    }


    /**
     * Leaves hi at its int default of 0, so setHi is the only way to give it a value; no
     * no-argument constructor is declared alongside this one.
     */
    public PaymentRegistrationData(String hreq, String hsign, String ver, String htran) {
        this.hreq = hreq;
        this.hsign = hsign;
        this.ver = ver;
        this.htran = htran;
    }

}
