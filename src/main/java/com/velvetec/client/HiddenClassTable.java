package com.velvetec.client;

/**
 * Resolver of the SDK's hidden classes by id, key and length. The hidden class table is not part
 * of this source, so it decodes nothing and throws; callers treat that like any failed reflective
 * call.
 */
public final class HiddenClassTable {
    public static Object resolveClass(int index, char key, int length) {
        throw new UnsupportedOperationException("hidden class table not in this build");
    }
}
