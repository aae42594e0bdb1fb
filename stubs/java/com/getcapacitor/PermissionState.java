// Stand-in for Capacitor's PermissionState: the state of a permission alias, as the page sees it.
package com.getcapacitor;

public enum PermissionState {
    GRANTED("granted"), DENIED("denied"), PROMPT("prompt");

    private final String state;

    PermissionState(String state) {
        this.state = state;
    }

    @Override
    public String toString() {
        return state;
    }
}
