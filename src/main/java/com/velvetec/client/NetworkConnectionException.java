package com.velvetec.client;

/** The device has no connected network. */
public class NetworkConnectionException extends VelveTecClientException {
    public NetworkConnectionException() {
        super(Error.NO_INTERNET_CONNECTION);
    }
}
