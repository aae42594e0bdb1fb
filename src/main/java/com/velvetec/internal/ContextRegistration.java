package com.velvetec.internal;

/**
 * The party that registered the application context with GeofencingApi.
 */
public interface ContextRegistration {
}
