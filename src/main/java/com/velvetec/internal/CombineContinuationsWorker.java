package com.velvetec.internal;

import com.velvetec.interfaces.ILogger;

import java.net.HttpURLConnection;

import javax.net.ssl.SSLException;

public interface CombineContinuationsWorker {
    void checkConnection(HttpURLConnection connection, ILogger logger) throws SSLException;
}
