package com.velvetec.client;

/** The answer to cancelCurrentGeolocation. */
public interface VelveTecClientGeolocationCancellationListener {
    void onGeolocationCancellationFinished(boolean success, String message);
}
