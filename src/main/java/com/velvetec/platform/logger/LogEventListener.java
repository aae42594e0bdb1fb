package com.velvetec.platform.logger;

import com.velvetec.internal.LogEvent;

/**
 * Callback registered on the file logger through CoreLogger.setLogEventListener.
 */
public interface LogEventListener
{
	/**
	 * Receives each log event that the file logger creates.
	 */
	void onLogEvent(LogEvent event);
}
