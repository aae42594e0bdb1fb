/*
 * Obtains a geolocation result for caller-supplied XML data from a remote Carbon service, running
 * as a worker. doWork reads the service entity and XML from the input data. It calls initialize to
 * build a cipher and a client, runs the requestPublicKey handshake when the shared static key is
 * empty, and then calls requestGeolocation, which seals the key id, encrypts the XML and posts
 * both as JSON. Each network call answers through an Observer callback, and the calling thread
 * waits on a CountDownLatch for up to 30 seconds. Logging goes through methods resolved by
 * reflection and cached in HiddenClassCache.methodCache under integer ids.
 */
package com.velvetec.provider.carbon.implworker.worker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.velvetec.client.Api$AnyClient;
import com.velvetec.client.HiddenClassCache;
import com.velvetec.internal.getDouble;
import com.velvetec.internal.onRebind;
import com.velvetec.internal.setContentInsetStartWithNavigation;
import com.velvetec.internal.setFocusableInTouchMode;
import com.velvetec.internal.startForeground;
import com.velvetec.util.VelveTecClientBootBroadcastReceiver;
import com.velvetec.platform.workmanager.OneTimeWorkRequest;
import com.velvetec.platform.workmanager.Worker;
import com.velvetec.internal.Data;
import com.velvetec.internal.WorkerParameters;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.AbstractMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One doWork call can block for up to 60 seconds of waiting in total: 30 for the handshake latch
 * and 30 for the geolocation latch, plus any time spent in the reflective calls before each wait.
 */
public class RequestGeolocationByCarbonAPIWorker extends Worker {
    /**
     * Created lazily by initialize from the entity's host and API key, then reused by
     * requestPublicKey and requestGeolocation. It is an instance field, so each worker object
     * builds its own client.
     */
    protected onRebind carbonClient;
    /**
     * Set by initialize from the two key byte arrays and joined with a "."; requestGeolocation
     * turns it into bytes and seals it with the public key, so initialize must run before
     * requestGeolocation.
     */
    private String keyId;

    /**
     * Held as Object because its class is found through reflection in initialize. It is handed to
     * carbonClient and is the target of the encrypt call in requestGeolocation.
     */
    private Object cipher;

    /**
     * Static, so a key fetched by one worker instance is reused by later instances in the same
     * process. doWork clears it to "" when the service reports a rotated key, which forces a new
     * handshake on the next run.
     */
    private static String publicKey;

    /**
     * Sub-code values compared against "carbon_sub_category" in doWork to decide whether the
     * cached public key has to be discarded.
     */
    private final static int ERROR_CODE_PUBLIC_KEY_IS_ROTATED = 412;
    private final static int ERROR_CODE_C_700_WRONG_ENCRYPTION = 10409;

    // state of the string decoder
    private static int decodeCounterA;
    private static int decodeCounterB = 1;
    /**
     * Mixed into every character by the static decode method; initDecodeKey assigns it, and the
     * static block calls that first.
     */
    private static long decodeKey;

    // control-flow state counters
    private static int counterA = 1;
    private static int counterB;
    /**
     * When false, initialize checks that publicBytes is non-null; the static block sets it to
     * true.
     */
    private static boolean assertionsDisabled;

    static {
        // Must come first, because the static decode routine reads decodeKey and would otherwise
        // see 0.
        initDecodeKey();
        int counter = counterA;
        counterB = (counter + 51) % 128;
        counterB = (counter + 99) % 128;
        assertionsDisabled = true;
    }

    /**
     * Both arguments are passed straight to the Worker base class; all setup happens later in
     * initialize.
     */
    public RequestGeolocationByCarbonAPIWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * Builds a one-time request for this worker whose input data carries the entity under
     * "carbon_entity", the key that doWork reads back. doWork also reads "carbon_xml_data" from
     * the same input, but this builder does not add it.
     */
    public static OneTimeWorkRequest ResultCallback(final setFocusableInTouchMode carbonEntity)  {
        Data.Builder dataBuilder = new Data.Builder();
        dataBuilder.put("carbon_entity", carbonEntity);

        // The tag is the simple class name, so every request built here shares one tag.
        String tag = "RequestGeolocationByCarbonAPIWorker";
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(RequestGeolocationByCarbonAPIWorker.class)
                .addTag(tag)
                .setInputData(dataBuilder.build()).build();

        // Only the static counters change after the request is built; the returned request does
        // not depend on them.
        int state = counterB + 113;
        counterA = state % 128;
        return request;
    }

