// Stand-in for Capacitor's Plugin: the base of a Capacitor plugin, with its bridge and permission aliases.
package com.getcapacitor;

import android.content.Context;
import android.content.pm.PackageManager;
import com.getcapacitor.annotation.CapacitorPlugin;
import com.getcapacitor.annotation.Permission;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Plugin {
    protected Bridge bridge;

    public Context getContext() {
        return bridge.getActivity();
    }

    private Permission[] permissions() {
        CapacitorPlugin annotation = getClass().getAnnotation(CapacitorPlugin.class);
        return annotation == null ? new Permission[0] : annotation.permissions();
    }

    public PermissionState getPermissionState(String alias) {
        for (Permission permission : permissions()) {
            if (permission.alias().equals(alias)) {
                for (String name : permission.strings()) {
                    if (getContext().checkSelfPermission(name) != PackageManager.PERMISSION_GRANTED) {
                        // Any asked and ungranted permission makes the alias denied; unlike
                        // Capacitor, this stub never reports a prompt-with-rationale state.
                        return bridge.wasAsked(name) ? PermissionState.DENIED : PermissionState.PROMPT;
                    }
                }
                return PermissionState.GRANTED;
            }
        }
        return null;
    }

    public Map<String, PermissionState> getPermissionStates() {
        Map<String, PermissionState> states = new LinkedHashMap<>();
        for (Permission permission : permissions()) {
            states.put(permission.alias(), getPermissionState(permission.alias()));
        }
        return states;
    }

    protected void requestPermissionForAliases(String[] aliases, PluginCall call, String callbackName) {
        List<String> names = new ArrayList<>();
        for (Permission permission : permissions()) {
            for (String alias : aliases) {
                if (permission.alias().equals(alias)) {
                    for (String name : permission.strings()) {
                        names.add(name);
                    }
                }
            }
        }
        bridge.requestPermissions(this, call, callbackName, names.toArray(new String[0]));
    }
}
