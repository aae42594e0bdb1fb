package com.velvetec.internal;

/**
 * Configuration a file logger may hand out through CoreLogger.getConfig; FileLogger has none.
 */
public interface LoggerConfig {
}
