package com.velvetec.client;

/** Base of the client's checked exceptions; carries the client error code. */
public class VelveTecClientException extends Exception {
    private final Error code;

    public VelveTecClientException(Error code) {
        this(code, code.getMessage());
    }

    public VelveTecClientException(Error code, String message) {
        super(message);
        this.code = code;
    }

    public Error getCode() {
        return code;
    }
}
