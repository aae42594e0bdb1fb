package com.velvetec.internal;

/**
 * Holds the registration that GeofencingApi.init was last given.
 */
final class GeofencingRegistry {

    private static ContextRegistration user;

    static void setUser(ContextRegistration registration) {
        user = registration;
    }
}
