/*
 * Holds the details of one indoor geolocation failure as a plain mutable object. It has text
 * fields for the message, reason, cause, detail, source and suggestion, plus a timestamp, an error
 * code, a retry count, and two nullable flags for the location and Bluetooth state. Each getter
 * returns its field and each setter replaces it with no checks, so a caller fills in what it knows
 * and readers must treat the defaults as unset.
 */
package com.velvetec.core;

public final class DisabledIndoorGeolocationException {
    /**
     * Text fields start as empty strings, so a getter returns "" rather than null until its setter
     * runs; the setters store null as given.
     */
    private String message = "";
    /**
     * Timestamp, error code and retry count stay at -1 until their setters are called.
     */
    private long timestamp = -1L;
    private String reason = "";
    private int errorCode = -1;
    private int retryCount = -1;
    private String suggestion = "";
    /**
     * The Boolean flags start as null, so an unknown state differs from true or false; readers
     * must null-check before unboxing, or a NullPointerException follows.
     */
    private Boolean locationEnabled = null;
    private Boolean bluetoothEnabled = null;
    private String cause = "";
    private String detail = "";
    private String source = "";

    public final Boolean getLocationEnabled() {
        return this.locationEnabled;
    }

    public final int getRetryCount() {
        return this.retryCount;
    }

    public final void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public final void setSuggestion(String suggestion) {
        this.suggestion = suggestion;
    }

    public final String getMessage() {
        return this.message;
    }

    public final void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public final void setCause(String cause) {
        this.cause = cause;
    }

    public final Boolean getBluetoothEnabled() {
        return this.bluetoothEnabled;
    }

    public final String getDetail() {
        return this.detail;
    }

    public final int getErrorCode() {
        return this.errorCode;
    }

    public final void setDetail(String detail) {
        this.detail = detail;
    }

    public final String getSource() {
        return this.source;
    }

    public final void setSource(String source) {
        this.source = source;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    public final void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public final void setBluetoothEnabled(Boolean bluetoothEnabled) {
        this.bluetoothEnabled = bluetoothEnabled;
    }

    public final void setMessage(String message) {
        this.message = message;
    }

    public final String getReason() {
        return this.reason;
    }

    public final void setLocationEnabled(Boolean locationEnabled) {
        this.locationEnabled = locationEnabled;
    }

    public final void setReason(String reason) {
        this.reason = reason;
    }

    public final String getCause() {
        return this.cause;
    }

    public final String getSuggestion() {
        return this.suggestion;
    }
}
