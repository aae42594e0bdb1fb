/*
 * Runs one background pass that gathers device details and stores two longs in its output.
 * createWorkRequest places a source object in the static dataSource and returns a tagged one-time
 * request. When the worker runs, doWork reads that static, calls a method on it to get a
 * Reference, and passes the source and the referent, used as config, to collectData. collectData
 * logs, stores a long, runs collectOtherData and then collectFingerprintData, logs again and
 * stores a second long. Both collectors read flags and values from config and write results into
 * public fields of objects taken from the source, or into a shared memory DataStore through
 * collector classes.
 */
package com.velvetec.client.worker;

import android.content.Context;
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
import com.velvetec.core.AudioOutputInfo;
import com.velvetec.core.CameraInfo;
import com.velvetec.core.CpuInfo;
import com.velvetec.core.DeviceStatusInfo;
import com.velvetec.core.DisplayInfo;
import com.velvetec.core.ExtendedDeviceInfo;
import com.velvetec.core.FallbackValues;
import com.velvetec.core.HardwareInfo;
import com.velvetec.core.PackageRecord;
import com.velvetec.core.RecordInfo;
import com.velvetec.core.StaticDeviceInfo;
import com.velvetec.internal.BatteryInfoCollector;
import com.velvetec.internal.CollectionPolicy;
import com.velvetec.internal.CollectionRules;
import com.velvetec.internal.CollectionSettings;
import com.velvetec.internal.ConnectedWifiInfoCollector;
import com.velvetec.internal.DataStore;
import com.velvetec.internal.DataStoreFactory;
import com.velvetec.internal.DebugInfoCollector;
import com.velvetec.internal.DecodeState;
import com.velvetec.internal.EmulatorInfoCollector;
import com.velvetec.internal.ScreenInfoCollector;
import com.velvetec.util.AppContextHolder;
import com.velvetec.util.FeatureSupport;
import com.velvetec.platform.workmanager.OneTimeWorkRequest;
import com.velvetec.platform.workmanager.Worker;
import com.velvetec.internal.Data;
import com.velvetec.internal.WorkerParameters;

