/*
 * Reads the device's CoreStatus and turns it into a DOM Element, overriding getName, collect and
 * toElement of DataCollector. collect returns the raw status from getCoreEnabled, which calls
 * CoreStatus.from. toElement casts the value back to CoreStatus and passes it to buildElement,
 * which creates a fresh Document and calls a static method that is looked up by reflection and
 * cached in ClassResolver.cache. getName builds its label through decode from the keyChars table.
 * The static counters are shared by all of these methods and are rewritten modulo 128 on each
 * call.
 */
package com.velvetec.internal;

import android.content.Context;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.widget.ExpandableListView;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import com.velvetec.core.CoreStatus;

public final class CoreStatusCollector extends DataCollector {
    /**
     * Counters shared by every method here; each update stores a value reduced with % 128, so they
     * stay within 0..127.
     */
    private static int decoderState;
    private static int decoderShadow = 1;
    private static int flowState = 1;
    private static int flowShadow;
    /**
     * Source table for decode; each char is XORed with a long constant and narrowed to char before
     * slices are copied from it.
     */
    private static char[] keyChars = {};

    @Override
    protected final String getName() throws UnsupportedEncodingException {
        int flow = flowState + 63;
        flowShadow = flow % 128;
        int branch = flow % 2;
        int[] params = {};
        Object[] out = new Object[1];
        // decode writes its result into out[0]; intern returns the canonical String, so equal
        // names share one instance.
        decode("", params, false, out);
        String name = ((String) out[0]).intern();
        int after = flowShadow + 55;
        flowState = after % 128;
        int afterBranch = after % 2;
        return name;
    }

    private static CoreStatus getCoreEnabled(Context context) {
        int flow = flowState + 29;
        flowShadow = flow % 128;
        if (flow % 2 != 0) {
            CoreStatus.from(context);
            ((Object) null).hashCode();
            throw null;
        }
        // The context is passed unchanged to CoreStatus.from, and its result is returned as is.
        return CoreStatus.from(context);
    }

    private static Element buildElement(CoreStatus status) {
        try {
            int flow = flowState + 45;
            flowShadow = flow % 128;
            int branch = flow % 2;
            // Each call builds a new Document, so elements from separate calls belong to separate
            // documents.
            Document document = XmlDocuments.newDocument();
            Element element;
            try {
                Object[] args = {document, status};
                // The Method is looked up once and kept in ClassResolver.cache under a fixed int
                // key, so later calls skip the reflective lookup.
                Object method = com.velvetec.client.ClassResolver.cache.get(-1792752900);
                if (method == null) {
                    long threadTime = SystemClock.currentThreadTimeMillis();
                    float maxVolume = AudioTrack.getMaxVolume();
                    // The resolve arguments come from sign tests on runtime values: with a
                    // positive thread time and a positive max volume they are 51 and 6371, and
                    // getPackedPositionGroup(0L) gives char 0.
                    method = ((Class) com.velvetec.client.ClassResolver.resolve(52
                            - (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1),
                            6372 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1),
                            (char) ExpandableListView.getPackedPositionGroup(0L)))
                            .getMethod("setY", Document.class, CoreStatus.class);
                    com.velvetec.client.ClassResolver.cache.put(-1792752900, method);
                }
                // A static call (null receiver) takes the document and status in that order; the
                // result is cast to Element.
                element = (Element) ((Method) method).invoke(null, args);
            } catch (Throwable e) {
                // Method.invoke wraps a target's exception in InvocationTargetException, so its
                // cause is rethrown to surface the original failure; a throwable with no cause is
                // rethrown unchanged.
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            int after = flowShadow + 79;
            flowState = after % 128;
            int afterBranch = after % 2;
            return element;
        } catch (Throwable undeclared) {
            // sneakyThrow lets checked throwables leave a method that declares none.
            throw sneakyThrow(undeclared);
        }
    }

    public CoreStatusCollector(CollectorConfig config) {
        super(config);
    }

