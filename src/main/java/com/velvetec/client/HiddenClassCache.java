package com.velvetec.client;

import java.util.HashMap;
import java.util.Map;

/**
 * Cache of reflectively looked-up methods and constructors, keyed by the caller's id, and the
 * resolver of the SDK's hidden classes. The hidden class table is not part of this source, so the
 * resolver decodes nothing and throws; callers treat that like any failed reflective call.
 */
public final class HiddenClassCache {
    public static final Map<Integer, Object> methodCache = new HashMap<>();

    public static Object resolveClass(int index, int offset, char key) {
        throw new UnsupportedOperationException("hidden class table not in this build");
    }
}
