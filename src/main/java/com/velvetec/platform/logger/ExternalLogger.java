package com.velvetec.platform.logger;

/**
 * An outside logger that FileLogger may mirror its levels to; none is set in this build.
 */
final class ExternalLogger {

    private static ExternalLogger instance;

    static ExternalLogger getInstance() {
        return instance;
    }
}
