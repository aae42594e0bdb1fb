// Stand-in for Cordova's CordovaArgs: the action's arguments.
package org.apache.cordova;

import org.json.JSONArray;

public class CordovaArgs {
    private final JSONArray baseArgs;

    public CordovaArgs(JSONArray args) {
        this.baseArgs = args;
    }
}
