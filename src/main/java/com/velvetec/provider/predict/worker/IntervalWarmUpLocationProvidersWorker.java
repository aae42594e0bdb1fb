/*
 * Runs a repeating warm-up of location providers as a background work item. schedule stores a
 * Handler in a static field and puts the interval into the request's input data. doWork reads the
 * interval, logs, and passes the application context, the handler and a string built by
 * decodeString to a method found by reflection. It then sleeps for the interval and returns retry.
 * The handler is shared through static state rather than input data, so it exists only in the
 * process that called schedule.
 */
package com.velvetec.provider.predict.worker;

import android.content.Context;
import android.graphics.Color;
import android.media.AudioTrack;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.velvetec.client.ClassResolver;
import com.velvetec.internal.DecodeState;
import com.velvetec.platform.workmanager.OneTimeWorkRequest;
import com.velvetec.platform.workmanager.Worker;
import com.velvetec.internal.Data;
import com.velvetec.internal.WorkerParameters;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.util.concurrent.TimeUnit;

public class IntervalWarmUpLocationProvidersWorker extends Worker {
	private static int flowIndexB = 1;

	/**
	 * The last schedule call sets this for every instance. In a process where schedule never ran
	 * it stays null, so the warm-up call is skipped but the sleep still happens.
	 */
	private static Handler warmUpHandler;
	private static int flowIndexA;
	/**
	 * decodeString tests this flag before decodeFromChars, so when both are true it takes the
	 * byte-input path.
	 */
	private static boolean decodeFromBytes = true;

	/**
	 * This table stays masked; decodeString unmasks a copy on each call, and decodeKey is combined
	 * with the same long constant to form the value that is subtracted.
	 */
	private static char[] decodeTable = {};

	private static int decodeKey = 2027023099;
	private static int decodeStateA;
	private static int decodeStateB = 1;
	private static boolean decodeFromChars = true;

	/**
	 * Returns the request without enqueuing it, so the caller must enqueue it. workDelayMs delays
	 * only the first run, and the tag lets callers find the work by that name.
	 */
	public static OneTimeWorkRequest schedule(Handler handler, long workDelayMs, long warmUpIntervalMs) {
		warmUpHandler = handler;
		Data.Builder dataBuilder = new Data.Builder()
				.putLong("warm_up_interval_ms", warmUpIntervalMs);
		OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(IntervalWarmUpLocationProvidersWorker.class)
				.setInitialDelay(workDelayMs, TimeUnit.MILLISECONDS)
				.setInputData(dataBuilder.build())
				.addTag("IntervalWarmUpLocationProvidersWorker")
				.build();
		int flowValue = flowIndexB + 33;
		flowIndexA = flowValue % 128;
		int i = flowValue % 2;
		return workRequest;
	}

	public IntervalWarmUpLocationProvidersWorker(Context context, WorkerParameters workerParams) {
		super(context, workerParams);
	}

