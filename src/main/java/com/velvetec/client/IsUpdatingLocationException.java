package com.velvetec.client;

/** A value setter or a request was called while the client is updating. */
public class IsUpdatingLocationException extends VelveTecClientException {
    public IsUpdatingLocationException() {
        super(Error.START_UPDATING_IN_PROGRESS);
    }
}
