package com.velvetec.client;

/** My IP service results, delivered on the main thread. */
public interface VelveTecClientIpChangeListener {
    void onMyIpSuccess(String ip);

    void onMyIpFailure(int code, String message, long timestamp);
}
