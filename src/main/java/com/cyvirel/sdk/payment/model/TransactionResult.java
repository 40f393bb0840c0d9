package com.cyvirel.sdk.payment.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

/**
 * Result of a payment transaction, carried between Android components as a Parcelable. Defaults
 * before any setter runs are status code 1001, status UNKNOWN and CVV2 required.
 */
public class TransactionResult implements Parcelable {
    private int statusCode = 1001;
    private TransactionStatus status = TransactionStatus.UNKNOWN;
    private CacheInfo detail;
    private String token;
    private Cvv2Requirement cvv2Requirement = Cvv2Requirement.CVV2_REQUIRED;
    private String title;
    private String description;
    private String reference;
    private String traceNumber;
    private String retrievalNumber;
    private long time;
    private String authCode;
    private String maskedPan;
    private String bankName;
    private String message;
    private String hint;
    private String callbackUrl;
    private String receiptUrl;
    private int count;
    private String subMessage;
    private boolean verificationRequired;

    /**
     * Fields must be read in exactly the order writeToParcel writes them. Adding, removing or
     * reordering a field on one side only shifts every later read onto the wrong value.
     */
    private TransactionResult(Parcel src) {
        statusCode = src.readInt();
        // The status is restored by enum name, so renaming a TransactionStatus constant makes
        // parcels written under the old name throw here. A null status would already fail in
        // writeToParcel.
        status = TransactionStatus.valueOf(src.readString());
        time = src.readLong();
        detail = src.readParcelable(CacheInfo.class.getClassLoader());
        token = src.readString();
        // Any code other than the CVV2_REQUIRED code becomes CVV2_NOT_REQUIRED_STATUS, so a third
        // requirement value would not survive a parcel round trip.
        cvv2Requirement = src.readInt() == Cvv2Requirement.CVV2_REQUIRED.getCode() ?
                Cvv2Requirement.CVV2_REQUIRED : Cvv2Requirement.CVV2_NOT_REQUIRED_STATUS;
        title = src.readString();
        description = src.readString();
        reference = src.readString();
        traceNumber = src.readString();
        retrievalNumber = src.readString();
        authCode = src.readString();
        maskedPan = src.readString();
        bankName = src.readString();
        message = src.readString();
        hint = src.readString();
        callbackUrl = src.readString();
        receiptUrl = src.readString();
        count = src.readInt();
        subMessage = src.readString();
        // Any positive int reads back as true, matching the 1 or 0 that writeToParcel stores.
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

    public void setMessage(@Nullable String message) {
        this.message = message;
    }

    public void setVerificationRequired(boolean verificationRequired) {
        this.verificationRequired = verificationRequired;
    }

    public String getHint() {
        return hint;
    }

    public void setCount(int count) {
        this.count = count;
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

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public String getToken() {
        return token;
    }

    public void setMaskedPan(String maskedPan) {
        this.maskedPan = maskedPan;
    }

    public CacheInfo getDetail() {
        return detail;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public String getAuthCode() {
        return authCode;
    }

    public void setTraceNumber(String traceNumber) {
        this.traceNumber = traceNumber;
    }

    public String getMaskedPan() {
        return maskedPan;
    }

    public void setRetrievalNumber(String retrievalNumber) {
        this.retrievalNumber = retrievalNumber;
    }

    public int getCount() {
        return count;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public TransactionStatus getStatus() {
        return status;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getReference() {
        return reference;
    }

    public void setSubMessage(String subMessage) {
        this.subMessage = subMessage;
    }

    public String getTraceNumber() {
        return traceNumber;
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

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getSubMessage() {
        return subMessage;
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
     * The primitive field is boxed here, so callers always receive a non-null Long, 0 when no time
     * was set.
     */
    public Long getTime() {
        return time;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flag) {
        dest.writeInt(statusCode);
        // status must not be null here, because toString is called on it. The constructor's
        // valueOf depends on this matching the enum name.
        dest.writeString(status.toString());
        dest.writeLong(time);
        dest.writeParcelable(detail, flag);
        dest.writeString(token);
        // Only the numeric code is stored, so the constructor maps it back to one of the two
        // requirement values.
        dest.writeInt(cvv2Requirement.getCode());
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(reference);
        dest.writeString(traceNumber);
        dest.writeString(retrievalNumber);
        dest.writeString(authCode);
        dest.writeString(maskedPan);
        dest.writeString(bankName);
        dest.writeString(message);
        dest.writeString(hint);
        dest.writeString(callbackUrl);
        dest.writeString(receiptUrl);
        dest.writeInt(count);
        dest.writeString(subMessage);
        dest.writeInt(verificationRequired ? 1 : 0);
    }

    public static final Parcelable.Creator<TransactionResult> CREATOR
            = new Parcelable.Creator<TransactionResult>() {
        public TransactionResult createFromParcel(Parcel in) {
            return new TransactionResult(in);
        }

        public TransactionResult[] newArray(int size) {
            return new TransactionResult[size];
        }
    };
}
