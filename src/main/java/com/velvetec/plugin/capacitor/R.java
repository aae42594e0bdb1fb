package com.velvetec.plugin.capacitor;

public final class R {

    private R() {
        // Prevent instantiation
    }

}
