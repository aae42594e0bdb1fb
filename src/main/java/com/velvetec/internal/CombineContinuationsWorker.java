package com.velvetec.internal;

import com.velvetec.platform.logger.ICoreLogger;

import java.net.HttpURLConnection;

import javax.net.ssl.SSLException;

public interface CombineContinuationsWorker {
    void checkConnection(HttpURLConnection connection, ICoreLogger logger) throws SSLException;
}
