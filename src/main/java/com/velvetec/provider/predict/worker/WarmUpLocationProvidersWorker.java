/*
 * Runs a single location-provider warm-up as a background work item. createRequest stores a
 * Handler in a static field, puts the source label into the request's input data and delays the
 * first run. doWork logs the source and, if the handler is present, passes the application
 * context, the handler and the source to a method found by reflection. It then reports success.
 */
package com.velvetec.provider.predict.worker;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.velvetec.client.ClassResolver;
import com.velvetec.platform.workmanager.OneTimeWorkRequest;
import com.velvetec.platform.workmanager.Worker;
import com.velvetec.internal.Data;
import com.velvetec.internal.WorkerParameters;

import java.lang.reflect.Method;
import java.util.concurrent.TimeUnit;

public class WarmUpLocationProvidersWorker extends Worker {
	/**
	 * Shared by every instance, and the last createRequest call sets it. It lives only in process
	 * memory, unlike the source string.
	 */
	private static Handler warmUpHandler;

	/**
	 * Returns the request without enqueuing it. The source is stored in the input data so that
	 * doWork can read it back.
	 */
	public static OneTimeWorkRequest createRequest(Handler handler, long delayMs, String warm_up_source) {
		warmUpHandler = handler;
		Data.Builder dataBuilder = new Data.Builder()
				.putString("ANDROID_EXTRA_WARM_UP_SOURCE", warm_up_source);
		return new OneTimeWorkRequest.Builder(WarmUpLocationProvidersWorker.class)
				.setInitialDelay(delayMs, TimeUnit.MILLISECONDS)
				.setInputData(dataBuilder.build())
				.addTag("WarmUpLocationProvidersWorker")
				.build();
	}

	public WarmUpLocationProvidersWorker(Context context, WorkerParameters workerParams) {
		super(context, workerParams);
	}

	@Override
	public Result doWork() {
		String warmUpSource = getInputData().getString("ANDROID_EXTRA_WARM_UP_SOURCE");
		String message = "PredictorProvider WarmUpLocationProvidersWorker:" + warmUpSource + ": doWork warm up location provider";
		// Log through a method resolved at runtime and cached by key
		try {
			Object[] args = {message};
			Object method = ClassResolver.methodCache.get(1175808230);
			if (method == null) {
				method = ((Class) ClassResolver.resolveClass(43 - (ViewConfiguration.getKeyRepeatDelay() >> 16),
						5790 - TextUtils.getCapsMode("", 0, 0), (char) KeyEvent.keyCodeFromString("")))
						.getMethod("isNeedRetry", String.class);
				ClassResolver.methodCache.put(1175808230, method);
			}
			((Method) method).invoke(null, args);
		} catch (Throwable e) {
			Throwable cause = e.getCause();
			if (cause != null) {
				throw sneakyThrow(cause);
			}
			throw sneakyThrow(e);
		}
		// Null when createRequest never ran in this process; then only the log line runs.
		if (warmUpHandler != null) {
			Context applicationContext = getApplicationContext();
			Handler handler = warmUpHandler;
			try {
				Object[] args = {applicationContext, handler, warmUpSource};
				// The same cache key is used by IntervalWarmUpLocationProvidersWorker, so the
				// method resolved by either worker serves both.
				Object method = ClassResolver.methodCache.get(-1195354503);
				if (method == null) {
					method = ((Class) ClassResolver.resolveClass(39 - TextUtils.indexOf("", "", 0),
							5919 - (ViewConfiguration.getDoubleTapTimeout() >> 16),
							(char) View.combineMeasuredStates(0, 0)))
							.getMethod("isNeedRetry", Context.class, Handler.class, String.class);
					ClassResolver.methodCache.put(-1195354503, method);
				}
				((Method) method).invoke(null, args);
			} catch (Throwable e) {
				Throwable cause = e.getCause();
				if (cause != null) {
					throw sneakyThrow(cause);
				}
				throw sneakyThrow(e);
			}
		}
		// Returns success whether or not the warm-up call ran, so this work does not repeat.
		return Result.success();
	}

	// Rethrows any throwable without declaring it
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The erased cast lets a checked exception escape undeclared, and the return type lets
		// callers use throw.
		throw (T) thrown;
	}
}
