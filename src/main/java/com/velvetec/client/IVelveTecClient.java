package com.velvetec.client;

/** The client's public face; VelveTecClient implements it. */
public interface IVelveTecClient {
    /** The location services the device-config listener is told are off. */
    enum LocationServiceType {
        GPS,
        NETWORK
    }
}
