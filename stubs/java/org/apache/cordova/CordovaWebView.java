// Stand-in for Cordova's CordovaWebView: the page side that takes replies and scripts.
package org.apache.cordova;

public interface CordovaWebView {
    void sendPluginResult(PluginResult result, String callbackId);

    void sendJavascript(String statement);
}
