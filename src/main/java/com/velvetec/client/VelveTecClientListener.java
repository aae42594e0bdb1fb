package com.velvetec.client;

/** Geolocation results, delivered on the main thread. */
public interface VelveTecClientListener {
    void onGeolocationAvailable(String geolocationPacket);

    void onGeolocationFailed(Error error, String mostRecentGeoPacket);
}
