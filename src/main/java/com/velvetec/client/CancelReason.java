package com.velvetec.client;

/** The reason given when the app cancels a geolocation, as the page gives it. */
public final class CancelReason {
    private final String code;

    private CancelReason(String code) {
        this.code = code;
    }

    /** Null for a null or blank code. */
    public static CancelReason fromCode(String code) {
        return code == null || code.trim().isEmpty() ? null : new CancelReason(code.trim());
    }

    public String getCode() {
        return code;
    }
}
