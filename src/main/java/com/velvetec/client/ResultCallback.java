/*
 * Holds the text read by ResultCallbackTask for its end-of-transaction log line.
 */
package com.velvetec.client;

public class ResultCallback {
    protected String setX;
}
