package com.velvetec.platform.logger;

import com.velvetec.internal.ExistingWorkPolicy;

/**
 * Callback registered on the file logger through CoreLogger.setPolicyListener.
 */
public interface PolicyListener
{
	/**
	 * Receives the work policy chosen for a queued logging job.
	 */
	void onPolicy(ExistingWorkPolicy policy);
}
