/*
 * Parcelable carrier for the outcome of a payment transaction: status, status code, CVV2
 * requirement, amount, merchant and reference details, URLs and a score. Setters fill an instance
 * made with the public constructor. writeToParcel flattens the fields in a fixed sequence, and
 * CREATOR rebuilds an instance through the private Parcel constructor, which reads the same
 * sequence back.
 */
package com.cyvirel.sdk.payment.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

public class TransactionResult implements Parcelable {
    /**
     * These defaults hold for an instance made by the public constructor until setters run: this
     * status code, an UNKNOWN status and CVV2_REQUIRED.
     */
    private int statusCode = 1001;
    private TransactionStatus status = TransactionStatus.UNKNOWN;
    private CacheInfo detail;
    private String token;
    private Cvv2Requirement cvv2Requirement = Cvv2Requirement.CVV2_REQUIRED;
    /**
     * The amount is held and parcelled as text, not as a number.
     */
    private String amount;
    private String paymentId;
    private String merchantCode;
    private String merchantName;
    private String retrievalNumber;
    private long time;
    private String description;
    private String referenceNumber;
    private String bankName;
    private String message;
    private String hint;
    private String callbackUrl;
    private String receiptUrl;
    private int score;
    private String distributorMobile;
    /**
     * Used only together with an UNKNOWN status in isVerificationPending; it has no getter of its
     * own.
     */
    private boolean verificationRequired;

    /**
     * Must read exactly the types and order that writeToParcel writes. Adding a field to one side
     * without the other shifts every later read.
     */
    private TransactionResult(Parcel src) {
        statusCode = src.readInt();
        // The status travels as its enum name, written with toString and read back with valueOf.
        // valueOf throws IllegalArgumentException for a name that matches no constant.
        status = TransactionStatus.valueOf(src.readString());
        time = src.readLong();
        // Uses CacheInfo's class loader so the nested Parcelable can be instantiated. A null
        // detail written by writeParcelable reads back as null.
        detail = src.readParcelable(CacheInfo.class.getClassLoader());
        token = src.readString();
        // Only CVV2_REQUIRED's code comes back as itself; any other code read here becomes
        // CVV2_NOT_REQUIRED_STATUS.
        cvv2Requirement = src.readInt() == Cvv2Requirement.CVV2_REQUIRED.getCode() ?
                Cvv2Requirement.CVV2_REQUIRED : Cvv2Requirement.CVV2_NOT_REQUIRED_STATUS;
        amount = src.readString();
        paymentId = src.readString();
        merchantCode = src.readString();
        merchantName = src.readString();
        retrievalNumber = src.readString();
        description = src.readString();
        referenceNumber = src.readString();
        bankName = src.readString();
        message = src.readString();
        hint = src.readString();
        callbackUrl = src.readString();
        receiptUrl = src.readString();
        score = src.readInt();
        distributorMobile = src.readString();
        // Written as 1 or 0, so any positive int reads as true.
        verificationRequired = src.readInt() > 0;
    }

    public TransactionResult() {
    }

    public String getMessage() {
        return message;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setCvv2Requirement(Cvv2Requirement cvv2Requirement) {
        this.cvv2Requirement = cvv2Requirement;
    }

    public void setStatus(TransactionStatus status) {
        this.status = status;
    }

    public void setDetail(CacheInfo detail) {
        this.detail = detail;
    }

    /**
     * Accepts null; the message is parcelled with writeString, which carries null through the
     * round trip.
     */
    public void setMessage(@Nullable String message) {
        this.message = message;
    }

    public void setVerificationRequired(boolean verificationRequired) {
        this.verificationRequired = verificationRequired;
    }

    public String getHint() {
        return hint;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public Cvv2Requirement getCvv2Requirement() {
        return cvv2Requirement;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getToken() {
        return token;
    }

    public void setReferenceNumber(String referenceNumber) {
        this.referenceNumber = referenceNumber;
    }

    public CacheInfo getDetail() {
        return detail;
    }

    public void setMerchantCode(String merchantCode) {
        this.merchantCode = merchantCode;
    }

    public String getDescription() {
        return description;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getReferenceNumber() {
        return referenceNumber;
    }

    public void setRetrievalNumber(String retrievalNumber) {
        this.retrievalNumber = retrievalNumber;
    }

    public int getScore() {
        return score;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public TransactionStatus getStatus() {
        return status;
    }

    public void setPaymentId(String paymentId) {
        this.paymentId = paymentId;
    }

    public String getMerchantCode() {
        return merchantCode;
    }

    public void setDistributorMobile(String distributorMobile) {
        this.distributorMobile = distributorMobile;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setReceiptUrl(String receiptUrl) {
        this.receiptUrl = receiptUrl;
    }

    public String getRetrievalNumber() {
        return retrievalNumber;
    }

    public void setCallbackUrl(String callbackUrl) {
        this.callbackUrl = callbackUrl;
    }

    public String getAmount() {
        return amount;
    }

    public String getPaymentId() {
        return paymentId;
    }

    public String getDistributorMobile() {
        return distributorMobile;
    }

    public String getReceiptUrl() {
        return receiptUrl;
    }

    public String getCallbackUrl() {
        return callbackUrl;
    }

    /**
     * Check whether the transaction status is unknown and verification is required.
     * @return returns true if transaction status is unknown and verification is required
     */
    public boolean isVerificationPending() {
        return (status == TransactionStatus.UNKNOWN && verificationRequired);
    }

    /**
     * Boxes the primitive time, so this never returns null; an unset time is 0.
     */
    public Long getTime() {
        return time;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    /**
     * status and cvv2Requirement must be non-null here, since toString and getCode are called on
     * them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flag) {
        dest.writeInt(statusCode);
        dest.writeString(status.toString());
        dest.writeLong(time);
        dest.writeParcelable(detail, flag);
        dest.writeString(token);
        dest.writeInt(cvv2Requirement.getCode());
        dest.writeString(amount);
        dest.writeString(paymentId);
        dest.writeString(merchantCode);
        dest.writeString(merchantName);
        dest.writeString(retrievalNumber);
        dest.writeString(description);
        dest.writeString(referenceNumber);
        dest.writeString(bankName);
        dest.writeString(message);
        dest.writeString(hint);
        dest.writeString(callbackUrl);
        dest.writeString(receiptUrl);
        dest.writeInt(score);
        dest.writeString(distributorMobile);
        dest.writeInt(verificationRequired ? 1 : 0);
    }

    /**
     * Android looks up this public static CREATOR field to rebuild instances from a Parcel;
     * createFromParcel hands the parcel to the private constructor.
     */
    public static final Parcelable.Creator<TransactionResult> CREATOR
            = new Parcelable.Creator<TransactionResult>() {
        public TransactionResult createFromParcel(Parcel in) {
            return new TransactionResult(in);
        }

        // Only allocates an array of nulls of the requested size.
        public TransactionResult[] newArray(int size) {
            return new TransactionResult[size];
        }
    };
}
