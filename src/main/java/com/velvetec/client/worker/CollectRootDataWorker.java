/*
 * Runs as a background worker that fills a shared device-data record with signatures, device, ROM,
 * environment and package details, then runs a root check and reports what it found. createRequest
 * stores the listener wrapper, caller and timeout in static fields and builds a tagged one-time
 * request, so it must run before doWork, which reads those statics. doWork gets a worker object
 * through a Reference returned by a reflected call and hands everything to collectCachedData. That
 * method consults a data cache so cached entries are not collected again, writes results into
 * fields of the record by reflection, and then calls runRootedCheckSync, which runs runRootedCheck
 * under a shared lock. Cache keys and detection names come from decodeString.
 */
package com.velvetec.client.worker;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.velvetec.client.ReflectionRegistry;
import com.velvetec.core.DeviceInfo;
import com.velvetec.core.EnvironmentInfo;
import com.velvetec.core.LocationServices;
import com.velvetec.core.PackageData;
import com.velvetec.core.RomInfo;
import com.velvetec.core.RootCheckResult;
import com.velvetec.internal.DataCache;
import com.velvetec.internal.DataCacheUtils;
import com.velvetec.internal.IndexHolder;
import com.velvetec.util.AppContextHolder;
import com.velvetec.util.SignatureUtils;
import com.velvetec.platform.workmanager.OneTimeWorkRequest;
import com.velvetec.platform.workmanager.Worker;
import com.velvetec.internal.Data;
import com.velvetec.internal.WorkerParameters;

