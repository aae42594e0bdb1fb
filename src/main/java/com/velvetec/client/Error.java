/*
 * Gives each client error a numeric code, a fixed English message and a retry flag, and fromCode
 * maps a received code back to its constant. Every code is distinct, so each lookup has at most
 * one match, and any code without a constant falls back to UNEXPECTED. Callers can read
 * isNeedRetry to decide whether to repeat a failed request unchanged.
 */
package com.velvetec.client;

/**
 * The client's error codes. Codes and texts are the readable English texts of
 * core/ErrorMessages (600 ... 651); NONE marks a stop without an error. isNeedRetry is true for
 * the passing conditions (network, server) where the same request may work later.
 */
public enum Error {
    /**
     * NONE is the only code outside the 600 range, and fromCode(0) returns it rather than
     * UNEXPECTED.
     */
    NONE(0, "No error", false),
    UNEXPECTED(600, "Unexpected", false),
    /**
     * Exactly three constants have needRetry set: this one, SERVER_UNREACHABLE and
     * STATUS_SYSTEM_DOWN.
     */
    NO_INTERNET_CONNECTION(602, "No internet connection", true),
    SERVER_UNREACHABLE(603, "Server is unreachable", true),
    CLIENT_SUSPENDED(604, "Client has suspended", false),
    SOLUTION_DISABLED(605, "Solution is disable", false),
    INVALID_LICENSE_FORMAT(606, "Invalid license format", false),
    UNAUTHORIZED_LICENSE(607, "Unauthorized client license", false),
    LICENSE_EXPIRED(608, "License has expired", false),
    INVALID_CUSTOM_FIELDS(609, "Invalid custom fields", false),
    APP_CANCELS_REQUEST(610, "App cancels request", false),
    LOCATION_SERVICE_DISABLED(611, "Operator cancels request because location service is disabled", false),
    GEOLOCATION_IN_PROGRESS(614, "Geolocation in progress", false),
    PERMISSIONS_NOT_GRANTED(615, "Permissions not granted", false),
    GOOGLE_PLAY_SERVICE_NOT_FOUND(616, "Google Play Service not found", false),
    DEVICE_CALLBACK_NOT_FOUND(617, "Device callback not found", false),
    PLAY_INTEGRITY_NOT_FOUND(618, "Play Integrity API not found", false),
    START_UPDATING_IN_PROGRESS(630, "Start updating in progress", false),
    INDOOR_GEOLOCATION_DISABLED(631, "Indoor geolocation is disabled", false),
    DISABLED_BLUETOOTH(632, "Bluetooth is disabled", false),
    BLE_NOT_SUPPORTED(633, "Android do not support BLE", false),
    INVALID_USER_INPUT(635, "Invalid user input.", false),
    PRECISE_LOCATION_NOT_GRANTED(637, "Precise location permission not granted.", false),
    BLUETOOTH_PERMISSIONS_NOT_GRANTED(638, "Bluetooth permissions not granted.", false),
    MISSING_REASON_CODE(639, "Reason code missing.", false),
    INVALID_HMAC(640, "Invalid HMAC.", false),
    STATUS_SYSTEM_DOWN(643, "Status system is down.", true),
    INCONSISTENT_ENGINE_STATUS(644, "Engine status is inconsistent.", false),
    INVALID_CARBON_API_KEY(645, "Invalid or missing Carbon API key.", false),
    INVALID_CARBON_URL(646, "Wrong format or missing Carbon URL.", false),
    DATA_EXPIRED(647, "The data is expired due to it is remained too long in memory for submission", false),
    XML_REQUEST_OMITTED(650, "XML request is omitted.", false),
    INVALID_PACKAGE(651, "Invalid VelveTec Android SDK package. Please contact VelveTec for the correct package.", false);

    private final int code;
    private final String message;
    private final boolean needRetry;

    /**
     * All three values are fixed per constant and cannot change at run time.
     */
    Error(int code, String message, boolean needRetry) {
        this.code = code;
        this.message = message;
        this.needRetry = needRetry;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public boolean isNeedRetry() {
        return needRetry;
    }

    /** The error with this code; UNEXPECTED for a code the client does not know. */
    public static Error fromCode(int code) {
        // Linear scan of the 33 constants; the first match is the only one. Numbers in the gaps,
        // such as 601 or 612, and negative codes have no constant and give UNEXPECTED.
        for (Error error : values()) {
            if (error.code == code) {
                return error;
            }
        }
        return UNEXPECTED;
    }
}
