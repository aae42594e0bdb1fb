/*
 * Supplies the connection step for HttpRequestTask's inner FetchTask, choosing per call how a URL
 * is opened.
 */
package com.velvetec.util;

import android.net.Network;

import com.newrelic.agent.android.instrumentation.URLConnectionInstrumentation;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;

// Opens connections through a bound network when one is given, otherwise through the default route.
final class NetworkUrlOpener extends HttpRequestTask.FetchTask {

    private HttpRequestTask requester;

    @Override
    protected final URLConnection openConnection(Object obj, URL url) throws IOException {
        // Any argument other than a Network or null fails here with ClassCastException.
        Network network = (Network) obj;
        if (network == null) {
            // The default route is wrapped by New Relic's URLConnectionInstrumentation.
            return URLConnectionInstrumentation.openConnection(url.openConnection());
        }
        return network.openConnection(url);
    }

    protected NetworkUrlOpener(HttpRequestTask reference) {
        // FetchTask is an inner class, so its constructor must be bound to an enclosing
        // HttpRequestTask.
        reference.super();
        this.requester = reference;
    }
}
