/*
 * Runs one Wi-Fi access-point scan as a background work item and reports its start, end or timeout
 * as Bundles posted to a static Handler. createRequest or createDelayedRequest stores that Handler
 * and puts the root tag into the input data, which the constructor reads back before building a
 * one-shot receiver. doWork loads the config and skips on disabled scanning, a disallowed tag, a
 * non-positive timeout or a too-recent last scan; otherwise it arms a main-looper watchdog,
 * registers the receiver, starts the scan and blocks on a one-count latch. The receiver or the
 * watchdog counts that latch down, and each undoes the other: the receiver cancels the watchdog,
 * the watchdog unregisters the receiver. The static helpers at the end reach their logic through
 * invokeStatic, which resolves static methods reflectively and caches them by integer key.
 */
package com.velvetec.client.worker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.velvetec.client.ReflectionRegistry;
import com.velvetec.internal.StringDecoder;
import com.velvetec.internal.WifiScanConfig;
import com.velvetec.util.AppContextHolder;
import com.velvetec.util.ApiLevelChecks;
import com.velvetec.platform.workmanager.OneTimeWorkRequest;
import com.velvetec.platform.workmanager.Worker;
import com.velvetec.internal.Data;
import com.velvetec.internal.WorkerParameters;

import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class PreScanWifiAPsWorker extends Worker {

    private static final String MESSAGE_START = "wifiaps.prescan.start";
    private static final String MESSAGE_END = "wifiaps.prescan.end";
    private static final String MESSAGE_TIMEOUT = "wifiaps.prescan.timeout";

    /**
     * XORed with a fixed constant in decryptString to form the long that is passed to
     * StringDecoder.decode and mixed into every decoded char after the first four.
     */
    private static long stringKey = -7079107047869417320L;

    /**
     * Shared by every instance: each createRequest or createDelayedRequest call overwrites it, so
     * a running worker posts to whichever Handler was set most recently in this process.
     */
    static Handler callbackHandler;

    /**
     * Read from the input data; prefixes every log line and is copied into the start and end
     * bundles.
     */
    final String tag;
    /**
     * Assigned in doWork before the receiver is registered; the receiver still null-checks it
     * because it runs on another thread.
     */
    WifiScanConfig config;

    private Runnable watchdogTask;
    private Handler watchdogHandler;
    /**
     * Count of one, created per instance; a second countDown from the receiver or watchdog has no
     * further effect.
     */
    private CountDownLatch latch;

    private BroadcastReceiver scanReceiver;

    public static OneTimeWorkRequest createRequest(Handler handler, String rootTag) {
        callbackHandler = handler;

        final Data input = new Data.Builder()
                .putString(decryptString("", 0).intern(), rootTag)
                .build();

        return new OneTimeWorkRequest.Builder(PreScanWifiAPsWorker.class)
                .addTag(PreScanWifiAPsWorker.class.getSimpleName())
                .setInputData(input)
                .build();
    }

    /**
     * Same as createRequest except that delay is handed to setInitialDelay in milliseconds, e.g.
     * 5000 means five seconds.
     */
    public static OneTimeWorkRequest createDelayedRequest(Handler handler,
                                                          String rootTag,
                                                          long delay) {
        callbackHandler = handler;

        final Data input = new Data.Builder()
                .putString(decryptString("", 0).intern(), rootTag)
                .build();

        return new OneTimeWorkRequest.Builder(PreScanWifiAPsWorker.class)
                .setInitialDelay(delay, TimeUnit.MILLISECONDS)
                .addTag(PreScanWifiAPsWorker.class.getSimpleName())
                .setInputData(input)
                .build();
    }

    public PreScanWifiAPsWorker(Context context,
                                WorkerParameters workerParams) {
        super(context, workerParams);

        Data inputData = getInputData();
        // Uses the same key string as the request builders; tag is null if the input carried no
        // root tag.
        tag = inputData.getString(decryptString("", 0).intern());
        watchdogTask = null;
        watchdogHandler = null;
        latch = new CountDownLatch(1);

        scanReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Boolean isSuccess = null;

                try {
                    // Unregistering first makes this registration handle at most one scan-results
                    // broadcast.
                    context.unregisterReceiver(this);

                    // When the check reports the extra unsupported, isSuccess stays null and
                    // buildEndBundle leaves the success entry out.
                    if (ApiLevelChecks.isResultsUpdatedSupported()) {
                        isSuccess = intent.getBooleanExtra(
                                WifiManager.EXTRA_RESULTS_UPDATED,
                                false);
                    }

                    postBundle(callbackHandler, buildEndBundle(tag, isSuccess));

                    boolean isCacheEnabled = config != null && config.cacheEnabled;
                    logDebug(tag + ": cache enabled = " + isCacheEnabled);
                    if (isCacheEnabled) {
                        Object cachedAps = getCachedWifiAPs(config.cacheFlag);
                        if (cachedAps != null) {
                            logDebug(tag + ": cached scanned wifi APs");
                            saveWifiAPs(cachedAps);
                        }
                    }

                    // Lets doWork return before the timeout instead of waiting it out.
                    releaseLatch();

                    logDebug(tag + ": end with result = " + isSuccess);
                } catch (Exception e) {
                    final String msg = tag + ": an exception"
                            + " while handling scan result."
                            + " Details: {0}";
                    logError(e, false, msg, e.getMessage());
                }
                // Outside the try, so the watchdog is cancelled even when handling threw; in that
                // case the latch is not counted down and doWork returns only once its timeout
                // elapses.
                cancelWatchdog();
            }
        };
    }

    /**
     * Returns success on every path: skipped, finished, timed out or failed with a caught
     * exception.
     */
    @Override
    public Result doWork() {
        try {
            config = loadConfig();
            if (config == null) {
                logDebug(tag + ": invalid config");
                return Result.success();
            }

            logDebug(tag
                    + ": scan wifi enabled = " + config.scanWifiEnabled
                    + ", pre-scan wifi enabled = " + config.preScanWifiEnabled
                    + ", timeout = " + config.timeout);

            // A non-positive timeout is rejected here because it is used both as the watchdog
            // delay and as the latch wait.
            if (!config.scanWifiEnabled
                    || !config.isScanAllowed(tag)
                    || config.timeout <= 0) {
                logDebug(tag + ": skipped by invalid data");
                return Result.success();
            }

            // check if the last pre-scan Wifi APs is too close
            long previousTime = getLastScanTime();
            long currentTime = getCurrentTime();
            long timeBetweenQueries = currentTime - previousTime;

            logDebug(tag + ": minimum interval = " + config.minimumInterval + ", time between = "
                    + timeBetweenQueries);

            // Example: last scan at 10000, now 12000, minimumInterval 5000 gives 2000, which is at
            // most 5000, so the run is skipped.
            if (timeBetweenQueries <= config.minimumInterval) {
                logDebug(tag + ": skipped because the last scan is too close");
                return Result.success();
            }

            // Armed before registration so that a failed scan start inside registerScanReceiver
            // finds a watchdog to cancel; if the context is null there, the watchdog stays armed
            // and fires after the timeout.
            startWatchdog(config.timeout);
            registerScanReceiver();
            // The boolean result of the wait is ignored; when the scan failed to start, nothing
            // counts the latch down and this returns after the full timeout.
            awaitLatch(config.timeout);
        } catch (Exception e) {
            // The receiver may already have unregistered itself; unregisterScanReceiver swallows
            // the resulting exception.
            unregisterScanReceiver();
            cancelWatchdog();
            final String msg = tag + ": an exception"
                    + " while trying to pre-scanning wifi aps."
                    + " Details: {0}";
            logError(e, false, msg, e.getMessage());
        }
        return Result.success();
    }

    private void registerScanReceiver() {
        Context context = AppContextHolder.getContext();
        if (context == null) {
            logDebug(tag + ": context is null");
            return;
        }

        // The receiver is registered before startScan is called so a results broadcast that
        // arrives immediately is not missed.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);

        // Newer platform levels require an export flag for context-registered receivers; older
        // ones only offer the two-argument form.
        if (ApiLevelChecks.supportsReceiverExportFlags()) {
            // This receiver listens only to system broadcasts, so it is not exported.
            context.registerReceiver(
                    scanReceiver,
                    intentFilter,
                    Context.RECEIVER_NOT_EXPORTED
            );
        } else {
            context.registerReceiver(scanReceiver, intentFilter);
        }

        boolean isSuccess = startScan();
        Bundle startBundle = buildStartBundle(tag, isSuccess);
        postBundle(callbackHandler, startBundle);
        logDebug(tag + ": start with result = " + isSuccess);

        // The timestamp is stored only after a successful start, so a failed attempt does not make
        // the next run wait out minimumInterval.
        if (isSuccess) {
            long stampTime = getCurrentTime();
            setLastScanTime(stampTime);
        } else {
            unregisterScanReceiver();
            cancelWatchdog();
        }
    }

    /**
     * Can run after the receiver has already unregistered itself; the platform then throws
     * IllegalArgumentException, which the catch absorbs.
     */
    private void unregisterScanReceiver() {
        try {
            Context context = AppContextHolder.getContext();
            if (context == null) {
                return;
            }

            if (scanReceiver == null) {
                return;
            }

            context.unregisterReceiver(scanReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts to the main looper; e.g. timeoutMs 30000 fires the task 30 seconds after arming unless
     * cancelWatchdog removes it first.
     */
    private void startWatchdog(int timeoutMs) {
        logDebug(tag + ": setup watchdog timer");
        watchdogTask = new Runnable() {
            @Override
            public void run() {
                unregisterScanReceiver();
                postBundle(callbackHandler, buildTimeoutBundle());
                releaseLatch();
                logDebug(tag + ": end with timeout");
            }
        };
        watchdogHandler = new Handler(Looper.getMainLooper());
        watchdogHandler.postDelayed(watchdogTask, timeoutMs);
    }

    /**
     * Clearing watchdogTask makes repeated calls do nothing beyond logging.
     */
    private void cancelWatchdog() {
        logDebug(tag + ": cancel watchdog timer");
        if (watchdogTask != null) {
            if (watchdogHandler != null) {
                try {
                    watchdogHandler.removeCallbacks(watchdogTask);
                } catch (Exception e) {
                    // ignored
                }
                watchdogTask = null;
            }
        }
    }

    /**
     * Carries the message name, the current time, the tag and whether startScan reported success;
     * every key comes from decryptString.
     */
    private static Bundle buildStartBundle(String tag, boolean isSuccess) {
        Bundle bundle = new Bundle();
        bundle.putString(decryptString("", 0).intern(), MESSAGE_START);
        bundle.putLong(decryptString("", 0).intern(), getCurrentTime());
        bundle.putString(decryptString("", 0).intern(), tag);
        bundle.putBoolean(decryptString("", 0).intern(), isSuccess);
        return bundle;
    }

    /**
     * Boxed Boolean so an unknown result leaves the success entry absent rather than false.
     */
    private static Bundle buildEndBundle(String tag, Boolean isSuccess) {
        Bundle bundle = new Bundle();
        bundle.putString(decryptString("", 0).intern(), MESSAGE_END);
        bundle.putLong(decryptString("", 0).intern(), getCurrentTime());
        bundle.putString(decryptString("", 0).intern(), tag);
        if (isSuccess != null) {
            bundle.putBoolean(decryptString("", 0).intern(), isSuccess);
        }
        return bundle;
    }

    /**
     * Holds only the message name and time; no tag is included.
     */
    private static Bundle buildTimeoutBundle() {
        Bundle bundle = new Bundle();
        bundle.putString(decryptString("", 0).intern(), MESSAGE_TIMEOUT);
        bundle.putLong(decryptString("", 0).intern(), getCurrentTime());
        return bundle;
    }

    /**
     * An InterruptedException propagates to doWork's catch, which unregisters the receiver and
     * cancels the watchdog.
     */
    private void awaitLatch(int timeoutMs) throws InterruptedException {
        latch.await(timeoutMs, TimeUnit.MILLISECONDS);
    }

    private void releaseLatch() {
        latch.countDown();
    }

    /**
     * Each helper below passes its own cache key, so its target method is looked up once and then
     * served from ReflectionRegistry.methodCache.
     */
    private static void logDebug(String message) {
        invokeStatic(1175808230, 43, 5790, "isNeedRetry",
                new Class<?>[]{String.class}, new Object[]{message});
    }

    private static void logError(Throwable e, boolean flag, String message, Object... args) {
        invokeStatic(-1232323954, 43, 5790, "setX",
                new Class<?>[]{Throwable.class, boolean.class, String.class, Object[].class},
                new Object[]{e, flag, message, args});
    }

    private static void postBundle(Handler handler, Bundle bundle) {
        invokeStatic(771044639, 36, 6335, "isNeedRetry",
                new Class<?>[]{Handler.class, Bundle.class}, new Object[]{handler, bundle});
    }

    private static Object getCachedWifiAPs(boolean flag) {
        return invokeStatic(-476774876, 36, 6335, "bindIsolatedService",
                new Class<?>[]{boolean.class}, new Object[]{flag});
    }

    private static long getCurrentTime() {
        // Unboxes the reflective result, so a null return would throw NullPointerException; null
        // parameter types and arguments select and call a no-argument method.
        return (Long) invokeStatic(-876320076, 36, 6335, "PreScanWifiAPsWorker", null, null);
    }

    private static boolean startScan() {
        return (Boolean) invokeStatic(-1212052187, 36, 6335, "setAlwaysDrawnWithCacheEnabled", null, null);
    }

    private static void saveWifiAPs(Object wifiAps) {
        invokeStatic(-74856938, 36, 5579, "bindIsolatedService",
                new Class<?>[]{List.class}, new Object[]{wifiAps});
    }

    private static WifiScanConfig loadConfig() {
        return (WifiScanConfig) invokeStatic(-1693080784, 36, 5579, "isNeedRetry", null, null);
    }

    private static long getLastScanTime() {
        return (Long) invokeStatic(1279417522, 36, 5579, "setX", null, null);
    }

    private static void setLastScanTime(long time) {
        invokeStatic(1007237022, 36, 5579, "setX",
                new Class<?>[]{long.class}, new Object[]{time});
    }

    // Looks up a static method of a dynamically loaded class (cached by id) and invokes it,
    // rethrowing the cause of a failed invocation.
    private static Object invokeStatic(int cacheKey, int classId, int classVersion,
                                       String methodName, Class<?>[] parameterTypes, Object[] args) {
        // The cache is keyed only by cacheKey, so each call site must use a key of its own; the
        // keys in this class are all distinct.
        try {
            Object method = ReflectionRegistry.methodCache.get(cacheKey);
            if (method == null) {
                method = ((Class<?>) ReflectionRegistry.loadClass(classId, classVersion, (char) 0))
                        .getMethod(methodName, parameterTypes);
                ReflectionRegistry.methodCache.put(cacheKey, method);
            }
            return ((Method) method).invoke(null, args);
        } catch (Throwable e) {
            // A failure inside the invoked method arrives wrapped in InvocationTargetException, so
            // its cause is rethrown to give callers the original exception.
            Throwable cause = e.getCause();
            throw sneakyThrow(cause != null ? cause : e);
        }
    }

    /**
     * The first four decoded chars form a repeating mask: each later char at index i is XORed with
     * decoded[i % 4] and with (i - 4) times the derived long, truncated to a char, and only the
     * chars after the mask are returned.
     */
    private static String decryptString(String encoded, int key) {
        char[] chars = encoded != null ? encoded.toCharArray() : null;
        StringDecoder state = new StringDecoder();
        char[] decoded = StringDecoder.decode(stringKey ^ 0xfd2d512a23d846b8L, chars, key);
        state.index = 4;
        while (state.index < decoded.length) {
            state.offset = state.index - 4;
            decoded[state.index] = (char) (decoded[state.index] ^ decoded[state.index % 4]
                    ^ state.offset * (stringKey ^ 0xfd2d512a23d846b8L));
            state.index++;
        }
        return new String(decoded, 4, decoded.length - 4);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the throwable is rethrown unchanged, checked or
        // not, and the RuntimeException return type lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