import java.lang.ref.Reference;
import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public class CollectOtherDataWorker extends Worker {
    // Counters updated by the string decoder's control flow.
    private static int decodeCounterA;
    /**
     * Starts at 1 while decodeCounterA starts at 0. Each update in decode sets one of the pair to
     * the other plus a constant, modulo 128, so both stay within 0..127. Only decode reads or
     * writes them.
     */
    private static int decodeCounterB = 1;
    /**
     * Read by decode only on the branches taken when encodedData is null. In that case the length
     * entry and every character step come from this table instead of the byte table.
     */
    private static short[] encodedShorts;
    /**
     * decode XORs this with a fixed long and truncates the result to int. The result is added to
     * lengthOffset to form the default character count, and it is also folded into the count when
     * that count is read from the table.
     */
    private static int lengthBase = 2081220719;
    // Counters updated by the worker's control flow.
    private static int flowCounterA;
    /**
     * Starts at 1 while flowCounterA starts at 0. Every update in this class sets one flow counter
     * to the other plus a constant, modulo 128. Non-negative inputs therefore keep both within
     * 0..127.
     */
    private static int flowCounterB = 1;
    /**
     * Static handoff from createWorkRequest to doWork. The built request carries no reference to
     * the source, so a worker only finds it if it runs in the same process after the assignment.
     * Every instance shares this one value.
     */
    private static Object dataSource;
    /**
     * decode XORs this with the fixed long and adds charOffset to get the first character of each
     * result. That first character never comes from a table.
     */
    private static int charBase = -1343584969;
    /**
     * decode combines this with the fixed long to get an offset. The offset is added to dataIndex
     * when the length entry is read and when the starting read position is computed.
     */
    private static int indexBase = 1480811625;
    /**
     * Byte table that decode walks from a computed start index downward, one entry per output
     * character after the first. decode only reads this array. The copies it makes on each call
     * are separate arrays.
     */
    private static byte[] encodedData = {-107, -44, -33, -85, -128, 112, 94, 121, 80, 113, 94, 118, 38, 105, 33, 105,
            112, 94, 46, -116, -1, -126, -10, -115, -123, -1, -7, -122, -16, -7};

    /**
     * Call this before the worker runs. Any earlier dataSource is replaced, and every worker that
     * runs later reads the new value.
     */
    public static OneTimeWorkRequest createWorkRequest(Object source) {
        // The assignment happens before the request is built. A run that starts as soon as the
        // request is enqueued therefore already sees this source.
        dataSource = source;
        // The result of addTag is cast back to OneTimeWorkRequest.Builder so that build() can be
        // called on it. The class name serves as the tag, so the tag is the same for every request
        // this method creates.
        OneTimeWorkRequest request = (OneTimeWorkRequest) ((OneTimeWorkRequest.Builder) new OneTimeWorkRequest.Builder(CollectOtherDataWorker.class)
                .addTag("CollectOtherDataWorker")).build();
        // Worked example: with flowCounterA at 0, next is 125 and flowCounterB becomes 125. With
        // flowCounterA at 10, next is 135 and flowCounterB becomes 7.
        int next = flowCounterA + 125;
        flowCounterB = next % 128;
        if (next % 2 == 0) {
            int trap = 30 / 0;
        }
        return request;
    }

    /**
     * Passes context and parameters straight to Worker. Nothing is read from parameters here.
     * Every per-run input comes from the static dataSource.
     */
    public CollectOtherDataWorker(Context context, WorkerParameters parameters) {
        super(context, parameters);
    }

    /**
     * The Result is built two ways. A successful pass returns success carrying the collected Data.
     * Any Exception during lookup or collection is logged and turned into success with no Data.
     * Errors, and throwables that are not Exceptions, reach the outer catch and leave through
     * rethrow.
     */
    @Override
    public Worker.Result doWork() {
        try {
            // Worked example: with flowCounterA at 40, next is 139 and flowCounterB becomes 11.
            // The parity value is computed but not used on this path.
            int next = flowCounterA + 99;
            flowCounterB = next % 128;
            int parity = next % 2;
            Data data;
            try {
                // Reads the static into a local once. The same object then serves both the
                // reflective call and collectData, even if createWorkRequest replaces the static
                // while this run is in progress.
                Object source = dataSource;
                Reference configReference;
                try {
                    // Method cache pattern used throughout: look up a Method by int key. On a
                    // miss, resolve a class with ReflectionRegistry.resolveClass from three
                    // arguments built from platform calls, find its public method by name and
                    // parameter types, and store it under the key. Later calls with the same key
                    // skip resolution.
                    Object cached = ReflectionRegistry.methodCache.get(15846219);
                    if (cached == null) {
                        // The arguments are computed only on a cache miss, so the platform calls
                        // inside them run at most once per key while the cache keeps the entry.
                        cached = ((Class) ReflectionRegistry.resolveClass((android.os.Process.myPid() >> 22) + 45,
                                KeyEvent.normalizeMetaState(0) + 812,
                                (char) (30081 - (android.os.Process.myTid() >> 22)))).getMethod("isNeedRetry", null);
                        // Cached under the same key that was queried, so the next doWork goes
                        // straight to invoke.
                        ReflectionRegistry.methodCache.put(15846219, cached);
                    }
                    // Invoked on the source with no arguments. The result must be a
                    // java.lang.ref.Reference or the cast throws ClassCastException, which the
                    // catch below rethrows into the Exception handler.
                    configReference = (Reference) ((Method) cached).invoke(source, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // Reference.get() returns null once the referent has been cleared. In that case
                // collectData receives a null config.
                data = collectData(source, configReference.get());
            } catch (Exception e) {
                // The message may be null. It becomes the single format argument.
                Object[] formatArgs = {e.getMessage()};
                try {
                    // Slots are filled to match the resolved method's parameter list (Throwable,
                    // boolean, String, Object[]). invoke needs the arguments in declaration order.
                    Object[] args = new Object[4];
                    args[3] = formatArgs;
                    // The {0} slot in this template pairs with the single element of formatArgs
                    // placed in args[3].
                    args[2] = "Collect device others data info failure. An exception while checking device asynchronously. Details: {0}";
                    args[1] = false;
                    args[0] = e;
                    Object cached = ReflectionRegistry.methodCache.get(-1232323954);
                    if (cached == null) {
                        cached = ((Class) ReflectionRegistry.resolveClass(43 - Color.argb(0, 0, 0, 0),
                                5790 - (android.os.Process.getThreadPriority(0) + 20 >> 6),
                                (char) ((byte) KeyEvent.getModifierMetaStateMask() + 1)))
                                .getMethod("setX", Throwable.class, boolean.class, String.class, Object[].class);
                        // Key -1232323954 is used only by this failure log, so the first failure
                        // resolves the method and later failures reuse it.
                        ReflectionRegistry.methodCache.put(-1232323954, cached);
                    }
                    ((Method) cached).invoke(null, args);
                } catch (Throwable logError) {
                    Throwable cause = logError.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw logError;
                }
                // Success without output Data. A caller reading the output sees neither the
                // devicedata.others key nor the devicedata.others.end key after a failed pass.
                return Worker.Result.success();
            }
            // On the normal path the Data holds exactly the two longs written by collectData.
            Worker.Result result = Worker.Result.success(data);
            // Worked example: with flowCounterA at 79, after is 128 and flowCounterB becomes 0.
            // The parity is computed but unused.
            int after = flowCounterA + 49;
            flowCounterB = after % 128;
            int afterParity = after % 2;
            return result;
        } catch (Throwable t) {
            // rethrow lets a checked Throwable leave doWork, which declares none. The throw
            // keyword ends the path for the compiler.
            throw rethrow(t);
        }
    }

    /**
     * Returns Data with two longs taken before and after both collectors run. All other collected
     * values go into objects reached through source, or into collector stores, not into this Data.
     * SocketException is declared because collectOtherData declares it.
     */
    private static Data collectData(Object source, Object config) throws SocketException {
        try {
            // Only two putLong calls go into this builder, so the built Data never holds more than
            // these two keys.
            Data.Builder builder = new Data.Builder();
            try {
                // Single String argument, matching the method's one String parameter.
                Object[] args = {"Collect device data others started"};
                // Key 1175808230 is shared by the start log, the finish log and both DNS log
                // calls. Whichever runs first fills the cache for the rest.
                Object cached = ReflectionRegistry.methodCache.get(1175808230);
                if (cached == null) {
                    float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                    cached = ((Class) ReflectionRegistry.resolveClass(43
                            - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1),
                            TextUtils.indexOf("", '0', 0) + 5791, (char) (-1 - MotionEvent.axisFromString(""))))
                            .getMethod("isNeedRetry", String.class);
                    ReflectionRegistry.methodCache.put(1175808230, cached);
                }
                ((Method) cached).invoke(null, args);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            // Filled by a static no-argument method that returns a Long. The same key is used
            // again after both collectors, so the two values bracket the collection.
            long startTime;
            try {
                // Key -876320076 is shared with the second long below. Only the first lookup per
                // cache lifetime resolves the class.
                Object cached = ReflectionRegistry.methodCache.get(-876320076);
                if (cached == null) {
                    long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                    cached = ((Class) ReflectionRegistry.resolveClass(37
                            - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1),
                            6335 - (ViewConfiguration.getScrollDefaultDelay() >> 16),
                            (char) (-1 - TextUtils.lastIndexOf("", '0', 0, 0)))).getMethod("PreScanWifiAPsWorker", null);
                    ReflectionRegistry.methodCache.put(-876320076, cached);
                }
                // Unboxes the returned Long. A null return would fail on this unboxing.
                startTime = (Long) ((Method) cached).invoke(null, null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            // Written before any collection runs. If a collector throws, the builder is abandoned
            // and neither key reaches the result.
            builder.putLong("devicedata.others", startTime);
            // Order matters: other data is gathered first. An exception from it skips the
            // fingerprint pass, the finish log and the second long, and propagates up to doWork.
            collectOtherData(source, config);
            // Receives the same source and config, so both collectors read flags from one config
            // object.
            collectFingerprintData(source, config);
            try {
                // Logged only when both collectors returned normally.
                Object[] args = {"Collect device data others finished"};
                Object cached = ReflectionRegistry.methodCache.get(1175808230);
                if (cached == null) {
                    cached = ((Class) ReflectionRegistry.resolveClass(42 - (byte) KeyEvent.getModifierMetaStateMask(),
                            Drawable.resolveOpacity(0, 0) + 5790, (char) (android.os.Process.myTid() >> 22)))
                            .getMethod("isNeedRetry", String.class);
                    ReflectionRegistry.methodCache.put(1175808230, cached);
                }
                ((Method) cached).invoke(null, args);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            long endTime;
            try {
                // Reuses the cached method from the first long, so both values come from the same
                // static call.
                Object cached = ReflectionRegistry.methodCache.get(-876320076);
                if (cached == null) {
                    cached = ((Class) ReflectionRegistry.resolveClass(36 - (ViewConfiguration.getTouchSlop() >> 8),
                            6335 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24),
                            (char) (ViewConfiguration.getScrollDefaultDelay() >> 16)))
                            .getMethod("PreScanWifiAPsWorker", null);
                    ReflectionRegistry.methodCache.put(-876320076, cached);
                }
                endTime = (Long) ((Method) cached).invoke(null, null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            // Paired with devicedata.others: one value is taken before and one after the two
            // collectors.
            builder.putLong("devicedata.others.end", endTime);
            Data data = builder.build();
            // Worked example: with flowCounterB at 50, next is 133 and flowCounterA becomes 5.
            int next = flowCounterB + 83;
            flowCounterA = next % 128;
            if (next % 2 != 0) {
                int trap = 37 / 0;
            }
            return data;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Reads a device data object from source and fills its public fields according to flags in
     * config. It also runs five collector classes that share one memory DataStore. Each optional
     * step runs only when its config value allows it. The remaining steps always run. Any failure
     * propagates through rethrow and stops the remaining steps.
     */
    private static void collectOtherData(Object source, Object config) throws SocketException {
        try {
            // One memory store is created per call and handed to every collector below, so
            // battery, screen, debug, emulator and wifi results for this pass land in the same
            // store.
            DataStore store = DataStoreFactory.create(DataStore.Type.Memory);
            Object deviceData;
            try {
                // Key 836149887 resolves a no-argument method that is invoked on source, not on
                // config.
                Object cached = ReflectionRegistry.methodCache.get(836149887);
                if (cached == null) {
                    cached = ((Class) ReflectionRegistry.resolveClass(45 - (ViewConfiguration.getWindowTouchSlop() >> 8),
                            812 - (ViewConfiguration.getMinimumFlingVelocity() >> 16),
                            (char) (30081 - (ViewConfiguration.getDoubleTapTimeout() >> 16))))
                            .getMethod("setAlwaysDrawnWithCacheEnabled", null);
                    ReflectionRegistry.methodCache.put(836149887, cached);
                }
                // Every field write in this method targets this object. If it is null, Field.set
                // on an instance field throws NullPointerException, which leaves through rethrow.
                deviceData = ((Method) cached).invoke(source, null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            boolean collectContextData;
            try {
                // Boolean read from config. A false value leaves the corresponding field of
                // deviceData untouched.
                Object cached = ReflectionRegistry.methodCache.get(-1829777846);
                if (cached == null) {
                    int offset = Color.alpha(0) + 48;
                    int count = TextUtils.getOffsetBefore("", 0) + 764;
                    long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                    cached = ((Class) ReflectionRegistry.resolveClass(offset, count,
                            (char) ((elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 47040)))
                            .getMethod("InvalidLicenseFormatException", null);
                    ReflectionRegistry.methodCache.put(-1829777846, cached);
                }
                // Unboxes the Boolean. The cast fails if the method returns another type.
                collectContextData = (Boolean) ((Method) cached).invoke(config, null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            // When set, a static method taking the application Context produces a value that is
            // stored in public field setX.
            if (collectContextData) {
                Context context = AppContextHolder.getContext();
                Object contextData;
                try {
                    Object[] args = {context};
                    Object cached = ReflectionRegistry.methodCache.get(-381725939);
                    if (cached == null) {
                        int offset = 36 - (android.os.Process.myTid() >> 22);
                        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                        cached = ((Class) ReflectionRegistry.resolveClass(offset,
                                6335 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1),
                                (char) (ViewConfiguration.getJumpTapTimeout() >> 16)))
                                .getMethod("setLayoutAnimation", Context.class);
                        ReflectionRegistry.methodCache.put(-381725939, cached);
                    }
                    // Static method, so invoke gets null as its target and the Context as its only
                    // argument.
                    contextData = ((Method) cached).invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // getField finds public fields, inherited ones included. If the value's type does
                // not match the field, set throws IllegalArgumentException. That call sits outside
                // the unwrapping try, so the exception goes straight to rethrow.
                int fieldOffset = (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 65;
                float complexToFloat = TypedValue.complexToFloat(0);
                long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                ((Class) ReflectionRegistry.resolveClass(fieldOffset,
                        (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 976,
                        (char) (-1 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1))))
                        .getField("setX").set(deviceData, contextData);
            }
            // Second config Boolean. It gates a different Context-based static method whose result
            // goes into field setY.
            boolean collectExtraContextData;
            try {
                Object cached = ReflectionRegistry.methodCache.get(1796102338);
                if (cached == null) {
                    cached = ((Class) ReflectionRegistry.resolveClass(TextUtils.lastIndexOf("", '0') + 49,
                            764 - View.resolveSizeAndState(0, 0, 0), (char) (47041 - KeyEvent.keyCodeFromString(""))))
                            .getMethod("fileList", null);
                    ReflectionRegistry.methodCache.put(1796102338, cached);
                }
                // Key 1796102338 resolves fileList on the config class. It is a different entry
                // from the static fileList lookup later in this method.
                collectExtraContextData = (Boolean) ((Method) cached).invoke(config, null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            // Independent of the previous flag: either, both or neither field may be filled.
            if (collectExtraContextData) {
                Context context = AppContextHolder.getContext();
                Object extraContextData;
                try {
                    Object[] args = {context};
                    Object cached = ReflectionRegistry.methodCache.get(-1107865992);
                    if (cached == null) {
                        int offset = View.MeasureSpec.getMode(0) + 36;
                        float scrollFriction = ViewConfiguration.getScrollFriction();
                        cached = ((Class) ReflectionRegistry.resolveClass(offset,
                                6336 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1),
                                (char) ((byte) KeyEvent.getModifierMetaStateMask() + 1)))
                                .getMethod("DependenciesNotFoundException", Context.class);
                        ReflectionRegistry.methodCache.put(-1107865992, cached);
                    }
                    extraContextData = ((Method) cached).invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                ((Class) ReflectionRegistry.resolveClass((ViewConfiguration.getLongPressTimeout() >> 16) + 65,
                        976 - TextUtils.indexOf("", ""), (char) KeyEvent.keyCodeFromString(""))).getField("setY")
                        .set(deviceData, extraContextData);
            }
            // Config Boolean gating the DNS step. When false, field ResultCallback of deviceData
            // is not written by this method.
            boolean collectDns;
            try {
                Object cached = ReflectionRegistry.methodCache.get(466280586);
                if (cached == null) {
                    cached = ((Class) ReflectionRegistry.resolveClass((ViewConfiguration.getScrollBarSize() >> 8) + 48,
                            TextUtils.indexOf("", "") + 764, (char) (47040 - TextUtils.lastIndexOf("", '0', 0, 0))))
                            .getMethod("setBackgroundTintMode", null);
                    ReflectionRegistry.methodCache.put(466280586, cached);
                }
                collectDns = (Boolean) ((Method) cached).invoke(config, null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            if (collectDns) {
                // Worked example: with flowCounterB at 30, next is 133 and flowCounterA becomes 5.
                int next = flowCounterB + 103;
                flowCounterA = next % 128;
                CharSequence dnsServers;
                // Labeled block so that either unsupported branch can leave early with an empty
                // result and skip the reflective call.
                lookup: {
                    if (next % 2 != 0) {
                        boolean supported = FeatureSupport.supportsConnectivityDns();
                        int trap = 19 / 0;
                        if (!supported) {
                            // An empty value forces the fallback path below, the same as an empty
                            // result from the call would.
                            dnsServers = "";
                            break lookup;
                        }
                    } else if (!FeatureSupport.supportsConnectivityDns()) {
                        // When FeatureSupport reports no support, the reflective call is skipped
                        // entirely and dnsServers is empty.
                        dnsServers = "";
                        break lookup;
                    }
                    try {
                        Object cached = ReflectionRegistry.methodCache.get(1152010831);
                        if (cached == null) {
                            cached = ((Class) ReflectionRegistry.resolveClass(TextUtils.getOffsetAfter("", 0) + 36,
                                    6335 - (ViewConfiguration.getLongPressTimeout() >> 16),
                                    (char) (android.os.Process.getGidForName("") + 1)))
                                    .getMethod("DetectWrongIntegrationWorker", null);
                            ReflectionRegistry.methodCache.put(1152010831, cached);
                        }
                        // Static no-argument method whose result is taken as a CharSequence.
                        dnsServers = (CharSequence) ((Method) cached).invoke(null, null);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                }
                // TextUtils.isEmpty is true for null or length 0. A null return from the call
                // therefore also selects the Context-based fallback.
                if (TextUtils.isEmpty(dnsServers)) {
                    Context context = AppContextHolder.getContext();
                    Object dhcpDnsServers;
                    try {
                        Object[] args = {context};
                        Object cached = ReflectionRegistry.methodCache.get(-1751263027);
                        if (cached == null) {
                            cached = ((Class) ReflectionRegistry.resolveClass(TextUtils.lastIndexOf("", '0') + 37,
                                    6335 - View.getDefaultSize(0, 0), (char) Color.green(0)))
                                    .getMethod("setZ", Context.class);
                            ReflectionRegistry.methodCache.put(-1751263027, cached);
                        }
                        // Fallback source: a static method taking Context. Its result is stored in
                        // the same field the other branch would fill.
                        dhcpDnsServers = ((Method) cached).invoke(null, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    // Written before the log message is built, because the message reads the value
                    // back from the field.
                    int fieldOffset = (ViewConfiguration.getEdgeSlop() >> 16) + 65;
                    long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                    ((Class) ReflectionRegistry.resolveClass(fieldOffset,
                            (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 975,
                            (char) TextUtils.indexOf("", "", 0))).getField("ResultCallback").set(deviceData, dhcpDnsServers);
                    // Reads the field back and casts it to String, so the stored value must be a
                    // String or null. StringBuilder.append of a null String appends "null".
                    String message = new StringBuilder("Got DNS servers info by DhcpInfo: ")
                            .append((String) ((Class) ReflectionRegistry.resolveClass(65 - TextUtils.indexOf("", ""),
                            976 - TextUtils.getCapsMode("", 0, 0), (char) (ViewConfiguration.getTapTimeout() >> 16)))
                            .getField("ResultCallback").get(deviceData)).toString();
                    // Logs which source produced the value. Both messages share the cached log
                    // method under key 1175808230.
                    try {
                        Object[] args = {message};
                        Object cached = ReflectionRegistry.methodCache.get(1175808230);
                        if (cached == null) {
                            cached = ((Class) ReflectionRegistry.resolveClass(43 - Color.red(0),
                                    5790 - View.combineMeasuredStates(0, 0), (char) TextUtils.indexOf("", "", 0, 0)))
                                    .getMethod("isNeedRetry", String.class);
                            ReflectionRegistry.methodCache.put(1175808230, cached);
                        }
                        ((Method) cached).invoke(null, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                } else {
                    // Non-empty result: stored as is, and the message below reports it as the
                    // ConnectivityManager path.
                    int fieldOffset = 64 - TextUtils.lastIndexOf("", '0', 0, 0);
                    float scrollFriction = ViewConfiguration.getScrollFriction();
                    ((Class) ReflectionRegistry.resolveClass(fieldOffset,
                            (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 975,
                            (char) TextUtils.indexOf("", "", 0))).getField("ResultCallback").set(deviceData, dnsServers);
                    // The read-back cast to String requires the stored CharSequence to be a String
                    // for this message to be built.
                    String message = new StringBuilder("Got DNS servers info by ConnectivityManager: ")
                            .append((String) ((Class) ReflectionRegistry.resolveClass(AndroidCharacter.getMirror('0')
                            + 17, Color.green(0) + 976, (char) Color.alpha(0))).getField("ResultCallback").get(deviceData))
                            .toString();
                    try {
                        Object[] args = {message};
                        Object cached = ReflectionRegistry.methodCache.get(1175808230);
                        if (cached == null) {
                            cached = ((Class) ReflectionRegistry.resolveClass(View.combineMeasuredStates(0, 0) + 43,
                                    5790 - Color.red(0), (char) (ViewConfiguration.getTouchSlop() >> 8)))
                                    .getMethod("isNeedRetry", String.class);
                            ReflectionRegistry.methodCache.put(1175808230, cached);
                        }
                        ((Method) cached).invoke(null, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                }
            }
            // Always runs. A static no-argument method produces a value that is then passed to a
            // method declared with a List parameter.
            Object rawList;
            try {
                Object cached = ReflectionRegistry.methodCache.get(733004945);
                if (cached == null) {
                    int offset = 36 - Color.green(0);
                    int count = 6335 - (ViewConfiguration.getDoubleTapTimeout() >> 16);
                    long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                    cached = ((Class) ReflectionRegistry.resolveClass(offset, count,
                            (char) ((packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 1)))
                            .getMethod("getObbDir", null);
                    ReflectionRegistry.methodCache.put(733004945, cached);
                }
                // Must be a List, or null, for the conversion call below. Any other type makes
                // invoke throw IllegalArgumentException.
                rawList = ((Method) cached).invoke(null, null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            Object convertedList;
            try {
                Object[] args = {rawList};
                Object cached = ReflectionRegistry.methodCache.get(220897719);
                if (cached == null) {
                    float length = PointF.length(0.0F, 0.0F);
                    cached = ((Class) ReflectionRegistry.resolveClass((length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 51,
                            6371 - (ViewConfiguration.getMinimumFlingVelocity() >> 16),
                            (char) ExpandableListView.getPackedPositionGroup(0L)))
                            .getMethod("ResultCallback", List.class);
                    ReflectionRegistry.methodCache.put(220897719, cached);
                }
                // Static conversion method. Its result is what gets stored, not rawList.
                convertedList = ((Method) cached).invoke(null, args);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            // Unconditional write to field isNeedRetry of deviceData.
            int listFieldOffset = KeyEvent.getDeadChar(0, 0) + 65;
            long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
            ((Class) ReflectionRegistry.resolveClass(listFieldOffset,
                    (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 977,
                    (char) (ViewConfiguration.getDoubleTapTimeout() >> 16))).getField("isNeedRetry").set(deviceData, convertedList);
            // Always runs. A static no-argument method's result goes into field Api$AnyClient.
            Object systemValue;
            try {
                Object cached = ReflectionRegistry.methodCache.get(-1834512126);
                if (cached == null) {
                    cached = ((Class) ReflectionRegistry.resolveClass(View.resolveSizeAndState(0, 0, 0) + 36,
                            View.MeasureSpec.getSize(0) + 6335, (char) TextUtils.indexOf("", "", 0)))
                            .getMethod("setOnFocusChangeListener", null);
                    ReflectionRegistry.methodCache.put(-1834512126, cached);
                }
                systemValue = ((Method) cached).invoke(null, null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
            ((Class) ReflectionRegistry.resolveClass((elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 64,
                    976 - View.resolveSizeAndState(0, 0, 0), (char) (-1 - TextUtils.indexOf("", '0', 0))))
                    .getField("Api$AnyClient").set(deviceData, systemValue);
            // Int read from config. Unboxing fails if the method returns a type other than
            // Integer.
            int collectionLimit;
            try {
                Object cached = ReflectionRegistry.methodCache.get(342283394);
                if (cached == null) {
                    cached = ((Class) ReflectionRegistry.resolveClass(47 - TextUtils.lastIndexOf("", '0', 0, 0),
                            764 - TextUtils.indexOf("", "", 0, 0),
                            (char) (47040 - android.os.Process.getGidForName(""))))
                            .getMethod("GoogleApiAvailabilityLight", null);
                    ReflectionRegistry.methodCache.put(342283394, cached);
                }
                collectionLimit = (Integer) ((Method) cached).invoke(config, null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            // Only a positive value triggers the call. Zero or negative leaves field getObbDir
            // untouched. For example, 0 skips the block, while 5 passes Context and 5 to the
            // static method.
            if (collectionLimit > 0) {
                Context context = AppContextHolder.getContext();
                Object limitedData;
                try {
                    // Order matches the (Context, int) parameter list of the resolved method.
                    Object[] args = new Object[2];
                    args[1] = collectionLimit;
                    args[0] = context;
                    Object cached = ReflectionRegistry.methodCache.get(-707088267);
                    if (cached == null) {
                        cached = ((Class) ReflectionRegistry.resolveClass((ViewConfiguration.getKeyRepeatTimeout() >> 16)
                                + 36, (ViewConfiguration.getLongPressTimeout() >> 16) + 6335,
                                (char) (ViewConfiguration.getScrollDefaultDelay() >> 16)))
                                .getMethod("bindIsolatedService", Context.class, int.class);
                        ReflectionRegistry.methodCache.put(-707088267, cached);
                    }
                    limitedData = ((Method) cached).invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                int fieldOffset = 65 - (android.os.Process.myTid() >> 22);
                long packedPositionForChild1 = ExpandableListView.getPackedPositionForChild(0, 0);
                ((Class) ReflectionRegistry.resolveClass(fieldOffset,
                        (packedPositionForChild1 < 0L ? -1 : packedPositionForChild1 == 0L ? 0 : 1) + 977,
                        (char) (ViewConfiguration.getJumpTapTimeout() >> 16))).getField("getObbDir").set(deviceData, limitedData);
            }
            // Config Boolean gating the network interface step.
            boolean collectNetworkInterfaces;
            try {
                Object cached = ReflectionRegistry.methodCache.get(-399497843);
                if (cached == null) {
                    int offset = 48 - Drawable.resolveOpacity(0, 0);
                    int count = 764 - KeyEvent.getDeadChar(0, 0);
                    long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                    cached = ((Class) ReflectionRegistry.resolveClass(offset, count,
                            (char) ((globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 47040)))
                            .getMethod("PreLoadInitialData", null);
                    ReflectionRegistry.methodCache.put(-399497843, cached);
                }
                collectNetworkInterfaces = (Boolean) ((Method) cached).invoke(config, null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            if (collectNetworkInterfaces) {
                // NetworkInterface.getNetworkInterfaces declares SocketException, which is why
                // this method and collectData declare it. Collections.list copies the enumeration
                // into a new ArrayList in enumeration order.
                ArrayList interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
                int fieldOffset = -16777151 - Color.rgb(0, 0, 0);
                long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                float length = PointF.length(0.0F, 0.0F);
                ((Class) ReflectionRegistry.resolveClass(fieldOffset,
                        (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 975,
                        (char) (length > 0.0F ? 1 : length == 0.0F ? 0 : -1))).getField("setNavigationOnClickListener")
                        .set(deviceData, interfaces);
                // Second part of the same step: a Context-based static method fills field
                // isMyIpServiceRunning.
                Context context = AppContextHolder.getContext();
                Object interfaceDetails;
                try {
                    Object[] args = {context};
                    Object cached = ReflectionRegistry.methodCache.get(1881941694);
                    if (cached == null) {
                        int offset = 36 - TextUtils.getCapsMode("", 0, 0);
                        int count = ImageFormat.getBitsPerPixel(0) + 6336;
                        float complexToFloat = TypedValue.complexToFloat(0);
                        cached = ((Class) ReflectionRegistry.resolveClass(offset, count,
                                (char) (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1)))
                                .getMethod("isMyIpServiceRunning", Context.class);
                        ReflectionRegistry.methodCache.put(1881941694, cached);
                    }
                    interfaceDetails = ((Method) cached).invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                ((Class) ReflectionRegistry.resolveClass(65 - (ViewConfiguration.getMinimumFlingVelocity() >> 16),
                        976 - (ViewConfiguration.getTapTimeout() >> 16),
                        (char) (ViewConfiguration.getMaximumFlingVelocity() >> 16))).getField("isMyIpServiceRunning")
                        .set(deviceData, interfaceDetails);
            }
            // Always runs. This lookup finds a no-argument bindIsolatedService, a different
            // overload from the (Context, int) one cached under key -707088267.
            Object sharedValue;
            try {
                Object cached = ReflectionRegistry.methodCache.get(566866662);
                if (cached == null) {
                    int offset = Color.rgb(0, 0, 0) + 16777259;
                    long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                    cached = ((Class) ReflectionRegistry.resolveClass(offset,
                            6112 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1),
                            (char) (2213 - Color.alpha(0)))).getMethod("bindIsolatedService", null);
                    ReflectionRegistry.methodCache.put(566866662, cached);
                }
                sharedValue = ((Method) cached).invoke(null, null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            int sharedFieldOffset = 65 - TextUtils.getCapsMode("", 0, 0);
            // Part of the field-class lookup arguments. Only this argument set differs from the
            // other resolveClass calls that target deviceData fields.
            int sharedFieldCount = Color.rgb(0, 0, 0) + 16778192;
            long elapsedCpuTime1 = android.os.Process.getElapsedCpuTime();
            ((Class) ReflectionRegistry.resolveClass(sharedFieldOffset, sharedFieldCount,
                    (char) ((elapsedCpuTime1 < 0L ? -1 : elapsedCpuTime1 == 0L ? 0 : 1) - 1)))
                    .getField("setAlwaysDrawnWithCacheEnabled").set(deviceData, sharedValue);
            // Config Boolean gating a Context-based static method whose result goes into field
            // setLayoutAnimation.
            boolean collectContextDetails;
            try {
                Object cached = ReflectionRegistry.methodCache.get(1702601328);
                if (cached == null) {
                    int offset = 48 - TextUtils.getTrimmedLength("");
                    int count = TextUtils.lastIndexOf("", '0', 0) + 765;
                    long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                    cached = ((Class) ReflectionRegistry.resolveClass(offset, count,
                            (char) (47041 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1))))
                            .getMethod("CollectRootDataWorker", null);
                    ReflectionRegistry.methodCache.put(1702601328, cached);
                }
                collectContextDetails = (Boolean) ((Method) cached).invoke(config, null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            if (collectContextDetails) {
                Context context = AppContextHolder.getContext();
                Object contextDetails;
                try {
                    Object[] args = {context};
                    Object cached = ReflectionRegistry.methodCache.get(-1954430414);
                    if (cached == null) {
                        int offset = 36 - (KeyEvent.getMaxKeyCode() >> 16);
                        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                        cached = ((Class) ReflectionRegistry.resolveClass(offset,
                                (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 6334,
                                (char) TextUtils.indexOf("", "", 0, 0))).getMethod("setLayoutDirection", Context.class);
                        ReflectionRegistry.methodCache.put(-1954430414, cached);
                    }
                    contextDetails = ((Method) cached).invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                int fieldOffset = 65 - (ViewConfiguration.getKeyRepeatTimeout() >> 16);
                int fieldCount = 976 - Gravity.getAbsoluteGravity(0, 0);
                long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                ((Class) ReflectionRegistry.resolveClass(fieldOffset, fieldCount,
                        (char) (1 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1))))
                        .getField("setLayoutAnimation").set(deviceData, contextDetails);
            }
            // Config Boolean gating a static no-argument call whose result goes into field
            // PreScanWifiAPsWorker.
            boolean collectStaticValue;
            try {
                Object cached = ReflectionRegistry.methodCache.get(-1142376619);
                if (cached == null) {
                    cached = ((Class) ReflectionRegistry.resolveClass(TextUtils.indexOf("", "") + 48,
                            764 - (ViewConfiguration.getDoubleTapTimeout() >> 16),
                            (char) (47041 - ExpandableListView.getPackedPositionType(0L))))
                            .getMethod("CollectAppinfoDataWorker", null);
                    ReflectionRegistry.methodCache.put(-1142376619, cached);
                }
                collectStaticValue = (Boolean) ((Method) cached).invoke(config, null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            if (collectStaticValue) {
                // Worked example: with flowCounterA at 100, next is 171 and flowCounterB becomes
                // 43.
                int next = flowCounterA + 71;
                flowCounterB = next % 128;
                int parity = next % 2;
                Object staticValue;
                try {
                    Object cached = ReflectionRegistry.methodCache.get(306277281);
                    if (cached == null) {
                        cached = ((Class) ReflectionRegistry.resolveClass(36 - (android.os.Process.myTid() >> 22),
                                (KeyEvent.getMaxKeyCode() >> 16) + 6335,
                                (char) (ViewConfiguration.getFadingEdgeLength() >> 16))).getMethod("fileList", null);
                        ReflectionRegistry.methodCache.put(306277281, cached);
                    }
                    staticValue = ((Method) cached).invoke(null, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                ((Class) ReflectionRegistry.resolveClass(65 - (ViewConfiguration.getMinimumFlingVelocity() >> 16),
                        TextUtils.indexOf("", "") + 976, (char) (ViewConfiguration.getScrollDefaultDelay() >> 16)))
                        .getField("PreScanWifiAPsWorker").set(deviceData, staticValue);
            }
            // Config Boolean gating the battery step. The settings are fetched only when this is
            // true.
            boolean collectBattery;
            try {
                Object cached = ReflectionRegistry.methodCache.get(1201246595);
                if (cached == null) {
                    long packedPositionForChild1 = ExpandableListView.getPackedPositionForChild(0, 0);
                    cached = ((Class) ReflectionRegistry.resolveClass(47
                            - (packedPositionForChild1 < 0L ? -1 : packedPositionForChild1 == 0L ? 0 : 1),
                            764 - Color.alpha(0), (char) ((android.os.Process.myTid() >> 22) + 47041)))
                            .getMethod("getDouble", null);
                    ReflectionRegistry.methodCache.put(1201246595, cached);
                }
                collectBattery = (Boolean) ((Method) cached).invoke(config, null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            if (collectBattery) {
                // CollectionSettings from config. The same cached method under key 1457112520 also
                // serves the screen, debug, emulator and wifi checks below.
                CollectionSettings batterySettings;
                try {
                    Object cached = ReflectionRegistry.methodCache.get(1457112520);
                    if (cached == null) {
                        int offset = TextUtils.getOffsetBefore("", 0) + 48;
                        int count = Color.argb(0, 0, 0, 0) + 764;
                        float maxVolume = AudioTrack.getMaxVolume();
                        cached = ((Class) ReflectionRegistry.resolveClass(offset, count,
                                (char) (47042 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1))))
                                .getMethod("moveSharedPreferencesFrom", null);
                        ReflectionRegistry.methodCache.put(1457112520, cached);
                    }
                    batterySettings = (CollectionSettings) ((Method) cached).invoke(config, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // Both the config flag and the battery_info policy entry must allow collection.
                // The collector writes into the shared store.
                if (CollectionPolicy.isEnabled(batterySettings, "battery_info")) {
                    new BatteryInfoCollector(store).collect(AppContextHolder.getContext());
                }
            }
            // Fetched again, not reused from the battery step. This fetch runs even when the
            // battery flag was false, so the screen check never depends on it.
            CollectionSettings screenSettings;
            try {
                Object cached = ReflectionRegistry.methodCache.get(1457112520);
                if (cached == null) {
                    long packedPositionForChild1 = ExpandableListView.getPackedPositionForChild(0, 0);
                    int offset = (packedPositionForChild1 < 0L ? -1 : packedPositionForChild1 == 0L ? 0 : 1) + 49;
                    int count = 764 - Color.green(0);
                    long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                    cached = ((Class) ReflectionRegistry.resolveClass(offset, count,
                            (char) ((packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 47041)))
                            .getMethod("moveSharedPreferencesFrom", null);
                    ReflectionRegistry.methodCache.put(1457112520, cached);
                }
                screenSettings = (CollectionSettings) ((Method) cached).invoke(config, null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            // The two Booleans below are read only when the screen_info policy allows the step.
            if (CollectionPolicy.isEnabled(screenSettings, "screen_info")) {
                boolean screenPrimaryOption;
                try {
                    Object cached = ReflectionRegistry.methodCache.get(475380270);
                    if (cached == null) {
                        int offset = 47 - TextUtils.indexOf("", '0', 0, 0);
                        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                        cached = ((Class) ReflectionRegistry.resolveClass(offset,
                                (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 763,
                                (char) (ExpandableListView.getPackedPositionGroup(0L) + 47041)))
                                .getMethod("getFloat", null);
                        ReflectionRegistry.methodCache.put(475380270, cached);
                    }
                    screenPrimaryOption = (Boolean) ((Method) cached).invoke(config, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                boolean screenSecondaryOption;
                try {
                    Object cached = ReflectionRegistry.methodCache.get(-1824717745);
                    if (cached == null) {
                        cached = ((Class) ReflectionRegistry.resolveClass((android.os.Process.getThreadPriority(0) + 20 >> 6)
                                + 48, (ViewConfiguration.getWindowTouchSlop() >> 8) + 764,
                                (char) ((ViewConfiguration.getTapTimeout() >> 16) + 47041)))
                                .getMethod("openFileOutput", null);
                        ReflectionRegistry.methodCache.put(-1824717745, cached);
                    }
                    screenSecondaryOption = (Boolean) ((Method) cached).invoke(config, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // Constructor order is store, then the first and the second Boolean.
                new ScreenInfoCollector(store, screenPrimaryOption, screenSecondaryOption)
                        .collect(AppContextHolder.getContext());
            }
            // Debug settings are fetched unconditionally and checked against debug_info.
            CollectionSettings debugSettings;
            try {
                Object cached = ReflectionRegistry.methodCache.get(1457112520);
                if (cached == null) {
                    long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                    int offset = (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 47;
                    int count = TextUtils.getOffsetBefore("", 0) + 764;
                    long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                    cached = ((Class) ReflectionRegistry.resolveClass(offset, count,
                            (char) (47042 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1))))
                            .getMethod("moveSharedPreferencesFrom", null);
                    ReflectionRegistry.methodCache.put(1457112520, cached);
                }
                debugSettings = (CollectionSettings) ((Method) cached).invoke(config, null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            if (CollectionPolicy.isEnabled(debugSettings, "debug_info")) {
                new DebugInfoCollector(store).collect(AppContextHolder.getContext());
            }
            // Emulator settings, checked against emulators_info. The String argument is read only
            // after the policy allows it.
            CollectionSettings emulatorSettings;
            try {
                Object cached = ReflectionRegistry.methodCache.get(1457112520);
                if (cached == null) {
                    cached = ((Class) ReflectionRegistry.resolveClass(48 - View.resolveSize(0, 0),
                            764 - TextUtils.indexOf("", "", 0, 0), (char) (47041 - Color.alpha(0))))
                            .getMethod("moveSharedPreferencesFrom", null);
                    ReflectionRegistry.methodCache.put(1457112520, cached);
                }
                emulatorSettings = (CollectionSettings) ((Method) cached).invoke(config, null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            if (CollectionPolicy.isEnabled(emulatorSettings, "emulators_info")) {
                String emulatorConfig;
                try {
                    Object cached = ReflectionRegistry.methodCache.get(-1481847639);
                    if (cached == null) {
                        cached = ((Class) ReflectionRegistry.resolveClass(47 - TextUtils.indexOf("", '0', 0, 0),
                                764 - (ViewConfiguration.getEdgeSlop() >> 16),
                                (char) (47041 - KeyEvent.getDeadChar(0, 0))))
                                .getMethod("sendStickyBroadcastAsUser", null);
                        ReflectionRegistry.methodCache.put(-1481847639, cached);
                    }
                    // Cast to String. The value may be null, in which case null is passed to the
                    // collector.
                    emulatorConfig = (String) ((Method) cached).invoke(config, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                new EmulatorInfoCollector(store, emulatorConfig)
                        .collect(AppContextHolder.getContext());
            }
            // Wifi settings, checked against connected_wifi_info before the four values below are
            // read.
            CollectionSettings wifiSettings;
            try {
                Object cached = ReflectionRegistry.methodCache.get(1457112520);
                if (cached == null) {
                    long packedPositionForChild1 = ExpandableListView.getPackedPositionForChild(0, 0);
                    float maxVolume = AudioTrack.getMaxVolume();
                    cached = ((Class) ReflectionRegistry.resolveClass(47
                            - (packedPositionForChild1 < 0L ? -1 : packedPositionForChild1 == 0L ? 0 : 1),
                            (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 763,
                            (char) (47041 - (android.os.Process.getThreadPriority(0) + 20 >> 6))))
                            .getMethod("moveSharedPreferencesFrom", null);
                    ReflectionRegistry.methodCache.put(1457112520, cached);
                }
                wifiSettings = (CollectionSettings) ((Method) cached).invoke(config, null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            if (CollectionPolicy.isEnabled(wifiSettings, "connected_wifi_info")) {
                boolean wifiPrimaryOption;
                try {
                    Object cached = ReflectionRegistry.methodCache.get(946028296);
                    if (cached == null) {
                        int offset = TextUtils.lastIndexOf("", '0', 0) + 49;
                        float maxVolume = AudioTrack.getMaxVolume();
                        float scrollFriction = ViewConfiguration.getScrollFriction();
                        cached = ((Class) ReflectionRegistry.resolveClass(offset,
                                765 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1),
                                (char) ((scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 47040)))
                                .getMethod("getFilesDir", null);
                        ReflectionRegistry.methodCache.put(946028296, cached);
                    }
                    wifiPrimaryOption = (Boolean) ((Method) cached).invoke(config, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                int wifiPrimaryValue;
                try {
                    Object cached = ReflectionRegistry.methodCache.get(-219725960);
                    if (cached == null) {
                        cached = ((Class) ReflectionRegistry.resolveClass(47 - TextUtils.lastIndexOf("", '0'),
                                763 - TextUtils.indexOf("", '0', 0, 0), (char) (Color.blue(0) + 47041)))
                                .getMethod("GoogleApiAvailability", null);
                        ReflectionRegistry.methodCache.put(-219725960, cached);
                    }
                    wifiPrimaryValue = (Integer) ((Method) cached).invoke(config, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                int wifiSecondaryValue;
                try {
                    Object cached = ReflectionRegistry.methodCache.get(-1103553606);
                    if (cached == null) {
                        int offset = 48 - (ViewConfiguration.getKeyRepeatDelay() >> 16);
                        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                        cached = ((Class) ReflectionRegistry.resolveClass(offset,
                                (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 763,
                                (char) (ExpandableListView.getPackedPositionGroup(0L) + 47041)))
                                .getMethod("onContextItemSelected", null);
                        ReflectionRegistry.methodCache.put(-1103553606, cached);
                    }
                    wifiSecondaryValue = (Integer) ((Method) cached).invoke(config, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                boolean wifiSecondaryOption;
                try {
                    Object cached = ReflectionRegistry.methodCache.get(658748843);
                    if (cached == null) {
                        cached = ((Class) ReflectionRegistry.resolveClass(View.MeasureSpec.makeMeasureSpec(0, 0) + 48,
                                Color.blue(0) + 764, (char) ((ViewConfiguration.getKeyRepeatDelay() >> 16) + 47041)))
                                .getMethod("setLayoutMode", null);
                        ReflectionRegistry.methodCache.put(658748843, cached);
                    }
                    wifiSecondaryOption = (Boolean) ((Method) cached).invoke(config, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // Argument order is store, primary Boolean, primary int, secondary int, secondary
                // Boolean, matching the order the values were read.
                new ConnectedWifiInfoCollector(store, wifiPrimaryOption, wifiPrimaryValue, wifiSecondaryValue, wifiSecondaryOption)
                        .collect(AppContextHolder.getContext());
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Fills public fields of a fingerprint object taken from source. Each category is gated by a
     * config Boolean and, for most, by CollectionRules checks through CollectionPolicy. The rules
     * are read once and reused for every category. As in collectOtherData, any failure stops the
     * remaining categories and leaves through rethrow.
     */
    private static void collectFingerprintData(Object source, Object config) {
        try {
            Object fingerprint;
            try {
                Object cached = ReflectionRegistry.methodCache.get(617127456);
                if (cached == null) {
                    long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                    cached = ((Class) ReflectionRegistry.resolveClass((elapsedCpuTime < 0L ? -1
                            : elapsedCpuTime == 0L ? 0 : 1) + 44, 812 - Color.alpha(0),
                            (char) (30081 - (ViewConfiguration.getLongPressTimeout() >> 16))))
                            .getMethod("setOnLongClickListener", null);
                    ReflectionRegistry.methodCache.put(617127456, cached);
                }
                // Invoked on source, like the device data object in collectOtherData. Every field
                // write below targets this object.
                fingerprint = ((Method) cached).invoke(source, null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            CollectionRules rules;
            try {
                Object cached = ReflectionRegistry.methodCache.get(1828926415);
                if (cached == null) {
                    int offset = 48 - (ViewConfiguration.getScrollDefaultDelay() >> 16);
                    int count = View.resolveSize(0, 0) + 764;
                    long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                    cached = ((Class) ReflectionRegistry.resolveClass(offset, count,
                            (char) (47041 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1))))
                            .getMethod("setTheme", null);
                    ReflectionRegistry.methodCache.put(1828926415, cached);
                }
                // Read once. Every isSkipped, isSkippedForFlag and isSkippedWithFlag call in this
                // method receives this same rules object.
                rules = (CollectionRules) ((Method) cached).invoke(config, null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            try {
                // Order matches the (boolean, String) parameter list of the resolved static
                // method.
                Object[] args = new Object[2];
                args[1] = "Start collecting fingerprint data";
                args[0] = false;
                Object cached = ReflectionRegistry.methodCache.get(525277295);
                if (cached == null) {
                    int offset = (ViewConfiguration.getTapTimeout() >> 16) + 43;
                    int count = Gravity.getAbsoluteGravity(0, 0) + 5790;
                    long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                    cached = ((Class) ReflectionRegistry.resolveClass(offset, count,
                            (char) (1 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1))))
                            .getMethod("setY", boolean.class, String.class);
                    ReflectionRegistry.methodCache.put(525277295, cached);
                }
                ((Method) cached).invoke(null, args);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            // Config Boolean. The same method, under the same key, is invoked again below to get
            // the flag passed to the policy check.
            boolean collectIdentifier;
            try {
                Object cached = ReflectionRegistry.methodCache.get(-367079243);
                if (cached == null) {
                    float maxVolume = AudioTrack.getMaxVolume();
                    cached = ((Class) ReflectionRegistry.resolveClass(49
                            - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1),
                            764 - (ViewConfiguration.getMaximumFlingVelocity() >> 16),
                            (char) ((ViewConfiguration.getScrollBarFadeDuration() >> 16) + 47041)))
                            .getMethod("enforceCallingUriPermission", null);
                    ReflectionRegistry.methodCache.put(-367079243, cached);
                }
                collectIdentifier = (Boolean) ((Method) cached).invoke(config, null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            if (collectIdentifier) {
                // Worked example: with flowCounterB at 40, next is 133 and flowCounterA becomes 5.
                int next = flowCounterB + 93;
                flowCounterA = next % 128;
                int parity = next % 2;
                // Field getObbDir of fingerprint is read first. The fallback path runs only when
                // it is null, so a value already present is never replaced.
                if (((Class) ReflectionRegistry.resolveClass(KeyEvent.keyCodeFromString("") + 56,
                        Color.argb(0, 0, 0, 0) + 920, (char) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24)))
                        .getField("getObbDir").get(fingerprint) == null) {
                    int groupCharOffset = 739873606 - (ViewConfiguration.getKeyRepeatTimeout() >> 16);
                    byte groupMask = (byte) (113 - Drawable.resolveOpacity(0, 0));
                    int groupDataIndex = View.MeasureSpec.getMode(0) - 609193073;
                    int groupLengthOffset = android.os.Process.getGidForName("") - 119;
                    short groupShift = (short) ((byte) KeyEvent.getModifierMetaStateMask() - 65);
                    Object[] groupOut = new Object[1];
                    // Each decode call fills groupOut[0] with a String built from the six
                    // arguments. The two calls differ only in their argument values.
                    decode(groupCharOffset, groupMask, groupDataIndex, groupLengthOffset, groupShift, groupOut);
                    // intern returns the pooled String instance for this content.
                    String groupName = ((String) groupOut[0]).intern();
                    int keyCharOffset = 739873606 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
                    byte keyMask = (byte) ((ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 113);
                    int keyDataIndex = KeyEvent.getDeadChar(0, 0) - 609193073;
                    int keyLengthOffset = Color.argb(0, 0, 0, 0) - 120;
                    long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                    short keyShift = (short) (-65 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1));
                    Object[] keyOut = new Object[1];
                    decode(keyCharOffset, keyMask, keyDataIndex, keyLengthOffset, keyShift, keyOut);
                    String keyName = ((String) keyOut[0]).intern();
                    // Re-invokes the config method used as the gate. Its current value goes to
                    // isSkippedForFlag.
                    boolean identifierFlag;
                    try {
                        Object cached = ReflectionRegistry.methodCache.get(-367079243);
                        if (cached == null) {
                            long uptimeMillis = SystemClock.uptimeMillis();
                            float complexToFloat = TypedValue.complexToFloat(0);
                            cached = ((Class) ReflectionRegistry.resolveClass((uptimeMillis < 0L ? -1
                                    : uptimeMillis == 0L ? 0 : 1) + 47,
                                    (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 764,
                                    (char) (47041 - (KeyEvent.getMaxKeyCode() >> 16))))
                                    .getMethod("enforceCallingUriPermission", null);
                            ReflectionRegistry.methodCache.put(-367079243, cached);
                        }
                        identifierFlag = (Boolean) ((Method) cached).invoke(config, null);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    // Unless the rules skip this group and key under the given flag, the null
                    // field is replaced with FallbackValues.get().
                    if (!CollectionPolicy.isSkippedForFlag(rules, groupName, keyName, identifierFlag)) {
                        String fallback = FallbackValues.get();
                        ((Class) ReflectionRegistry.resolveClass(56 - (ViewConfiguration.getDoubleTapTimeout() >> 16),
                                (ViewConfiguration.getTapTimeout() >> 16) + 920,
                                (char) (ViewConfiguration.getJumpTapTimeout() >> 16))).getField("getObbDir").set(fingerprint, fallback);
                    }
                }
            }
            // Config Boolean gating camera collection.
            boolean collectCamera;
            try {
                Object cached = ReflectionRegistry.methodCache.get(-225382470);
                if (cached == null) {
                    int offset = KeyEvent.normalizeMetaState(0) + 48;
                    int count = ExpandableListView.getPackedPositionGroup(0L) + 764;
                    float maxVolume = AudioTrack.getMaxVolume();
                    cached = ((Class) ReflectionRegistry.resolveClass(offset, count,
                            (char) ((maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 47040)))
                            .getMethod("setOnTouchListener", null);
                    ReflectionRegistry.methodCache.put(-225382470, cached);
                }
                collectCamera = (Boolean) ((Method) cached).invoke(config, null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            // The && operator short-circuits, so the rules are consulted only when the config flag
            // is true. Results go into field ResultCallback.
            if (collectCamera && !CollectionPolicy.isSkipped(rules, "camera", "camera")) {
                List<CameraInfo> cameras = CameraInfo.collect(AppContextHolder.getContext());
                ((Class) ReflectionRegistry.resolveClass(55 - android.os.Process.getGidForName(""),
                        (ViewConfiguration.getScrollBarSize() >> 8) + 920,
                        (char) (ViewConfiguration.getFadingEdgeLength() >> 16))).getField("ResultCallback")
                        .set(fingerprint, cameras);
            }
            // Config Boolean gating audio output collection. The result goes into field setX.
            boolean collectAudioOutput;
            try {
                Object cached = ReflectionRegistry.methodCache.get(-1107989391);
                if (cached == null) {
                    cached = ((Class) ReflectionRegistry.resolveClass(MotionEvent.axisFromString("") + 49,
                            764 - (ViewConfiguration.getMinimumFlingVelocity() >> 16),
                            (char) ((ViewConfiguration.getFadingEdgeLength() >> 16) + 47041)))
                            .getMethod("isRunning", null);
                    ReflectionRegistry.methodCache.put(-1107989391, cached);
                }
                collectAudioOutput = (Boolean) ((Method) cached).invoke(config, null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            // Both the flag and the audio_output rule must allow collection.
            if (collectAudioOutput && !CollectionPolicy.isSkipped(rules, "audio_output", "audio_output")) {
                int next = flowCounterB + 21;
                flowCounterA = next % 128;
                if (next % 2 != 0) {
                    List<AudioOutputInfo> audioOutputs = AudioOutputInfo.collect(AppContextHolder.getContext());
                    float scrollFriction = ViewConfiguration.getScrollFriction();
                    ((Class) ReflectionRegistry.resolveClass(57
                            - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1),
                            920 - TextUtils.indexOf("", "", 0, 0),
                            (char) (ExpandableListView.getPackedPositionChild(0L) + 1))).getField("setX")
                            .set(fingerprint, audioOutputs);
                    ((Object) null).hashCode();
                    throw null;
                }
                // Collects outputs through the application Context and stores the list in field
                // setX.
                List<AudioOutputInfo> audioOutputs = AudioOutputInfo.collect(AppContextHolder.getContext());
                long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                ((Class) ReflectionRegistry.resolveClass((currentThreadTimeMillis < -1L ? -1
                        : currentThreadTimeMillis == -1L ? 0 : 1) + 55, 920 - KeyEvent.getDeadChar(0, 0),
                        (char) (android.os.Process.getThreadPriority(0) + 20 >> 6))).getField("setX").set(fingerprint, audioOutputs);
                // Worked example: with flowCounterB at 101, followUp is 128 and flowCounterA
                // becomes 0.
                int followUp = flowCounterB + 27;
                flowCounterA = followUp % 128;
                int followUpParity = followUp % 2;
            }
            // Config Boolean gating display collection.
            boolean collectDisplays;
            try {
                Object cached = ReflectionRegistry.methodCache.get(-1352778204);
                if (cached == null) {
                    cached = ((Class) ReflectionRegistry.resolveClass(48 - Color.red(0), 764 - Color.argb(0, 0, 0, 0),
                            (char) ((ViewConfiguration.getLongPressTimeout() >> 16) + 47041))).getMethod("retry", null);
                    ReflectionRegistry.methodCache.put(-1352778204, cached);
                }
                collectDisplays = (Boolean) ((Method) cached).invoke(config, null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            // Three conditions, evaluated left to right: the config flag, platform support from
            // FeatureSupport, then the manufacture_display rule. A false earlier condition skips
            // the later ones.
            if (collectDisplays && FeatureSupport.supportsDisplayInfo()
                    && !CollectionPolicy.isSkipped(rules, "manufacture_display", "manufacture_display")) {
                List<DisplayInfo> displays = DisplayInfo.listDisplays(AppContextHolder.getContext());
                long elapsedRealtime = SystemClock.elapsedRealtime();
                ((Class) ReflectionRegistry.resolveClass(57
                        - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1),
                        (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 920, (char) TextUtils.indexOf("", "", 0)))
                        .getField("bindIsolatedService").set(fingerprint, displays);
            }
            // Config Boolean gating extended info. The group and key names checked against the
            // rules come from decode.
            boolean collectExtendedInfo;
            try {
                Object cached = ReflectionRegistry.methodCache.get(-1370158884);
                if (cached == null) {
                    long uptimeMillis = SystemClock.uptimeMillis();
                    cached = ((Class) ReflectionRegistry.resolveClass(49
                            - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1),
                            764 - (ViewConfiguration.getEdgeSlop() >> 16),
                            (char) (47041 - (ViewConfiguration.getScrollBarSize() >> 8))))
                            .getMethod("getMainLooper", null);
                    ReflectionRegistry.methodCache.put(-1370158884, cached);
                }
                collectExtendedInfo = (Boolean) ((Method) cached).invoke(config, null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            if (collectExtendedInfo) {
                int groupCharOffset = 739873589 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
                byte groupMask = (byte) (TextUtils.lastIndexOf("", '0') - 30);
                int groupDataIndex = -609193069 - (ViewConfiguration.getTouchSlop() >> 8);
                int groupLengthOffset = TextUtils.lastIndexOf("", '0') - 119;
                short groupShift = (short) (MotionEvent.axisFromString("") - 85);
                Object[] groupOut = new Object[1];
                // groupOut and keyOut are separate one-element arrays. decode writes only index 0
                // of the array it receives.
                decode(groupCharOffset, groupMask, groupDataIndex, groupLengthOffset, groupShift, groupOut);
                String groupName = ((String) groupOut[0]).intern();
                int keyCharOffset = View.MeasureSpec.makeMeasureSpec(0, 0) + 739873589;
                byte keyMask = (byte) (Gravity.getAbsoluteGravity(0, 0) - 31);
                int keyDataIndex = -609193069 - View.MeasureSpec.getSize(0);
                int keyLengthOffset = Color.red(0) - 120;
                short keyShift = (short) (-87 - MotionEvent.axisFromString(""));
                Object[] keyOut = new Object[1];
                decode(keyCharOffset, keyMask, keyDataIndex, keyLengthOffset, keyShift, keyOut);
                // Only when the rules do not skip the decoded group and key is ExtendedDeviceInfo
                // collected and stored in field setY.
                if (!CollectionPolicy.isSkipped(rules, groupName, ((String) keyOut[0]).intern())) {
                    ExtendedDeviceInfo extendedInfo = ExtendedDeviceInfo.collect(AppContextHolder.getContext());
                    ((Class) ReflectionRegistry.resolveClass((ViewConfiguration.getMaximumFlingVelocity() >> 16) + 56,
                            Color.argb(0, 0, 0, 0) + 920, (char) TextUtils.getOffsetBefore("", 0))).getField("setY")
                            .set(fingerprint, extendedInfo);
                }
            }
            // Config Boolean gating CPU collection.
            boolean collectCpu;
            try {
                Object cached = ReflectionRegistry.methodCache.get(610154393);
                if (cached == null) {
                    cached = ((Class) ReflectionRegistry.resolveClass(View.MeasureSpec.makeMeasureSpec(0, 0) + 48,
                            Color.blue(0) + 764, (char) (AndroidCharacter.getMirror('0') + 46993)))
                            .getMethod("createDeviceContext", null);
                    ReflectionRegistry.methodCache.put(610154393, cached);
                }
                collectCpu = (Boolean) ((Method) cached).invoke(config, null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            if (collectCpu) {
                // First read of the config method under key 587668735. It feeds the policy check.
                boolean cpuFlag;
                try {
                    Object cached = ReflectionRegistry.methodCache.get(587668735);
                    if (cached == null) {
                        int offset = 48 - TextUtils.getOffsetAfter("", 0);
                        float minVolume = AudioTrack.getMinVolume();
                        cached = ((Class) ReflectionRegistry.resolveClass(offset,
                                (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 764,
                                (char) (47041 - (android.os.Process.myTid() >> 22)))).getMethod("isStopped", null);
                        ReflectionRegistry.methodCache.put(587668735, cached);
                    }
                    cpuFlag = (Boolean) ((Method) cached).invoke(config, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // isSkippedWithFlag receives the flag, so the rule outcome may depend on it.
                if (!CollectionPolicy.isSkippedWithFlag(rules, "cpu", "cpu", cpuFlag)) {
                    // Read again after the policy check. It picks which argument CpuInfo.collect
                    // gets, so the config is consulted twice for one step.
                    boolean cpuFlagValue;
                    try {
                        Object cached = ReflectionRegistry.methodCache.get(587668735);
                        if (cached == null) {
                            float maxVolume = AudioTrack.getMaxVolume();
                            int offset = (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 47;
                            int count = 764 - (KeyEvent.getMaxKeyCode() >> 16);
                            long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                            cached = ((Class) ReflectionRegistry.resolveClass(offset, count,
                                    (char) (47042 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1))))
                                    .getMethod("isStopped", null);
                            ReflectionRegistry.methodCache.put(587668735, cached);
                        }
                        cpuFlagValue = (Boolean) ((Method) cached).invoke(config, null);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    // Both branches store into field isNeedRetry. They differ only in the Boolean
                    // passed to CpuInfo.collect.
                    if (cpuFlagValue) {
                        // Worked example: with flowCounterA at 77, next is 128 and flowCounterB
                        // becomes 0.
                        int next = flowCounterA + 51;
                        flowCounterB = next % 128;
                        int parity = next % 2;
                        CpuInfo cpuInfo = CpuInfo.collect(AppContextHolder.getContext(),
                                true);
                        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                        ((Class) ReflectionRegistry.resolveClass((packedPositionForGroup < 0L ? -1
                                : packedPositionForGroup == 0L ? 0 : 1) + 56,
                                (ViewConfiguration.getWindowTouchSlop() >> 8) + 920,
                                (char) Gravity.getAbsoluteGravity(0, 0))).getField("isNeedRetry").set(fingerprint, cpuInfo);
                    } else {
                        CpuInfo cpuInfo = CpuInfo.collect(AppContextHolder.getContext(),
                                false);
                        ((Class) ReflectionRegistry.resolveClass(56
                                - (android.os.Process.getThreadPriority(0) + 20 >> 6),
                                920 - (ViewConfiguration.getMinimumFlingVelocity() >> 16),
                                (char) (ViewConfiguration.getKeyRepeatTimeout() >> 16))).getField("isNeedRetry")
                                .set(fingerprint, cpuInfo);
                    }
                }
            }
            // Config Boolean gating static device info. The checked group and key are decoded like
            // those for extended info.
            boolean collectStaticInfo;
            try {
                Object cached = ReflectionRegistry.methodCache.get(-1148982185);
                if (cached == null) {
                    int offset = 48 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
                    long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                    cached = ((Class) ReflectionRegistry.resolveClass(offset,
                            (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 764,
                            (char) (47040 - android.os.Process.getGidForName(""))))
                            .getMethod("setLogoDescription", null);
                    ReflectionRegistry.methodCache.put(-1148982185, cached);
                }
                collectStaticInfo = (Boolean) ((Method) cached).invoke(config, null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            if (collectStaticInfo) {
                // Worked example: with flowCounterB at 39, next is 128 and flowCounterA becomes 0.
                int next = flowCounterB + 89;
                flowCounterA = next % 128;
                int parity = next % 2;
                int groupCharOffset = 739873597 - android.os.Process.getGidForName("");
                byte groupMask = (byte) (88 - KeyEvent.getDeadChar(0, 0));
                float maxVolume = AudioTrack.getMaxVolume();
                int groupDataIndex = -609193053 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1);
                int groupLengthOffset = -120 - View.MeasureSpec.getMode(0);
                float minVolume = AudioTrack.getMinVolume();
                short groupShift = (short) (-65 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1));
                Object[] groupOut = new Object[1];
                decode(groupCharOffset, groupMask, groupDataIndex, groupLengthOffset, groupShift, groupOut);
                String groupName = ((String) groupOut[0]).intern();
                int keyCharOffset = (android.os.Process.myPid() >> 22) + 739873598;
                float scrollFriction = ViewConfiguration.getScrollFriction();
                byte keyMask = (byte) (89 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1));
                int keyDataIndex = TextUtils.lastIndexOf("", '0', 0, 0) - 609193053;
                int keyLengthOffset = (ViewConfiguration.getMaximumFlingVelocity() >> 16) - 120;
                short keyShift = (short) ((ViewConfiguration.getWindowTouchSlop() >> 8) - 65);
                Object[] keyOut = new Object[1];
                decode(keyCharOffset, keyMask, keyDataIndex, keyLengthOffset, keyShift, keyOut);
                // StaticDeviceInfo.collect takes no Context. The result goes into field
                // setNavigationOnClickListener.
                if (!CollectionPolicy.isSkipped(rules, groupName, ((String) keyOut[0]).intern())) {
                    StaticDeviceInfo staticInfo = StaticDeviceInfo.collect();
                    ((Class) ReflectionRegistry.resolveClass(Color.red(0) + 56, TextUtils.indexOf("", "", 0, 0) + 920,
                            (char) View.resolveSizeAndState(0, 0, 0))).getField("setNavigationOnClickListener")
                            .set(fingerprint, staticInfo);
                    // Worked example: with flowCounterA at 111, followUp is 128 and flowCounterB
                    // becomes 0.
                    int followUp = flowCounterA + 17;
                    flowCounterB = followUp % 128;
                    int followUpParity = followUp % 2;
                }
            }
            // Config Boolean gating device status collection. No rules check applies to this step.
            boolean collectDeviceStatus;
            try {
                Object cached = ReflectionRegistry.methodCache.get(553967504);
                if (cached == null) {
                    float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                    int offset = (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 48;
                    int count = View.getDefaultSize(0, 0) + 764;
                    long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                    cached = ((Class) ReflectionRegistry.resolveClass(offset, count,
                            (char) (47042
                            - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1))))
                            .getMethod("setVisibility", null);
                    ReflectionRegistry.methodCache.put(553967504, cached);
                }
                collectDeviceStatus = (Boolean) ((Method) cached).invoke(config, null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            // Once the flag is true, the status is always collected and stored in field
            // isMyIpServiceRunning.
            if (collectDeviceStatus) {
                int next = flowCounterA + 51;
                flowCounterB = next % 128;
                int parity = next % 2;
                DeviceStatusInfo deviceStatus = DeviceStatusInfo.collect(AppContextHolder.getContext());
                int fieldOffset = Color.argb(0, 0, 0, 0) + 56;
                int fieldCount = TextUtils.getOffsetAfter("", 0) + 920;
                long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                ((Class) ReflectionRegistry.resolveClass(fieldOffset, fieldCount,
                        (char) ((zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) - 1)))
                        .getField("isMyIpServiceRunning").set(fingerprint, deviceStatus);
            }
            // Config Boolean gating record collection. No rules check applies here either.
            boolean collectRecords;
            try {
                Object cached = ReflectionRegistry.methodCache.get(1951579176);
                if (cached == null) {
                    cached = ((Class) ReflectionRegistry.resolveClass(48 - TextUtils.getCapsMode("", 0, 0),
                            (ViewConfiguration.getWindowTouchSlop() >> 8) + 764, (char) (Color.alpha(0) + 47041)))
                            .getMethod("enforceCallingOrSelfPermission", null);
                    ReflectionRegistry.methodCache.put(1951579176, cached);
                }
                collectRecords = (Boolean) ((Method) cached).invoke(config, null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            if (collectRecords) {
                int next = flowCounterB + 57;
                flowCounterA = next % 128;
                int parity = next % 2;
                boolean recordsFlag;
                try {
                    Object cached = ReflectionRegistry.methodCache.get(-2005571155);
                    if (cached == null) {
                        int offset = 48 - TextUtils.indexOf("", "", 0);
                        int count = 764 - (ViewConfiguration.getKeyRepeatTimeout() >> 16);
                        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                        cached = ((Class) ReflectionRegistry.resolveClass(offset, count,
                                (char) (47042
                                - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1))))
                                .getMethod("removeStickyBroadcastAsUser", null);
                        ReflectionRegistry.methodCache.put(-2005571155, cached);
                    }
                    // Second config Boolean, passed straight to RecordInfo.collect.
                    recordsFlag = (Boolean) ((Method) cached).invoke(config, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // The returned list goes into field setOnFocusChangeListener.
                List<RecordInfo> list = RecordInfo.collect(recordsFlag);
                ((Class) ReflectionRegistry.resolveClass(56 - (ViewConfiguration.getTapTimeout() >> 16),
                        920 - (ViewConfiguration.getWindowTouchSlop() >> 8), (char) Color.alpha(0)))
                        .getField("setOnFocusChangeListener").set(fingerprint, list);
            }
            // Config Boolean gating hardware collection. The result goes into field Api$AnyClient.
            boolean collectHardware;
            try {
                Object cached = ReflectionRegistry.methodCache.get(-288482340);
                if (cached == null) {
                    cached = ((Class) ReflectionRegistry.resolveClass(48
                            - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24),
                            764 - (android.os.Process.myPid() >> 22),
                            (char) (TextUtils.lastIndexOf("", '0', 0, 0) + 47042)))
                            .getMethod("setDeviceConfigEventListener", null);
                    ReflectionRegistry.methodCache.put(-288482340, cached);
                }
                collectHardware = (Boolean) ((Method) cached).invoke(config, null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            if (collectHardware) {
                int next = flowCounterA + 53;
                flowCounterB = next % 128;
                if (next % 2 == 0) {
                    HardwareInfo hardwareInfo = HardwareInfo.collect(AppContextHolder.getContext());
                    ((Class) ReflectionRegistry.resolveClass((ViewConfiguration.getDoubleTapTimeout() >> 16) + 56,
                            (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 920,
                            (char) TextUtils.indexOf("", "", 0, 0))).getField("Api$AnyClient").set(fingerprint, hardwareInfo);
                    throw null;
                }
                // Collects through the application Context. No rules check applies to this step.
                HardwareInfo hardwareInfo = HardwareInfo.collect(AppContextHolder.getContext());
                ((Class) ReflectionRegistry.resolveClass((ViewConfiguration.getScrollBarFadeDuration() >> 16) + 56,
                        920 - (ViewConfiguration.getJumpTapTimeout() >> 16),
                        (char) (ViewConfiguration.getScrollBarSize() >> 8))).getField("Api$AnyClient")
                        .set(fingerprint, hardwareInfo);
            }
            // Config Boolean gating the matching-package scan.
            boolean collectMatchingPackages;
            try {
                Object cached = ReflectionRegistry.methodCache.get(1199148691);
                if (cached == null) {
                    cached = ((Class) ReflectionRegistry.resolveClass((ViewConfiguration.getPressedStateDuration() >> 16)
                            + 48, 764 - (ViewConfiguration.getFadingEdgeLength() >> 16),
                            (char) (47041 - (ViewConfiguration.getKeyRepeatTimeout() >> 16))))
                            .getMethod("setTitleMarginEnd", null);
                    ReflectionRegistry.methodCache.put(1199148691, cached);
                }
                collectMatchingPackages = (Boolean) ((Method) cached).invoke(config, null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            if (collectMatchingPackages) {
                Context context = AppContextHolder.getContext();
                Set set;
                try {
                    Object cached = ReflectionRegistry.methodCache.get(-171709162);
                    if (cached == null) {
                        cached = ((Class) ReflectionRegistry.resolveClass(View.combineMeasuredStates(0, 0) + 48,
                                764 - Color.green(0), (char) (47040 - ImageFormat.getBitsPerPixel(0))))
                                .getMethod("setTooltipText", null);
                        ReflectionRegistry.methodCache.put(-171709162, cached);
                    }
                    // Raw Set from config. It must be a Set, or null, for the cast to succeed. It
                    // is passed unchanged to PackageRecord.collectMatching.
                    set = (Set) ((Method) cached).invoke(config, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // The result goes into field setAlwaysDrawnWithCacheEnabled.
                List<PackageRecord> list = PackageRecord.collectMatching(context, set);
                float maxVolume = AudioTrack.getMaxVolume();
                ((Class) ReflectionRegistry.resolveClass((maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 55,
                        ExpandableListView.getPackedPositionType(0L) + 920, (char) View.MeasureSpec.getMode(0)))
                        .getField("setAlwaysDrawnWithCacheEnabled").set(fingerprint, list);
            }
            // Config Boolean gating the present-package scan. It is independent of the
            // matching-package flag.
            boolean collectPresentPackages;
            try {
                Object cached = ReflectionRegistry.methodCache.get(-1793019075);
                if (cached == null) {
                    cached = ((Class) ReflectionRegistry.resolveClass((ViewConfiguration.getScrollBarFadeDuration() >> 16)
                            + 48, 764 - TextUtils.getOffsetBefore("", 0),
                            (char) (47041 - (ViewConfiguration.getJumpTapTimeout() >> 16))))
                            .getMethod("createConfigurationContext", null);
                    ReflectionRegistry.methodCache.put(-1793019075, cached);
                }
                collectPresentPackages = (Boolean) ((Method) cached).invoke(config, null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            if (collectPresentPackages) {
                // Worked example: with flowCounterB at 101, next is 128 and flowCounterA becomes
                // 0.
                int next = flowCounterB + 27;
                flowCounterA = next % 128;
                int parity = next % 2;
                Context context = AppContextHolder.getContext();
                Set set;
                try {
                    Object cached = ReflectionRegistry.methodCache.get(-972277208);
                    if (cached == null) {
                        int offset = 48 - (ViewConfiguration.getEdgeSlop() >> 16);
                        long uptimeMillis = SystemClock.uptimeMillis();
                        // Unlike the other lookups, the Method goes into a local before it is
                        // cached and assigned. The effect is the same.
                        Method method = ((Class) ReflectionRegistry.resolveClass(offset,
                                765 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1),
                                (char) (View.getDefaultSize(0, 0) + 47041))).getMethod("ListenerHolder", null);
                        ReflectionRegistry.methodCache.put(-972277208, method);
                        cached = method;
                    }
                    set = (Set) ((Method) cached).invoke(config, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // Uses a separate Set from config, read under key -972277208. The result goes into
                // field DependenciesNotFoundException.
                List<PackageRecord> list = PackageRecord.collectPresent(context, set);
                ((Class) ReflectionRegistry.resolveClass(56 - (ViewConfiguration.getKeyRepeatTimeout() >> 16),
                        920 - (ViewConfiguration.getScrollDefaultDelay() >> 16), (char) TextUtils.getCapsMode("", 0, 0)))
                        .getField("DependenciesNotFoundException").set(fingerprint, list);
            }
        } catch (Throwable t) {
            // Same exit as the other methods: any throwable, checked or not, leaves unchanged.
            throw rethrow(t);
        }
    }

    // Decodes an obfuscated string from the encoded tables into out[0].
    private static void decode(int charOffset, byte mask, int dataIndex, int lengthOffset, short shift, Object[] out) {
        // The state holds the read index, the loop position and the current and previous
        // characters. Each new character is built from the previous one.
        DecodeState state = new DecodeState();
        // Collects the output characters in order: first the computed start character, then one
        // character per loop step.
        StringBuilder builder = new StringBuilder();
        // Default count: lengthOffset plus an int taken from lengthBase XORed with a fixed long.
        // Int addition wraps on overflow.
        int charCount = lengthOffset + (int) (lengthBase ^ 0xd5e875c17c0ce818L);
        int lengthFromData;
        // A computed value of -1 means the real count must be read from a table at dataIndex
        // instead.
        if (charCount == -1) {
            int next = decodeCounterB + 21;
            decodeCounterA = next % 128;
            int parity = next % 2;
            lengthFromData = 1;
        } else {
            lengthFromData = 0;
        }
        if (lengthFromData != 0) {
            int next = decodeCounterA + 69;
            decodeCounterB = next % 128;
            int parity = next % 2;
            byte[] bytes = encodedData;
            if (bytes != null) {
                int size = bytes.length;
                byte[] copy = new byte[size];
                for (int index = 0; index < size; index++) {
                    int step = decodeCounterA + 61;
                    decodeCounterB = step % 128;
                    int stepParity = step % 2;
                    copy[index] = (byte) (int) (bytes[index] ^ 0xd5e875c17c0ce818L);
                }
                bytes = copy;
            }
            // A non-null byte table selects the byte formula. A null table falls back to
            // encodedShorts.
            if (bytes != null) {
                int step = decodeCounterB + 31;
                decodeCounterA = step % 128;
                // The parity of decodeCounterB + 31 picks one of two formulas. Both read one table
                // entry at a position derived from dataIndex and indexBase, and both fold in
                // lengthBase. The outer (byte) cast keeps the count within -128..127.
                charCount = (byte) (step % 2 != 0
                        ? (byte) (int) (encodedData[dataIndex >>> (int) (indexBase + -3033044875163670504L)]
                        | 0xd5e875c17c0ce818L) - (int) (lengthBase * -3033044875163670504L)
                        : (byte) (int) (encodedData[(int) (indexBase ^ 0xd5e875c17c0ce818L) + dataIndex] ^ 0xd5e875c17c0ce818L)
                        + (int) (lengthBase ^ 0xd5e875c17c0ce818L));
            } else {
                // Same idea for the short table. The result is narrowed to short rather than byte.
                charCount = (short) ((short) (int) (encodedShorts[(int) (indexBase ^ 0xd5e875c17c0ce818L) + dataIndex]
                        ^ 0xd5e875c17c0ce818L) + (int) (lengthBase ^ 0xd5e875c17c0ce818L));
            }
        }
        // A count of zero or less skips everything, and the result is an empty string.
        if (charCount > 0) {
            // The start lies charCount - 2 entries past dataIndex plus the indexBase offset. For
            // example, with charCount 5 the walk begins three entries past that base, before the
            // adjustment below.
            int start = dataIndex + charCount - 2 + (int) (indexBase ^ 0xd5e875c17c0ce818L);
            int adjust;
            // Moves the start up by one entry when the count was read from the table.
            if (lengthFromData != 0) {
                int next = decodeCounterA + 123;
                decodeCounterB = next % 128;
                int parity = next % 2;
                adjust = 1;
            } else {
                adjust = 0;
            }
            state.index = start + adjust;
            // The first character comes from charBase, XORed with the fixed long and truncated,
            // plus charOffset. It does not read any table.
            state.current = (char) ((int) (charBase ^ 0xd5e875c17c0ce818L) + charOffset);
            builder.append(state.current);
            state.previous = state.current;
            byte[] bytes = encodedData;
            if (bytes != null) {
                int size = bytes.length;
                byte[] copy = new byte[size];
                for (int index = 0; index < size; index++) {
                    int step = decodeCounterB + 55;
                    decodeCounterA = step % 128;
                    int stepParity = step % 2;
                    copy[index] = (byte) (int) (bytes[index] ^ 0xd5e875c17c0ce818L);
                }
                bytes = copy;
            }
            int useBytes;
            // Decided once before the loop, so every step of one call reads the same table.
            if (bytes != null) {
                int next = decodeCounterA + 103;
                decodeCounterB = next % 128;
                int parity = next % 2;
                useBytes = 1;
            } else {
                useBytes = 0;
            }
            // Position 0 is the character already appended. With charCount 4 the loop runs for
            // positions 1, 2 and 3, reading state.index, then one less, then two less, and the
            // result has 4 characters.
            state.position = 1;
            while (state.position < charCount) {
                if (useBytes != 0) {
                    int step = decodeCounterA + 1;
                    decodeCounterB = step % 128;
                    int value;
                    // On an even step the new character is the previous one minus a masked
                    // remainder of the entry by shift. On an odd step it is the previous one plus
                    // the shifted entry XORed with mask. state.index-- moves the read position one
                    // entry down each time.
                    if (step % 2 == 0) {
                        byte encoded = (byte) (int) (encodedData[state.index--] % -3033044875163670504L);
                        value = state.previous - ((byte) (encoded % shift) & mask);
                    } else {
                        byte encoded = (byte) (int) (encodedData[state.index--] ^ 0xd5e875c17c0ce818L);
                        value = state.previous + ((byte) (encoded + shift) ^ mask);
                    }
                    state.current = (char) value;
                } else {
                    // Short-table steps always use the add-then-XOR form and do not depend on
                    // counter parity.
                    short encoded = (short) (int) (encodedShorts[state.index--] ^ 0xd5e875c17c0ce818L);
                    state.current = (char) (state.previous + ((short) (encoded + shift) ^ mask));
                }
                builder.append(state.current);
                // Each step depends on the character just produced, so the output must be built
                // strictly in order.
                state.previous = state.current;
                state.position++;
            }
        }
        // out is an array so the String can be returned through a parameter. The caller reads
        // out[0] and interns it.
        out[0] = builder.toString();
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast to T is erased, so no check happens and thrown leaves unchanged. T is
        // inferred as RuntimeException at each call site, so callers need not declare checked
        // exceptions. The return type exists only so callers can write throw rethrow(t) and end
        // the path for the compiler.
        throw (T) thrown;
    }
}
