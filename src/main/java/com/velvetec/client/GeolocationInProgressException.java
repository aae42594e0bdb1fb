package com.velvetec.client;

/** A value setter or a request was called while a geolocation runs. */
public class GeolocationInProgressException extends VelveTecClientException {
    public GeolocationInProgressException() {
        super(Error.GEOLOCATION_IN_PROGRESS);
    }
}