import java.lang.ref.Reference;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class CollectRootDataWorker extends Worker {
    /**
     * decodeCounter and decodeState are reassigned modulo 128 by decodeString on every call, so
     * after first use both stay in 0..127; flowCounter and flowState are updated the same way in
     * the other methods.
     */
    private static int decodeCounter;
    private static int decodeState = 1;
    private static int flowCounter;
    /**
     * Written by createRequest and read by doWork. Because these are static, a second
     * createRequest before the first worker runs replaces the values that worker will see.
     */
    private static Object listenerWrapper;
    /**
     * Boxed so createRequest can store the int argument; doWork unboxes it with intValue, so
     * createRequest must have run in this process first or doWork throws NullPointerException.
     */
    private static Integer timeoutInMillis;
    private static int flowState = 1;
    private static String caller;
    /**
     * Mixed into the per-position term of every character decodeString produces; changing it
     * changes every decoded key.
     */
    private static long decodeKey = 1259462521889270892L;
    /**
     * Source table for decodeString. Callers pick a slice by offset and length, and offset plus
     * length must not exceed the 35 entries here or the read throws
     * ArrayIndexOutOfBoundsException.
     */
    private static char[] encodedChars = {'\u23a6', '\uac05', '\u3cc0', '\u8c90', '\u1d50', '\ued3c', '\u7df6', '\ucda8',
            '\u5e78', '\u2e0b', '\ube8e', '\u0f56', '\u9f12', '\u23a6', '\uac05', '\u3cc0', '\u8c90', '\u1d50',
            '\ued3c', '\u7df6', '\ucda8', '\u5e78', '\u2e0b', '\ube9f', '\u0f47', '\u9f10', '\u23e4', '\u4e7e',
            '\u23ba', '\uac1f', '\u330a', '\ubcbb', '\u2c75', '\u23e4', '\uac5c'};

    /**
     * Stores the three arguments in the static fields that doWork reads later, then builds a
     * one-time request for this class tagged with the text CollectRootDataWorker; the int timeout
     * is autoboxed into the Integer field.
     */
    public static OneTimeWorkRequest createRequest(Object listenerWrapper, String caller, int timeoutInMillis) {
        CollectRootDataWorker.listenerWrapper = listenerWrapper;
        CollectRootDataWorker.caller = caller;
        CollectRootDataWorker.timeoutInMillis = timeoutInMillis;
        OneTimeWorkRequest request = (OneTimeWorkRequest) ((OneTimeWorkRequest.Builder) new OneTimeWorkRequest.Builder(CollectRootDataWorker.class)
                .addTag("CollectRootDataWorker")).build();
        int step = flowCounter + 47;
        flowState = step % 128;
        if (step % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return request;
    }

    /**
     * Passes both arguments straight to the Worker base; request-specific input reaches doWork
     * through the statics set by createRequest, not through workerParams.
     */
    public CollectRootDataWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * Returns success whether collection completes or throws an Exception: with the collected Data
     * in the first case, and with empty success after logging in the second. Throwables that are
     * not Exceptions reach the outer catch and are rethrown through sneakyThrow, so they still
     * escape.
     */
    @Override
    public Worker.Result doWork() {
        try {
            Data data;
            try {
                // wrapper and owner read the same static; owner is the receiver of the reflected
                // call below, wrapper is the value handed on to collectCachedData.
                Object wrapper = listenerWrapper;
                // The timeout becomes the type argument of collectCachedData, where zero skips the
                // early stop check and any other value enables it.
                int timeout = timeoutInMillis.intValue();
                String callerName = caller;
                Object owner = listenerWrapper;
                Reference reference;
                try {
                    // Reflected methods are resolved once and kept in
                    // ReflectionRegistry.methodCache under a fixed integer key; later calls reuse
                    // the cached Method, and the same key is used wherever the same method is
                    // needed elsewhere in this class.
                    Method method = (Method) ReflectionRegistry.methodCache.get(15846219);
                    if (method == null) {
                        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                        long uptimeMillis = SystemClock.uptimeMillis();
                        method = ((Class) ReflectionRegistry.loadClass((globalActionKeyTimeout < 0L ? -1
                                : globalActionKeyTimeout == 0L ? 0 : 1) + 44,
                                813 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1),
                                (char) ((byte) KeyEvent.getModifierMetaStateMask() + 30082)))
                                .getMethod("isNeedRetry", new Class[0]);
                        ReflectionRegistry.methodCache.put(15846219, method);
                    }
                    // The result is cast to java.lang.ref.Reference; its get() can return null
                    // once the referent is cleared, and that value is passed on as the worker
                    // argument.
                    reference = (Reference) method.invoke(owner, new Object[0]);
                } catch (Throwable e) {
                    // Method.invoke wraps any exception thrown by the target in
                    // InvocationTargetException; rethrowing getCause() surfaces the target's own
                    // exception, while lookup or access errors without a cause are rethrown
                    // unchanged. The same unwrap pattern follows every reflected call in this
                    // class.
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // collectCachedData both fills the shared record and returns the Data that becomes
                // this worker's output.
                data = collectCachedData(wrapper, timeout, callerName, reference.get());
            } catch (Exception e) {
                // formatArgs carries the exception message as the single argument for the {0}
                // placeholder in the message below; getMessage may be null.
                Object[] formatArgs = {e.getMessage()};
                try {
                    // The array is filled in the order of the reflected signature: Throwable,
                    // boolean, String, Object[].
                    Object[] logArgs = new Object[4];
                    logArgs[3] = formatArgs;
                    logArgs[2] = "Collect device root info failure. An exception while checking device asynchronously. Details: {0}";
                    logArgs[1] = false;
                    logArgs[0] = e;
                    Method method = (Method) ReflectionRegistry.methodCache.get(-1232323954);
                    if (method == null) {
                        method = ((Class) ReflectionRegistry.loadClass((ViewConfiguration.getKeyRepeatDelay() >> 16) + 43,
                                (ViewConfiguration.getJumpTapTimeout() >> 16) + 5790,
                                (char) (-1 - TextUtils.lastIndexOf("", '0', 0))))
                                .getMethod("setX", Throwable.class, boolean.class, String.class, Object[].class);
                        ReflectionRegistry.methodCache.put(-1232323954, method);
                    }
                    // A null receiver means the resolved method has to be static; invoking an
                    // instance method this way would throw NullPointerException.
                    method.invoke(null, logArgs);
                } catch (Throwable failure) {
                    Throwable cause = failure.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw failure;
                }
                // A collection failure still ends as success, only without output data, so whoever
                // reads the result sees an empty Data rather than a failure.
                return Worker.Result.success();
            }
            int step = flowCounter + 5;
            flowState = step % 128;
            int parity = step % 2;
            // Wraps the Data returned by collectCachedData, which holds the two root timing values
            // or nothing.
            Worker.Result result = Worker.Result.success(data);
            int nextStep = flowState + 101;
            flowCounter = nextStep % 128;
            if (nextStep % 2 != 0) {
                throw null;
            }
            return result;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Fills the shared record section by section and returns a Data holding only devicedata.root
     * and devicedata.root.end, or an empty Data when the early stop check says to stop. Most
     * sections first read a Boolean switch or a value from the worker object through a reflected
     * no-arg getter, then skip collecting when DataCacheUtils reports the key pair as cached, and
     * finally write the collected value into a named field of the record. Every failure is
     * rethrown through sneakyThrow despite the declared checked exception.
     */
    private Data collectCachedData(Object listenerWrapper, int type, String caller, Object worker) throws PackageManager.NameNotFoundException {
        try {
            // The builder only receives the two timing longs at the end, so an early return yields
            // an empty Data.
            Data.Builder builder = new Data.Builder();
            Object deviceData;
            try {
                Method method = (Method) ReflectionRegistry.methodCache.get(-1850338822);
                if (method == null) {
                    method = ((Class) ReflectionRegistry.loadClass((ViewConfiguration.getMinimumFlingVelocity() >> 16)
                            + 45, (ViewConfiguration.getJumpTapTimeout() >> 16) + 812,
                            (char) (View.MeasureSpec.makeMeasureSpec(0, 0) + 30081)))
                            .getMethod("DependenciesNotFoundException", new Class[0]);
                    ReflectionRegistry.methodCache.put(-1850338822, method);
                }
                // Every later getField(...).set or get in this method targets this object, so all
                // sections write into one record; runRootedCheck fetches its record through the
                // same cached method key.
                deviceData = method.invoke(listenerWrapper, new Object[0]);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            try {
                // This logging method takes a single String, is static (null receiver), and is
                // shared under one cache key with the later started and finished messages.
                Object[] logArgs = {"Collect device data cached started"};
                Method method = (Method) ReflectionRegistry.methodCache.get(1175808230);
                if (method == null) {
                    int classIndex = Color.red(0) + 43;
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    method = ((Class) ReflectionRegistry.loadClass(classIndex,
                            (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 5789,
                            (char) (KeyEvent.getMaxKeyCode() >> 16))).getMethod("isNeedRetry", String.class);
                    ReflectionRegistry.methodCache.put(1175808230, method);
                }
                method.invoke(null, logArgs);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            // With a non-zero type, the worker's reflected Boolean getter decides whether to stop
            // before anything is collected; with type 0 the check is skipped and collection always
            // proceeds.
            if (type != 0) {
                int step = flowCounter + 59;
                flowState = step % 128;
                if (step % 2 == 0) {
                    boolean stopped;
                    try {
                        Method method = (Method) ReflectionRegistry.methodCache.get(-1158145546);
                        if (method == null) {
                            method = ((Class) ReflectionRegistry.loadClass(48 - View.resolveSizeAndState(0, 0, 0),
                                    764 - TextUtils.indexOf("", "", 0, 0),
                                    (char) (47041 - (ViewConfiguration.getPressedStateDuration() >> 16))))
                                    .getMethod("stopSelf", new Class[0]);
                            ReflectionRegistry.methodCache.put(-1158145546, method);
                        }
                        // The Boolean result is auto-unboxed, so a null return from the getter
                        // would throw NullPointerException here.
                        stopped = (Boolean) method.invoke(worker, new Object[0]);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    int trap = 32 / 0;
                    if (stopped) {
                        return builder.build();
                    }
                } else {
                    boolean stopped;
                    try {
                        Method method = (Method) ReflectionRegistry.methodCache.get(-1158145546);
                        if (method == null) {
                            method = ((Class) ReflectionRegistry.loadClass(47 - MotionEvent.axisFromString(""),
                                    764 - TextUtils.getOffsetAfter("", 0),
                                    (char) (47040 - TextUtils.indexOf("", '0', 0)))).getMethod("stopSelf", new Class[0]);
                            ReflectionRegistry.methodCache.put(-1158145546, method);
                        }
                        stopped = (Boolean) method.invoke(worker, new Object[0]);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    // Returns the empty Data built so far; the record has not been touched yet,
                    // and the root check does not run.
                    if (stopped) {
                        return builder.build();
                    }
                }
            }
            // The context is checked for null below; only the three signature sections depend on
            // it, while later sections fetch the context again themselves.
            Context context = AppContextHolder.getContext();
            DataCache dataCache;
            try {
                Method method = (Method) ReflectionRegistry.methodCache.get(1828926415);
                if (method == null) {
                    float maxVolume = AudioTrack.getMaxVolume();
                    float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                    method = ((Class) ReflectionRegistry.loadClass(49
                            - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1),
                            (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 764,
                            (char) (View.resolveSize(0, 0) + 47041))).getMethod("setTheme", new Class[0]);
                    ReflectionRegistry.methodCache.put(1828926415, method);
                }
                // dataCache is the argument of every DataCacheUtils.contains check below, deciding
                // which entries are skipped as already cached.
                dataCache = (DataCache) method.invoke(worker, new Object[0]);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            // When the context is null, all signature collection is skipped and only an error is
            // logged; the rest of the method continues either way.
            if (context != null) {
                int step = flowState + 71;
                flowCounter = step % 128;
                int parity = step % 2;
                // The app signatures are read only when the cache does not hold the signature_pi
                // pair, and are written into a field of the record; when cached, that field is
                // left as it was.
                if (!DataCacheUtils.contains(dataCache, "signature_pi", "signature_pi")) {
                    String[] signatures = SignatureUtils.getSignatures(context);
                    ((Class) ReflectionRegistry.loadClass(View.MeasureSpec.getSize(0) + 63,
                            (ViewConfiguration.getKeyRepeatDelay() >> 16) + 857,
                            (char) (TextUtils.lastIndexOf("", '0', 0) + 14786))).getField("bindIsolatedService")
                            .set(deviceData, signatures);
                }
                // A worker switch gates package signatures; when false, the decoded cache keys are
                // not even computed.
                boolean collectPackageSignatures;
                try {
                    Method method = (Method) ReflectionRegistry.methodCache.get(1040520922);
                    if (method == null) {
                        method = ((Class) ReflectionRegistry.loadClass(Color.rgb(0, 0, 0) + 16777264,
                                (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 764,
                                (char) (View.MeasureSpec.getSize(0) + 47041))).getMethod("setTitleMarginStart", new Class[0]);
                        ReflectionRegistry.methodCache.put(1040520922, method);
                    }
                    collectPackageSignatures = (Boolean) method.invoke(worker, new Object[0]);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // Two decoded strings form the cache key pair for this section, the same way the
                // literal signature_pi pair is used above.
                if (collectPackageSignatures) {
                    int step2 = flowCounter + 47;
                    flowState = step2 % 128;
                    int parity2 = step2 % 2;
                    char keyChar = (char) TextUtils.getOffsetAfter("", 0);
                    int start = ViewConfiguration.getEdgeSlop() >> 16;
                    int count = 13 - (ViewConfiguration.getEdgeSlop() >> 16);
                    Object[] decoded = new Object[1];
                    decodeString(keyChar, start, count, decoded);
                    // intern returns the pooled instance of the decoded key; the second decoded
                    // string is interned the same way inside the check.
                    String cacheKey = ((String) decoded[0]).intern();
                    char keyChar2 = (char) (ViewConfiguration.getMinimumFlingVelocity() >> 16);
                    int start2 = -1 - (byte) KeyEvent.getModifierMetaStateMask();
                    int count2 = (ViewConfiguration.getLongPressTimeout() >> 16) + 13;
                    Object[] decoded2 = new Object[1];
                    decodeString(keyChar2, start2, count2, decoded2);
                    if (!DataCacheUtils.contains(dataCache, cacheKey, ((String) decoded2[0]).intern())) {
                        // Signatures are read for this app's own package name from the context,
                        // then stored in the record.
                        String[] packageSignatures = SignatureUtils.getPackageSignatures(context, context.getPackageName());
                        ((Class) ReflectionRegistry.loadClass(View.MeasureSpec.getSize(0) + 63,
                                857 - (ViewConfiguration.getKeyRepeatDelay() >> 16),
                                (char) ((byte) KeyEvent.getModifierMetaStateMask() + 14786))).getField("isNeedRetry")
                                .set(deviceData, packageSignatures);
                    }
                }
                // A second worker switch gates signing info independently of the package-signature
                // switch, so either, both or neither can run.
                boolean collectSigningInfo;
                try {
                    Method method = (Method) ReflectionRegistry.methodCache.get(787168508);
                    if (method == null) {
                        method = ((Class) ReflectionRegistry.loadClass(48 - (android.os.Process.myPid() >> 22),
                                764 - (ViewConfiguration.getFadingEdgeLength() >> 16),
                                (char) ((ViewConfiguration.getFadingEdgeLength() >> 16) + 47041)))
                                .getMethod("getCustomFields", new Class[0]);
                        ReflectionRegistry.methodCache.put(787168508, method);
                    }
                    collectSigningInfo = (Boolean) method.invoke(worker, new Object[0]);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                if (collectSigningInfo) {
                    char keyChar = (char) Color.green(0);
                    float pointLength = PointF.length(0.0F, 0.0F);
                    int start = 13 - (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1);
                    int count = KeyEvent.getDeadChar(0, 0) + 13;
                    Object[] decoded = new Object[1];
                    decodeString(keyChar, start, count, decoded);
                    String cacheKey = ((String) decoded[0]).intern();
                    char keyChar2 = (char) (ViewConfiguration.getJumpTapTimeout() >> 16);
                    int start2 = 13 - (android.os.Process.myPid() >> 22);
                    long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                    int count2 = 12 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1);
                    Object[] decoded2 = new Object[1];
                    decodeString(keyChar2, start2, count2, decoded2);
                    // Skips collection when the decoded key pair is already cached.
                    if (!DataCacheUtils.contains(dataCache, cacheKey, ((String) decoded2[0]).intern())) {
                        // Signing info is read for the same own package name and stored in its own
                        // field of the record.
                        String[] signingInfo = SignatureUtils.getSigningInfo(context, context.getPackageName());
                        ((Class) ReflectionRegistry.loadClass(MotionEvent.axisFromString("") + 64,
                                857 - TextUtils.indexOf("", "", 0), (char) (14784 - MotionEvent.axisFromString(""))))
                                .getField("setX").set(deviceData, signingInfo);
                        int step2 = flowCounter + 37;
                        flowState = step2 % 128;
                        int parity2 = step2 % 2;
                    }
                }
            } else {
                // This logger is static and takes a boolean followed by the message, matching the
                // two-element array filled above.
                try {
                    Object[] logArgs = new Object[2];
                    logArgs[1] = "Error when collect app signatures because context is null";
                    logArgs[0] = false;
                    Method method = (Method) ReflectionRegistry.methodCache.get(1606446372);
                    if (method == null) {
                        int classIndex = TextUtils.getOffsetAfter("", 0) + 43;
                        int classOffset = Color.rgb(0, 0, 0) + 16783006;
                        float complexToFloat = TypedValue.complexToFloat(0);
                        method = ((Class) ReflectionRegistry.loadClass(classIndex, classOffset,
                                (char) (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1)))
                                .getMethod("ResultCallback", boolean.class, String.class);
                        ReflectionRegistry.methodCache.put(1606446372, method);
                    }
                    method.invoke(null, logArgs);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            // The mode switch comes from a static getter (null receiver), not from the worker
            // object, unlike the other switches in this method.
            boolean modeFlag;
            try {
                Method method = (Method) ReflectionRegistry.methodCache.get(-1644095001);
                if (method == null) {
                    int classIndex = (ViewConfiguration.getScrollBarSize() >> 8) + 36;
                    int classOffset = 6335 - (ViewConfiguration.getScrollBarSize() >> 8);
                    float maxVolume = AudioTrack.getMaxVolume();
                    method = ((Class) ReflectionRegistry.loadClass(classIndex, classOffset,
                            (char) ((maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) - 1)))
                            .getMethod("setCarbonUrl", new Class[0]);
                    ReflectionRegistry.methodCache.put(-1644095001, method);
                }
                modeFlag = (Boolean) method.invoke(null, new Object[0]);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            Object decodedMode;
            // Each branch decodes a different one-entry slice of the table; whichever string is
            // picked is interned and stored as the mode field of the record.
            if (modeFlag) {
                char keyChar = (char) ExpandableListView.getPackedPositionGroup(0L);
                int start = 26 - View.resolveSizeAndState(0, 0, 0);
                int count = 1 - TextUtils.getCapsMode("", 0, 0);
                Object[] decoded = new Object[1];
                decodeString(keyChar, start, count, decoded);
                decodedMode = decoded[0];
            } else {
                char keyChar = (char) (View.MeasureSpec.makeMeasureSpec(0, 0) + 28059);
                int start = 27 - KeyEvent.getDeadChar(0, 0);
                int count = (android.os.Process.myTid() >> 22) + 1;
                Object[] decoded = new Object[1];
                decodeString(keyChar, start, count, decoded);
                decodedMode = decoded[0];
            }
            String mode = ((String) decodedMode).intern();
            ((Class) ReflectionRegistry.loadClass(63 - View.MeasureSpec.getSize(0),
                    857 - (ViewConfiguration.getTapTimeout() >> 16),
                    (char) (14785 - (ViewConfiguration.getKeyRepeatDelay() >> 16)))).getField("ResultCallback")
                    .set(deviceData, mode);
            // A value read from listenerWrapper itself, not from the worker, is copied into the
            // record unchanged.
            Object tag;
            try {
                Method method = (Method) ReflectionRegistry.methodCache.get(-1240757382);
                if (method == null) {
                    int classIndex = 44 - TextUtils.lastIndexOf("", '0', 0, 0);
                    float scrollFriction = ViewConfiguration.getScrollFriction();
                    method = ((Class) ReflectionRegistry.loadClass(classIndex,
                            (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 811,
                            (char) (30081 - (android.os.Process.getThreadPriority(0) + 20 >> 6))))
                            .getMethod("addTag", new Class[0]);
                    ReflectionRegistry.methodCache.put(-1240757382, method);
                }
                tag = method.invoke(listenerWrapper, new Object[0]);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            ((Class) ReflectionRegistry.loadClass(Color.argb(0, 0, 0, 0) + 63,
                    857 - (ViewConfiguration.getKeyRepeatDelay() >> 16),
                    (char) (TextUtils.getCapsMode("", 0, 0) + 14785))).getField("setY").set(deviceData, tag);
            // Device info has no worker switch: it is collected whenever the decoded key pair
            // below is not cached.
            char keyChar = (char) TextUtils.getOffsetBefore("", 0);
            int start = 28 - (ViewConfiguration.getScrollBarFadeDuration() >> 16);
            long elapsedRealtime = SystemClock.elapsedRealtime();
            int count = 3 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1);
            Object[] decoded = new Object[1];
            decodeString(keyChar, start, count, decoded);
            String deviceInfoKey = ((String) decoded[0]).intern();
            char keyChar2 = (char) View.MeasureSpec.getMode(0);
            int start2 = 27 - ImageFormat.getBitsPerPixel(0);
            int count2 = TextUtils.getCapsMode("", 0, 0) + 2;
            Object[] decoded2 = new Object[1];
            decodeString(keyChar2, start2, count2, decoded2);
            // DeviceInfo.collect runs only when the cache lacks the pair; otherwise the field
            // keeps its current value.
            if (!DataCacheUtils.contains(dataCache, deviceInfoKey, ((String) decoded2[0]).intern())) {
                DeviceInfo deviceInfo = DeviceInfo.collect();
                ((Class) ReflectionRegistry.loadClass(62 - TextUtils.indexOf("", '0', 0),
                        View.MeasureSpec.getSize(0) + 857, (char) (View.MeasureSpec.getSize(0) + 14785)))
                        .getField("setOnFocusChangeListener").set(deviceData, deviceInfo);
            }
            // ROM collection depends on both the worker switch and the literal rom cache pair.
            boolean collectRom;
            try {
                Method method = (Method) ReflectionRegistry.methodCache.get(2115583470);
                if (method == null) {
                    long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                    long elapsedRealtimeNow = SystemClock.elapsedRealtime();
                    method = ((Class) ReflectionRegistry.loadClass((elapsedCpuTime < 0L ? -1
                            : elapsedCpuTime == 0L ? 0 : 1) + 47,
                            (elapsedRealtimeNow < 0L ? -1 : elapsedRealtimeNow == 0L ? 0 : 1) + 763,
                            (char) (47041 - TextUtils.getOffsetAfter("", 0)))).getMethod("openPipeHelper", new Class[0]);
                    ReflectionRegistry.methodCache.put(2115583470, method);
                }
                collectRom = (Boolean) method.invoke(worker, new Object[0]);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            // The && short-circuits, so the cache is not consulted at all when the switch is
            // false.
            if (collectRom && !DataCacheUtils.contains(dataCache, "rom", "rom")) {
                RomInfo romInfo = RomInfo.collect();
                int classIndex = TextUtils.getCapsMode("", 0, 0) + 63;
                int classOffset = (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 857;
                long elapsedRealtimeNow = SystemClock.elapsedRealtime();
                ((Class) ReflectionRegistry.loadClass(classIndex, classOffset,
                        (char) ((elapsedRealtimeNow < 0L ? -1 : elapsedRealtimeNow == 0L ? 0 : 1) + 14784)))
                        .getField("Api$AnyClient").set(deviceData, romInfo);
            }
            // The worker supplies a comma-separated list here; null and empty both skip the
            // section because TextUtils.isEmpty is true for either.
            CharSequence entries;
            try {
                Method method = (Method) ReflectionRegistry.methodCache.get(-1011099850);
                if (method == null) {
                    int classIndex = 48 - TextUtils.getCapsMode("", 0, 0);
                    long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                    method = ((Class) ReflectionRegistry.loadClass(classIndex,
                            764 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1),
                            (char) ((ViewConfiguration.getTapTimeout() >> 16) + 47041))).getMethod("getReason", new Class[0]);
                    ReflectionRegistry.methodCache.put(-1011099850, method);
                }
                entries = (CharSequence) method.invoke(worker, new Object[0]);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            if (!TextUtils.isEmpty(entries)) {
                Context appContext = AppContextHolder.getContext();
                String entriesText;
                try {
                    // The same getter is called again, this time cast to String, so it must return
                    // a String for this cast to succeed.
                    Method method = (Method) ReflectionRegistry.methodCache.get(-1011099850);
                    if (method == null) {
                        method = ((Class) ReflectionRegistry.loadClass(48 - (ViewConfiguration.getTapTimeout() >> 16),
                                763 - (byte) KeyEvent.getModifierMetaStateMask(),
                                (char) (47041 - ExpandableListView.getPackedPositionGroup(0L))))
                                .getMethod("getReason", new Class[0]);
                        ReflectionRegistry.methodCache.put(-1011099850, method);
                    }
                    entriesText = (String) method.invoke(worker, new Object[0]);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // Splitting does not trim, and Java drops trailing empty strings: "a, b," becomes
                // ["a", " b"], with the leading space kept on the second entry.
                String[] entryList = entriesText.split(",");
                Object entriesResult;
                try {
                    // The static method receives the app context and the split list, and its
                    // result is stored in the record.
                    Object[] callArgs = {appContext, entryList};
                    Method method = (Method) ReflectionRegistry.methodCache.get(-2024270686);
                    if (method == null) {
                        method = ((Class) ReflectionRegistry.loadClass(35 - TextUtils.lastIndexOf("", '0'),
                                6383 - AndroidCharacter.getMirror('0'), (char) KeyEvent.keyCodeFromString("")))
                                .getMethod("isNeedRetry", Context.class, String[].class);
                        ReflectionRegistry.methodCache.put(-2024270686, method);
                    }
                    entriesResult = method.invoke(null, callArgs);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                ((Class) ReflectionRegistry.loadClass(63 - Color.blue(0), Gravity.getAbsoluteGravity(0, 0) + 857,
                        (char) ((ViewConfiguration.getScrollDefaultDelay() >> 16) + 14785)))
                        .getField("setNavigationOnClickListener").set(deviceData, entriesResult);
            }
            // A worker switch gates the services entry; when true, both branches create
            // LocationServices from the worker and store it in the same field.
            boolean collectServices;
            try {
                Method method = (Method) ReflectionRegistry.methodCache.get(-1548857177);
                if (method == null) {
                    method = ((Class) ReflectionRegistry.loadClass(48 - KeyEvent.getDeadChar(0, 0),
                            (ViewConfiguration.getLongPressTimeout() >> 16) + 764,
                            (char) (47041 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24))))
                            .getMethod("getObbDirs", new Class[0]);
                    ReflectionRegistry.methodCache.put(-1548857177, method);
                }
                collectServices = (Boolean) method.invoke(worker, new Object[0]);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            if (collectServices) {
                int step = flowCounter + 27;
                flowState = step % 128;
                if (step % 2 == 0) {
                    LocationServices services = LocationServices.create(worker);
                    int classIndex = Color.argb(0, 0, 0, 0) + 63;
                    int classOffset = (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 857;
                    float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                    ((Class) ReflectionRegistry.loadClass(classIndex, classOffset,
                            (char) (14785 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1))))
                            .getField("getObbDir").set(deviceData, services);
                    int trap = 80 / 0;
                } else {
                    LocationServices services = LocationServices.create(worker);
                    long uptimeMillis = SystemClock.uptimeMillis();
                    ((Class) ReflectionRegistry.loadClass(64 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1),
                            857 - TextUtils.indexOf("", "", 0), (char) (14784 - TextUtils.lastIndexOf("", '0'))))
                            .getField("getObbDir").set(deviceData, services);
                }
            }
            // A worker switch gates the extra-data section, which also needs its decoded key pair
            // to be absent from the cache.
            boolean collectExtraData;
            try {
                Method method = (Method) ReflectionRegistry.methodCache.get(-320585625);
                if (method == null) {
                    method = ((Class) ReflectionRegistry.loadClass(48 - View.MeasureSpec.getSize(0),
                            764 - ExpandableListView.getPackedPositionType(0L),
                            (char) (TextUtils.getTrimmedLength("") + 47041)))
                            .getMethod("setSubtitleTextAppearance", new Class[0]);
                    ReflectionRegistry.methodCache.put(-320585625, method);
                }
                collectExtraData = (Boolean) method.invoke(worker, new Object[0]);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            if (collectExtraData) {
                char keyChar3 = (char) (TextUtils.getOffsetAfter("", 0) + 4273);
                int start3 = AndroidCharacter.getMirror('0') - 18;
                long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                int count3 = (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 2;
                Object[] decoded3 = new Object[1];
                decodeString(keyChar3, start3, count3, decoded3);
                String extraKey = ((String) decoded3[0]).intern();
                char keyChar4 = (char) (4272 - TextUtils.indexOf("", '0'));
                float pointLength = PointF.length(0.0F, 0.0F);
                int start4 = 30 - (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1);
                int count4 = KeyEvent.normalizeMetaState(0) + 3;
                Object[] decoded4 = new Object[1];
                decodeString(keyChar4, start4, count4, decoded4);
                // Only when the pair is missing is the static method called with the app context;
                // its result goes into the record.
                if (!DataCacheUtils.contains(dataCache, extraKey, ((String) decoded4[0]).intern())) {
                    Context appContext = AppContextHolder.getContext();
                    Object extraData;
                    try {
                        Object[] callArgs = {appContext};
                        Method method = (Method) ReflectionRegistry.methodCache.get(-11268944);
                        if (method == null) {
                            method = ((Class) ReflectionRegistry.loadClass((ViewConfiguration.getEdgeSlop() >> 16) + 36,
                                    (ViewConfiguration.getEdgeSlop() >> 16) + 6335, (char) TextUtils.indexOf("", "", 0)))
                                    .getMethod("bindIsolatedService", Context.class);
                            ReflectionRegistry.methodCache.put(-11268944, method);
                        }
                        extraData = method.invoke(null, callArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    ((Class) ReflectionRegistry.loadClass(TextUtils.lastIndexOf("", '0', 0) + 64,
                            857 - (ViewConfiguration.getKeyRepeatDelay() >> 16),
                            (char) (14785 - View.MeasureSpec.getSize(0)))).getField("setOnDragListener").set(deviceData, extraData);
                }
            }
            // Environment info has a worker switch but no cache check, so it is recollected on
            // every run where the switch is true.
            boolean collectEnvironment;
            try {
                Method method = (Method) ReflectionRegistry.methodCache.get(1963760172);
                if (method == null) {
                    method = ((Class) ReflectionRegistry.loadClass((ViewConfiguration.getMaximumDrawingCacheSize() >> 24)
                            + 48, (ViewConfiguration.getDoubleTapTimeout() >> 16) + 764,
                            (char) (47041 - TextUtils.indexOf("", "")))).getMethod("setContentInsetsAbsolute", new Class[0]);
                    ReflectionRegistry.methodCache.put(1963760172, method);
                }
                collectEnvironment = (Boolean) method.invoke(worker, new Object[0]);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            if (collectEnvironment) {
                EnvironmentInfo environmentInfo = EnvironmentInfo.collect(AppContextHolder.getContext());
                long uptimeMillis = SystemClock.uptimeMillis();
                float pointLength = PointF.length(0.0F, 0.0F);
                ((Class) ReflectionRegistry.loadClass(64 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1),
                        (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1) + 857,
                        (char) ((ViewConfiguration.getLongPressTimeout() >> 16) + 14785)))
                        .getField("setLayoutAnimation").set(deviceData, environmentInfo);
            }
            // Package data is gated by a worker switch and, like environment info, is not checked
            // against the cache.
            boolean collectPackageData;
            try {
                Method method = (Method) ReflectionRegistry.methodCache.get(810294284);
                if (method == null) {
                    method = ((Class) ReflectionRegistry.loadClass(Color.rgb(0, 0, 0) + 16777264, 764 - Color.green(0),
                            (char) (47041 - Color.blue(0)))).getMethod("remove", new Class[0]);
                    ReflectionRegistry.methodCache.put(810294284, method);
                }
                collectPackageData = (Boolean) method.invoke(worker, new Object[0]);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            if (collectPackageData) {
                Context appContext = AppContextHolder.getContext();
                String packageName;
                try {
                    Method method = (Method) ReflectionRegistry.methodCache.get(-3111059);
                    if (method == null) {
                        method = ((Class) ReflectionRegistry.loadClass((ViewConfiguration.getDoubleTapTimeout() >> 16)
                                + 48, 764 - View.MeasureSpec.getMode(0),
                                (char) (47041 - TextUtils.getOffsetBefore("", 0))))
                                .getMethod("createPackageContext", new Class[0]);
                        ReflectionRegistry.methodCache.put(-3111059, method);
                    }
                    // The package name comes from the worker, not from the context, so data can be
                    // collected for a package other than this app.
                    packageName = (String) method.invoke(worker, new Object[0]);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                PackageData packageData = PackageData.collect(appContext, packageName);
                int classIndex = 63 - ExpandableListView.getPackedPositionType(0L);
                float complexToFloat = TypedValue.complexToFloat(0);
                ((Class) ReflectionRegistry.loadClass(classIndex,
                        857 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1),
                        (char) (Color.argb(0, 0, 0, 0) + 14785))).getField("setAlwaysDrawnWithCacheEnabled").set(deviceData, packageData);
            }
            // Logged just before the timed root check; it reuses the single-String logger resolved
            // earlier.
            try {
                Object[] logArgs = {"Collect device data rooted started"};
                Method method = (Method) ReflectionRegistry.methodCache.get(1175808230);
                if (method == null) {
                    float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                    int classIndex = (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 43;
                    int classOffset = -16771426 - Color.rgb(0, 0, 0);
                    long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                    method = ((Class) ReflectionRegistry.loadClass(classIndex, classOffset,
                            (char) ((globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) - 1)))
                            .getMethod("isNeedRetry", String.class);
                    ReflectionRegistry.methodCache.put(1175808230, method);
                }
                method.invoke(null, logArgs);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            // The start value comes from the same static time source runRootedCheck uses for its
            // timestamps, under cache key -876320076.
            long rootStartTime;
            try {
                Method method = (Method) ReflectionRegistry.methodCache.get(-876320076);
                if (method == null) {
                    method = ((Class) ReflectionRegistry.loadClass(ExpandableListView.getPackedPositionChild(0L) + 37,
                            View.MeasureSpec.getMode(0) + 6335, (char) TextUtils.getCapsMode("", 0, 0)))
                            .getMethod("PreScanWifiAPsWorker", new Class[0]);
                    ReflectionRegistry.methodCache.put(-876320076, method);
                }
                rootStartTime = (Long) method.invoke(null, new Object[0]);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            // devicedata.root and devicedata.root.end bracket the root check, so a reader can
            // subtract them to get how long it took.
            builder.putLong("devicedata.root", rootStartTime);
            // Runs in this thread and blocks until the check finishes, including any wait for the
            // shared lock.
            runRootedCheckSync(listenerWrapper, caller, worker);
            try {
                Object[] logArgs = {"Collect device data rooted finished"};
                Method method = (Method) ReflectionRegistry.methodCache.get(1175808230);
                if (method == null) {
                    method = ((Class) ReflectionRegistry.loadClass((ViewConfiguration.getKeyRepeatTimeout() >> 16) + 43,
                            5789 - TextUtils.lastIndexOf("", '0'), (char) (ImageFormat.getBitsPerPixel(0) + 1)))
                            .getMethod("isNeedRetry", String.class);
                    ReflectionRegistry.methodCache.put(1175808230, method);
                }
                method.invoke(null, logArgs);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            long rootEndTime;
            try {
                Method method = (Method) ReflectionRegistry.methodCache.get(-876320076);
                if (method == null) {
                    method = ((Class) ReflectionRegistry.loadClass(TextUtils.indexOf("", "") + 36,
                            KeyEvent.normalizeMetaState(0) + 6335,
                            (char) (ViewConfiguration.getDoubleTapTimeout() >> 16)))
                            .getMethod("PreScanWifiAPsWorker", new Class[0]);
                    ReflectionRegistry.methodCache.put(-876320076, method);
                }
                rootEndTime = (Long) method.invoke(null, new Object[0]);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            // Read after the finished message is logged, so the measured span includes that
            // logging call.
            builder.putLong("devicedata.root.end", rootEndTime);
            return builder.build();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Runs runRootedCheck while holding the monitor of an object read from a static field of a
     * reflectively loaded class, so concurrent callers in this process run the check one at a
     * time, provided the field keeps the same object. A null field value would make synchronized
     * throw NullPointerException.
     */
    private static void runRootedCheckSync(Object listenerWrapper, String caller, Object worker) {
        try {
            synchronized (((Class) ReflectionRegistry.loadClass(Color.alpha(0) + 31, TextUtils.indexOf("", "", 0),
                    (char) Color.red(0))).getField("setY").get(null)) {
                runRootedCheck(listenerWrapper, caller, worker);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Either reuses a cached RootCheckResult that is young enough, or fills the record's result
     * with fresh detections, the caller and a timestamp. It then builds a report of names left
     * over from a static reference array, minus names the worker excludes, and of keys whose
     * detected first value differs from an expected map. Unless suppressed or empty, that report
     * is merged into the detections, and when caching is enabled the final result is handed to a
     * static store.
     */
    private static void runRootedCheck(Object listenerWrapper, String caller, Object worker) {
        try {
            Object deviceData;
            try {
                Method method = (Method) ReflectionRegistry.methodCache.get(-1850338822);
                if (method == null) {
                    long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                    method = ((Class) ReflectionRegistry.loadClass(46
                            - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1),
                            ExpandableListView.getPackedPositionType(0L) + 812, (char) (30081 - Color.argb(0, 0, 0, 0))))
                            .getMethod("DependenciesNotFoundException", new Class[0]);
                    ReflectionRegistry.methodCache.put(-1850338822, method);
                }
                deviceData = method.invoke(listenerWrapper, new Object[0]);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            // The worker getter read here is read again for the maximum age and once more before
            // storing, under the same cache key.
            int cacheLifetime;
            try {
                Method method = (Method) ReflectionRegistry.methodCache.get(375253075);
                if (method == null) {
                    method = ((Class) ReflectionRegistry.loadClass(ImageFormat.getBitsPerPixel(0) + 49,
                            TextUtils.getOffsetAfter("", 0) + 764,
                            (char) ((ViewConfiguration.getDoubleTapTimeout() >> 16) + 47041)))
                            .getMethod("setSystemUiVisibility", new Class[0]);
                    ReflectionRegistry.methodCache.put(375253075, method);
                }
                cacheLifetime = (Integer) method.invoke(worker, new Object[0]);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            // Reuse a previous result while it is younger than the allowed lifetime; otherwise clear it.
            RootCheckResult result;
            // Leaving the block through break resolveCached keeps a reusable result; every other
            // path leaves it null.
            resolveCached: {
                // A lifetime of zero or less disables reuse, and the same test at the end of the
                // method also skips storing.
                if (cacheLifetime > 0) {
                    try {
                        Method method = (Method) ReflectionRegistry.methodCache.get(1883044148);
                        if (method == null) {
                            int classIndex = 36 - (KeyEvent.getMaxKeyCode() >> 16);
                            float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                            method = ((Class) ReflectionRegistry.loadClass(classIndex,
                                    5579 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1),
                                    (char) Color.red(0))).getMethod("setLayoutAnimation", new Class[0]);
                            ReflectionRegistry.methodCache.put(1883044148, method);
                        }
                        // The static getter returns the last stored result or null; null falls
                        // through to a fresh check without calling the clearing method.
                        result = (RootCheckResult) method.invoke(null, new Object[0]);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    if (result != null) {
                        long now;
                        try {
                            Method method = (Method) ReflectionRegistry.methodCache.get(-876320076);
                            if (method == null) {
                                method = ((Class) ReflectionRegistry.loadClass(36
                                        - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24),
                                        6335 - Drawable.resolveOpacity(0, 0), (char) View.resolveSizeAndState(0, 0, 0)))
                                        .getMethod("PreScanWifiAPsWorker", new Class[0]);
                                ReflectionRegistry.methodCache.put(-876320076, method);
                            }
                            now = (Long) method.invoke(null, new Object[0]);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        // Age is the difference divided by 1000: now 125000 and timestamp 5000
                        // give 120. With a maximum of 300 the result is reused; with 60 it is
                        // cleared. The division truncates, so 1999 gives 1.
                        int ageSeconds = (int) ((now - result.getTimestamp()) / 1000L);
                        // A negative age means the stored timestamp is later than now; that case
                        // skips the age test and goes straight to clearing.
                        if (ageSeconds >= 0) {
                            int maxAge;
                            try {
                                Method method = (Method) ReflectionRegistry.methodCache.get(375253075);
                                if (method == null) {
                                    method = ((Class) ReflectionRegistry.loadClass(TextUtils.indexOf("", '0', 0) + 49,
                                            (KeyEvent.getMaxKeyCode() >> 16) + 764,
                                            (char) (47041 - (ViewConfiguration.getScrollBarSize() >> 8))))
                                            .getMethod("setSystemUiVisibility", new Class[0]);
                                    ReflectionRegistry.methodCache.put(375253075, method);
                                }
                                maxAge = (Integer) method.invoke(worker, new Object[0]);
                            } catch (Throwable e) {
                                Throwable cause = e.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw e;
                            }
                            // The limit is inclusive: an age exactly equal to maxAge is still
                            // reused.
                            if (ageSeconds <= maxAge) {
                                break resolveCached;
                            }
                        }
                        // Reached only when a stored result was too old or dated ahead; this
                        // static call runs before the local result is dropped.
                        try {
                            Method method = (Method) ReflectionRegistry.methodCache.get(2132992706);
                            if (method == null) {
                                method = ((Class) ReflectionRegistry.loadClass(TextUtils.lastIndexOf("", '0') + 37,
                                        Gravity.getAbsoluteGravity(0, 0) + 5579,
                                        (char) View.resolveSizeAndState(0, 0, 0)))
                                        .getMethod("VelveTecClientBootBroadcastReceiver", new Class[0]);
                                ReflectionRegistry.methodCache.put(2132992706, method);
                            }
                            method.invoke(null, new Object[0]);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        result = null;
                    }
                } else {
                    result = null;
                }
            }
            // A reused result is copied into the record's result field, and the method returns
            // without recomputing detections or storing anything.
            if (result != null) {
                ((Class) ReflectionRegistry.loadClass(63 - (ViewConfiguration.getEdgeSlop() >> 16),
                        857 - Drawable.resolveOpacity(0, 0),
                        (char) (14785 - (ViewConfiguration.getScrollDefaultDelay() >> 16))))
                        .getField("isMyIpServiceRunning").set(deviceData, result);
                return;
            }
            // From here on the record's result field must already hold a RootCheckResult;
            // otherwise setDetections throws NullPointerException.
            int fieldClassIndex = 111 - AndroidCharacter.getMirror('0');
            float complexToFloat = TypedValue.complexToFloat(0);
            RootCheckResult freshResult = (RootCheckResult) ((Class) ReflectionRegistry.loadClass(fieldClassIndex,
                    857 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1),
                    (char) (TextUtils.indexOf("", '0', 0) + 14786))).getField("isMyIpServiceRunning").get(deviceData);
            // The detection map comes from a static method that takes the worker; the parameter
            // type is loaded reflectively when the method is resolved.
            Map detections;
            try {
                Object[] callArgs = {worker};
                Method method = (Method) ReflectionRegistry.methodCache.get(-1527016570);
                if (method == null) {
                    int classIndex = TextUtils.indexOf("", '0', 0, 0) + 44;
                    int classOffset = 6111 - TextUtils.indexOf("", '0', 0, 0);
                    float pointLength = PointF.length(0.0F, 0.0F);
                    method = ((Class) ReflectionRegistry.loadClass(classIndex, classOffset,
                            (char) (2213 - (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1))))
                            .getMethod("bindIsolatedService",
                            (Class) ReflectionRegistry.loadClass(Color.alpha(0) + 48, 764 - Color.blue(0),
                            (char) (TextUtils.getOffsetBefore("", 0) + 47041)));
                    ReflectionRegistry.methodCache.put(-1527016570, method);
                }
                detections = (Map) method.invoke(null, callArgs);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            // The detections are set first, then the same field is read again to set the caller
            // passed down from createRequest.
            freshResult.setDetections(detections);
            long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
            ((RootCheckResult) ((Class) ReflectionRegistry.loadClass(63
                    - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1),
                    856 - android.os.Process.getGidForName(""), (char) (14785 - View.MeasureSpec.makeMeasureSpec(0, 0))))
                    .getField("isMyIpServiceRunning").get(deviceData)).setCaller(caller);
            RootCheckResult storedResult = (RootCheckResult) ((Class) ReflectionRegistry.loadClass(View.MeasureSpec.getMode(0)
                    + 63, (android.os.Process.myTid() >> 22) + 857, (char) (14785 - Color.argb(0, 0, 0, 0))))
                    .getField("isMyIpServiceRunning").get(deviceData);
            long now;
            try {
                Method method = (Method) ReflectionRegistry.methodCache.get(-876320076);
                if (method == null) {
                    method = ((Class) ReflectionRegistry.loadClass(36 - (android.os.Process.myPid() >> 22),
                            6335 - TextUtils.indexOf("", "", 0, 0),
                            (char) (ViewConfiguration.getScrollDefaultDelay() >> 16)))
                            .getMethod("PreScanWifiAPsWorker", new Class[0]);
                    ReflectionRegistry.methodCache.put(-876320076, method);
                }
                now = (Long) method.invoke(null, new Object[0]);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            // This timestamp is what the age test compares against when a later run finds this
            // result in the store.
            storedResult.setTimestamp(now);
            // Copying the static array into a LinkedHashSet keeps its order, drops duplicates, and
            // lets names be removed without touching the source array.
            Set remaining = new LinkedHashSet<>(Arrays.asList((Object[]) ((Class) ReflectionRegistry.loadClass(43
                    - (ViewConfiguration.getTouchSlop() >> 8), 6112 - ExpandableListView.getPackedPositionGroup(0L),
                    (char) (android.os.Process.getGidForName("") + 2214))).getField("setAlwaysDrawnWithCacheEnabled")
                    .get(null)));
            String excludedList;
            try {
                Method method = (Method) ReflectionRegistry.methodCache.get(432051808);
                if (method == null) {
                    int classIndex = KeyEvent.getDeadChar(0, 0) + 48;
                    float scrollFriction = ViewConfiguration.getScrollFriction();
                    method = ((Class) ReflectionRegistry.loadClass(classIndex,
                            765 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1),
                            (char) (47041 - View.resolveSizeAndState(0, 0, 0)))).getMethod("getWritePermission", new Class[0]);
                    ReflectionRegistry.methodCache.put(432051808, method);
                }
                // A null list skips exclusion entirely and leaves suppressReport at 0.
                excludedList = (String) method.invoke(worker, new Object[0]);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            int suppressReport;
            if (excludedList != null) {
                // The whole string is trimmed, split on commas and each entry trimmed again: "a, b
                // ,," gives ["a", " b "], since trailing empties are dropped, and then the names a
                // and b.
                String[] excluded = excludedList.trim().split(",");
                suppressReport = 0;
                for (String entry : excluded) {
                    if (entry != null) {
                        int step = flowCounter + 51;
                        flowState = step % 128;
                        if (step % 2 == 0) {
                            TextUtils.isEmpty(entry.trim());
                            throw null;
                        }
                        String trimmed = entry.trim();
                        if (!TextUtils.isEmpty(trimmed)) {
                            // Removing an excluded name keeps it out of the report; names that are
                            // not in the set are ignored.
                            remaining.remove(trimmed);
                            char keyChar = (char) ExpandableListView.getPackedPositionType(0L);
                            float scrollFriction = ViewConfiguration.getScrollFriction();
                            int start = 34 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1);
                            int count = 2 - (ViewConfiguration.getTapTimeout() >> 16);
                            Object[] decoded = new Object[1];
                            decodeString(keyChar, start, count, decoded);
                            // A case-insensitive match of any entry with one decoded name sets
                            // suppressReport, which later prevents the report from being written
                            // into the detections.
                            if (trimmed.equalsIgnoreCase(((String) decoded[0]).intern())) {
                                suppressReport = 1;
                            }
                        }
                    }
                }
            } else {
                suppressReport = 0;
            }
            // Each reported name is appended as a colon followed by the name, so two names x and y
            // give ":x:y" before the leading colon is removed.
            StringBuilder report = new StringBuilder();
            Iterator iterator = remaining.iterator();
            if (iterator != null) {
                while (iterator.hasNext()) {
                    String name = (String) iterator.next();
                    float maxVolume = AudioTrack.getMaxVolume();
                    // A remaining name is reported only if a static Set does not contain it.
                    if (!((Set) ((Class) ReflectionRegistry.loadClass(32
                            - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1),
                            ViewConfiguration.getEdgeSlop() >> 16, (char) TextUtils.getCapsMode("", 0, 0)))
                            .getField("setY").get(null)).contains(name)) {
                        int step = flowCounter + 71;
                        flowState = step % 128;
                        int parity = step % 2;
                        report.append(":").append(name);
                    }
                    int step2 = flowState + 113;
                    flowCounter = step2 % 128;
                    int parity2 = step2 % 2;
                }
            }
            // Each entry of this static map pairs a detection key with an expected value; a key is
            // reported unless it matches.
            Set entries = ((Map) ((Class) ReflectionRegistry.loadClass(30 - TextUtils.indexOf("", '0'),
                    TextUtils.indexOf("", "", 0, 0), (char) View.MeasureSpec.getMode(0))).getField("ResultCallback")
                    .get(null)).entrySet();
            if (entries != null) {
                for (Map.Entry entry : (Set<Map.Entry>) entries) {
                    String key = (String) entry.getKey();
                    String value = (String) entry.getValue();
                    // Entries with a null key or value are skipped and never reported.
                    if (key != null && value != null) {
                        String[] detected = (String[]) ((RootCheckResult) ((Class) ReflectionRegistry.loadClass(ExpandableListView.getPackedPositionType(0L)
                                + 63, View.MeasureSpec.makeMeasureSpec(0, 0) + 857,
                                (char) (14784 - TextUtils.lastIndexOf("", '0', 0)))).getField("isMyIpServiceRunning")
                                .get(deviceData)).getDetections().get(key);
                        // The key matches only when the detection is a two-element array whose
                        // first element equals the expected value: expected v with ["v", "x"]
                        // passes, while ["w", "x"], a missing key or a three-element array gets
                        // the key reported.
                        if (detected != null && detected.length == 2 && value.equals(detected[0])) {
                            continue;
                        }
                        report.append(":").append(key);
                    }
                }
            }
            try {
                Method method = (Method) ReflectionRegistry.methodCache.get(197866204);
                if (method == null) {
                    method = ((Class) ReflectionRegistry.loadClass(31
                            - (ViewConfiguration.getMaximumFlingVelocity() >> 16), Color.argb(0, 0, 0, 0),
                            (char) (ViewConfiguration.getKeyRepeatDelay() >> 16)))
                            .getMethod("bindIsolatedService", new Class[0]);
                    ReflectionRegistry.methodCache.put(197866204, method);
                }
                // This static call runs after the report is assembled and before the report is
                // written back, whether or not anything is reported.
                method.invoke(null, new Object[0]);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            // replaceFirst removes the leading colon: ":x:y" becomes "x:y"; an empty report stays
            // empty.
            String reportText = report.toString().replaceFirst(":", "");
            // Writes back only when not suppressed and at least one name or key was reported.
            if (suppressReport == 0 && !reportText.isEmpty()) {
                Map storedDetections = ((RootCheckResult) ((Class) ReflectionRegistry.loadClass(Color.red(0) + 63,
                        856 - ImageFormat.getBitsPerPixel(0), (char) (14785 - TextUtils.indexOf("", "", 0))))
                        .getField("isMyIpServiceRunning").get(deviceData)).getDetections();
                char keyChar = (char) (MotionEvent.axisFromString("") + 1);
                long elapsedRealtime = SystemClock.elapsedRealtime();
                int start = 34 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1);
                float pointLength = PointF.length(0.0F, 0.0F);
                int count = (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1) + 2;
                Object[] decoded = new Object[1];
                decodeString(keyChar, start, count, decoded);
                // The detections for one decoded key are read as a String array; a missing entry
                // is replaced by a two-element array of empty strings.
                String[] values = (String[]) storedDetections.get(((String) decoded[0]).intern());
                if (values == null) {
                    int step = flowState + 101;
                    flowCounter = step % 128;
                    int parity = step % 2;
                    values = new String[]{"", ""};
                }
                String firstValue = values[0];
                // If the first value already carries an injected$ marker from an earlier run, a
                // fresh array with empty leading entries replaces it, so the new report is not
                // appended to the old one.
                if (firstValue != null && firstValue.contains("injected$")) {
                    int step = flowCounter + 61;
                    flowState = step % 128;
                    if (step % 2 == 0) {
                        values = new String[5];
                        values[0] = "";
                        values[1] = "";
                    } else {
                        values = new String[]{"", ""};
                    }
                }
                // With an empty first value, ":injected$" plus "x:y" gives ":injected$x:y", and
                // the first colon is then removed, leaving "injected$x:y".
                values[0] = (values[0] = new StringBuilder().append(values[0]).append(":injected$").append(reportText).toString())
                        .replaceFirst(":", "");
                float maxVolume = AudioTrack.getMaxVolume();
                Map updatedDetections = ((RootCheckResult) ((Class) ReflectionRegistry.loadClass(64
                        - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1), TextUtils.getTrimmedLength("") + 857,
                        (char) (14784 - TextUtils.indexOf("", '0', 0)))).getField("isMyIpServiceRunning").get(deviceData))
                        .getDetections();
                // When values came from the map, the assignment above has already changed the
                // stored array; the put below also covers the default and fresh arrays, which are
                // not in the map yet.
                char keyChar2 = (char) (-1 - ImageFormat.getBitsPerPixel(0));
                long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                int start2 = 34 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1);
                int count2 = (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 2;
                Object[] decoded2 = new Object[1];
                decodeString(keyChar2, start2, count2, decoded2);
                updatedDetections.put(((String) decoded2[0]).intern(), values);
            }
            // The lifetime is read again at the end, so the decision to store follows the current
            // worker value, not the one read at the start.
            int cacheLifetimeNow;
            try {
                Method method = (Method) ReflectionRegistry.methodCache.get(375253075);
                if (method == null) {
                    long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                    int classIndex = (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 47;
                    int classOffset = TextUtils.lastIndexOf("", '0', 0, 0) + 765;
                    long packedPositionForGroupNow = ExpandableListView.getPackedPositionForGroup(0);
                    method = ((Class) ReflectionRegistry.loadClass(classIndex, classOffset,
                            (char) ((packedPositionForGroupNow < 0L ? -1 : packedPositionForGroupNow == 0L ? 0 : 1) + 47041)))
                            .getMethod("setSystemUiVisibility", new Class[0]);
                    ReflectionRegistry.methodCache.put(375253075, method);
                }
                cacheLifetimeNow = (Integer) method.invoke(worker, new Object[0]);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            // Only a positive lifetime stores the result; with zero or less nothing is stored and
            // no reuse happens on the next run.
            if (cacheLifetimeNow > 0) {
                Object currentResult = ((Class) ReflectionRegistry.loadClass(View.getDefaultSize(0, 0) + 63,
                        ImageFormat.getBitsPerPixel(0) + 858,
                        (char) (14785 - (ViewConfiguration.getMaximumFlingVelocity() >> 16))))
                        .getField("isMyIpServiceRunning").get(deviceData);
                try {
                    Object[] callArgs = {currentResult};
                    Method method = (Method) ReflectionRegistry.methodCache.get(-1069077416);
                    if (method == null) {
                        int classIndex = TextUtils.getOffsetAfter("", 0) + 36;
                        float minVolume = AudioTrack.getMinVolume();
                        method = ((Class) ReflectionRegistry.loadClass(classIndex,
                                (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 5579,
                                (char) TextUtils.indexOf("", ""))).getMethod("setY", RootCheckResult.class);
                        ReflectionRegistry.methodCache.put(-1069077416, method);
                    }
                    // The static method receives the record's current result, including any merged
                    // report and the new timestamp.
                    method.invoke(null, callArgs);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Decodes length chars of encodedChars starting at offset with the given key; the result goes to out[0].
    private static void decodeString(char key, int offset, int length, Object[] out) {
        // The loop index lives in holder.index and is reset to 0 before each of the two passes.
        IndexHolder holder = new IndexHolder();
        // A zero length produces an empty string; a negative length throws
        // NegativeArraySizeException here.
        long[] decoded = new long[length];
        holder.index = 0;
        int step = decodeCounter + 89;
        decodeState = step % 128;
        int parity = step % 2;
        // Each position reads encodedChars[offset + index], so offset + length must stay within
        // the 35-entry table.
        while (holder.index < length) {
            int loopStep = decodeState + 45;
            decodeCounter = loopStep % 128;
            int loopParity = loopStep % 2;
            // The table char is XORed with a fixed mask and narrowed to 16 bits, then XORed in
            // long arithmetic with index times a value mixed from decodeKey, and finally with key.
            decoded[holder.index] = (char) (int) (encodedChars[holder.index + offset] ^ 0x9b29ddfdb0a623d5L)
                    ^ holder.index * (0x9b29ddfdb0a623d5L ^ decodeKey) ^ key;
            holder.index++;
        }
        // The second pass narrows each long back to a char by keeping its low 16 bits; both
        // branches do the same thing.
        char[] chars = new char[length];
        holder.index = 0;
        while (holder.index < length) {
            int loopStep = decodeCounter + 37;
            decodeState = loopStep % 128;
            if (loopStep % 2 == 0) {
                chars[holder.index] = (char) (int) decoded[holder.index];
            } else {
                chars[holder.index] = (char) (int) decoded[holder.index];
            }
            holder.index++;
        }
        // A new String is always created; callers intern it before using it as a key or comparing
        // it.
        out[0] = new String(chars);
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so a checked exception passes through without a
        // throws clause. The RuntimeException return type lets callers write throw
        // sneakyThrow(...), even though the method never returns normally.
        throw (T) thrown;
    }
}
