/*
 * Builds a holder of three facts about the host app: whether a signing certificate's issuer name
 * contains decoded text tokens, whether the ApplicationInfo debuggable flag is set, and whether a
 * debugger is connected. create computes all three once and returns the instance; the three
 * getters only read the fields it set. String constants come from fillString, which runs a
 * 16-round block transform over an int array and trims the output to a requested length. Failures
 * are reported through static methods resolved by reflection and cached in
 * ReflectionRegistry.methodCache, and any Throwable leaves create unchecked through sneakyThrow.
 */
package com.velvetec.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Color;
import android.media.AudioTrack;
import android.os.Debug;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.velvetec.client.ReflectionRegistry;
import com.velvetec.internal.BlockCipherState;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Method;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

/**
 * Checks the signing certificate and the debug state of the host application.
 */
public final class Api$AnyClient {

    // Counters of the opaque predicates guarding the methods below.
    private static int opaqueCounter;
    private static int opaqueIndex = 1;
    /**
     * Source of the round keys fillString uses: each element is XORed with a fixed 64-bit constant
     * and narrowed to int, so only the low 32 bits of each result are kept.
     */
    private static int[] xorKeys = {};
    private static int opaqueState;
    private static int opaqueStep = 1;

    /**
     * The signature matched.
     */
    private boolean signatureMatched;

    /**
     * The app debuggable.
     */
    private boolean applicationDebuggable;

    /**
     * The debugger attached.
     */
    private boolean debuggerAttached;

    /**
     * Checks if is signature matched.
     *
     * @return true, if is signature matched
     */
    public final boolean isSignatureMatched() {
        int step = opaqueStep;
        int next = step + 25;
        opaqueState = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        // The value comes from create's certificate loop and is not recomputed here, so it
        // reflects the certificates as they were when the client was built.
        boolean returnValue = signatureMatched;
        step += 39;
        opaqueState = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        return returnValue;
    }

    /**
     * Checks if is application debuggable.
     *
     * @return true, if is application debuggable
     */
    public final boolean isApplicationDebuggable() {
        int next = opaqueState + 39;
        int step = next % 128;
        opaqueStep = step;
        boolean returnValue;
        if (next % 2 == 0) {
            // Both branches read the same field, so the returned flag does not depend on which
            // branch runs.
            returnValue = applicationDebuggable;
            int trap = 60 / 0;
        } else {
            returnValue = applicationDebuggable;
        }
        step += 45;
        opaqueState = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        return returnValue;
    }

    /**
     * Checks if is debugger attached.
     *
     * @return true, if is debugger attached
     */
    public final boolean isDebuggerAttached() {
        int next = opaqueStep + 77;
        opaqueState = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        // Set once in create from Debug.isDebuggerConnected, so a debugger attached after creation
        // is not reflected here.
        return debuggerAttached;
    }

