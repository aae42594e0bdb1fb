/*
 * Compresses a string with GZIP after encoding it in a charset whose name is decoded at runtime
 * from a character table. On failure it reports the exception through a reflectively resolved
 * static method and returns null. The decodeString helper rebuilds text from the table, and both
 * it and compress advance shared static counters. Resolved methods are kept in
 * ClassRegistry.methodCache, so each reflective lookup runs once per key.
 */
package com.velvetec.util;

import android.graphics.Color;
import android.graphics.PointF;
import android.media.AudioTrack;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ExpandableListView;

import com.velvetec.client.ClassRegistry;
import com.velvetec.internal.IndexHolder;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.util.zip.GZIPOutputStream;

public final class Api$AnyClient {
	/**
	 * Compress string
	 * @param input the string to compress
	 * @return the compressed byte array. Returns null if the compression failed
	 */
	public static byte[] compress(String input) {
		try {
			byte[] result;
			try {
				Object[] charsetName = new Object[1];
				// The charset name comes back through a one-element array filled by decodeString;
				// Color.alpha(0) and Color.argb(0, 0, 0, 0) both yield 0, so the table is read
				// from offset 0.
				decodeString((char) (9567 + Color.alpha(0)), Color.argb(0, 0, 0, 0), KeyEvent.getDeadChar(0, 0) + 5, charsetName);
				result = input.getBytes(((String) charsetName[0]).intern());
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				// A null result makes the stream constructor below throw, so an unsupported
				// charset also ends in the failure report.
				result = null;
			}

			Exception failure;
			try {
				final ByteArrayOutputStream bos = new ByteArrayOutputStream(result.length);
				try {
					final OutputStream gzipStream;
					gzipStream = new GZIPOutputStream(bos);
					try {
						gzipStream.write(result);
					} finally {
						// Closing the GZIP stream writes the trailer into bos before toByteArray
						// reads it, and it also closes bos.
						gzipStream.close();
					}
				} catch (Throwable t) {
					bos.close();
					throw t;
				}
				// With sequenceD at its initial 1, next is 34, sequenceC becomes 34, following is
				// 113 and sequenceD becomes 113.
				int next = sequenceD + 33;
				sequenceC = next % 128;
				int following = sequenceC + 79;
				sequenceD = following % 128;
				bos.close();
				// sequenceD always stays odd, so this branch is never taken
				if (following % 2 == 0) {
					int crash = 3 / 0;
				}
				return bos.toByteArray();
			} catch (Exception e) {
				failure = e;
			}

			// report the failure through the reflectively resolved logger and give up
			Object[] logArgs = new Object[1];
			float length = PointF.length(0.0F, 0.0F);
			Object[] reason = new Object[1];
			// PointF.length(0, 0) is 0, so the sign term adds nothing and 35 characters are
			// decoded from offset 5 of the table.
			decodeString((char) (2268 - TextUtils.indexOf("", "", 0)), 5 - View.MeasureSpec.getMode(0),
					(length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 34, reason);
			String message = ((String) reason[0]).intern();
			logArgs[0] = failure.getMessage();
			try {
				Object[] args = {failure, message, logArgs};
				// The integer key selects the cached Method; on a miss the class is loaded through
				// ClassRegistry, the method is looked up by its three parameter types and stored
				// for later calls.
				Object logMethod = ClassRegistry.methodCache.get(832676477);
				if (logMethod == null) {
					int classIndex = TextUtils.lastIndexOf("", '0') + 44;
					long packedPosition = ExpandableListView.getPackedPositionForGroup(0);
					float minVolume = AudioTrack.getMinVolume();
					logMethod = ((Class) ClassRegistry.loadClass(classIndex,
							(packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1) + 5790,
							(char) (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1)))
							.getMethod("bindIsolatedService", Throwable.class, String.class, Object[].class);
					ClassRegistry.methodCache.put(832676477, logMethod);
				}
				((Method) logMethod).invoke(null, args);
				return null;
			} catch (Throwable e) {
				// Reflection wraps the target's exception in an InvocationTargetException, so its
				// cause is rethrown to surface the original error.
				Throwable cause = e.getCause();
				if (cause != null) {
					throw cause;
				}
				throw e;
			}
		} catch (Throwable throwable) {
			throw rethrow(throwable);
		}
	}
	// control-flow counters
	private static int sequenceA;
	private static int sequenceB = 1;
	private static int sequenceC;
	private static int sequenceD = 1;
	private static long key = -5571735822639927243L;
	/**
	 * Decodes a string of the given length from the encoded table into params[0].
	 */
	private static void decodeString(char first, int mid, int last, Object[] params) {
        IndexHolder baseIndex = new IndexHolder();
        long[] temp = new long[last];
        baseIndex.index = 0;
        // Each output character is the table entry at mid plus its position XORed with a fixed
        // mask, then with the position times that mask XORed with key, then with first; the table
        // must hold at least mid plus last entries.
        while (baseIndex.index < last) {
            temp[baseIndex.index] = (char) (int) (encoded[baseIndex.index + mid] ^ 0x9b29ddfdb0a623d5L)
                    ^ baseIndex.index * (0x9b29ddfdb0a623d5L ^ key) ^ first;
            baseIndex.index++;
            int next = sequenceA + 15;
            sequenceB = next % 128;
        }
        char[] chars = new char[last];
        baseIndex.index = 0;
        while (baseIndex.index < last) {
            chars[baseIndex.index] = (char) temp[baseIndex.index];
            baseIndex.index++;
            int next = sequenceB + 105;
            sequenceA = next % 128;
        }
        String reason = new String(chars);
        params[0] = reason;
    }
	private static char[] encoded = {};

	/**
	 * Casting to the type parameter lets a checked Throwable be thrown without a throws clause;
	 * the declared return type only lets callers write throw rethrow(...).
	 */
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
