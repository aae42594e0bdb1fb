/*
 * Job that writes a batch of log lines to a named file. createRequest packs the file name, the
 * lines, an append flag fixed to true and an encryption flag into input data under the key
 * constants. doWork reads them back with the same keys and routes the lines to SecureLogManager
 * when encrypted, or to LogFileWriter otherwise.
 */
package com.velvetec.platform.logger;

import android.content.Context;

import com.velvetec.internal.Data;
import com.velvetec.internal.PlatformContext;
import com.velvetec.internal.LogFileWriter;
import com.velvetec.internal.SecureLogManager;
import com.velvetec.internal.WorkerParameters;
import com.velvetec.platform.workmanager.OneTimeWorkRequest;
import com.velvetec.platform.workmanager.Worker;

public class LoggerWorker extends Worker
{
	public LoggerWorker(Context context, WorkerParameters workerParams)
	{
		super(context, workerParams);
	}

	@Override
	public Result doWork()
	{
		Data inputData = getInputData();
		try
		{
			final String logFileName = inputData.getString(LOG_FILE_NAME_KEY);
			final String[] logs = inputData.getStringArray(LOGS_KEY);
			// These defaults apply only when a key is absent. The append flag reaches only the
			// encrypted path.
			final boolean append = inputData.getBoolean(IS_APPEND_KEY, true);
			final boolean isEncrypted = inputData.getBoolean(IS_ENCRYPTED_KEY, false);
			// The file is written through the platform-wide context, not the context given to the
			// constructor.
			Context context = PlatformContext.getContext();
			if(isEncrypted)
			{
				SecureLogManager securityManager = SecureLogManager.getInstance(context);
				securityManager.writeLogs(context, logFileName, append, logs);
			}
			else
			{
				LogFileWriter.writeLogs(context, logFileName, logs);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			CoreLogger.logException(e.getMessage());
		}
		return Result.success();
	}

	private static final String LOG_FILE_NAME_KEY = "log_file_name_key";
	private static final String LOGS_KEY          = "logs_key";
	private static final String IS_APPEND_KEY     = "is_append_key";
	private static final String IS_ENCRYPTED_KEY  = "is_encrypted_key";

	public static OneTimeWorkRequest createRequest(String fileName, String[] logs, boolean isEncrypted)
	{
		Data inputData = new Data.Builder()
							.put(LOG_FILE_NAME_KEY, fileName)
							.put(LOGS_KEY         , logs)
							.put(IS_APPEND_KEY    , Boolean.TRUE)
							.put(IS_ENCRYPTED_KEY , isEncrypted)
						    .build();
		return new OneTimeWorkRequest.Builder(LoggerWorker.class)
										  .setInputData(inputData)
										  .build();
	}
}
