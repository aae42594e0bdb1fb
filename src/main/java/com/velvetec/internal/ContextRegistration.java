package com.velvetec.internal;

/**
 * The party that registered the application context with PlatformContext.
 */
public interface ContextRegistration {
}
