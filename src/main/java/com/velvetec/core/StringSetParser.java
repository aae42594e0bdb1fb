/*
 * Turns a string array into a sorted set of normalized, non-null entries. parseSet runs each entry
 * through normalize and collects the results in a TreeSet. If that loop throws, it builds a
 * message text with decodeChars and passes it, with the exception message, to a method it looks up
 * by reflection and caches in ClassResolver.methodCache. The static counters are rewritten on
 * every call.
 */
package com.velvetec.core;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import com.velvetec.client.ClassResolver;
import com.velvetec.internal.Counter;

import java.lang.reflect.Method;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

public final class StringSetParser {
    private static int stateA;
    private static int stateB = 1;
    private static int rotationIndex = 1;
    /**
     * key and encodedChars are the inputs that decodeChars reads.
     */
    private static long key;
    private static char[] encodedChars;
    private static int rotationSeed;
    private String value = "";

    // Decodes argIndex characters of encodedChars, starting at colCount, into output[0].
    private static void decodeChars(char seed, int colCount, int argIndex, Object[] output) {
        Counter counter = new Counter();
        long[] longs = new long[argIndex];
        counter.index = 0;
        int nextA = stateA + 7;
        stateB = nextA % 128;
        int parityA = nextA % 2;
        while (counter.index < argIndex) {
            int nextB = stateA + 119;
            stateB = nextB % 128;
            int parityB = nextB % 2;
            // Each output char comes from encodedChars[colCount + index], so that whole range must
            // be inside the array or an ArrayIndexOutOfBoundsException is thrown. The value is
            // XORed with the constant and cut to a char, then XORed with index times (constant ^
            // key) and with seed.
            longs[counter.index] = (char) (int) (encodedChars[counter.index + colCount] ^ 0x9b29ddfdb0a623d5L)
                    ^ counter.index * (0x9b29ddfdb0a623d5L ^ key) ^ seed;
            counter.index++;
        }
        char[] chars = new char[argIndex];
        counter.index = 0;
        while (counter.index < argIndex) {
            int nextC = stateB + 105;
            stateA = nextC % 128;
            int parityC = nextC % 2;
            // The cast keeps only the low 16 bits of each long.
            chars[counter.index] = (char) (int) longs[counter.index];
            counter.index++;
        }
        output[0] = new String(chars);
    }

    // Collects the normalized, non-null entries into a sorted set. If normalizing fails,
    // the error is logged and the entries collected so far are returned.
    public static Set<String> parseSet(String[] args) {
        try {
            int nextA = rotationIndex + 57;
            rotationSeed = nextA % 128;
            if (nextA % 2 != 0) {
                int unused = 78 / 0;
            }
            // A null or empty input gives a new empty set rather than null.
            if (args == null || args.length == 0) {
                return new TreeSet<>();
            }
            SortedSet<String> sortedSet = new TreeSet<>();
            try {
                int length = args.length;
                int nextC = rotationSeed + 57;
                rotationIndex = nextC % 128;
                int parityC = nextC % 2;
                for (int i = 0; i < length;) {
                    int nextB = rotationSeed + 111;
                    rotationIndex = nextB % 128;
                    int parityB = nextB % 2;
                    // Null results are skipped, which also keeps TreeSet.add from seeing null.
                    // Duplicates collapse, and the order is the natural String order.
                    String string = normalize(args[i]);
                    if (string != null) {
                        sortedSet.add(string);
                    }
                    i++;
                }
            } catch (Exception e) {
                Object[] objArr = new Object[1];
                // For a pid below 2^22 the shift gives 0, so the seed is 19895.
                char pid = (char) ((android.os.Process.myPid() >> 22) + 19895);
                long elapsedRealtime = SystemClock.elapsedRealtime();
                // A positive uptime gives 13201 - 1 = 13200 as the start offset. With a minimum
                // volume of 0.0 the count below is 44.
                int offset = 13201 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1);
                float minVolume = AudioTrack.getMinVolume();
                int count = 44 - (minVolume > 0.0f ? 1 : minVolume == 0.0f ? 0 : -1);
                Object[] objArr2 = new Object[1];
                decodeChars(pid, offset, count, objArr2);
                String intern = ((String) objArr2[0]).intern();
                objArr[0] = e.getMessage();
                Object[] objArr3 = new Object[3];
                objArr3[2] = objArr;
                objArr3[1] = intern;
                // The reflective call takes its arguments in this order: false, the decoded text,
                // then an array holding the exception message.
                objArr3[0] = false;
                // Reports the failure through a reflectively resolved method.
                try {
                    // The Method is resolved once and then reused from the cache under this key.
                    Object obj = ClassResolver.methodCache.get(-392781915);
                    if (obj == null) {
                        obj = ((Class) ClassResolver.resolveClass(43 - (KeyEvent.getMaxKeyCode() >> 16),
                                (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 5790,
                                (char) (AndroidCharacter.getMirror('0') - 48))).getMethod("isNeedRetry", Boolean.TYPE, String.class, Object[].class);
                        ClassResolver.methodCache.put(-392781915, obj);
                    }
                    ((Method) obj).invoke(null, objArr3);
                } catch (Throwable th) {
                    // Method.invoke wraps the target's exception in InvocationTargetException, so
                    // the cause is unwrapped and the caller sees the original exception.
                    Throwable cause = th.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw th;
                }
            }
            // After a reported failure, the set holds the entries collected before it.
            return sortedSet;
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * The unchecked cast lets any Throwable, checked or not, leave parseSet unchanged without
     * being wrapped.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
