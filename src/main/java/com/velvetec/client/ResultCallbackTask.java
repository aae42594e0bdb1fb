/*
 * Checks each server in the task's parameter array with a HEAD request and logs what happened,
 * then may log the end and length of a transaction. For each non-empty entry it logs a ping line,
 * opens a connection with 30-second timeouts, and logs either the status code or the IOException
 * text before disconnecting. A null or empty entry gets a fixed log line instead. After the loop,
 * the end-of-transaction step runs only if the logger is an instance of a class resolved at run
 * time. That step logs the owner's setX, logs a duration when a transaction is present, and
 * finally calls a static setY. Every helper call goes through a reflective Method cached by an int
 * key, so the first call of each key resolves the method and later calls reuse it.
 */
package com.velvetec.client;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.velvetec.platform.logger.ICoreLogger;
import com.newrelic.agent.android.instrumentation.URLConnectionInstrumentation;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Pings each configured server with a HEAD request and logs the result, then logs the end of the
 * transaction and its duration. Each helper it calls is resolved by reflection and cached in
 * HiddenClassCache.methodCache, keyed by an int.
 */
final class ResultCallbackTask extends com.velvetec.internal.TimeoutTask<String> {
    /**
     * Only its setX field is read, when the end message is built, so it must be non-null by the
     * time a matching logger reaches that step.
     */
    private ResultCallback owner;
    private ICoreLogger logger;
    /**
     * Appears in the ping and null-entry messages, and is passed as its own argument to each
     * isNeedRetry log call.
     */
    private String uuid;
    /**
     * May be null; then the duration step is skipped but setY still runs. When present, it is the
     * receiver of the checkPermission call.
     */
    private Object transaction;

    /**
     * The servers array goes to the superclass, and the loop in doInBackground reads it back through
     * the inherited params field.
     */
    ResultCallbackTask(ResultCallback owner, String[] servers, ICoreLogger logger, String uuid, Object transaction) {
        super(servers);
        this.owner = owner;
        this.logger = logger;
        this.uuid = uuid;
        this.transaction = transaction;
    }

