package com.velvetec.client;

/** The reason code sent with a geolocation request, as the page gives it. */
public final class ReasonCode {
    private final String code;

    private ReasonCode(String code) {
        this.code = code;
    }

    /** Null for a null or blank code. */
    public static ReasonCode fromCode(String code) {
        return code == null || code.trim().isEmpty() ? null : new ReasonCode(code.trim());
    }

    public String getCode() {
        return code;
    }
}
