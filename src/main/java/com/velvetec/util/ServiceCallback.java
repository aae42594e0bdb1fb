/*
 * Receives the Result once ResultCallback's background work has finished.
 */
package com.velvetec.util;

public interface ServiceCallback {
    void onResult(DisabledIndoorGeolocationException.Result result);
}
