/*
 * Returns a random UUID string for this install, reading it from private preferences and making
 * and storing one only when none is stored yet.
 */
package com.brisario.android.trustkit.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * A random identifier made once per install and kept in the app's preferences.
 */
public class VendorIdentifier {
    private static final String PREFS = "trustkit_vendor";
    private static final String KEY = "vendor_id";

    /**
     * Synchronized on the class so two first calls in one process cannot each store a different
     * id; apply writes to disk in the background, so the return does not wait.
     */
    public static synchronized String getOrCreate(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(KEY, id).apply();
        }
        return id;
    }
}
