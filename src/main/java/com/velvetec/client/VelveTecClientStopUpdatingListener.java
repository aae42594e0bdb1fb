package com.velvetec.client;

/** The end of continuous updating: Error.NONE when stopUpdating() ended it. */
public interface VelveTecClientStopUpdatingListener {
    void onStopUpdating(Error error, String mostRecentGeoPacket);
}