	@Override
	public Result doWork() {
		int flowValue = flowIndexB + 33;
		flowIndexA = flowValue % 128;
		int i = flowValue % 2;
		long warmUpIntervalMs;
		if (i != 0) {
			// A missing key gives 0, which falls under the 10000 ms limit below.
			warmUpIntervalMs = getInputData().getLong("warm_up_interval_ms", 0);
		} else {
			warmUpIntervalMs = getInputData().getLong("warm_up_interval_ms", 0);
		}
		// An interval under 10000 ms never reaches the warm-up call or the sleep.
		if (warmUpIntervalMs < 10000) {
			flowValue = flowIndexB + 19;
			flowIndexA = flowValue % 128;
			if (flowValue % 2 == 0) {
				return Result.success();
			} else {
				Result.success();
				Object obj = null;
				obj.hashCode();
				throw null;
			}
		}
		// Log through a method resolved at runtime and cached by key
		try {
			Object[] args = {"PredictorProvider doWork screen warm up interval location provider "};
			Object method = ClassResolver.methodCache.get(1175808230);
			if (method == null) {
				int classIndex = 42 - ExpandableListView.getPackedPositionChild(0L);
				int memberIndex = -16771426 - Color.rgb(0, 0, 0);
				long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
				method = ((Class) ClassResolver.resolveClass(classIndex, memberIndex,
						(char) (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1)))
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
		// The warm-up call runs only when a handler is present; the sleep below runs in either
		// case.
		if (warmUpHandler != null) {
			int flowValue2 = flowIndexA + 103;
			flowIndexB = flowValue2 % 128;
			int i2 = flowValue2 % 2;
			Context applicationContext = getApplicationContext();
			Handler handler = warmUpHandler;
			int tableOffset = View.MeasureSpec.getMode(0) + 127;
			Object[] decoded = new Object[1];
			// Only the byte argument is passed, and chars and codes are null, so the result comes
			// from the byte mode and is returned through decoded[0].
			decodeString(null, null, tableOffset, "", decoded);
			String source = ((String) decoded[0]).intern();
			try {
				Object[] args = {applicationContext, handler, source};
				// This key caches the three-argument method, and WarmUpLocationProvidersWorker
				// uses the same key, so whichever worker resolves it first fills the cache for
				// both.
				Object method = ClassResolver.methodCache.get(-1195354503);
				if (method == null) {
					method = ((Class) ClassResolver.resolveClass(View.resolveSizeAndState(0, 0, 0) + 39,
							KeyEvent.normalizeMetaState(0) + 5919,
							(char) (ViewConfiguration.getJumpTapTimeout() >> 16)))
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
			flowValue2 = flowIndexB + 29;
			flowIndexA = flowValue2 % 128;
			int i3 = flowValue2 % 2;
		}
		try {
			// Blocks the worker thread for the whole interval. If the sleep finishes it returns
			// retry, and the final success is reached only through the catch below.
			Thread.sleep(warmUpIntervalMs);
			return Result.retry();
		} catch (Exception e) {
			// The exception's message fills the {0} placeholder of the template passed to the
			// resolved logging method. After the stack trace is printed, the work returns success
			// instead of retry.
			Object[] formatArgs = {e.getMessage()};
			try {
				Object[] args = {e, "An error occurred while delay a worker. Details: {0}.", formatArgs};
				Object method = ClassResolver.methodCache.get(832676477);
				if (method == null) {
					int classIndex = View.getDefaultSize(0, 0) + 43;
					float minVolume = AudioTrack.getMinVolume();
					method = ((Class) ClassResolver.resolveClass(classIndex,
							5790 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1),
							(char) (ViewConfiguration.getTouchSlop() >> 8)))
							.getMethod("bindIsolatedService", Throwable.class, String.class, Object[].class);
					ClassResolver.methodCache.put(832676477, method);
				}
				((Method) method).invoke(null, args);
			} catch (Throwable e1) {
				Throwable cause = e1.getCause();
				if (cause != null) {
					throw sneakyThrow(cause);
				}
				throw sneakyThrow(e1);
			}
			e.printStackTrace();
		}
		return Result.success();
	}

	// Decodes a string from the masked table, reading the input in reverse order
	private static void decodeString(String chars, int[] codes, int offset, String bytes, Object[] out) {
		// Fills out[0] with one char for each input element, taken in reverse order. Each element
		// plus or minus offset indexes the unmasked table, and the key is subtracted from the
		// entry found there.
		byte[] byteInput;
		try {
			byteInput = bytes != null ? bytes.getBytes("ISO-8859-1") : null;
		} catch (UnsupportedEncodingException e) {
			throw sneakyThrow(e);
		}
		char[] charInput = chars != null ? chars.toCharArray() : null;
		DecodeState state = new DecodeState();
		char[] table = decodeTable;
		if (table != null) {
			int length = table.length;
			// A new array is built so that decodeTable itself is never changed.
			char[] unmasked = new char[length];
			for (int index = 0; index < length; index++) {
				// The long XOR is narrowed to int and then to char, so only its low 16 bits
				// remain.
				unmasked[index] = (char) (int) (table[index] ^ 0xf7c4303b78d1ea5cL);
			}
			table = unmasked;
		}
		// The int cast keeps the low 32 bits of the XOR.
		int key = (int) (0xf7c4303b78d1ea5cL ^ decodeKey);
		if (decodeFromBytes) {
			state.length = byteInput.length;
			char[] result = new char[state.length];
			state.position = 0;
			while (state.position < state.length) {
				// Java bytes are signed, so the offset is added. For example, an input byte of -5
				// with offset 10 reads table[5].
				result[state.position] = (char) (table[byteInput[state.length - 1 - state.position] + offset] - key);
				state.position++;
			}
			out[0] = new String(result);
			return;
		}
		if (decodeFromChars) {
			state.length = charInput.length;
			char[] result = new char[state.length];
			state.position = 0;
			while (state.position < state.length) {
				// On the char path the offset is subtracted rather than added.
				result[state.position] = (char) (table[charInput[state.length - 1 - state.position] - offset] - key);
				state.position++;
			}
			out[0] = new String(result);
			return;
		}
		// Reached only when both flags are false; it reads from the int codes array.
		state.length = codes.length;
		char[] result = new char[state.length];
		state.position = 0;
		while (state.position < state.length) {
			int loopValue = decodeStateA + 9;
			decodeStateB = loopValue % 128;
			int loopParity = loopValue % 2;
			result[state.position] = (char) (table[codes[state.length - 1 - state.position] - offset] - key);
			state.position++;
		}
		String decoded = new String(result);
		int endValue = decodeStateB + 9;
		decodeStateA = endValue % 128;
		if (endValue % 2 != 0) {
			Object obj = null;
			obj.hashCode();
			throw null;
		}
		out[0] = decoded;
	}

	// Rethrows any throwable without declaring it
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// Erasure makes the cast a no-op, so any checked throwable is rethrown without being
		// declared.
		throw (T) thrown;
	}
}
