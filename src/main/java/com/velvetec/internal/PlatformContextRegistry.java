package com.velvetec.internal;

/**
 * Holds the registration that PlatformContext.init was last given.
 */
final class PlatformContextRegistry {

    private static ContextRegistration user;

    static void setUser(ContextRegistration registration) {
        user = registration;
    }
}
