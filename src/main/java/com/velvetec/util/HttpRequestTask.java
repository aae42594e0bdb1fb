/*
 * Runs one HTTP GET-style fetch of a configured URL and delivers the response text to an Android
 * Handler, retrying on failure. A caller sets the URL and retry count, then calls execute, which
 * parses the URL and starts a FetchTask. The task reads the whole response body, records a failure
 * in lastError, and in onResult either restarts itself through executeTask or posts one Message
 * whose what comes from the subclass. Diagnostics go out through methods looked up reflectively
 * via DynamicLoader and cached in its methodCache, and message text comes from the decode helpers
 * decryptString and decryptChars.
 */
package com.velvetec.util;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.velvetec.client.DynamicLoader;
import com.velvetec.client.Error;
import com.velvetec.internal.BackgroundRequestTask;
import com.velvetec.internal.KeyedCursor;
import com.velvetec.internal.TableCursor;
import com.newrelic.agent.android.instrumentation.URLConnectionInstrumentation;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public abstract class HttpRequestTask {

	/**
	 * Raw URL from setUrl; it is parsed into url only inside execute, so setting it later has no
	 * effect on a task already started.
	 */
	private String urlString;
	/**
	 * Parsed target read by FetchTask.fetch; it stays null when urlString was never set, and keeps
	 * its old value when a new string fails to parse.
	 */
	protected URL url;
	protected Error lastError = Error.NONE;
	/**
	 * Milliseconds, applied to both the connect and the read timeout of each attempt.
	 */
	protected int timeout = 60000;
	/**
	 * Attempts still allowed; execute takes one away before the first attempt, so setRetryCount(n)
	 * yields n attempts in total, e.g. 2 becomes 1, a failure retries and leaves 0, and a second
	 * failure is reported.
	 */
	protected int retryCount = 0;
	/**
	 * Destination for the result Message; when null, sendMessage only reports and drops the
	 * result.
	 */
	private Handler handler;

	// Counters that drive the scrambled control flow.
	private static int sequenceSlot;
	private static int sequenceTick = 1;

	private static int callCounterB;
	private static int callCounterA = 1;

	/**
	 * Combined with a fixed mask in decryptString to form the per-character XOR value.
	 */
	private static long stringKey = -6825223700075885503L;

	/**
	 * Stores the handler and timeout, then tries to build url. A missing string or a malformed URL
	 * is reported reflectively and leaves the labeled block early, but the task still starts;
	 * fetch then finds no usable url and fails with SERVER_UNREACHABLE.
	 */
	public final void execute(Handler handler, int timeout) {
		try {
			int step = callCounterA + 71;
			callCounterB = step % 128;
			int parity = step % 2;
			this.timeout = timeout;
			this.handler = handler;
			logged: {
				try {
					if (urlString == null) {
						int key = (ViewConfiguration.getTouchSlop() >> 8) + 24793;
						Object[] data = new Object[1];
						decryptString("", key, data);
						String message = ((String) data[0]).intern();
						Object[] messageArgs = {getTag()};
						// The cached Method is invoked statically with the decoded message and an
						// argument array holding the tag; the cache key avoids repeating the class
						// load and lookup on later calls.
						try {
							Object[] args = {message, messageArgs};
							Object obj = DynamicLoader.methodCache.get(-1296624495);
							if (obj == null) {
								obj = ((Class<?>) DynamicLoader.loadClass(43 - KeyEvent.normalizeMetaState(0),
										ExpandableListView.getPackedPositionType(0L) + 5790, (char) Color.alpha(0)))
										.getMethod("isNeedRetry", String.class, Object[].class);
								DynamicLoader.methodCache.put(-1296624495, obj);
							}
							((Method) obj).invoke(null, args);
							break logged;
						} catch (Throwable th) {
							// Method.invoke wraps exceptions thrown by the target in
							// InvocationTargetException, so the cause is rethrown to surface the
							// original error.
							Throwable cause = th.getCause();
							if (cause != null) {
								throw cause;
							}
							throw th;
						}
					}
					url = new URL(urlString);
				} catch (MalformedURLException e) {
					Object[] messageArgs = new Object[2];
					long packedPosition = ExpandableListView.getPackedPositionForGroup(0);
					int key = 38629 - (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1);
					Object[] data = new Object[1];
					decryptString("", key, data);
					String message = ((String) data[0]).intern();
					messageArgs[0] = getTag();
					messageArgs[1] = e.getMessage();
					try {
						Object[] args = {e, message, messageArgs};
						Object obj = DynamicLoader.methodCache.get(832676477);
						if (obj == null) {
							obj = ((Class<?>) DynamicLoader.loadClass((ViewConfiguration.getScrollDefaultDelay() >> 16) + 43,
									(ViewConfiguration.getMinimumFlingVelocity() >> 16) + 5790,
									(char) (-1 - TextUtils.indexOf("", '0', 0, 0))))
									.getMethod("bindIsolatedService", Throwable.class, String.class, Object[].class);
							DynamicLoader.methodCache.put(832676477, obj);
						}
						((Method) obj).invoke(null, args);
						break logged;
					} catch (Throwable th) {
						Throwable cause = th.getCause();
						if (cause != null) {
							throw cause;
						}
						throw th;
					}
				}
				int step2 = callCounterB + 73;
				callCounterA = step2 % 128;
				int parity2 = step2 % 2;
			}
			// The first attempt consumes one unit of the retry budget.
			retryCount = retryCount - 1;
			executeTask();
		} catch (Throwable th) {
			throw sneakyThrow(th);
		}
	}

	/**
	 * Each call builds a new FetchTask and passes an empty array, so fetch takes the branch that
	 * calls openConnection with null data.
	 */
	protected void executeTask() {
		new FetchTask<>().execute(new Void[0]);
		int step = callCounterA + 109;
		callCounterB = step % 128;
		int parity = step % 2;
	}

	/**
	 * Only stores the string; parsing and validation wait until execute.
	 */
	public final void setUrl(String url) {
		int current = callCounterA;
		int step = current + 67;
		callCounterB = step % 128;
		int parity = step % 2;
		urlString = url;
		int step2 = current + 95;
		callCounterB = step2 % 128;
		if (step2 % 2 != 0) {
			throw new NullPointerException();
		}
	}

	/**
	 * Read before execute; see retryCount for how the count maps to attempts.
	 */
	public final void setRetryCount(int count) {
		int step = callCounterA + 105;
		callCounterB = step % 128;
		int parity = step % 2;
		retryCount = count;
		if (parity != 0) {
			throw new ArithmeticException();
		}
	}

	/**
	 * Supplies the first argument of every diagnostic report; subclasses can override it to label
	 * their own reports.
	 */
	protected String getTag() {
		int step = callCounterA + 77;
		callCounterB = step % 128;
		int parity = step % 2;
		int key = -16723523 - Color.rgb(0, 0, 0);
		Object[] data = new Object[1];
		decryptString("", key, data);
		String result = ((String) data[0]).intern();
		int step2 = callCounterB + 15;
		callCounterA = step2 % 128;
		if (step2 % 2 == 0) {
			throw new NullPointerException();
		}
		return result;
	}

	/**
	 * Posts the outcome: data becomes Message.obj only when non-empty, and arg1 carries an Error
	 * code.
	 */
	public final void sendMessage(String data, int arg1) {
		try {
			int current = callCounterB;
			int step = current + 5;
			callCounterA = step % 128;
			int parity = step % 2;
			if (handler != null) {
				current += 49;
				callCounterA = current % 128;
				int parity2 = current % 2;
				// Message.obtain reuses a pooled instance; what is chosen by the subclass so one
				// handler can tell several tasks apart.
				Message message = Message.obtain();
				message.what = getMessageWhat();
				if (!TextUtils.isEmpty(data)) {
					int step3 = callCounterA + 41;
					callCounterB = step3 % 128;
					if (step3 % 2 != 0) {
						message.obj = data;
						throw new NullPointerException();
					}
					message.obj = data;
				}
				message.arg1 = arg1;
				handler.sendMessage(message);
				return;
			}
			// Without a handler the result is not queued; only a reflective report with the tag is
			// made.
			int key = 44293 - (ViewConfiguration.getEdgeSlop() >> 16);
			Object[] decrypted = new Object[1];
			decryptString("", key, decrypted);
			String logMessage = ((String) decrypted[0]).intern();
			Object[] messageArgs = {getTag()};
			try {
				Object[] args = {logMessage, messageArgs};
				Object obj = DynamicLoader.methodCache.get(1502799470);
				if (obj == null) {
					obj = ((Class<?>) DynamicLoader.loadClass(43 - View.combineMeasuredStates(0, 0),
							(byte) KeyEvent.getModifierMetaStateMask() + 5791,
							(char) (ViewConfiguration.getKeyRepeatDelay() >> 16)))
							.getMethod("setY", String.class, Object[].class);
					DynamicLoader.methodCache.put(1502799470, obj);
				}
				((Method) obj).invoke(null, args);
				return;
			} catch (Throwable th) {
				Throwable cause = th.getCause();
				if (cause != null) {
					throw cause;
				}
				throw th;
			}
		} catch (Throwable th) {
			throw sneakyThrow(th);
		}
	}

	// Decodes a string by XOR-ing each char with its index times the key and a fixed mask.
	private static void decryptString(String encoded, int key, Object[] out) {
		int step = sequenceTick + 85;
		sequenceSlot = step % 128;
		int parity = step % 2;
		// The decode runs in two passes: first each char is turned into a long mixed with its
		// index times the key and the masked stringKey, then each long is narrowed back to a char.
		char[] chars = encoded != null ? encoded.toCharArray() : null;
		KeyedCursor cursor = new KeyedCursor();
		cursor.key = key;
		int len = chars.length;
		long[] longs = new long[len];
		cursor.index = 0;
		int step2 = sequenceSlot + 121;
		while (true) {
			sequenceTick = step2 % 128;
			int parity2 = step2 % 2;
			if (cursor.index >= chars.length) {
				break;
			}
			// For index 2 and key k, the value is chars[2] XOR (2·k) XOR (stringKey XOR mask);
			// narrowing to char later keeps only the low 16 bits.
			longs[cursor.index] = chars[cursor.index]
					^ (long) cursor.index * cursor.key
					^ (stringKey ^ 0xc5ef7637e551601cL);
			cursor.index++;
			step2 = sequenceSlot + 73;
		}
		char[] result = new char[len];
		cursor.index = 0;
		int step3 = sequenceTick + 57;
		sequenceSlot = step3 % 128;
		int parity3 = step3 % 2;
		while (cursor.index < chars.length) {
			int step4 = sequenceSlot + 121;
			sequenceTick = step4 % 128;
			int next;
			if (step4 % 2 == 0) {
				result[cursor.index] = (char) (int) longs[cursor.index];
				next = cursor.index / 0;
			} else {
				result[cursor.index] = (char) (int) longs[cursor.index];
				next = cursor.index + 1;
			}
			cursor.index = next;
		}
		// The result is returned through out[0] rather than a return value.
		out[0] = new String(result);
	}

	/**
	 * The base version touches only the counters; onResult calls it after every attempt, before
	 * deciding on a retry.
	 */
	public void reset() {
		int step = callCounterA + 37;
		callCounterB = step % 128;
		int parity = step % 2;
	}

	/**
	 * Becomes Message.what for every message this task posts.
	 */
	protected abstract int getMessageWhat();

	protected class FetchTask<T> extends BackgroundRequestTask {

		/**
		 * Hands the background result to onResult, which decides between a retry and posting a
		 * message.
		 */
		@Override
		public void onPostExecute(Object data) {
			int step = callCounterA + 41;
			callCounterB = step % 128;
			int parity = step % 2;
			onResult((String) data);
			if (parity != 0) {
				throw new ArithmeticException();
			}
			int step2 = callCounterB + 91;
			callCounterA = step2 % 128;
			if (step2 % 2 == 0) {
				throw new NullPointerException();
			}
		}

		/**
		 * Delegates to fetch; its String, or null on failure, becomes the value given to
		 * onPostExecute.
		 */
		@Override
		public Object doInBackground(Object[] data) {
			int step = callCounterB + 23;
			callCounterA = step % 128;
			int parity = step % 2;
			String result = fetch((T[]) data);
			int step2 = callCounterB + 69;
			callCounterA = step2 % 128;
			int parity2 = step2 % 2;
			return result;
		}

		private String fetch(T[] data) {
			try {
				int step = callCounterB + 121;
				callCounterA = step % 128;
				if (step % 2 == 0) {
					URL url = this.outer.url;
					throw new NullPointerException();
				}
				// An unusable url is not attempted: lastError is set, a report is made, and null
				// is returned.
				if (this.outer.url == null || this.outer.url.toString().isEmpty()) {
					this.outer.lastError = Error.SERVER_UNREACHABLE;
					long uptime = SystemClock.uptimeMillis();
					int key = (uptime < 0L ? -1 : uptime == 0L ? 0 : 1) + 126;
					Object[] decrypted = new Object[1];
					decryptChars(null, null, key, "", decrypted);
					String m1 = ((String) decrypted[0]).intern();
					Object[] messageArgs = {this.outer.getTag()};
					try {
						Object[] args = {m1, messageArgs};
						Object obj = DynamicLoader.methodCache.get(-1296624495);
						if (obj == null) {
							obj = ((Class<?>) DynamicLoader.loadClass(43 - (ViewConfiguration.getMinimumFlingVelocity() >> 16),
									5790 - KeyEvent.keyCodeFromString(""), (char) (ImageFormat.getBitsPerPixel(0) + 1)))
									.getMethod("isNeedRetry", String.class, Object[].class);
							DynamicLoader.methodCache.put(-1296624495, obj);
						}
						((Method) obj).invoke(null, args);
						return null;
					} catch (Throwable th) {
						Throwable cause = th.getCause();
						if (cause != null) {
							throw cause;
						}
						throw th;
					}
				} else {
					StringBuilder sb = new StringBuilder();
					try {
						URLConnection conn;
						// Only the first element of the task arguments is passed on; with no
						// arguments openConnection receives null.
						if (data != null && data.length != 0) {
							conn = openConnection(data[0], this.outer.url);
							int step2 = callCounterB + 41;
							callCounterA = step2 % 128;
							int parity2 = step2 % 2;
						} else {
							conn = openConnection(null, this.outer.url);
						}
						// The same timeout bounds both establishing the connection and each read.
						conn.setConnectTimeout(this.outer.timeout);
						conn.setReadTimeout(this.outer.timeout);
						InputStreamReader inputStreamReader = new InputStreamReader(conn.getInputStream());
						BufferedReader br = new BufferedReader(inputStreamReader);
						String line;
						// readLine strips line terminators, so a multi-line body comes back joined
						// with no separators.
						while ((line = br.readLine()) != null) {
							sb.append(line);
						}
						br.close();
						return sb.toString();
					} catch (IOException e) {
						Object[] messageArgs = new Object[2];
						this.outer.lastError = Error.SERVER_UNREACHABLE;
						long threadTime = SystemClock.currentThreadTimeMillis();
						int key = 128 - (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1);
						Object[] decrypted = new Object[1];
						decryptChars(null, null, key, "", decrypted);
						String m1 = ((String) decrypted[0]).intern();
						messageArgs[0] = this.outer.getTag();
						messageArgs[1] = e.getMessage();
						try {
							Object[] args = {e, m1, messageArgs};
							Object obj = DynamicLoader.methodCache.get(832676477);
							if (obj == null) {
								obj = ((Class<?>) DynamicLoader.loadClass(42 - MotionEvent.axisFromString(""),
										TextUtils.getCapsMode("", 0, 0) + 5790, (char) TextUtils.indexOf("", "", 0)))
										.getMethod("bindIsolatedService", Throwable.class, String.class, Object[].class);
								DynamicLoader.methodCache.put(832676477, obj);
							}
							((Method) obj).invoke(null, args);
							return null;
						} catch (Throwable th) {
							Throwable cause = th.getCause();
							if (cause != null) {
								throw cause;
							}
							throw th;
						}
					} catch (Exception ex) {
						Object[] messageArgs = new Object[2];
						this.outer.lastError = Error.UNEXPECTED;
						float maxVolume = AudioTrack.getMaxVolume();
						int key = (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 126;
						Object[] decrypted = new Object[1];
						decryptChars(null, null, key, "", decrypted);
						String m1 = ((String) decrypted[0]).intern();
						messageArgs[0] = this.outer.getTag();
						messageArgs[1] = ex.getMessage();
						try {
							Object[] args = {ex, m1, messageArgs};
							Object obj = DynamicLoader.methodCache.get(832676477);
							if (obj == null) {
								obj = ((Class<?>) DynamicLoader.loadClass(43 - View.getDefaultSize(0, 0),
										View.getDefaultSize(0, 0) + 5790, (char) View.MeasureSpec.makeMeasureSpec(0, 0)))
										.getMethod("bindIsolatedService", Throwable.class, String.class, Object[].class);
								DynamicLoader.methodCache.put(832676477, obj);
							}
							((Method) obj).invoke(null, args);
							return null;
						} catch (Throwable th) {
							Throwable cause = th.getCause();
							if (cause != null) {
								throw cause;
							}
							throw th;
						}
					}
				}
			} catch (Throwable th) {
				throw sneakyThrow(th);
			}
		}

		/**
		 * The base version ignores data and opens a connection wrapped by the New Relic
		 * URLConnectionInstrumentation; being protected, it can be overridden to use data.
		 */
		protected URLConnection openConnection(T data, URL u) throws IOException {
			int step = callCounterA + 15;
			callCounterB = step % 128;
			URLConnection res;
			if (step % 2 != 0) {
				res = URLConnectionInstrumentation.openConnection(u.openConnection());
				throw new ArithmeticException();
			} else {
				res = URLConnectionInstrumentation.openConnection(u.openConnection());
			}
			return res;
		}

		/**
		 * Each attempt ends here. A failure with retries left clears lastError and restarts
		 * without posting anything; otherwise exactly one message is sent.
		 */
		private void onResult(String result) {
			super.onPostExecute(result);
			this.outer.reset();
			// Errors are compared by code, not by identity.
			if (this.outer.lastError.getCode() != Error.NONE.getCode()) {
				int step = callCounterB + 57;
				callCounterA = step % 128;
				int parity = step % 2;
				if (this.outer.retryCount > 0) {
					this.outer.retryCount = this.outer.retryCount - 1;
					this.outer.lastError = Error.NONE;
					this.outer.executeTask();
					return;
				}
			}
			// A non-empty body is posted with the NONE code. An empty body with no error, such as
			// a 200 reply with no content, reaches the last line and posts null with the NONE
			// code.
			if (result != null) {
				int step = callCounterA + 21;
				callCounterB = step % 128;
				if (step % 2 != 0 ? result.length() > 0 : result.length() > 0) {
					this.outer.sendMessage(result, Error.NONE.getCode());
					return;
				}
			}
			// On final failure obj stays unset and arg1 holds the recorded error code.
			this.outer.sendMessage(null, this.outer.lastError.getCode());
		}

		/**
		 * Enclosing task, set in the constructor; fetch and onResult read and update its url,
		 * timeout, retryCount and lastError through it.
		 */
		private HttpRequestTask outer;

		private static boolean useBytes = true;
		private static int callCounterB;
		private static char[] keyChars = {};
		private static int keyOffset = 2027022957;
		private static int sequenceSlot;
		private static int callCounterA = 1;
		private static int sequenceTick = 1;
		private static boolean useChars = true;

		protected FetchTask() {
			super();
			this.outer = HttpRequestTask.this;
		}

		// Decodes a string by looking up reversed input codes in the unmasked key table.
		private static void decryptChars(String encodedChars, int[] longKeys, int xorKey, String encodedBytes, Object[] data) throws UnsupportedEncodingException {
			// Each source is converted only when supplied; the one chosen by the useBytes and
			// useChars flags is read below.
			Object bytesSource = encodedBytes;
			Object charsSource = encodedChars;
			if (encodedBytes != null) {
				int step = sequenceTick + 95;
				sequenceSlot = step % 128;
				int parity = step % 2;
				// ISO-8859-1 maps each char below 256 to one byte.
				bytesSource = encodedBytes.getBytes("ISO-8859-1");
			}
			byte[] b = (byte[]) bytesSource;
			if (encodedChars != null) {
				int step = sequenceSlot + 125;
				sequenceTick = step % 128;
				if (step % 2 == 0) {
					encodedChars.toCharArray();
					throw new NullPointerException();
				}
				charsSource = encodedChars.toCharArray();
			}
			char[] chars = (char[]) charsSource;
			TableCursor cursor = new TableCursor();
			char[] keyArray = keyChars;
			// Each table entry is unmasked by XOR with the long constant, keeping the low 16 bits.
			if (keyArray != null) {
				int length = keyArray.length;
				char[] unmasked = new char[length];
				for (int i = 0; i < length; i++) {
					unmasked[i] = (char) (int) (keyArray[i] ^ 0xf7c4303b78d1ea5cL);
				}
				keyArray = unmasked;
			}
			// The subtraction offset comes from keyOffset under the same mask, truncated to int.
			int key = (int) (0xf7c4303b78d1ea5cL ^ keyOffset);
			if (useBytes) {
				cursor.length = b.length;
				char[] result = new char[cursor.length];
				cursor.position = 0;
				while (cursor.position < cursor.length) {
					// Output position p reads the input at length-1-p, so input is consumed in
					// reverse. That value plus xorKey indexes the table, and key is subtracted;
					// for length 3, position 0 reads b[2]. Java bytes are signed, so values above
					// 0x7F are negative before xorKey is added.
					result[cursor.position] = (char) (keyArray[b[cursor.length - 1 - cursor.position] + xorKey] - key);
					cursor.position++;
				}
				data[0] = new String(result);
				return;
			}
			// Same lookup over chars, but xorKey is subtracted from the input value instead of
			// added.
			if (useChars) {
				int step = sequenceSlot + 91;
				sequenceTick = step % 128;
				int parity = step % 2;
				cursor.length = chars.length;
				char[] result = new char[cursor.length];
				cursor.position = 0;
				while (cursor.position < cursor.length) {
					result[cursor.position] = (char) (keyArray[chars[cursor.length - 1 - cursor.position] - xorKey] - key);
					cursor.position++;
				}
				data[0] = new String(result);
				return;
			}
			// Last fallback uses the int array with the same reversed lookup.
			cursor.length = longKeys.length;
			char[] result = new char[cursor.length];
			cursor.position = 0;
			while (cursor.position < cursor.length) {
				result[cursor.position] = (char) (keyArray[longKeys[cursor.length - 1 - cursor.position] - xorKey] - key);
				cursor.position++;
			}
			data[0] = new String(result);
		}

		/**
		 * The unchecked cast lets any Throwable be rethrown without declaring it. The
		 * RuntimeException return type only lets callers write throw sneakyThrow(th); the method
		 * never returns.
		 */
		private <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
			//noinspection unchecked
			throw (T) t;
		}

	}

	/**
	 * Same rethrow helper for the outer class's methods.
	 */
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
		//noinspection unchecked
		throw (T) t;
	}

}
