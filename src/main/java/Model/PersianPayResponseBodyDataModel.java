/*
 * Serializable bean holding a transaction id together with a host response string and its
 * signature, all three set by the sole constructor and replaceable through setters.
 */
package Model;

import java.io.Serializable;

public class PersianPayResponseBodyDataModel implements Serializable {

    /**
     * Boxed Long, so it may be null; unboxing a null getUniqueTranId result into a primitive long
     * throws NullPointerException.
     */
    private Long uniqueTranId;
    private String hostResponse;
    private String hostResponseSign;

    public Long getUniqueTranId() {
        return uniqueTranId;
    }

    public void setUniqueTranId(Long uniqueTranId) {
        this.uniqueTranId = uniqueTranId;
    }

    public String getHostResponse() {
        return hostResponse;
    }

    public void setHostResponse(String hostResponse) {
        this.hostResponse = hostResponse;
    }

    public String getHostResponseSign() {
        return hostResponseSign;
    }

    public void setHostResponseSign(String hostResponseSign) {
        this.hostResponseSign = hostResponseSign;
    }

    /**
     * Takes the values in field order: id, response, signature.
     */
    public PersianPayResponseBodyDataModel(Long uniqueTranId, String hostResponse, String hostResponseSign) {
        this.uniqueTranId = uniqueTranId;
        this.hostResponse = hostResponse;
        this.hostResponseSign = hostResponseSign;
    }
}