    /**
     * Creates a client holding the signature and debug checks of the application.
     *
     * @param context the context
     * @return the client, or null if the context is null or the checks failed
     */
    public static Api$AnyClient create(Context context) {
        // Everything runs inside one try so that any Throwable, including checked ones rethrown
        // from reflective calls, leaves through sneakyThrow without a throws clause.
        try {
            // A null context builds no client: whichever branch the parity of opaqueState + 125
            // selects, a decoded message is passed to a static setX(String) and null is returned.
            if (context == null) {
                int next = opaqueState + 125;
                opaqueStep = next % 128;
                if (next % 2 == 0) {
                    Object[] out = new Object[1];
                    fillString(new int[] {}, AndroidCharacter.getMirror('\u0016') * 103, out);
                    String message = ((String) out[0]).intern();
                    try {
                        Object[] args = {message};
                        // Key -2037345944 is shared by every setX(String) call site in this
                        // method; the first site to run resolves the class through
                        // ReflectionRegistry.resolveClass and stores the Method, and later calls
                        // reuse the cached entry.
                        Object method = ReflectionRegistry.methodCache.get(-2037345944);
                        if (method == null) {
                            int classIndex = 43 - (ViewConfiguration.getEdgeSlop() >> 16);
                            long uptimeMillis = SystemClock.uptimeMillis();
                            // The char argument is traced as follows: TextUtils.lastIndexOf on an
                            // empty string returns -1, so -1 - (-1) gives 0.
                            method = ((Class) ReflectionRegistry.resolveClass(classIndex,
                                    (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 5789,
                                    (char) (-1 - TextUtils.lastIndexOf("", '0', 0)))).getMethod("setX", String.class);
                            ReflectionRegistry.methodCache.put(-2037345944, method);
                        }
                        ((Method) method).invoke(null, args);
                        return null;
                    } catch (Throwable t) {
                        // Method.invoke wraps what the target throws in InvocationTargetException,
                        // so the cause is rethrown to surface the original Throwable; a Throwable
                        // with no cause, such as one from getMethod, is rethrown as is.
                        Throwable cause = t.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw t;
                    }
                }
                Object[] out = new Object[1];
                fillString(new int[] {}, AndroidCharacter.getMirror('0') - 7, out);
                String message = ((String) out[0]).intern();
                try {
                    Object[] args = {message};
                    Object method = ReflectionRegistry.methodCache.get(-2037345944);
                    if (method == null) {
                        // View.combineMeasuredStates(0, 0) is 0, so the class index is 43, and
                        // Color.green(0) makes the char argument 0.
                        int classIndex = 43 - View.combineMeasuredStates(0, 0);
                        float maxVolume = AudioTrack.getMaxVolume();
                        method = ((Class) ReflectionRegistry.resolveClass(classIndex,
                                5791 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1), (char) Color.green(0)))
                                .getMethod("setX", String.class);
                        ReflectionRegistry.methodCache.put(-2037345944, method);
                    }
                    ((Method) method).invoke(null, args);
                    return null;
                } catch (Throwable t) {
                    Throwable cause = t.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw t;
                }
            }

            // Holds the exception that stopped client construction, so the report after the try
            // block can pass it and its message on.
            Exception failure;
            try {
                Api$AnyClient api = new Api$AnyClient();

                // Issuer tokens the signing certificate is matched against, case-insensitively
                String[] tokenGroups = new String[3];
                float scrollFriction = ViewConfiguration.getScrollFriction();
                Object[] out = new Object[1];
                fillString(new int[] {}, 17 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1), out);
                tokenGroups[0] = ((String) out[0]).intern();
                Object[] out1 = new Object[1];
                fillString(new int[] {}, 9 - View.resolveSize(0, 0), out1);
                tokenGroups[1] = ((String) out1[0]).intern();
                Object[] out2 = new Object[1];
                // The only token decoded from a non-empty array: its two ints form one 64-bit
                // block that yields four chars before trimming.
                fillString(new int[] {-582042101, 1558946744}, (ViewConfiguration.getEdgeSlop() >> 16) + 4, out2);
                tokenGroups[2] = ((String) out2[0]).intern();

                try {
                    // A failure anywhere in this block, including a null signatures array, is
                    // caught below and reported; signatureMatched then keeps its default false and
                    // construction continues with the debug checks.
                    Signature[] signatures = context.getPackageManager()
                            .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;

                    Object[] typeOut = new Object[1];
                    fillString(new int[] {}, MotionEvent.axisFromString("") + 6, typeOut);
                    // The certificate type name is decoded at runtime and handed to
                    // CertificateFactory.getInstance.
                    CertificateFactory cf =
                            CertificateFactory.getInstance(((String) typeOut[0]).intern());

                    // valid only ever changes from false to true; once a certificate matches, the
                    // loop stops.
                    boolean valid = false;

                    for (int i = 0, n = signatures.length; i < n; i++) {
                        Signature signature = signatures[i];
                        // Each Signature's raw bytes are parsed as an X.509 certificate; a parse
                        // failure jumps to the catch below, and later signatures are then not
                        // examined.
                        X509Certificate x509Certificate = (X509Certificate) cf.generateCertificate(new ByteArrayInputStream(signature.toByteArray()));
                        String issuer = x509Certificate.getIssuerDN().getName();

                        if (issuer != null) {
                            opaqueState = (opaqueStep + 1) % 128;
                            // Both the issuer and the tokens are lowercased, so the match ignores
                            // case; for example, an issuer containing "Acme" matches the token
                            // "acme".
                            String normalized = issuer.toLowerCase();
                            if (normalized.contains(tokenGroups[0].toLowerCase())) {
                                int next = opaqueStep + 9;
                                opaqueState = next % 128;
                                // Token 0 and token 2 must both appear in the issuer name; the
                                // middle test checks token 1 or repeats token 0, depending on the
                                // parity of opaqueStep + 9.
                                if ((next % 2 != 0 ? normalized.contains(tokenGroups[0].toLowerCase()) : normalized.contains(tokenGroups[1].toLowerCase()))
                                        && normalized.contains(tokenGroups[2].toLowerCase())) {
                                    opaqueStep = (opaqueState + 67) % 128;
                                    valid = true;
                                }
                            }
                        }

                        // Written on every pass, so after the loop the field is true only if some
                        // certificate matched; with an empty array the loop body never runs and
                        // the field stays false.
                        api.signatureMatched = valid;

                        if (valid) {
                            break;
                        }
                        opaqueStep = (opaqueState + 85) % 128;
                    }
                } catch (Exception e) {
                    // The report text is a decoded prefix followed by the exception message, sent
                    // through the same cached setX(String) Method as the null-context path.
                    Object[] prefixOut = new Object[1];
                    fillString(new int[] {}, View.getDefaultSize(0, 0) + 38, prefixOut);
                    String message = new StringBuilder()
                            .append(((String) prefixOut[0]).intern())
                            .append(e.getMessage())
                            .toString();
                    try {
                        Object[] args = {message};
                        Object method = ReflectionRegistry.methodCache.get(-2037345944);
                        if (method == null) {
                            float maxVolume = AudioTrack.getMaxVolume();
                            // AudioTrack.getMaxVolume() returns 1.0, so 44 - 1 gives class index
                            // 43, the same index used at the other setX sites.
                            method = ((Class) ReflectionRegistry.resolveClass(44
                                    - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1),
                                    5790 - (KeyEvent.getMaxKeyCode() >> 16),
                                    (char) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24)))
                                    .getMethod("setX", String.class);
                            ReflectionRegistry.methodCache.put(-2037345944, method);
                        }
                        ((Method) method).invoke(null, args);
                    } catch (Throwable t) {
                        Throwable cause = t.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw t;
                    }
                }