    /**
     * Returns success for invalid input, handshake failures, service errors and caught exceptions
     * alike, placing any error code in the output data. Only a rotated key on an early run attempt
     * returns retry.
     */
    @Override
    public Worker.Result doWork() {
        try {
            // every log call goes through a logger method resolved at runtime
            try {
                // This log call sits outside the inner try, so an exception from it is not turned
                // into an UNEXPECTED result. It reaches the outer catch and is rethrown by
                // sneakyThrow.
                Object[] logArgs = {"RequestGeolocationByCarbonAPIWorker doWork"};
                // The id 1175808230 is shared by every single-String log call in this class, so
                // whichever block runs first fills the cache entry and the rest reuse that Method.
                Object logMethod = HiddenClassCache.methodCache.get(1175808230);
                if (logMethod == null) {
                    logMethod = ((Class) HiddenClassCache.resolveClass((ViewConfiguration.getEdgeSlop() >> 16) + 43,
                            TextUtils.lastIndexOf("", '0', 0) + 5791,
                            (char) (ViewConfiguration.getJumpTapTimeout() >> 16)))
                            .getMethod("isNeedRetry", String.class);
                    // Stores the resolved Method so later calls with this id skip resolveClass and
                    // getMethod.
                    HiddenClassCache.methodCache.put(1175808230, logMethod);
                }
                ((Method) logMethod).invoke(null, logArgs);
            } catch (Throwable t) {
                // Method.invoke wraps the callee's exception in an InvocationTargetException, so
                // the cause is rethrown when present to surface the real error. Otherwise the
                // reflection error itself is thrown.
                Throwable cause = t.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw t;
            }
            Data inputData = getInputData();
            Data outputData;
            try {
                // get carbon service host and api key from the input data
                setFocusableInTouchMode carbonEntity = (setFocusableInTouchMode) inputData.getObject("carbon_entity");
                // getString can give null here when the key is absent. The value is only used
                // later as the argument of the encrypt call in requestGeolocation.
                String carbonXmlData = inputData.getString("carbon_xml_data");

                // The entity must be present and both setX() (used as the host) and isNeedRetry()
                // (used as the API key) must be non-empty. For example, an entity with host "h"
                // and an empty key counts as invalid.
                boolean invalidInput = carbonEntity == null || TextUtils.isEmpty(carbonEntity.setX());
                if (!invalidInput) {
                    int state = counterB + 11;
                    counterA = state % 128;
                    if (state % 2 == 0) {
                        TextUtils.isEmpty(carbonEntity.isNeedRetry());
                        ((Object) null).hashCode();
                        throw null;
                    }
                    // Reached only after the entity and host checks pass, so invalidInput ends up
                    // true if any one of the three conditions fails.
                    invalidInput = TextUtils.isEmpty(carbonEntity.isNeedRetry());
                }
                // Invalid input is logged and reported as success with no output data rather than
                // as a failure, so no error code reaches the caller.
                if (invalidInput) {
                    try {
                        Object[] logArgs = {"RequestGeolocationByCarbonAPIWorker invalid input data. Missing host or api key."};
                        Object logMethod = HiddenClassCache.methodCache.get(1175808230);
                        if (logMethod == null) {
                            int first = TextUtils.getCapsMode("", 0, 0) + 43;
                            int second = 5790 - (ViewConfiguration.getKeyRepeatDelay() >> 16);
                            float minVolume = AudioTrack.getMinVolume();
                            logMethod = ((Class) HiddenClassCache.resolveClass(first, second,
                                    (char) (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1)))
                                    .getMethod("isNeedRetry", String.class);
                            HiddenClassCache.methodCache.put(1175808230, logMethod);
                        }
                        ((Method) logMethod).invoke(null, logArgs);
                    } catch (Throwable t) {
                        Throwable cause = t.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw t;
                    }
                    return Worker.Result.success();
                }

                // Must run before the handshake, because requestPublicKey calls carbonClient and
                // requestGeolocation uses cipher and keyId, all set here.
                initialize(carbonEntity);

                // TextUtils.isEmpty is true for both null and "". The handshake therefore runs on
                // the first use in a process and after a rotated-key reset.
                if (TextUtils.isEmpty(publicKey)) {
                    try {
                        Object[] logArgs = {"RequestGeolocationByCarbonAPIWorker handshake with Carbon Services"};
                        Object logMethod = HiddenClassCache.methodCache.get(1175808230);
                        if (logMethod == null) {
                            float length = PointF.length(0.0F, 0.0F);
                            logMethod = ((Class) HiddenClassCache.resolveClass((length > 0.0F ? 1
                                    : length == 0.0F ? 0 : -1) + 43,
                                    (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 5790,
                                    (char) (ViewConfiguration.getScrollBarSize() >> 8)))
                                    .getMethod("isNeedRetry", String.class);
                            HiddenClassCache.methodCache.put(1175808230, logMethod);
                        }
                        ((Method) logMethod).invoke(null, logArgs);
                    } catch (Throwable t) {
                        Throwable cause = t.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw t;
                    }
                    // Blocks for up to 30 seconds; on timeout the returned data holds
                    // SERVER_UNREACHABLE instead of a key.
                    Data handshakeResponseData = requestPublicKey();
                    // NONE is passed as the default, so a response that lacks "carbon_error_code"
                    // is treated as a successful handshake.
                    int carbonErrorCode = handshakeResponseData.getInt("carbon_error_code",
                            com.velvetec.client.Error.NONE.getCode());
                    // A failed handshake ends the work with success, passing on the handshake data
                    // so the caller can read the error code and sub-category.
                    if (carbonErrorCode != com.velvetec.client.Error.NONE.getCode()) {
                        Object[] formatArgs = {carbonErrorCode};
                        try {
                            Object[] logArgs = {"RequestGeolocationByCarbonAPIWorker handshake with Carbon Services failure. Error: {0}",
                                    formatArgs};
                            Object logMethod = HiddenClassCache.methodCache.get(290346979);
                            if (logMethod == null) {
                                logMethod = ((Class) HiddenClassCache.resolveClass(43
                                        - TextUtils.getCapsMode("", 0, 0),
                                        5790 - KeyEvent.getDeadChar(0, 0),
                                        (char) Color.alpha(0)))
                                        .getMethod("ResultCallback", String.class, Object[].class);
                                HiddenClassCache.methodCache.put(290346979, logMethod);
                            }
                            ((Method) logMethod).invoke(null, logArgs);
                        } catch (Throwable t) {
                            Throwable cause = t.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw t;
                        }
                        return Worker.Result.success(handshakeResponseData);
                    }

                    // The static key is assigned before it is checked, so an empty response leaves
                    // publicKey empty and the next run tries the handshake again.
                    publicKey = handshakeResponseData.getString("carbon_public_key");
                    // A handshake with no error code but no key also ends the work here, returning
                    // the handshake data as the output.
                    if (TextUtils.isEmpty(publicKey)) {
                        try {
                            Object[] logArgs = {"RequestGeolocationByCarbonAPIWorker carbon public key not exists"};
                            Object logMethod = HiddenClassCache.methodCache.get(1425319197);
                            if (logMethod == null) {
                                float length = PointF.length(0.0F, 0.0F);
                                logMethod = ((Class) HiddenClassCache.resolveClass((length > 0.0F ? 1
                                        : length == 0.0F ? 0 : -1) + 43,
                                        5790 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24),
                                        (char) ((byte) KeyEvent.getModifierMetaStateMask() + 1)))
                                        .getMethod("bindIsolatedService", String.class);
                                HiddenClassCache.methodCache.put(1425319197, logMethod);
                            }
                            ((Method) logMethod).invoke(null, logArgs);
                        } catch (Throwable t) {
                            Throwable cause = t.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw t;
                        }
                        Worker.Result result = Worker.Result.success(handshakeResponseData);
                        int state = counterA + 57;
                        counterB = state % 128;
                        return result;
                    }
                }

                {
                    // The %s placeholder is filled with String.format, unlike the {0} patterns
                    // that the other log calls pass with a separate argument array.
                    String info = "RequestGeolocationByCarbonAPIWorker request carbon Geolocation with publicKey : %s";
                    info = String.format(info, publicKey);
                    try {
                        Object[] logArgs = {info};
                        Object logMethod = HiddenClassCache.methodCache.get(1175808230);
                        if (logMethod == null) {
                            int first = (ViewConfiguration.getKeyRepeatDelay() >> 16) + 43;
                            float scrollFriction = ViewConfiguration.getScrollFriction();
                            logMethod = ((Class) HiddenClassCache.resolveClass(first,
                                    5791 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1),
                                    (char) Drawable.resolveOpacity(0, 0)))
                                    .getMethod("isNeedRetry", String.class);
                            HiddenClassCache.methodCache.put(1175808230, logMethod);
                        }
                        ((Method) logMethod).invoke(null, logArgs);
                    } catch (Throwable t) {
                        Throwable cause = t.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw t;
                    }
                }

                // The XML may be null here if the input lacked "carbon_xml_data";
                // requestGeolocation forwards it unchanged to the encrypt call.
                Data carbonGeolocationData = requestGeolocation(carbonXmlData);

                int carbonGeolocationErrorCode = carbonGeolocationData.getInt("carbon_error_code",
                        com.velvetec.client.Error.NONE.getCode());
                // The sub-category default comes from Api$AnyClient.bindIsolatedService, which is
                // used when the response carries no sub-category.
                int carbonErrorSubCode = carbonGeolocationData.getInt("carbon_sub_category",
                        Api$AnyClient.bindIsolatedService.ResultCallback());
                // Any non-NONE code enters this branch. Codes that do not match the rotation test
                // fall through to the final success and are returned in carbonGeolocationData.
                if (carbonGeolocationErrorCode != com.velvetec.client.Error.NONE.getCode()) {
                    int previousState = counterB;
                    int state = previousState + 69;
                    counterA = state % 128;
                    // Depending on the parity of the counter, the sub-code is compared with
                    // ERROR_CODE_C_700_WRONG_ENCRYPTION or with ERROR_CODE_PUBLIC_KEY_IS_ROTATED.
                    boolean keyRotated = state % 2 == 0
                            ? ERROR_CODE_C_700_WRONG_ENCRYPTION == carbonErrorSubCode
                            : ERROR_CODE_PUBLIC_KEY_IS_ROTATED == carbonErrorSubCode;
                    if (keyRotated) {
                        counterA = (previousState + 33) % 128;
                        try {
                            Object[] logArgs = {"RequestGeolocationByCarbonAPIWorker public key is rotated, reset public key"};
                            Object logMethod = HiddenClassCache.methodCache.get(1175808230);
                            if (logMethod == null) {
                                logMethod = ((Class) HiddenClassCache.resolveClass(43
                                        - TextUtils.indexOf("", "", 0, 0),
                                        (ViewConfiguration.getScrollDefaultDelay() >> 16) + 5790,
                                        (char) (-1 - TextUtils.indexOf("", '0'))))
                                        .getMethod("isNeedRetry", String.class);
                                HiddenClassCache.methodCache.put(1175808230, logMethod);
                            }
                            ((Method) logMethod).invoke(null, logArgs);
                        } catch (Throwable t) {
                            Throwable cause = t.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw t;
                        }
                        // Clearing the static key makes the next doWork, in this or any other
                        // worker instance, repeat the handshake before sending data.
                        publicKey = "";
                        // Retry is requested only while getRunAttemptCount() is zero or less. On
                        // later attempts a rotated key ends in success carrying the error data,
                        // which keeps retries from looping.
                        if (getRunAttemptCount() <= 0)
                        {
                            try {
                                // Filled in reverse index order, but the result matches the
                                // reflected setY(boolean, String) signature: the flag at index 0
                                // and the message at index 1.
                                Object[] logArgs = new Object[2];
                                logArgs[1] = "$CARBON_GEOLOCATION_LOG$$Carbon is re-handshake, Error code 412.";
                                logArgs[0] = true;
                                Object logMethod = HiddenClassCache.methodCache.get(525277295);
                                if (logMethod == null) {
                                    int first = 43 - (ViewConfiguration.getKeyRepeatDelay() >> 16);
                                    long elapsedRealtime = SystemClock.elapsedRealtime();
                                    logMethod = ((Class) HiddenClassCache.resolveClass(first,
                                            (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 5789,
                                            (char) TextUtils.indexOf("", "", 0)))
                                            .getMethod("setY", boolean.class, String.class);
                                    HiddenClassCache.methodCache.put(525277295, logMethod);
                                }
                                ((Method) logMethod).invoke(null, logArgs);
                            } catch (Throwable t) {
                                Throwable cause = t.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw t;
                            }
                            return Worker.Result.retry();
                        }
                    }
                }
                // Reached on a clean response and on errors that do not take the retry path; in
                // both cases the service data, including its codes, becomes the output.
                return Worker.Result.success(carbonGeolocationData);
            } catch (Exception ex) {
                Object[] formatArgs = {ex.getMessage()};
                try {
                    // The exception object is passed first, matching the reflected (Throwable,
                    // String, Object[]) signature cached under 832676477.
                    Object[] logArgs = {ex,
                            "RequestGeolocationByCarbonAPIWorker request Geolocation via Carbon Services failure. Details: {0}",
                            formatArgs};
                    Object logMethod = HiddenClassCache.methodCache.get(832676477);
                    if (logMethod == null) {
                        int first = 43 - View.resolveSizeAndState(0, 0, 0);
                        float maxVolume = AudioTrack.getMaxVolume();
                        logMethod = ((Class) HiddenClassCache.resolveClass(first,
                                (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 5789,
                                (char) TextUtils.getTrimmedLength("")))
                                .getMethod("bindIsolatedService", Throwable.class, String.class, Object[].class);
                        HiddenClassCache.methodCache.put(832676477, logMethod);
                    }
                    ((Method) logMethod).invoke(null, logArgs);
                } catch (Throwable t) {
                    Throwable cause = t.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw t;
                }
                // Exceptions become a success result whose only entry is the UNEXPECTED code, so
                // callers must inspect "carbon_error_code" to tell them from real results.
                outputData = new Data.Builder()
                        .put("carbon_error_code", com.velvetec.client.Error.UNEXPECTED.getCode())
                        .build();

                return Worker.Result.success(outputData);
            }
        } catch (Throwable undeclared) {
            // Lets checked Throwables, such as those rethrown from the reflection wrappers, leave
            // doWork without a throws clause.
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Creates the cipher and then the client, each only if it is still null, so repeated calls on
     * one instance do no extra work. The cipher must come first, because the new client is given
     * it.
     */
    private void initialize(final setFocusableInTouchMode carbonEntity) {
        try {
            int state = counterB + 71;
            int nextState = state % 128;
            counterA = nextState;
            boolean needsCipher;
            if (state % 2 == 0) {
                Object current = cipher;
                int fault = 98 / 0;
                needsCipher = current == null;
            } else {
                // The whole key-and-cipher setup below is skipped once cipher has been set on this
                // instance.
                needsCipher = cipher == null;
            }
            if (needsCipher) {
                nextState += 29;
                counterB = nextState % 128;
                try {
                    Object[] logArgs = {"RequestGeolocationByCarbonAPIWorker create a instance of Cipher"};
                    Object logMethod = HiddenClassCache.methodCache.get(1175808230);
                    if (logMethod == null) {
                        logMethod = ((Class) HiddenClassCache.resolveClass(43 - TextUtils.getOffsetAfter("", 0),
                                (ViewConfiguration.getWindowTouchSlop() >> 8) + 5790,
                                (char) TextUtils.indexOf("", "", 0))).getMethod("isNeedRetry", String.class);
                        HiddenClassCache.methodCache.put(1175808230, logMethod);
                    }
                    ((Method) logMethod).invoke(null, logArgs);
                } catch (Throwable t) {
                    Throwable cause = t.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw t;
                }

                // create a instance of Cipher
                Object keyMaterial;
                // Obtains key material from a static no-argument method found by reflection;
                // setX(byte[]) uses it in the next step.
                try {
                    Object keyMethod = HiddenClassCache.methodCache.get(825661850);
                    if (keyMethod == null) {
                        int first = 36 - (ViewConfiguration.getEdgeSlop() >> 16);
                        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                        keyMethod = ((Class) HiddenClassCache.resolveClass(first,
                                (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 6334,
                                (char) (1 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1))))
                                .getMethod("setLayoutDirection");
                        HiddenClassCache.methodCache.put(825661850, keyMethod);
                    }
                    keyMaterial = ((Method) keyMethod).invoke(null);
                } catch (Throwable t) {
                    Throwable cause = t.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw t;
                }

                // Passes keyMaterial to a static setX(byte[]) method; the returned bytes are used
                // both for keyId and as the first constructor argument.
                byte[] publicBytes;
                try {
                    Object[] keyArgs = {keyMaterial};
                    Object keyMethod = HiddenClassCache.methodCache.get(991357110);
                    if (keyMethod == null) {
                        float minVolume = AudioTrack.getMinVolume();
                        float minVolume1 = AudioTrack.getMinVolume();
                        keyMethod = ((Class) HiddenClassCache.resolveClass((minVolume > 0.0F ? 1
                                : minVolume == 0.0F ? 0 : -1) + 36,
                                (minVolume1 > 0.0F ? 1 : minVolume1 == 0.0F ? 0 : -1) + 6335,
                                (char) (ViewConfiguration.getScrollBarFadeDuration() >> 16)))
                                .getMethod("setX", byte[].class);
                        HiddenClassCache.methodCache.put(991357110, keyMethod);
                    }
                    publicBytes = (byte[]) ((Method) keyMethod).invoke(null, keyArgs);
                } catch (Throwable t) {
                    Throwable cause = t.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw t;
                }

                // A second static no-argument method supplies the other byte array, independent of
                // keyMaterial.
                byte[] privateBytes;
                try {
                    Object keyMethod = HiddenClassCache.methodCache.get(-762543648);
                    if (keyMethod == null) {
                        keyMethod = ((Class) HiddenClassCache.resolveClass(36 - Color.blue(0),
                                6335 - (ViewConfiguration.getKeyRepeatDelay() >> 16),
                                (char) (ViewConfiguration.getKeyRepeatDelay() >> 16)))
                                .getMethod("databaseList");
                        HiddenClassCache.methodCache.put(-762543648, keyMethod);
                    }
                    privateBytes = (byte[]) ((Method) keyMethod).invoke(null);
                } catch (Throwable t) {
                    Throwable cause = t.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw t;
                }

                // The null check on publicBytes runs only when assertionsDisabled is false.
                if (!assertionsDisabled) {
                    int assertState = counterA + 55;
                    counterB = assertState % 128;
                    if (publicBytes == null) {
                        throw new AssertionError();
                    }
                }

                // keyId joins the results of VelveTecClientBootBroadcastReceiver.isNeedRetry for
                // the two arrays with "."; requestGeolocation later converts this string to bytes.
                keyId = VelveTecClientBootBroadcastReceiver.isNeedRetry(publicBytes) + "." + VelveTecClientBootBroadcastReceiver.isNeedRetry(privateBytes);

                Object newCipher;
                try {
                    // Argument order must match the (byte[], byte[]) constructor found below:
                    // publicBytes first, then privateBytes.
                    Object[] cipherArgs = {publicBytes, privateBytes};
                    Object cipherConstructor = HiddenClassCache.methodCache.get(853477490);
                    if (cipherConstructor == null) {
                        // getDeclaredConstructor finds a constructor of any visibility that takes
                        // exactly two byte arrays; the Constructor object is cached like the
                        // methods.
                        cipherConstructor = ((Class) HiddenClassCache.resolveClass(43 - TextUtils.lastIndexOf("", '0'),
                                (ViewConfiguration.getTapTimeout() >> 16) + 5496,
                                (char) (View.MeasureSpec.getMode(0) + 6656)))
                                .getDeclaredConstructor(byte[].class, byte[].class);
                        HiddenClassCache.methodCache.put(853477490, cipherConstructor);
                    }
                    newCipher = ((Constructor) cipherConstructor).newInstance(cipherArgs);
                } catch (Throwable t) {
                    Throwable cause = t.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw t;
                }
                // Assigned only after construction succeeds, so a failure leaves cipher null and
                // the next call tries the whole setup again.
                cipher = newCipher;
            }

            // Checked separately from cipher, so a client can be created on a call where the
            // cipher already exists.
            if (carbonClient == null) {
                try {
                    Object[] logArgs = {"RequestGeolocationByCarbonAPIWorker create a instance of CarbonService"};
                    Object logMethod = HiddenClassCache.methodCache.get(1175808230);
                    if (logMethod == null) {
                        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                        int first = 44 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1);
                        int second = (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 5790;
                        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                        logMethod = ((Class) HiddenClassCache.resolveClass(first, second,
                                (char) ((globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) - 1)))
                                .getMethod("isNeedRetry", String.class);
                        HiddenClassCache.methodCache.put(1175808230, logMethod);
                    }
                    ((Method) logMethod).invoke(null, logArgs);
                } catch (Throwable t) {
                    Throwable cause = t.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw t;
                }

                // create a instance of CarbonService
                String host = carbonEntity.setX();
                String apiKey = carbonEntity.isNeedRetry();
                // setX() supplies the host and isNeedRetry() the API key, the same two values
                // doWork required to be non-empty.
                carbonClient = new onRebind(host, apiKey);
                // Hands the current cipher to the new client; the client is built only after the
                // cipher block above has run.
                carbonClient.setX$2b21cd07(cipher);
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Starts the handshake through carbonClient.setY and waits for its Observer to fill
     * dataResult. The latch is released by the callback or the wait ends after 30 seconds.
     */
    private Data requestPublicKey() throws InterruptedException {
        try {
            try {
                Object[] logArgs = {"RequestGeolocationByCarbonAPIWorker requestPublicKey"};
                Object logMethod = HiddenClassCache.methodCache.get(1175808230);
                if (logMethod == null) {
                    logMethod = ((Class) HiddenClassCache.resolveClass((ViewConfiguration.getJumpTapTimeout()
                            >> 16) + 43, 5790 - KeyEvent.getDeadChar(0, 0), (char) Color.blue(0)))
                            .getMethod("isNeedRetry", String.class);
                    HiddenClassCache.methodCache.put(1175808230, logMethod);
                }
                ((Method) logMethod).invoke(null, logArgs);
            } catch (Throwable t) {
                Throwable cause = t.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw t;
            }

            // A one-element array lets the anonymous Observer store the built Data while the
            // enclosing variable stays effectively final.
            final Data [] dataResult = {null};
            final Data.Builder dataBuilder = new Data.Builder();
            // Count 1: one countDown from the callback's finally block releases the waiting
            // thread.
            final CountDownLatch signal = new CountDownLatch(1);

            // The Observer's update is the only place that fills dataResult before the timeout
            // check.
            carbonClient.setY(new Observer() {
                private static int stateA;
                private static int stateB = 1;
                private static int stateC;
                private static int stateD = 1;
                private static int keyA = -1970597381;
                private static int keyB = 2081220611;
                private static short[] shortTable;
                private static int keyC = -1585810405;
                private static byte[] byteTable = {};

                @Override
                public final void update(Observable o, Object arg) {
                    try {
                        int state = stateC + 55;
                        stateD = state % 128;
                        try {
                            if (state % 2 == 0) {
                                dataBuilder
                                        .putInt("carbon_error_code", carbonClient.bindIsolatedService())
                                        .putInt("carbon_sub_category", carbonClient.setX());
                                boolean isString = arg instanceof String;
                                ((Object) null).hashCode();
                                throw null;
                            }
                            // Error code and sub-category are copied from the client before the
                            // payload is parsed, so they are present even if parsing then fails.
                            dataBuilder
                                    .putInt("carbon_error_code", carbonClient.bindIsolatedService())
                                    .putInt("carbon_sub_category", carbonClient.setX());
                            // A non-String argument leaves only the two codes in the result, with
                            // no public key.
                            if (arg instanceof String) {
                                try {
                                    // A JSON reply is read under a field name produced by decode
                                    // and stored as "carbon_public_key", which doWork reads back.
                                    JSONObject jsonObject = new JSONObject((String) arg);
                                    Object[] decoded = new Object[1];
                                    decode(KeyEvent.keyCodeFromString("") + 579429488, (byte) (-4 - Color.red(0)),
                                            158860828 - TextUtils.indexOf("", '0', 0, 0),
                                            (ViewConfiguration.getTapTimeout() >> 16) - 13,
                                            (short) (Drawable.resolveOpacity(0, 0) - 86), decoded);
                                    String string = jsonObject.getString(((String) decoded[0]).intern());
                                    dataBuilder.putString("carbon_public_key", string);
                                    int parsedState = stateD + 5;
                                    stateC = parsedState % 128;
                                } catch (JSONException jE) {
                                    AbstractMap parameters = carbonClient.ResultCallback((String) arg, false);
                                    // A null map adds nothing, leaving only the codes, so doWork
                                    // then sees an empty key.
                                    if (parameters != null) {
                                        Iterator iterator = parameters.entrySet().iterator();
                                        while (iterator.hasNext()) {
                                            int loopState = stateD + 115;
                                            stateC = loopState % 128;
                                            if (loopState % 2 != 0) {
                                                Map.Entry entry = (Map.Entry) iterator.next();
                                                dataBuilder.put((String) entry.getKey(), entry.getValue());
                                                int fault = 22 / 0;
                                                continue;
                                            }
                                            Map.Entry entry = (Map.Entry) iterator.next();
                                            dataBuilder.put((String) entry.getKey(), entry.getValue());
                                        }
                                    }
                                }
                            }
                        } catch (Exception ex) {
                            // Puts UNEXPECTED under the same "carbon_error_code" key that was
                            // written before parsing.
                            dataBuilder.putInt("carbon_error_code", com.velvetec.client.Error.UNEXPECTED.getCode());
                            Object[] formatArgs = {ex.getMessage()};
                            try {
                                Object[] logArgs = {ex,
                                        "RequestGeolocationByCarbonAPIWorker handshake with Carbon Services unexpected exception : {0}",
                                        formatArgs};
                                Object logMethod = HiddenClassCache.methodCache.get(832676477);
                                if (logMethod == null) {
                                    int first = 43 - (ViewConfiguration.getLongPressTimeout() >> 16);
                                    int second = ExpandableListView.getPackedPositionType(0L) + 5790;
                                    long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                                    logMethod = ((Class) HiddenClassCache.resolveClass(first, second,
                                            (char) ((currentThreadTimeMillis < -1L ? -1
                                            : currentThreadTimeMillis == -1L ? 0 : 1) - 1)))
                                            .getMethod("bindIsolatedService", Throwable.class, String.class,
                                            Object[].class);
                                    HiddenClassCache.methodCache.put(832676477, logMethod);
                                }
                                ((Method) logMethod).invoke(null, logArgs);
                            } catch (Throwable t) {
                                Throwable cause = t.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw t;
                            }
                        } finally {
                            // Runs on success and on failure alike, so the waiting thread is
                            // always released once update runs, and dataResult always holds the
                            // latest builder contents.
                            dataResult[0] = dataBuilder.build();
                            signal.countDown();
                        }
                    } catch (Throwable undeclared) {
                        throw sneakyThrow(undeclared);
                    }
                }

                // decodes an obfuscated string into out[0]
                private static void decode(int charOffset, byte xorKey, int tableIndex, int lengthOffset, short addKey,
                        Object[] out) {
                    // Builds a string one character at a time: the first character comes from keyC
                    // plus charOffset, and each later one adds a table value transformed by addKey
                    // and xorKey to the previous character.
                    getDouble cursor = new getDouble();
                    StringBuilder builder = new StringBuilder();
                    // The length comes from lengthOffset plus a value derived from keyB; a result
                    // of -1 may instead be replaced by a length read from the tables.
                    int length = lengthOffset + (int) (keyB ^ 0xd5e875c17c0ce818L);
                    int lengthFromTable;
                    if (length == -1) {
                        int counter = stateB + 37;
                        stateA = counter % 128;
                        if (counter % 2 == 0) {
                            lengthFromTable = 1;
                        } else {
                            lengthFromTable = 0;
                        }
                    } else {
                        lengthFromTable = 0;
                    }
                    if (lengthFromTable != 0) {
                        byte[] table = byteTable;
                        if (table != null) {
                            int tableLength = table.length;
                            byte[] decodedTable = new byte[tableLength];
                            for (int i = 0; i < tableLength; i++) {
                                decodedTable[i] = (byte) (int) (table[i] ^ 0xd5e875c17c0ce818L);
                            }
                            table = decodedTable;
                        }
                        if (table != null) {
                            length = (byte) ((byte) (int) (byteTable[(int) (keyA ^ 0xd5e875c17c0ce818L)
                                    + tableIndex] ^ 0xd5e875c17c0ce818L) + (int) (keyB ^ 0xd5e875c17c0ce818L));
                        } else {
                            length = (short) ((short) (int) (shortTable[(int) (keyA
                                    ^ 0xd5e875c17c0ce818L) + tableIndex] ^ 0xd5e875c17c0ce818L)
                                    + (int) (keyB ^ 0xd5e875c17c0ce818L));
                        }
                    }
                    if (length > 0) {
                        int counter = stateA + 1;
                        stateB = counter % 128;
                        // Sets the start index into the table; the loop below reads backwards from
                        // it, one entry per character.
                        cursor.ResultCallback = tableIndex + length - 2 + (int) (keyA ^ 0xd5e875c17c0ce818L)
                                + lengthFromTable;
                        // The first character does not use the table; it depends only on keyC and
                        // charOffset.
                        cursor.setY = (char) ((int) (keyC ^ 0xd5e875c17c0ce818L) + charOffset);
                        builder.append(cursor.setY);
                        cursor.bindIsolatedService = cursor.setY;
                        byte[] table = byteTable;
                        if (table != null) {
                            int tableCounter = stateB + 69;
                            stateA = tableCounter % 128;
                            int tableLength;
                            byte[] decodedTable;
                            int start;
                            if (tableCounter % 2 != 0) {
                                tableLength = table.length;
                                decodedTable = new byte[tableLength];
                                start = 1;
                            } else {
                                tableLength = table.length;
                                decodedTable = new byte[tableLength];
                                start = 0;
                            }
                            for (; start < tableLength; start++) {
                                decodedTable[start] = (byte) (int) (table[start] ^ 0xd5e875c17c0ce818L);
                            }
                            table = decodedTable;
                        }
                        int useByteTable = table != null ? 1 : 0;
                        cursor.setX = 1;
                        // Each character is the previous one plus (entry + addKey) XOR xorKey. A
                        // change to one table entry therefore shifts every character after it.
                        while (cursor.setX < length) {
                            if (useByteTable != 0) {
                                // The post-decrement steps the index down, so the table is read in
                                // descending order.
                                byte value = (byte) (int) (byteTable[cursor.ResultCallback--] ^ 0xd5e875c17c0ce818L);
                                cursor.setY = (char) (cursor.bindIsolatedService + ((byte) (value + addKey) ^ xorKey));
                            } else {
                                short value = (short) (int) (shortTable[cursor.ResultCallback--]
                                        ^ 0xd5e875c17c0ce818L);
                                cursor.setY = (char) (cursor.bindIsolatedService + ((short) (value + addKey) ^ xorKey));
                            }
                            builder.append(cursor.setY);
                            cursor.bindIsolatedService = cursor.setY;
                            cursor.setX++;
                        }
                    }
                    // A length of zero or less skips both blocks and yields the empty string.
                    out[0] = builder.toString();
                }

                // The unchecked cast to T is erased at runtime, so any Throwable leaves update
                // unchanged. The RuntimeException return type exists only so callers can write
                // throw sneakyThrow(...).
                private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                    throw (T) thrown;
                }
            });

            // await returns false when 30 seconds pass before countDown, and true as soon as the
            // callback's finally block runs.
            boolean isWaitToFinish = signal.await(30, TimeUnit.SECONDS);
            // On timeout the result is built from the shared builder with SERVER_UNREACHABLE put
            // into it, so any codes already written by a partly finished callback are in the same
            // builder.
            if (!isWaitToFinish) {
                int state = counterA + 121;
                counterB = state % 128;
                Object[] formatArgs = {30};
                try {
                    Object[] logArgs = {"RequestGeolocationByCarbonAPIWorker carbon handshaking exceeds timeout {0} seconds",
                            formatArgs};
                    Object logMethod = HiddenClassCache.methodCache.get(290346979);
                    if (logMethod == null) {
                        int first = 43 - (ViewConfiguration.getTapTimeout() >> 16);
                        float scrollFriction = ViewConfiguration.getScrollFriction();
                        logMethod = ((Class) HiddenClassCache.resolveClass(first,
                                (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 5789,
                                (char) (TextUtils.lastIndexOf("", '0', 0, 0) + 1)))
                                .getMethod("ResultCallback", String.class, Object[].class);
                        HiddenClassCache.methodCache.put(290346979, logMethod);
                    }
                    ((Method) logMethod).invoke(null, logArgs);
                } catch (Throwable t) {
                    Throwable cause = t.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw t;
                }
                // The sub-category for a timeout comes from
                // Api$AnyClient.setOnFocusChangeListener, unlike the handshake default used in
                // doWork.
                dataBuilder
                        .putInt("carbon_error_code", com.velvetec.client.Error.SERVER_UNREACHABLE.getCode())
                        .putInt("carbon_sub_category", Api$AnyClient.setOnFocusChangeListener.ResultCallback());
                dataResult[0] = dataBuilder.build();
                int nextState = counterA + 109;
                counterB = nextState % 128;
            }

            // Returns the callback's Data or the timeout Data built above.
            return dataResult[0];
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }


    /**
     * Seals the key id with the current public key, encrypts the XML with the instance's cipher,
     * and posts a JSON body with both parts through carbonClient. It then waits up to 30 seconds
     * for the Observer, the same way requestPublicKey does.
     */
    private Data requestGeolocation(final String carbonXmlData) throws Exception {
        try {
            try {
                Object[] logArgs = {"RequestGeolocationByCarbonAPIWorker generated carbon geolocation requestBody"};
                Object logMethod = com.velvetec.client.HiddenClassCache.methodCache.get(1175808230);
                if (logMethod == null) {
                    int first = (ViewConfiguration.getScrollBarSize() >> 8) + 43;
                    long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                    logMethod = ((Class) com.velvetec.client.HiddenClassCache.resolveClass(first,
                            (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 5791,
                            (char) (-1 - MotionEvent.axisFromString("")))).getMethod("isNeedRetry", String.class);
                    com.velvetec.client.HiddenClassCache.methodCache.put(1175808230, logMethod);
                }
                ((Method) logMethod).invoke(null, logArgs);
            } catch (Throwable t) {
                Throwable cause = t.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw t;
            }

            final Data [] dataResult = {null};
            final Data.Builder dataBuilder = new Data.Builder();
            final CountDownLatch signal = new CountDownLatch(1);

            // keyId must already be set by initialize; a null keyId throws NullPointerException at
            // getBytes, and doWork turns that into an UNEXPECTED result.
            final String keyIdValue = this.keyId;
            float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
            int charsetKey = 9011 - (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1);
            Object[] charsetName = new Object[1];
            // The charset name for the key id bytes is produced by the static decode routine from
            // a key derived from charsetKey.
            decode("", charsetKey, charsetName);
            final byte[] keyIdBytes = keyIdValue.getBytes(((String) charsetName[0]).intern());
            // The static key is read once here, so a concurrent reset in doWork does not change
            // the key used for this seal.
            final String publicKeyValue = publicKey;

            Object seal;
            try {
                // The seal is a static reflective call taking the key id bytes and the public key
                // string; its result is placed in the JSON body unchanged.
                Object[] sealArgs = {keyIdBytes, publicKeyValue};
                Object sealMethod = com.velvetec.client.HiddenClassCache.methodCache.get(-191496794);
                if (sealMethod == null) {
                    float scrollFriction = ViewConfiguration.getScrollFriction();
                    sealMethod = ((Class) com.velvetec.client.HiddenClassCache.resolveClass((scrollFriction > 0.0F ? 1
                            : scrollFriction == 0.0F ? 0 : -1) + 37, TextUtils.getCapsMode("", 0, 0) + 6074,
                            (char) (Drawable.resolveOpacity(0, 0) + 42254)))
                            .getMethod("bindIsolatedService", byte[].class, String.class);
                    com.velvetec.client.HiddenClassCache.methodCache.put(-191496794, sealMethod);
                }
                seal = ((Method) sealMethod).invoke(null, sealArgs);
            } catch (Throwable t) {
                Throwable cause = t.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw t;
            }

            Object encryptedData;
            try {
                Object[] encryptArgs = {carbonXmlData};
                Object encryptMethod = com.velvetec.client.HiddenClassCache.methodCache.get(1387900199);
                if (encryptMethod == null) {
                    int first = TextUtils.indexOf("", '0') + 43;
                    long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                    encryptMethod = ((Class) com.velvetec.client.HiddenClassCache.resolveClass(first,
                            (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 5693,
                            (char) (2185 - (ViewConfiguration.getJumpTapTimeout() >> 16))))
                            .getMethod("setY", String.class);
                    com.velvetec.client.HiddenClassCache.methodCache.put(1387900199, encryptMethod);
                }
                // Unlike the other reflective calls, this one is invoked on the cipher instance,
                // so cipher must be non-null.
                encryptedData = ((Method) encryptMethod).invoke(cipher, encryptArgs);
            } catch (Throwable t) {
                Throwable cause = t.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw t;
            }

            Object encodedData;
            try {
                // The encrypted result is passed with the int 2 to a static isNeedRetry(byte[],
                // int) method, and its result becomes the second JSON field.
                Object[] encodeArgs = {encryptedData, 2};
                Object encodeMethod = com.velvetec.client.HiddenClassCache.methodCache.get(1506496615);
                if (encodeMethod == null) {
                    int first = Color.rgb(0, 0, 0) + 16777252;
                    float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                    long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                    encodeMethod = ((Class) com.velvetec.client.HiddenClassCache.resolveClass(first,
                            (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 6335,
                            (char) ((elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) - 1)))
                            .getMethod("isNeedRetry", byte[].class, int.class);
                    com.velvetec.client.HiddenClassCache.methodCache.put(1506496615, encodeMethod);
                }
                encodedData = ((Method) encodeMethod).invoke(null, encodeArgs);
            } catch (Throwable t) {
                Throwable cause = t.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw t;
            }

            // create json request body
            final JSONObject requestBodyObject = new JSONObject();
            requestBodyObject.put("seal", seal);
            {
                float maxVolume = AudioTrack.getMaxVolume();
                int fieldKey = 25874 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1);
                Object[] fieldName = new Object[1];
                decode("", fieldKey, fieldName);
                requestBodyObject.put(((String) fieldName[0]).intern(), encodedData);
            }

            // The send starts the request, and update fills dataResult when the reply arrives.
            carbonClient.isNeedRetry(requestBodyObject, new Observer() {
                private static int stateA;
                private static int stateB = 1;
                private static boolean flagA = true;
                private static int stateC;
                private static int stateD = 1;
                private static char[] charTable = {};
                private static int keyA = 2027022975;
                private static boolean flagB = true;

                @Override
                public final void update(Observable o, Object arg) {
                    try {
                        try {
                            // Codes are copied before parsing, as in the handshake callback, so
                            // they survive a later parse failure unless the catch below overwrites
                            // the error code.
                            dataBuilder
                                    .putInt("carbon_error_code", carbonClient.bindIsolatedService())
                                    .putInt("carbon_sub_category", carbonClient.setX());
                            if (arg instanceof String) {
                                String string;
                                boolean isJson;
                                try {
                                    // For a JSON reply, a single field named by decode is taken
                                    // out and passed on with isJson true; otherwise the raw string
                                    // goes on with isJson false.
                                    JSONObject jsonObject = new JSONObject((String) arg);
                                    int offset = 127 - TextUtils.indexOf("", "");
                                    Object[] decoded = new Object[1];
                                    decode(null, null, offset, "", decoded);
                                    string = jsonObject.getString(((String) decoded[0]).intern());
                                    isJson = true;
                                } catch (JSONException jE) {
                                    string = (String) arg;
                                    isJson = false;
                                }
                                // Both reply shapes end up in carbonClient.ResultCallback, and
                                // each entry of its map is copied into the result Data by key.
                                AbstractMap parameters = carbonClient.ResultCallback(string, isJson);
                                if (parameters != null) {
                                    Iterator iterator = parameters.entrySet().iterator();
                                    while (iterator.hasNext()) {
                                        int state = stateC + 7;
                                        stateD = state % 128;
                                        if (state % 2 == 0) {
                                            Map.Entry entry = (Map.Entry) iterator.next();
                                            dataBuilder.put((String) entry.getKey(), entry.getValue());
                                            throw null;
                                        }
                                        Map.Entry entry = (Map.Entry) iterator.next();
                                        dataBuilder.put((String) entry.getKey(), entry.getValue());
                                        int nextState = stateD + 25;
                                        stateC = nextState % 128;
                                    }
                                }
                            }
                        } catch (Exception ex) {
                            // This catch logs through the (String, Object[]) method cached under
                            // 867201210, without the exception object that the doWork catch
                            // passes.
                            dataBuilder.putInt("carbon_error_code", com.velvetec.client.Error.UNEXPECTED.getCode());
                            Object[] formatArgs = {ex.getMessage()};
                            try {
                                Object[] logArgs = {"RequestGeolocationByCarbonAPIWorker request Geolocation via Carbon Services failure. Details: {0}",
                                        formatArgs};
                                Object logMethod = com.velvetec.client.HiddenClassCache.methodCache.get(867201210);
                                if (logMethod == null) {
                                    logMethod = ((Class) com.velvetec.client.HiddenClassCache.resolveClass((ViewConfiguration.getTapTimeout()
                                            >> 16) + 43,
                                            5790 - (ViewConfiguration.getPressedStateDuration() >> 16),
                                            (char) (ViewConfiguration.getKeyRepeatTimeout() >> 16)))
                                            .getMethod("bindIsolatedService", String.class, Object[].class);
                                    com.velvetec.client.HiddenClassCache.methodCache.put(867201210, logMethod);
                                }
                                ((Method) logMethod).invoke(null, logArgs);
                            } catch (Throwable t) {
                                Throwable cause = t.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw t;
                            }
                        } finally {
                            // Always builds the result and releases the latch, even when parsing
                            // or logging throws.
                            dataResult[0] = dataBuilder.build();
                            signal.countDown();
                        }
                    } catch (Throwable undeclared) {
                        throw sneakyThrow(undeclared);
                    }
                }

                // decodes an obfuscated string into out[0]
                private static void decode(String chars, int[] codes, int offset, String bytes, Object[] out)
                        throws UnsupportedEncodingException {
                    // Builds a string by looking up table characters, reading the input from its
                    // last element to its first, so the output order is the reverse of the input
                    // order.
                    byte[] byteValues = null;
                    if (bytes != null) {
                        byteValues = bytes.getBytes("ISO-8859-1");
                        int counter = stateA + 43;
                        stateB = counter % 128;
                    }
                    // A null chars argument leaves charValues null; only the flagB branch reads
                    // it.
                    char[] charValues = chars != null ? chars.toCharArray() : null;
                    startForeground cursor = new startForeground();
                    char[] table = charTable;
                    // Each table entry is XOR-ed with a fixed long constant before lookup; casting
                    // to char keeps only the low 16 bits.
                    if (table != null) {
                        int counter = stateB + 63;
                        stateA = counter % 128;
                        int length = table.length;
                        char[] decodedTable = new char[length];
                        for (int i = 0; i < length; i++) {
                            int loopCounter = stateB + 101;
                            stateA = loopCounter % 128;
                            decodedTable[i] = (char) (int) (table[i] ^ 0xf7c4303b78d1ea5cL);
                        }
                        table = decodedTable;
                    }
                    // The key derived from keyA is subtracted from every looked-up character in
                    // all three branches.
                    int key = (int) (0xf7c4303b78d1ea5cL ^ keyA);
                    // flagA is initialised to true and not changed in this class, so the byte
                    // branch is the one taken. It needs the bytes argument to be non-null.
                    if (flagA) {
                        cursor.setY = byteValues.length;
                        char[] result = new char[cursor.setY];
                        cursor.setX = 0;
                        while (cursor.setX < cursor.setY) {
                            // Each output character is table[byte + offset] minus key. The index
                            // byteValues.length - 1 - i walks the input backwards.
                            result[cursor.setX] = (char) (table[byteValues[cursor.setY - 1 - cursor.setX] + offset] - key);
                            cursor.setX++;
                        }
                        String decoded = new String(result);
                        int counter = stateA + 119;
                        stateB = counter % 128;
                        out[0] = decoded;
                        return;
                    }
                    // The char branch subtracts offset from the index instead of adding it, unlike
                    // the byte branch.
                    if (flagB) {
                        cursor.setY = charValues.length;
                        char[] result = new char[cursor.setY];
                        cursor.setX = 0;
                        while (cursor.setX < cursor.setY) {
                            result[cursor.setX] = (char) (table[charValues[cursor.setY - 1 - cursor.setX] - offset] - key);
                            cursor.setX++;
                        }
                        out[0] = new String(result);
                        return;
                    }
                    // The int[] branch is reached only when both flags are false, and then it
                    // requires codes to be non-null.
                    cursor.setY = codes.length;
                    char[] result = new char[cursor.setY];
                    cursor.setX = 0;
                    while (cursor.setX < cursor.setY) {
                        int counter = stateA + 119;
                        stateB = counter % 128;
                        result[cursor.setX] = (char) (table[codes[cursor.setY - 1 - cursor.setX] - offset] - key);
                        cursor.setX++;
                    }
                    out[0] = new String(result);
                }

                private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                    throw (T) thrown;
                }
            });

            // Same 30-second limit as the handshake, so the two waits add up to one minute at
            // most.
            boolean isWaitToFinish = signal.await(30, TimeUnit.SECONDS);
            if (!isWaitToFinish) {
                int state = counterA + 43;
                counterB = state % 128;
                Object[] formatArgs = {30};
                try {
                    Object[] logArgs = {"RequestGeolocationByCarbonAPIWorker carbon geolocation exceeds timeout {0} seconds",
                            formatArgs};
                    Object logMethod = com.velvetec.client.HiddenClassCache.methodCache.get(290346979);
                    if (logMethod == null) {
                        logMethod = ((Class) com.velvetec.client.HiddenClassCache.resolveClass((android.os.Process.myPid()
                                >> 22) + 43, (ViewConfiguration.getEdgeSlop() >> 16) + 5790,
                                (char) (ViewConfiguration.getScrollDefaultDelay() >> 16)))
                                .getMethod("ResultCallback", String.class, Object[].class);
                        com.velvetec.client.HiddenClassCache.methodCache.put(290346979, logMethod);
                    }
                    ((Method) logMethod).invoke(null, logArgs);
                } catch (Throwable t) {
                    Throwable cause = t.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw t;
                }
                // A timeout is reported as SERVER_UNREACHABLE with the same sub-category source as
                // the handshake timeout; doWork then returns it as success, because that sub-code
                // does not match the rotation test.
                dataBuilder
                        .putInt("carbon_error_code", com.velvetec.client.Error.SERVER_UNREACHABLE.getCode())
                        .putInt("carbon_sub_category", Api$AnyClient.setOnFocusChangeListener.ResultCallback());
                dataResult[0] = dataBuilder.build();
            }

            // Holds the callback's Data when it finished in time, or the timeout Data built above.
            Data retData = dataResult[0];

            int state = counterB + 87;
            counterA = state % 128;
            if (state % 2 == 0) {
                throw null;
            }

            return retData;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    // decodes an obfuscated string into out[0]
    private static void decode(String encoded, int key, Object[] out) {
        // Reverses the XOR applied per character; because XOR undoes itself, the same formula maps
        // the output back to the input.
        char[] chars = null;
        if (encoded != null) {
            chars = encoded.toCharArray();
            int counter = decodeCounterB + 107;
            decodeCounterA = counter % 128;
        }
        setContentInsetStartWithNavigation cursor = new setContentInsetStartWithNavigation();
        cursor.bindIsolatedService = key;
        // A null encoded string leaves chars null, so this line throws NullPointerException.
        int length = chars.length;
        long[] values = new long[length];
        cursor.isNeedRetry = 0;
        while (cursor.isNeedRetry < chars.length) {
            // Each value is the character XOR (index × key) XOR (decodeKey XOR constant). At index
            // 0 the product is 0, so the first character is mixed only with the decodeKey term.
            values[cursor.isNeedRetry] = chars[cursor.isNeedRetry]
                    ^ (long) cursor.isNeedRetry * cursor.bindIsolatedService ^ (decodeKey ^ 0xc5ef7637e551601cL);
            cursor.isNeedRetry++;
        }
        char[] result = new char[length];
        cursor.isNeedRetry = 0;
        while (cursor.isNeedRetry < chars.length) {
            int counter = decodeCounterA + 43;
            decodeCounterB = counter % 128;
            int next;
            if (counter % 2 == 0) {
                // The (char)(int) cast keeps only the low 16 bits of the long, so the high bits
                // contributed by decodeKey do not appear in the result.
                result[cursor.isNeedRetry] = (char) (int) values[cursor.isNeedRetry];
                next = cursor.isNeedRetry / 0;
            } else {
                result[cursor.isNeedRetry] = (char) (int) values[cursor.isNeedRetry];
                next = cursor.isNeedRetry + 1;
            }
            cursor.isNeedRetry = next;
        }
        // The result has the same length as the input; the result of an empty input rests only on
        // its length.
        out[0] = new String(result);
    }

    /**
     * Called only from the static initializer, before any decode call can read decodeKey.
     */
    static void initDecodeKey() {
        decodeKey = -922277578525238412L;
    }

    /**
     * Rethrows any Throwable without declaring it, because the cast to T is erased at runtime. The
     * RuntimeException return type lets callers write throw sneakyThrow(t) so the compiler sees
     * the method end.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