    @Override
    final Object collect(Context context) {
        int flow = flowState + 97;
        flowShadow = flow % 128;
        int branch = flow % 2;
        // The status is returned as Object; toElement expects this same CoreStatus type back.
        CoreStatus status = getCoreEnabled(context);
        int after = flowState + 75;
        flowShadow = after % 128;
        int afterBranch = after % 2;
        return status;
    }

    @Override
    protected final Element toElement(Object value) {
        int flow = flowState + 7;
        flowShadow = flow % 128;
        int branch = flow % 2;
        // The cast throws ClassCastException if value is not a CoreStatus.
        Element element = buildElement((CoreStatus) value);
        int after = flowState + 95;
        flowShadow = after % 128;
        int afterBranch = after % 2;
        return element;
    }

    // Decodes an obfuscated string into out[0]; params holds offset, length, adjustment and rotation.
    private static void decode(String input, int[] params, boolean reverse, Object[] out) throws UnsupportedEncodingException {
        // The ISO-8859-1 bytes of input act as one flag per output position; a null input skips
        // the flag pass entirely.
        byte[] flags = input != null ? input.getBytes("ISO-8859-1") : null;
        ByteDecodeState state = new ByteDecodeState();
        // params needs at least four ints: offset and length pick a slice of the table, adjust is
        // subtracted from each char, and rotation turns the slice left.
        int offset = params[0];
        int length = params[1];
        int adjust = params[2];
        int rotation = params[3];
        char[] table = keyChars;
        if (table != null) {
            int flow = decoderShadow + 3;
            decoderState = flow % 128;
            int branch = flow % 2;
            int tableLength = table.length;
            char[] plain = new char[tableLength];
            for (int i = 0; i < tableLength; i++) {
                int step = decoderState + 55;
                decoderShadow = step % 128;
                int stepBranch = step % 2;
                plain[i] = (char) (int) (table[i] ^ 0x2b3b24befd76cdffL);
            }
            table = plain;
        }
        char[] chars = new char[length];
        // Throws IndexOutOfBoundsException if offset plus length exceeds the table length.
        System.arraycopy(table, offset, chars, 0, length);
        if (flags != null) {
            char[] decoded = new char[length];
            state.index = 0;
            char previous = '\0';
            // Each output char depends on the previously decoded one, so positions must run in
            // order; with flag 0 and previous 0, a char of 65 becomes 130.
            while (state.index < length) {
                if (flags[state.index] == 1) {
                    int step = decoderShadow + 119;
                    decoderState = step % 128;
                    if (step % 2 != 0) {
                        decoded[state.index] = (char) (chars[state.index] * 3 % 1 + previous);
                    } else {
                        decoded[state.index] = (char) (chars[state.index] * 2 + 1 - previous);
                    }
                } else {
                    decoded[state.index] = (char) (chars[state.index] * 2 - previous);
                }
                previous = decoded[state.index];
                state.index++;
            }
            chars = decoded;
        }
        // Left rotation: with "abcde" and rotation 2, the result is "cdeab".
        if (rotation > 0) {
            char[] copy = new char[length];
            System.arraycopy(chars, 0, copy, 0, length);
            int split = length - rotation;
            System.arraycopy(copy, 0, chars, split, rotation);
            System.arraycopy(copy, rotation, chars, 0, split);
        }
        // Reversal runs after rotation, so the two steps do not commute.
        if (reverse) {
            char[] reversed = new char[length];
            state.index = 0;
            while (state.index < length) {
                reversed[state.index] = chars[length - state.index - 1];
                state.index++;
            }
            chars = reversed;
        }
        // params[2] is the same value as adjust; with adjust 3, 'd' becomes 'a'.
        if (adjust > 0) {
            int flow = decoderShadow + 5;
            decoderState = flow % 128;
            int branch = flow % 2;
            state.index = 0;
            while (state.index < length) {
                chars[state.index] = (char) (chars[state.index] - params[2]);
                state.index++;
            }
        }
        out[0] = new String(chars);
    }

    /**
     * The unchecked cast to T is erased, so the throwable is rethrown as is while the compiler
     * treats the call as unchecked.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