                // Debuggable flag
                api.applicationDebuggable = ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);

                // Debugger attached
                api.debuggerAttached = Debug.isDebuggerConnected();

                // Reached only after all three fields are set, so a returned client is fully
                // populated.
                return api;
            } catch (Exception e) {
                // Catches failures outside the certificate block, such as those from decoding or
                // from getApplicationInfo; the client is discarded and the failure is reported
                // below.
                failure = e;
            }

            // The report goes to a static setX(Throwable, boolean, String, Object[]) that receives
            // the failure, false, a decoded message, and an array holding the failure's message;
            // its parameter list differs from the other reports, so it is cached under its own
            // key, -1232323954.
            Object[] details = new Object[1];
            Object[] out = new Object[1];
            fillString(new int[] {}, 38 - TextUtils.getOffsetAfter("", 0), out);
            String message = ((String) out[0]).intern();
            details[0] = failure.getMessage();
            try {
                Object[] args = new Object[4];
                args[3] = details;
                args[2] = message;
                args[1] = false;
                args[0] = failure;
                Object method = ReflectionRegistry.methodCache.get(-1232323954);
                if (method == null) {
                    method = ((Class) ReflectionRegistry.resolveClass(KeyEvent.getDeadChar(0, 0) + 43,
                            (ViewConfiguration.getScrollBarSize() >> 8) + 5790,
                            (char) (-1 - ExpandableListView.getPackedPositionChild(0L))))
                            .getMethod("setX", Throwable.class, boolean.class, String.class, Object[].class);
                    ReflectionRegistry.methodCache.put(-1232323954, method);
                }
                ((Method) method).invoke(null, args);
                // After a reported failure the caller gets null, just as with a null context.
                return null;
            } catch (Throwable t) {
                Throwable cause = t.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw t;
            }
        } catch (Throwable undeclared) {
            // Rethrows the original Throwable unchanged, whether or not it is checked.
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Decodes an obfuscated string into out[0].
     */
    private static void fillString(int[] key, int length, Object[] out) {
        // Carries the block index and the two 32-bit halves across the rounds below.
        BlockCipherState utility = new BlockCipherState();
        char[] buffer = new char[4];
        // Two output chars per input int; each pass consumes two ints, so the key must have an
        // even length.
        char[] result = new char[key.length * 2];

        // Only the length of this derived copy is used, to size keyCopy.
        int[] derivedKeys = xorKeys;
        if (derivedKeys != null) {
            opaqueIndex = (opaqueCounter + 51) % 128;
            int[] temp = new int[derivedKeys.length];
            for (int i = 0; i < derivedKeys.length; i++) {
                temp[i] = (int) (derivedKeys[i] ^ 0xc4f116612d94f34bL);
            }
            derivedKeys = temp;
        }
        // keyCopy is a per-call array, so permuteKeys reorders it without touching xorKeys.
        int[] keyCopy = new int[derivedKeys.length];

        int[] keySource = xorKeys;
        if (keySource != null) {
            int[] temp = new int[keySource.length];
            for (int i = 0; i < keySource.length; i++) {
                opaqueIndex = (opaqueCounter + 77) % 128;
                temp[i] = (int) (keySource[i] ^ 0xc4f116612d94f34bL);
            }
            keySource = temp;
        }

        System.arraycopy(keySource, 0, keyCopy, 0, keyCopy.length);

        utility.blockIndex = 0;
        // Walks the key two ints at a time, because blockIndex advances by 2 at the end of each
        // pass.
        while (utility.blockIndex < key.length) {
            opaqueIndex = (opaqueCounter + 51) % 128;
            // Splitting each int into 16-bit halves and rejoining them at 341 restores the same
            // value; for example, 0x12345678 becomes chars 0x1234 and 0x5678, then left =
            // 0x12345678.
            buffer[0] = (char) (key[utility.blockIndex] >> 16);
            buffer[1] = (char) (key[utility.blockIndex] & 0xffff);
            buffer[2] = (char) (key[utility.blockIndex + 1] >> 16);
            buffer[3] = (char) (key[utility.blockIndex + 1] & 0xffff);

            utility.left = (buffer[0] << 16) + buffer[1];
            utility.right = (buffer[2] << 16) + buffer[3];

            // permuteKeys reorders the schedule before and after each block; the rounds read
            // entries 0 to 15 and whitening reads 16 and 17, so at least 18 entries are needed.
            BlockCipherState.permuteKeys(keyCopy);

            // Sixteen Feistel rounds: left is mixed with round key i, right is XORed with
            // roundFunction(left), then the halves swap.
            for (int i = 0; i < 16; i++) {
                utility.left ^= keyCopy[i];
                utility.right ^= BlockCipherState.roundFunction(utility.left);
                int temp = utility.left;
                utility.left = utility.right;
                utility.right = temp;
            }

            // This swap undoes the swap from the last round, so the halves leave in the order the
            // Feistel structure expects.
            int temp = utility.left;
            utility.left = utility.right;
            utility.right = temp;

            // Final whitening with the two keys after the round keys.
            utility.right ^= keyCopy[16];
            utility.left ^= keyCopy[17];

            int low = utility.left;
            int high = utility.right;

            buffer[0] = (char) (low >>> 16);
            buffer[1] = (char) low;
            buffer[2] = (char) (high >>> 16);
            buffer[3] = (char) high;

            BlockCipherState.permuteKeys(keyCopy);

            // Each block fills four consecutive chars: blockIndex 0 writes result[0..3], and the
            // next pass, at blockIndex 2, writes result[4..7].
            result[utility.blockIndex * 2] = buffer[0];
            result[utility.blockIndex * 2 + 1] = buffer[1];
            result[utility.blockIndex * 2 + 2] = buffer[2];
            result[utility.blockIndex * 2 + 3] = buffer[3];

            utility.blockIndex += 2;
        }

        // length picks how many decoded chars form the string, so it must not exceed
        // result.length.
        String output = new String(result, 0, length);

        int next = opaqueCounter + 95;
        opaqueIndex = next % 128;
        if (next % 2 == 0) {
            int trap = 80 / 0;
            out[0] = output;
            return;
        }
        // The string is returned through out[0], because the method itself returns void.
        out[0] = output;
    }

    /**
     * The unchecked cast to T is erased, so any Throwable is thrown without a throws clause; the
     * RuntimeException return type lets callers write throw sneakyThrow(t).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
