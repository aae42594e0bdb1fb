package com.velvetec.client;

/** The license given is blank. */
public class InvalidLicenseFormatException extends VelveTecClientException {
    public InvalidLicenseFormatException() {
        super(Error.INVALID_LICENSE_FORMAT);
    }
}