    /**
     * Sends a HEAD request to every configured server and logs the outcome, then logs the end of the
     * transaction. Helper methods are resolved reflectively once and cached in HiddenClassCache.methodCache.
     */
    @Override
    public final com.velvetec.internal.TimeoutTask.Result doInBackground() {
        try {
            // An entry is handled on its own, so a bad server does not stop the loop; only an
            // exception escaping a reflective call ends it early.
            for (String server : params) {
                // The null test comes first so length() is never called on null; both null and ""
                // go to the else branch.
                if (server != null && server.length() > 0) {
                    // For server "srv" and uuid "u1" this builds "Pinging srv uuid: u1".
                    String pingMessage = new StringBuilder("Pinging ").append(server).append(" uuid: ")
                            .append(this.uuid).toString();
                    try {
                        Object[] args = {this.logger, ICoreLogger.LogLevel.INFO, true, pingMessage};
                        // Key 955360759 is also read in the null-entry, end and duration branches.
                        // Whichever branch runs first stores the method, and the class arguments
                        // computed in the other branches are only used while the key is still
                        // empty.
                        Object method = HiddenClassCache.methodCache.get(955360759);
                        if (method == null) {
                            // The three computed arguments select the class passed to
                            // resolveClass. Its static ResultCallback(ICoreLogger, LogLevel,
                            // boolean, String) is looked up, and invoke is given a null receiver
                            // because the method is static.
                            method = ((Class) HiddenClassCache.resolveClass(36
                                    - (ViewConfiguration.getKeyRepeatDelay() >> 16),
                                    6334 - TextUtils.indexOf("", '0', 0, 0), (char) View.resolveSize(0, 0)))
                                    .getMethod("ResultCallback", ICoreLogger.class, ICoreLogger.LogLevel.class, boolean.class,
                                    String.class);
                            HiddenClassCache.methodCache.put(955360759, method);
                        }
                        ((Method) method).invoke(null, args);
                    } catch (Throwable e) {
                        // Method.invoke wraps anything the target throws in an
                        // InvocationTargetException, so the cause is rethrown to surface the real
                        // error. A failure with no cause, such as a lookup error, is rethrown as
                        // it is.
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }

                    // Declared outside the try so the finally block can still reach it, and left
                    // null when opening fails.
                    HttpURLConnection connection = null;
                    try {
                        // new URL throws MalformedURLException, which is an IOException, so an
                        // unparsable server string is logged by the catch below rather than ending
                        // the task. The opened connection is passed through an instrumentation
                        // wrapper before use.
                        connection = (HttpURLConnection) URLConnectionInstrumentation.openConnection(new URL(server)
                                .openConnection());
                        // HEAD fetches only the status line and headers, and no body is read here.
                        connection.setRequestMethod("HEAD");
                        // Connect and read each wait up to 30000 ms, so one unreachable server can
                        // hold the loop for a long time.
                        connection.setConnectTimeout(30000);
                        connection.setReadTimeout(30000);
                        // A 4xx or 5xx status is returned, not thrown, so "srv - 404" is logged
                        // like a success. Only a missing or invalid response throws.
                        int responseCode = connection.getResponseCode();
                        String resultMessage = new StringBuilder().append(server).append(" - ").append(responseCode)
                                .toString();
                        try {
                            Object[] args = {this.logger, ICoreLogger.LogLevel.INFO, this.uuid, resultMessage};
                            // Key -1131931713 is shared with the IOException branch. This helper
                            // takes the uuid string where the other helper takes the boolean true.
                            Object method = HiddenClassCache.methodCache.get(-1131931713);
                            if (method == null) {
                                int classIndex = 36 - Color.blue(0);
                                long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                                float minVolume = AudioTrack.getMinVolume();
                                method = ((Class) HiddenClassCache.resolveClass(classIndex,
                                        6336 - (globalActionKeyTimeout < 0L ? -1
                                        : globalActionKeyTimeout == 0L ? 0 : 1),
                                        (char) (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1)))
                                        .getMethod("isNeedRetry", ICoreLogger.class, ICoreLogger.LogLevel.class, String.class,
                                        String.class);
                                HiddenClassCache.methodCache.put(-1131931713, method);
                            }
                            ((Method) method).invoke(null, args);
                        } catch (Throwable e) {
                            // Because this block sits inside the try opened above, an IOException
                            // cause rethrown here is caught by the IOException handler below and
                            // logged as an error line.
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                    } catch (IOException ioException) {
                        // Exception.toString gives the class name plus the message, so the line
                        // looks like "srv - java.net.SocketTimeoutException: <message>".
                        String errorMessage = new StringBuilder().append(server).append(" - ")
                                .append(ioException.toString()).toString();
                        try {
                            Object[] args = {this.logger, ICoreLogger.LogLevel.INFO, this.uuid, errorMessage};
                            Object method = HiddenClassCache.methodCache.get(-1131931713);
                            if (method == null) {
                                method = ((Class) HiddenClassCache.resolveClass(35
                                        - android.os.Process.getGidForName(""),
                                        android.os.Process.getGidForName("") + 6336,
                                        (char) TextUtils.getCapsMode("", 0, 0)))
                                        .getMethod("isNeedRetry", ICoreLogger.class, ICoreLogger.LogLevel.class, String.class,
                                        String.class);
                                HiddenClassCache.methodCache.put(-1131931713, method);
                            }
                            ((Method) method).invoke(null, args);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                    } finally {
                        // Null when the URL or openConnection failed, so there is nothing to
                        // release.
                        if (connection != null) {
                            try {
                                // A failure here is only printed, so it cannot replace the result
                                // or exception of the request above.
                                connection.disconnect();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    // Reached for both a null and an empty entry, and the text is the same either
                    // way.
                    String nullMessage = new StringBuilder("Both config and engine server are null in ")
                            .append(this.uuid).toString();
                    try {
                        Object[] args = {this.logger, ICoreLogger.LogLevel.INFO, true, nullMessage};
                        Object method = HiddenClassCache.methodCache.get(955360759);
                        if (method == null) {
                            int classIndex = ImageFormat.getBitsPerPixel(0) + 37;
                            int classOffset = TextUtils.indexOf("", '0') + 6336;
                            long elapsedRealtime = SystemClock.elapsedRealtime();
                            method = ((Class) HiddenClassCache.resolveClass(classIndex, classOffset,
                                    (char) (1 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1))))
                                    .getMethod("ResultCallback", ICoreLogger.class, ICoreLogger.LogLevel.class, boolean.class,
                                    String.class);
                            HiddenClassCache.methodCache.put(955360759, method);
                        }
                        ((Method) method).invoke(null, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                }
            }

            // The class resolved from these arguments decides whether the whole end-of-transaction
            // step runs; with any other logger the loop is followed straight by return null. This
            // check is not cached, so resolveClass runs on every call.
            int loggerClassIndex = Color.alpha(0) + 43;
            int loggerClassOffset = 5790 - Color.red(0);
            long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
            if (((Class) HiddenClassCache.resolveClass(loggerClassIndex, loggerClassOffset,
                    (char) (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1)))
                    .isInstance(this.logger)) {
                // An unset setX is appended as "null". A null owner throws NullPointerException,
                // which reaches the outer catch.
                String endMessage = new StringBuilder("End transaction ").append(this.owner.setX).toString();
                try {
                    Object[] args = {this.logger, ICoreLogger.LogLevel.INFO, true, endMessage};
                    Object method = HiddenClassCache.methodCache.get(955360759);
                    if (method == null) {
                        method = ((Class) HiddenClassCache.resolveClass((android.os.Process.myTid() >> 22) + 36,
                                ExpandableListView.getPackedPositionChild(0L) + 6336,
                                (char) (ViewConfiguration.getEdgeSlop() >> 16)))
                                .getMethod("ResultCallback", ICoreLogger.class, ICoreLogger.LogLevel.class, boolean.class,
                                String.class);
                        HiddenClassCache.methodCache.put(955360759, method);
                    }
                    ((Method) method).invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }

                // The duration needs both a current time and a start time taken from the
                // transaction, so it is skipped entirely without a transaction.
                if (this.transaction != null) {
                    long now;
                    try {
                        Object method = HiddenClassCache.methodCache.get(-876320076);
                        if (method == null) {
                            long uptimeMillis = SystemClock.uptimeMillis();
                            method = ((Class) HiddenClassCache.resolveClass((uptimeMillis < 0L ? -1
                                    : uptimeMillis == 0L ? 0 : 1) + 35, 6335 - (android.os.Process.myTid() >> 22),
                                    (char) (android.os.Process.getThreadPriority(0) + 20 >> 6)))
                                    .getMethod("PreScanWifiAPsWorker");
                            HiddenClassCache.methodCache.put(-876320076, method);
                        }
                        // The static no-argument method's return value is cast to Long and
                        // unboxed, so a null result would throw NullPointerException.
                        now = (Long) ((Method) method).invoke(null);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }

                    Object transactionData;
                    try {
                        Object method = HiddenClassCache.methodCache.get(1318015476);
                        if (method == null) {
                            method = ((Class) HiddenClassCache.resolveClass(30
                                    - (byte) KeyEvent.getModifierMetaStateMask(), Gravity.getAbsoluteGravity(0, 0),
                                    (char) (TextUtils.lastIndexOf("", '0', 0, 0) + 1)))
                                    .getMethod("checkPermission");
                            HiddenClassCache.methodCache.put(1318015476, method);
                        }
                        // Unlike the other calls, this method is invoked on the transaction
                        // instance. Its result is later passed where a Map parameter is declared.
                        transactionData = ((Method) method).invoke(this.transaction);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }

                    long start;
                    try {
                        // Looks up the "request.geolocation.start" entry in the transaction data,
                        // which serves as the start time.
                        Object[] args = {transactionData, "request.geolocation.start"};
                        Object method = HiddenClassCache.methodCache.get(288883976);
                        if (method == null) {
                            method = ((Class) HiddenClassCache.resolveClass((ViewConfiguration.getScrollBarSize() >> 8)
                                    + 36, 6335 - (ViewConfiguration.getScrollBarSize() >> 8),
                                    (char) (ViewConfiguration.getTouchSlop() >> 8)))
                                    .getMethod("ResultCallback", Map.class, String.class);
                            HiddenClassCache.methodCache.put(288883976, method);
                        }
                        // Unboxed the same way as now, so a missing start value that comes back
                        // null throws.
                        start = (Long) ((Method) method).invoke(null, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }

                    // With now 5000 and start 3800 this gives "Transaction duration: 1200 ms". A
                    // start later than now would give a negative figure.
                    String durationMessage = new StringBuilder("Transaction duration: ").append(now - start)
                            .append(" ms").toString();
                    try {
                        Object[] args = {this.logger, ICoreLogger.LogLevel.INFO, true, durationMessage};
                        Object method = HiddenClassCache.methodCache.get(955360759);
                        if (method == null) {
                            int classIndex = View.combineMeasuredStates(0, 0) + 36;
                            int classOffset = 6335 - Color.red(0);
                            long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                            method = ((Class) HiddenClassCache.resolveClass(classIndex, classOffset,
                                    (char) (1
                                    - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1))))
                                    .getMethod("ResultCallback", ICoreLogger.class, ICoreLogger.LogLevel.class, boolean.class,
                                    String.class);
                            HiddenClassCache.methodCache.put(955360759, method);
                        }
                        ((Method) method).invoke(null, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                }

                // Runs after the end message whether or not a transaction was present, but only
                // inside the logger-type branch.
                try {
                    Object method = HiddenClassCache.methodCache.get(-1534158285);
                    if (method == null) {
                        int classIndex = TextUtils.indexOf("", "", 0) + 43;
                        long uptimeMillis = SystemClock.uptimeMillis();
                        method = ((Class) HiddenClassCache.resolveClass(classIndex,
                                5791 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1), (char) Color.red(0)))
                                .getMethod("setY");
                        HiddenClassCache.methodCache.put(-1534158285, method);
                    }
                    ((Method) method).invoke(null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            // The task returns no result object on either path; its work shows only in the log
            // calls.
            return null;
        } catch (Throwable undeclared) {
            // Every throwable from the body ends here, including the checked ones rethrown from
            // the inner blocks. rethrow never returns, and the throw keyword is only there so the
            // compiler sees this path end.
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable unchecked, without wrapping it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so it never fails. At the call site T is inferred
        // as an unchecked type, which lets checked exceptions leave doInBackground without a
        // throws clause.
        throw (T) thrown;
    }
}
