/*
 * Runs a background job that fills an in-memory device data storage by calling a series of
 * collectors. Each collector is switched on by a flag in a configuration string passed as job
 * input, and most of them also depend on a boolean returned by a check that is resolved through
 * reflection. create stores the configuration string in the input data under INPUT_DATA_CONFIG.
 * doWork reads it back, parses it into PreCollectConfig, gets the storage and the application
 * context, and hands both to each collector in a fixed order. A missing input, configuration or
 * storage ends the job with Success, while an Exception in any step skips the remaining
 * collectors, is reported through a reflective call, and ends the job with Failure.
 */
package com.velvetec.devicedata.worker;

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
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.velvetec.client.ReflectionHelper;
import com.velvetec.internal.AccessAwareDataCollector;
import com.velvetec.internal.AllowedDataCollector;
import com.velvetec.internal.AuthorizedDataCollector;
import com.velvetec.internal.ConfiguredDataCollector;
import com.velvetec.internal.DecodeState;
import com.velvetec.internal.DependentDataCollector;
import com.velvetec.internal.DetectWrongIntegrationWorker;
import com.velvetec.internal.DeviceDataStorage;
import com.velvetec.internal.GrantedDataCollector;
import com.velvetec.internal.GuardedDataCollector;
import com.velvetec.internal.IndexHolder;
import com.velvetec.internal.LocationServices;
import com.velvetec.internal.OptionalDataCollector;
import com.velvetec.internal.PermissionAwareDataCollector;
import com.velvetec.internal.PermittedDataCollector;
import com.velvetec.internal.PreCollectConfig;
import com.velvetec.internal.ProtectedDataCollector;
import com.velvetec.internal.RestrictedDataCollector;
import com.velvetec.internal.StorageProvider;
import com.velvetec.util.ApiLevelChecks;
import com.velvetec.platform.workmanager.OneTimeWorkRequest;
import com.velvetec.platform.workmanager.Worker;
import com.velvetec.internal.Data;
import com.velvetec.internal.WorkerParameters;

import java.lang.reflect.Method;

/**
 * Worker to pre-collect device data in the background thread.
 */
public class PreCollectDeviceDataWorker extends Worker {
    /**
     * Counters written by decodeChars and decodeBytes as (other counter + constant) % 128, so each
     * stays within 0..127. decodeChars never lets them reach its output. decodeBytes reads them
     * only through the parity checks that pick its branches.
     */
    private static int stateIndexA;
    private static int stateIndexB = 1;
    /**
     * decodeChars combines this with a fixed constant and multiplies the result by the character
     * position, so the mask XORed into each character changes with its index.
     */
    private static long longKey = -2607987202244379845L;
    /**
     * currentIndex and pendingIndex feed each other: a step adds a constant to one, stores the sum
     * modulo 128 in the other, and uses the sum's parity to choose a branch. create and doWork
     * both write them, so the calls made earlier decide the values a later call sees.
     */
    private static int currentIndex;
    /**
     * Read by decodeBytes in place of byteKeys when byteKeys is null. Each entry is XORed with the
     * same constant as the byte table before it is used.
     */
    private static short[] shortKeys;
    /**
     * Starts at 1, so the first create call computes 1 + 87 = 88, an even sum, and stores 88 in
     * currentIndex.
     */
    private static int pendingIndex = 1;
    /**
     * Table read by decodeChars. A call with a given offset and length reads entries offset
     * through offset + length - 1, so those indexes must exist, otherwise an
     * ArrayIndexOutOfBoundsException is thrown.
     */
    private static char[] charKeys = {};
    /**
     * decodeBytes XORs this with a fixed constant and adds the result to its start argument to
     * form the first character of each decoded string.
     */
    private static int startKey = 1730688840;
    /**
     * decodeBytes XORs this with the same constant to get the base offset, which it adds to the
     * index argument to locate entries in byteKeys or shortKeys.
     */
    private static int indexKey = 1526781052;
    /**
     * decodeBytes XORs this with the same constant and adds the result to the length argument. A
     * sum of exactly -1 tells decodeBytes to read the character count from the table instead. The
     * same value is also added to any count read that way.
     */
    private static int intKey = 2081220669;
    /**
     * The table decodeBytes reads when this field is non-null; when it is null, decodeBytes reads
     * shortKeys instead.
     */
    private static byte[] byteKeys = {};

    /**
     * Creates a new instance of {@link OneTimeWorkRequest} with the {@link PreCollectDeviceDataWorker}.
     *
     * @param configAsString inner configuration of the SDK as string
     * @return a new instance of {@link OneTimeWorkRequest} with the {@link PreCollectDeviceDataWorker}
     */
    public static OneTimeWorkRequest create(String configAsString) {
        // The configuration string goes under INPUT_DATA_CONFIG, the key doWork reads, so the two
        // must match. doWork passes whatever getString returns for that key straight to
        // PreCollectConfig.parse.
        Data data = new Data.Builder().putString("INPUT_DATA_CONFIG", configAsString).build();
        // The request names this class as the worker to run and carries the tag
        // PreCollectDeviceDataWorker along with the input data built above.
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(PreCollectDeviceDataWorker.class)
                .addTag("PreCollectDeviceDataWorker").setInputData(data).build();
        // Starting from pendingIndex 1, the sum is 88: currentIndex becomes 88 % 128 = 88, and
        // because 88 is even the request is returned.
        int flow = pendingIndex + 87;
        currentIndex = flow % 128;
        if (flow % 2 != 0) {
            throw null;
        }
        return request;
    }

    /**
     * Forwards both arguments unchanged to the Worker constructor.
     */
    public PreCollectDeviceDataWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * Runs the collectors in a fixed order inside the labelled block failed. A normal pass returns
     * Success at its end. Any caught Exception is stored in error and breaks out of failed to the
     * reporting code, which returns Failure. Inner labelled blocks such as afterGrantedData let a
     * failed check skip one collector and continue with the next. Throwables that are not
     * Exceptions get past every inner catch and reach the outer catch, which rethrows them
     * unchanged through sneakyThrow.
     */
    @Override
    public Result doWork() {
        try {
            // With currentIndex at 0 the sum is 101. After one create call it is 88 + 101 = 189.
            // Both sums are odd, so branch is 1, the collecting path runs, and pendingIndex ends
            // up at 101 or 61.
            int flow = currentIndex + 101;
            pendingIndex = flow % 128;
            int branch = flow % 2;
            Throwable error;
            failed: {
                PreCollectConfig config;
                Context applicationContext;
                DeviceDataStorage storage;
                afterGrantedData: {
                    grantedData: {
                        try {
                            // The collecting path. Each early exit below returns Success rather
                            // than Failure, so a job without usable input ends the same way as a
                            // finished one.
                            if (branch != 0) {
                                Data inputData = getInputData();
                                // A job built without input data cannot be configured. The message
                                // string is handed to a reflective one-argument call before the
                                // job returns.
                                if (inputData == null) {
                                    try {
                                        Object[] args = {"PreCollectDeviceDataWorker: worker will be skipped because the input data is empty"};
                                        // The Method is resolved once and kept in
                                        // ReflectionHelper.methodCache under this int key, which
                                        // all three one-String call sites share. Only the first
                                        // call pays for resolveClass and getMethod.
                                        Object method = ReflectionHelper.methodCache.get(1175808230);
                                        if (method == null) {
                                            // resolveClass yields the class whose public
                                            // isNeedRetry(String) is fetched. invoke is given null
                                            // as the receiver, which succeeds only for a static
                                            // method.
                                            method = ((Class) ReflectionHelper.resolveClass((ViewConfiguration.getEdgeSlop()
                                                    >> 16) + 43, 5790 - (ViewConfiguration.getWindowTouchSlop() >> 8),
                                                    (char) (TextUtils.lastIndexOf("", '0', 0, 0) + 1)))
                                                    .getMethod("isNeedRetry", String.class);
                                            ReflectionHelper.methodCache.put(1175808230, method);
                                        }
                                        ((Method) method).invoke(null, args);
                                    } catch (Throwable invocationError) {
                                        // Reflection wraps anything the target throws, so the
                                        // cause is rethrown to surface the original. An Exception
                                        // cause lands in the catch that sets error and leads to
                                        // Failure. Any other Throwable leaves doWork through
                                        // sneakyThrow.
                                        Throwable cause = invocationError.getCause();
                                        if (cause != null) {
                                            throw cause;
                                        }
                                        throw invocationError;
                                    }
                                    // Success is returned here, not Failure, so a missing input
                                    // never reaches the reporting code below.
                                    return new Result.Success();
                                }
                                // The configuration string from create is parsed here. parse
                                // returning null ends the job the same way as missing input.
                                config = PreCollectConfig.parse(inputData.getString("INPUT_DATA_CONFIG"));
                                if (config == null) {
                                    try {
                                        Object[] args = {"PreCollectDeviceDataWorker: worker will be skipped because the configuration is empty"};
                                        // This is the same cache entry as the first message call,
                                        // so whichever of these sites runs first fills it for the
                                        // others.
                                        Object method = ReflectionHelper.methodCache.get(1175808230);
                                        if (method == null) {
                                            method = ((Class) ReflectionHelper.resolveClass(TextUtils.lastIndexOf("", '0',
                                                    0, 0) + 44, View.MeasureSpec.getSize(0) + 5790,
                                                    (char) (ViewConfiguration.getMaximumFlingVelocity() >> 16)))
                                                    .getMethod("isNeedRetry", String.class);
                                            ReflectionHelper.methodCache.put(1175808230, method);
                                        }
                                        ((Method) method).invoke(null, args);
                                    } catch (Throwable invocationError) {
                                        Throwable cause = invocationError.getCause();
                                        if (cause != null) {
                                            throw cause;
                                        }
                                        throw invocationError;
                                    }
                                    return new Result.Success();
                                }
                                // The application context and the memory storage obtained here are
                                // passed to every collector below, so all collected values go into
                                // the same storage object.
                                applicationContext = getApplicationContext();
                                // Only the Memory storage type is requested. A null result ends
                                // the job with Success before any collector runs.
                                storage = StorageProvider.getStorage(DeviceDataStorage.Type.Memory);
                                if (storage == null) {
                                    try {
                                        Object[] args = {"PreCollectDeviceDataWorker: worker will be skipped because the data storage is null"};
                                        Object method = ReflectionHelper.methodCache.get(1175808230);
                                        if (method == null) {
                                            method = ((Class) ReflectionHelper.resolveClass(43
                                                    - (android.os.Process.myPid() >> 22), 5790 - Color.alpha(0),
                                                    (char) (-1 - ExpandableListView.getPackedPositionChild(0L))))
                                                    .getMethod("isNeedRetry", String.class);
                                            ReflectionHelper.methodCache.put(1175808230, method);
                                        }
                                        ((Method) method).invoke(null, args);
                                    } catch (Throwable invocationError) {
                                        Throwable cause = invocationError.getCause();
                                        if (cause != null) {
                                            throw cause;
                                        }
                                        throw invocationError;
                                    }
                                    return new Result.Success();
                                }
                                // The first two collectors depend only on their configuration
                                // flags; no check runs before them.
                                if (config.isConfiguredDataEnabled()) {
                                    new ConfiguredDataCollector(storage).collect(applicationContext);
                                }
                                if (config.isOptionalDataEnabled()) {
                                    new OptionalDataCollector(storage).collect(applicationContext);
                                }
                                // Inputs for decodeChars. It writes the decoded string into
                                // permittedResult[0], which is then interned and passed to the
                                // check together with the context.
                                char permittedSeed = (char) (ViewConfiguration.getWindowTouchSlop() >> 8);
                                long uptimeMillis = SystemClock.uptimeMillis();
                                int permittedOffset = (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) - 1;
                                int permittedLength = 51 - TextUtils.indexOf("", '0');
                                Object[] permittedResult = new Object[1];
                                decodeChars(permittedSeed, permittedOffset, permittedLength, permittedResult);
                                String permittedKey = ((String) permittedResult[0]).intern();
                                boolean permittedCheckPassed;
                                // The check is a static isNeedRetry(Context, String) resolved
                                // through reflection and cached under 363498526, a key shared by
                                // every check in this method. Its Boolean result is unboxed, so a
                                // null return would throw NullPointerException. That exception has
                                // no cause, is rethrown as is, and reaches the catch that sets
                                // error.
                                try {
                                    Object[] args = {applicationContext, permittedKey};
                                    Object method = ReflectionHelper.methodCache.get(363498526);
                                    if (method == null) {
                                        float scrollFriction = ViewConfiguration.getScrollFriction();
                                        method = ((Class) ReflectionHelper.resolveClass(37
                                                - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1),
                                                TextUtils.getCapsMode("", 0, 0) + 5579,
                                                (char) (ViewConfiguration.getMaximumFlingVelocity() >> 16)))
                                                .getMethod("isNeedRetry", Context.class, String.class);
                                        ReflectionHelper.methodCache.put(363498526, method);
                                    }
                                    permittedCheckPassed = (Boolean) ((Method) method).invoke(null, args);
                                } catch (Throwable invocationError) {
                                    Throwable cause = invocationError.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    throw invocationError;
                                }
                                // The Permitted collector runs only when both the check and its
                                // flag are true. The check itself is evaluated even when the flag
                                // is off.
                                if (permittedCheckPassed && config.isPermittedDataEnabled()) {
                                    new PermittedDataCollector(storage).collect(applicationContext);
                                }
                                // Key for the Granted check, decoded by decodeChars with its own
                                // seed, offset and length.
                                char grantedSeed = (char) ((ViewConfiguration.getJumpTapTimeout() >> 16) + 3162);
                                long elapsedRealtime = SystemClock.elapsedRealtime();
                                int grantedOffset = (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 51;
                                int grantedLength = 44 - TextUtils.lastIndexOf("", '0', 0, 0);
                                Object[] grantedResult = new Object[1];
                                decodeChars(grantedSeed, grantedOffset, grantedLength, grantedResult);
                                String grantedKey = ((String) grantedResult[0]).intern();
                                boolean grantedCheckPassed;
                                try {
                                    Object[] args = {applicationContext, grantedKey};
                                    Object method = ReflectionHelper.methodCache.get(363498526);
                                    // Once the Permitted check has run, this lookup finds the
                                    // Method already cached, so the resolveClass arguments below
                                    // are used only when the entry is absent.
                                    if (method == null) {
                                        int classIndex = 36 - TextUtils.getTrimmedLength("");
                                        float length = PointF.length(0.0F, 0.0F);
                                        method = ((Class) ReflectionHelper.resolveClass(classIndex,
                                                (length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 5579,
                                                (char) (ViewConfiguration.getScrollDefaultDelay() >> 16)))
                                                .getMethod("isNeedRetry", Context.class, String.class);
                                        ReflectionHelper.methodCache.put(363498526, method);
                                    }
                                    grantedCheckPassed = (Boolean) ((Method) method).invoke(null, args);
                                } catch (Throwable invocationError) {
                                    Throwable cause = invocationError.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    throw invocationError;
                                }
                                // A failed check breaks out of afterGrantedData, skipping both the
                                // flag test and the Granted collector. A passed check breaks out
                                // of grantedData to the counter step that comes before them.
                                if (!grantedCheckPassed) {
                                    break afterGrantedData;
                                }
                                break grantedData;
                            }
                            getInputData();
                        } catch (Exception e) {
                            error = e;
                            break failed;
                        }
                        try {
                            ((Object) null).hashCode();
                            throw null;
                        } catch (Exception e) {
                            error = e;
                            break failed;
                        }
                    }
                    // With pendingIndex at 101 or 61 from the entry step, the sums are 206 and
                    // 166, giving currentIndex 78 or 38. Both sums are even, so stepBranch is 0
                    // and the flag test runs.
                    int stepFlow = pendingIndex + 105;
                    currentIndex = stepFlow % 128;
                    int stepBranch = stepFlow % 2;
                    try {
                        if (stepBranch == 0) {
                            // Reached only after the Granted check passed; the collector still
                            // needs its own flag.
                            if (config.isGrantedDataEnabled()) {
                                new GrantedDataCollector(storage).collect(applicationContext);
                            }
                            break afterGrantedData;
                        }
                        config.isGrantedDataEnabled();
                    } catch (Exception e) {
                        error = e;
                        break failed;
                    }
                    try {
                        ((Object) null).hashCode();
                        throw null;
                    } catch (Exception e) {
                        error = e;
                        break failed;
                    }
                }
                // The PermissionAware step runs whether or not the Granted collector did. Its
                // first key comes from decodeBytes rather than decodeChars.
                try {
                    int awareIndex = (ViewConfiguration.getJumpTapTimeout() >> 16) - 655113316;
                    long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                    byte awareXor = (byte) (73 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1));
                    float minVolume = AudioTrack.getMinVolume();
                    int awareLength = 5 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
                    short awareShift = (short) Color.red(0);
                    int awareStart = -455401197 - Color.alpha(0);
                    Object[] awareResult = new Object[1];
                    // decodeBytes returns its string through awareResult[0], the same
                    // out-parameter pattern decodeChars uses.
                    decodeBytes(awareIndex, awareXor, awareLength, awareShift, awareStart, awareResult);
                    String awareKey = ((String) awareResult[0]).intern();
                    boolean awareCheckPassed;
                    try {
                        Object[] args = {applicationContext, awareKey};
                        Object method = ReflectionHelper.methodCache.get(363498526);
                        if (method == null) {
                            long uptimeMillis = SystemClock.uptimeMillis();
                            method = ((Class) ReflectionHelper.resolveClass(37
                                    - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1),
                                    (ViewConfiguration.getLongPressTimeout() >> 16) + 5579,
                                    (char) (-1 - TextUtils.lastIndexOf("", '0', 0))))
                                    .getMethod("isNeedRetry", Context.class, String.class);
                            ReflectionHelper.methodCache.put(363498526, method);
                        }
                        awareCheckPassed = (Boolean) ((Method) method).invoke(null, args);
                    } catch (Throwable invocationError) {
                        Throwable cause = invocationError.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw invocationError;
                    }
                    // When both the first check and the flag pass, a second decoded key is
                    // checked. Its result is passed to the PermissionAware constructor rather than
                    // deciding whether the collector runs, so the collector runs even when that
                    // second check fails.
                    if (awareCheckPassed && config.isPermissionAwareDataEnabled()) {
                        char accessSeed = (char) (Color.blue(0) + 53034);
                        int accessOffset = 97 - Color.red(0);
                        int accessLength = Drawable.resolveOpacity(0, 0) + 53;
                        Object[] accessResult = new Object[1];
                        decodeChars(accessSeed, accessOffset, accessLength, accessResult);
                        String accessKey = ((String) accessResult[0]).intern();
                        boolean accessCheckPassed;
                        try {
                            Object[] args = {applicationContext, accessKey};
                            Object method = ReflectionHelper.methodCache.get(363498526);
                            if (method == null) {
                                method = ((Class) ReflectionHelper.resolveClass(36 - View.combineMeasuredStates(0, 0),
                                        5627 - AndroidCharacter.getMirror('0'),
                                        (char) (-1 - TextUtils.indexOf("", '0'))))
                                        .getMethod("isNeedRetry", Context.class, String.class);
                                ReflectionHelper.methodCache.put(363498526, method);
                            }
                            accessCheckPassed = (Boolean) ((Method) method).invoke(null, args);
                        } catch (Throwable invocationError) {
                            Throwable cause = invocationError.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw invocationError;
                        }
                        new PermissionAwareDataCollector(storage, accessCheckPassed).collect(applicationContext);
                    }
                } catch (Exception e) {
                    error = e;
                    break failed;
                }
                afterRestrictedData: {
                    try {
                        // Key for the integration check, decoded by decodeBytes. An exception
                        // anywhere in this block skips every later step, because the catch below
                        // breaks out of failed.
                        int integrationIndex = View.combineMeasuredStates(0, 0) - 655113275;
                        byte integrationXor = (byte) (TextUtils.indexOf("", '0') + 117);
                        int integrationLength = TextUtils.lastIndexOf("", '0', 0, 0) + 18;
                        short integrationShift = (short) TextUtils.getOffsetAfter("", 0);
                        int integrationStart = -455401197 - Color.alpha(0);
                        Object[] integrationResult = new Object[1];
                        decodeBytes(integrationIndex, integrationXor, integrationLength, integrationShift,
                                integrationStart, integrationResult);
                        String integrationKey = ((String) integrationResult[0]).intern();
                        boolean integrationCheckPassed;
                        try {
                            Object[] args = {applicationContext, integrationKey};
                            Object method = ReflectionHelper.methodCache.get(363498526);
                            if (method == null) {
                                long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                                method = ((Class) ReflectionHelper.resolveClass(36
                                        - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1),
                                        5578 - TextUtils.indexOf("", '0', 0, 0),
                                        (char) (ViewConfiguration.getScrollBarSize() >> 8)))
                                        .getMethod("isNeedRetry", Context.class, String.class);
                                ReflectionHelper.methodCache.put(363498526, method);
                            }
                            integrationCheckPassed = (Boolean) ((Method) method).invoke(null, args);
                        } catch (Throwable invocationError) {
                            Throwable cause = invocationError.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw invocationError;
                        }
                        // DetectWrongIntegrationWorker is used like the collectors here: it is
                        // built with the shared storage, given the application context, and gated
                        // by both the check and its flag.
                        if (integrationCheckPassed && config.isIntegrationDetectionEnabled()) {
                            new DetectWrongIntegrationWorker(storage).collect(applicationContext);
                        }
                        // Key for the Restricted check. Its result decides whether the counter
                        // step and the Restricted collector run at all.
                        float minVolume = AudioTrack.getMinVolume();
                        char restrictedSeed = (char) ((minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 10799);
                        int restrictedOffset = TextUtils.indexOf("", "", 0) + 150;
                        float length = PointF.length(0.0F, 0.0F);
                        int restrictedLength = 42 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1);
                        Object[] restrictedResult = new Object[1];
                        decodeChars(restrictedSeed, restrictedOffset, restrictedLength, restrictedResult);
                        String restrictedKey = ((String) restrictedResult[0]).intern();
                        boolean restrictedCheckPassed;
                        try {
                            Object[] args = {applicationContext, restrictedKey};
                            Object method = ReflectionHelper.methodCache.get(363498526);
                            if (method == null) {
                                method = ((Class) ReflectionHelper.resolveClass(36 - TextUtils.indexOf("", ""),
                                        5579 - Color.argb(0, 0, 0, 0),
                                        (char) (ViewConfiguration.getScrollBarFadeDuration() >> 16)))
                                        .getMethod("isNeedRetry", Context.class, String.class);
                                ReflectionHelper.methodCache.put(363498526, method);
                            }
                            restrictedCheckPassed = (Boolean) ((Method) method).invoke(null, args);
                        } catch (Throwable invocationError) {
                            Throwable cause = invocationError.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw invocationError;
                        }
                        // A failed Restricted check breaks out of afterRestrictedData, skipping
                        // the counter updates and the collector.
                        if (!restrictedCheckPassed) {
                            break afterRestrictedData;
                        }
                    } catch (Exception e) {
                        error = e;
                        break failed;
                    }
                    // With currentIndex at 78 or 38 from the Granted step, the sum is 133 or 93,
                    // so pendingIndex becomes 5 or 93. stepBranch is 1, which takes the flag test
                    // path.
                    int stepFlow = currentIndex + 55;
                    pendingIndex = stepFlow % 128;
                    int stepBranch = stepFlow % 2;
                    restrictedData: {
                        try {
                            if (stepBranch != 0) {
                                // When the flag is on, the collector runs and control leaves
                                // restrictedData for the final counter update. When the flag is
                                // off, control leaves afterRestrictedData and that update is
                                // skipped.
                                if (config.isRestrictedDataEnabled()) {
                                    new RestrictedDataCollector(storage).collect(applicationContext);
                                    break restrictedData;
                                }
                                break afterRestrictedData;
                            }
                            config.isRestrictedDataEnabled();
                        } catch (Exception e) {
                            error = e;
                            break failed;
                        }
                        try {
                            ((Object) null).hashCode();
                            throw null;
                        } catch (Exception e) {
                            error = e;
                            break failed;
                        }
                    }
                    // With currentIndex still at 78 or 38, pendingIndex becomes 81 or 41.
                    int exitFlow = currentIndex + 3;
                    pendingIndex = exitFlow % 128;
                }
                afterGuardedData: {
                    try {
                        // The Dependent step runs regardless of the Restricted outcome. Its key
                        // comes from decodeBytes.
                        int dependentIndex = -655113222 - (ViewConfiguration.getScrollBarFadeDuration() >> 16);
                        long uptimeMillis = SystemClock.uptimeMillis();
                        byte dependentXor = (byte) (-106 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1));
                        int dependentLength = View.resolveSizeAndState(0, 0, 0) + 21;
                        short dependentShift = (short) (ImageFormat.getBitsPerPixel(0) + 1);
                        int dependentStart = -455401197 - ExpandableListView.getPackedPositionGroup(0L);
                        Object[] dependentResult = new Object[1];
                        decodeBytes(dependentIndex, dependentXor, dependentLength, dependentShift, dependentStart,
                                dependentResult);
                        String dependentKey = ((String) dependentResult[0]).intern();
                        boolean dependentCheckPassed;
                        try {
                            Object[] args = {applicationContext, dependentKey};
                            Object method = ReflectionHelper.methodCache.get(363498526);
                            if (method == null) {
                                float complexToFloat = TypedValue.complexToFloat(0);
                                int classIndex = 36 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1);
                                int classOffset = (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 5579;
                                long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                                method = ((Class) ReflectionHelper.resolveClass(classIndex, classOffset,
                                        (char) (1 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1))))
                                        .getMethod("isNeedRetry", Context.class, String.class);
                                ReflectionHelper.methodCache.put(363498526, method);
                            }
                            dependentCheckPassed = (Boolean) ((Method) method).invoke(null, args);
                        } catch (Throwable invocationError) {
                            Throwable cause = invocationError.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw invocationError;
                        }
                        // Besides the check and the flag, ApiLevelChecks.areDependenciesAvailable
                        // must return true. Because && stops at the first false, that method is
                        // called only when the first two conditions hold.
                        if (dependentCheckPassed && config.isDependentDataEnabled()
                                && ApiLevelChecks.areDependenciesAvailable()) {
                            new DependentDataCollector(storage).collect(applicationContext);
                        }
                        // Key for the Protected check, decoded by decodeChars.
                        char protectedSeed = (char) Gravity.getAbsoluteGravity(0, 0);
                        int protectedOffset = android.os.Process.getGidForName("") + 193;
                        int protectedLength = 55 - Drawable.resolveOpacity(0, 0);
                        Object[] protectedResult = new Object[1];
                        decodeChars(protectedSeed, protectedOffset, protectedLength, protectedResult);
                        String protectedKey = ((String) protectedResult[0]).intern();
                        boolean protectedCheckPassed;
                        try {
                            Object[] args = {applicationContext, protectedKey};
                            Object method = ReflectionHelper.methodCache.get(363498526);
                            if (method == null) {
                                long uptimeMillisNow = SystemClock.uptimeMillis();
                                method = ((Class) ReflectionHelper.resolveClass((uptimeMillisNow < 0L ? -1
                                        : uptimeMillisNow == 0L ? 0 : 1) + 35,
                                        (ViewConfiguration.getScrollBarSize() >> 8) + 5579,
                                        (char) View.getDefaultSize(0, 0)))
                                        .getMethod("isNeedRetry", Context.class, String.class);
                                ReflectionHelper.methodCache.put(363498526, method);
                            }
                            protectedCheckPassed = (Boolean) ((Method) method).invoke(null, args);
                        } catch (Throwable invocationError) {
                            Throwable cause = invocationError.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw invocationError;
                        }
                        // Same pattern as the Permitted step: the check always runs, and the
                        // collector needs both the check and its flag.
                        if (protectedCheckPassed && config.isProtectedDataEnabled()) {
                            new ProtectedDataCollector(storage).collect(applicationContext);
                        }
                        // Unlike the PermissionAware step, the flag is tested first here, and the
                        // check runs only when the flag is on. The check result goes into the
                        // AccessAware constructor, so this collector runs whenever its flag is
                        // true.
                        if (config.isAccessAwareDataEnabled()) {
                            long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                            char accessSeed = (char) ((currentThreadTimeMillis < -1L ? -1
                                    : currentThreadTimeMillis == -1L ? 0 : 1) - 1);
                            int accessOffset = 247 - TextUtils.getOffsetAfter("", 0);
                            int accessLength = 53 - Color.argb(0, 0, 0, 0);
                            Object[] accessResult = new Object[1];
                            decodeChars(accessSeed, accessOffset, accessLength, accessResult);
                            String accessKey = ((String) accessResult[0]).intern();
                            boolean accessCheckPassed;
                            try {
                                Object[] args = {applicationContext, accessKey};
                                Object method = ReflectionHelper.methodCache.get(363498526);
                                if (method == null) {
                                    method = ((Class) ReflectionHelper.resolveClass(36
                                            - ExpandableListView.getPackedPositionType(0L),
                                            5579 - TextUtils.getTrimmedLength(""), (char) Color.alpha(0)))
                                            .getMethod("isNeedRetry", Context.class, String.class);
                                    ReflectionHelper.methodCache.put(363498526, method);
                                }
                                accessCheckPassed = (Boolean) ((Method) method).invoke(null, args);
                            } catch (Throwable invocationError) {
                                Throwable cause = invocationError.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw invocationError;
                            }
                            new AccessAwareDataCollector(storage, accessCheckPassed).collect(applicationContext);
                        }
                        // Key for the Guarded check, decoded by decodeBytes.
                        int guardedIndex = -655113165 - (ViewConfiguration.getMaximumFlingVelocity() >> 16);
                        byte guardedXor = (byte) (-47 - Color.blue(0));
                        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                        int guardedLength = (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 9;
                        short guardedShift = (short) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
                        int guardedStart = -455401198 - TextUtils.lastIndexOf("", '0');
                        Object[] guardedResult = new Object[1];
                        decodeBytes(guardedIndex, guardedXor, guardedLength, guardedShift, guardedStart, guardedResult);
                        String guardedKey = ((String) guardedResult[0]).intern();
                        boolean guardedCheckPassed;
                        try {
                            Object[] args = {applicationContext, guardedKey};
                            Object method = ReflectionHelper.methodCache.get(363498526);
                            if (method == null) {
                                float scrollFriction = ViewConfiguration.getScrollFriction();
                                method = ((Class) ReflectionHelper.resolveClass(37
                                        - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1),
                                        TextUtils.getCapsMode("", 0, 0) + 5579, (char) TextUtils.indexOf("", "", 0)))
                                        .getMethod("isNeedRetry", Context.class, String.class);
                                ReflectionHelper.methodCache.put(363498526, method);
                            }
                            guardedCheckPassed = (Boolean) ((Method) method).invoke(null, args);
                        } catch (Throwable invocationError) {
                            Throwable cause = invocationError.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw invocationError;
                        }
                        // Either a failed check or a disabled flag skips the Guarded collector and
                        // the counter update after it.
                        if (!guardedCheckPassed || !config.isGuardedDataEnabled()) {
                            break afterGuardedData;
                        }
                        new GuardedDataCollector(storage).collect(applicationContext);
                    } catch (Exception e) {
                        error = e;
                        break failed;
                    }
                    // Reached only after the Guarded collector ran. With currentIndex at 78 the
                    // sum is 189, so pendingIndex becomes 61; with 38 it becomes 21.
                    int stepFlow = currentIndex + 111;
                    pendingIndex = stepFlow % 128;
                }
                afterAuthorizedData: {
                    try {
                        // LocationServices depends only on its flag. It runs before the Authorized
                        // key is decoded, so an exception from it also skips the Authorized and
                        // Allowed steps.
                        if (config.isLocationServicesEnabled()) {
                            new LocationServices(storage).collect(applicationContext);
                        }
                        char authorizedSeed = (char) ((ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 20381);
                        int authorizedOffset = 299 - (byte) KeyEvent.getModifierMetaStateMask();
                        float length = PointF.length(0.0F, 0.0F);
                        int authorizedLength = (length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 57;
                        Object[] authorizedResult = new Object[1];
                        decodeChars(authorizedSeed, authorizedOffset, authorizedLength, authorizedResult);
                        String authorizedKey = ((String) authorizedResult[0]).intern();
                        boolean authorizedCheckPassed;
                        try {
                            Object[] args = {applicationContext, authorizedKey};
                            Object method = ReflectionHelper.methodCache.get(363498526);
                            if (method == null) {
                                method = ((Class) ReflectionHelper.resolveClass(36 - TextUtils.indexOf("", ""),
                                        5579 - TextUtils.indexOf("", "", 0, 0),
                                        (char) (ViewConfiguration.getScrollDefaultDelay() >> 16)))
                                        .getMethod("isNeedRetry", Context.class, String.class);
                                ReflectionHelper.methodCache.put(363498526, method);
                            }
                            authorizedCheckPassed = (Boolean) ((Method) method).invoke(null, args);
                        } catch (Throwable invocationError) {
                            Throwable cause = invocationError.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw invocationError;
                        }
                        // A failed Authorized check skips both the counter update and the
                        // Authorized collector.
                        if (!authorizedCheckPassed) {
                            break afterAuthorizedData;
                        }
                    } catch (Exception e) {
                        error = e;
                        break failed;
                    }
                    // With currentIndex at 78 the sum is 117, so pendingIndex becomes 117; with 38
                    // it becomes 77.
                    int stepFlow = currentIndex + 39;
                    pendingIndex = stepFlow % 128;
                    try {
                        if (config.isAuthorizedDataEnabled()) {
                            new AuthorizedDataCollector(storage).collect(applicationContext);
                        }
                    } catch (Exception e) {
                        error = e;
                        break failed;
                    }
                }
                // The Allowed step runs once every earlier step finished without an exception,
                // whatever their checks returned.
                try {
                    char allowedSeed = (char) (-1 - TextUtils.indexOf("", '0', 0, 0));
                    int allowedOffset = 357 - Color.red(0);
                    int allowedLength = 69 - (ViewConfiguration.getMaximumFlingVelocity() >> 16);
                    Object[] allowedResult = new Object[1];
                    decodeChars(allowedSeed, allowedOffset, allowedLength, allowedResult);
                    String allowedKey = ((String) allowedResult[0]).intern();
                    boolean allowedCheckPassed;
                    try {
                        Object[] args = {applicationContext, allowedKey};
                        Object method = ReflectionHelper.methodCache.get(363498526);
                        if (method == null) {
                            method = ((Class) ReflectionHelper.resolveClass(android.os.Process.getGidForName("") + 37,
                                    5579 - View.MeasureSpec.getSize(0), (char) TextUtils.getCapsMode("", 0, 0)))
                                    .getMethod("isNeedRetry", Context.class, String.class);
                            ReflectionHelper.methodCache.put(363498526, method);
                        }
                        allowedCheckPassed = (Boolean) ((Method) method).invoke(null, args);
                    } catch (Throwable invocationError) {
                        Throwable cause = invocationError.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw invocationError;
                    }
                    if (allowedCheckPassed && config.isAllowedDataEnabled()) {
                        new AllowedDataCollector(storage).collect(applicationContext);
                    }
                } catch (Exception e) {
                    error = e;
                    break failed;
                }
                // Reached only when every step finished without an Exception. The labelled break
                // in each catch jumps past this return.
                return new Result.Success();
            }
            // Runs only after a break out of failed, with error holding the caught Exception. The
            // stack trace is printed before the error is reported.
            error.printStackTrace();
            // The message is wrapped in its own Object array, which becomes the fourth argument of
            // the reporting call. getMessage() may return null, and null is passed along as is.
            Object[] messageArgs = {error.getMessage()};
            try {
                // The slots match the parameter order of setX(Throwable, boolean, String,
                // Object[]); filling them from the end does not change that order.
                Object[] args = new Object[4];
                args[3] = messageArgs;
                args[2] = "PreCollectDeviceDataWorker: an exception while trying to pre-collect device data. Details: {0}";
                args[1] = false;
                args[0] = error;
                // Cached under its own key, separate from the keys of the message and check calls.
                Object method = ReflectionHelper.methodCache.get(-1232323954);
                if (method == null) {
                    method = ((Class) ReflectionHelper.resolveClass(43 - View.MeasureSpec.getSize(0),
                            TextUtils.lastIndexOf("", '0', 0, 0) + 5791, (char) (KeyEvent.getMaxKeyCode() >> 16)))
                            .getMethod("setX", Throwable.class, boolean.class, String.class, Object[].class);
                    ReflectionHelper.methodCache.put(-1232323954, method);
                }
                ((Method) method).invoke(null, args);
            } catch (Throwable invocationError) {
                // This handler sits outside the catches of failed, so an exception from the
                // reporting call leaves doWork through sneakyThrow instead of returning Failure.
                Throwable cause = invocationError.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw invocationError;
            }
            return new Result.Failure();
        } catch (Throwable thrown) {
            // Causes rethrown from the reflective calls are typed Throwable, which doWork cannot
            // declare. sneakyThrow lets them escape without wrapping.
            throw sneakyThrow(thrown);
        }
    }

    // Decodes a string from the char table, starting at the given offset.
    private static void decodeChars(char key, int offset, int length, Object[] result) {
        // IndexHolder carries the loop index shared by both passes and is reset to 0 before each
        // pass.
        IndexHolder holder = new IndexHolder();
        // First pass: each charKeys entry from offset on is XORed with a fixed constant and
        // narrowed to char, then XORed with index times (constant ^ longKey) and with key. Equal
        // table entries at different positions therefore decode to different characters.
        long[] decoded = new long[length];
        holder.index = 0;
        while (holder.index < length) {
            int flow = stateIndexB + 85;
            stateIndexA = flow % 128;
            decoded[holder.index] = (char) (int) (charKeys[holder.index + offset] ^ 0x9b29ddfdb0a623d5L)
                    ^ holder.index * (0x9b29ddfdb0a623d5L ^ longKey) ^ key;
            holder.index++;
        }
        // Second pass: each long is narrowed to char, keeping only its low 16 bits, before the
        // array becomes the String returned through result[0]. A length of 0 skips both loops and
        // yields an empty string.
        char[] chars = new char[length];
        holder.index = 0;
        while (holder.index < length) {
            int flow = stateIndexB + 31;
            stateIndexA = flow % 128;
            chars[holder.index] = (char) (int) decoded[holder.index];
            holder.index++;
        }
        result[0] = new String(chars);
    }

    // Decodes a string from the byte table, or from the short table when no byte table is present.
    private static void decodeBytes(int index, byte xorKey, int length, short shift, int start, Object[] result) {
        // DecodeState holds the read position, the running count, and the previous and current
        // characters. builder collects the output, which stays empty when charCount is not
        // positive.
        DecodeState state = new DecodeState();
        StringBuilder builder = new StringBuilder();
        // charCount starts as length plus the value derived from intKey. The result -1 marks a
        // string whose count is stored in the table itself.
        int charCount = (int) (intKey ^ 0xd5e875c17c0ce818L) + length;
        int lengthFromTable;
        if (charCount == -1) {
            int flow = stateIndexB + 9;
            stateIndexA = flow % 128;
            lengthFromTable = 1;
        } else {
            lengthFromTable = 0;
        }
        // True only when lengthFromTable is 1. The count is then read from byteKeys at the base
        // offset plus index, or from shortKeys when byteKeys is null, and the derived intKey value
        // is added to it.
        if ((lengthFromTable ^ 1) != 1) {
            byte[] bytes = byteKeys;
            if (bytes != null) {
                int size = bytes.length;
                byte[] copy = new byte[size];
                int position = 0;
                while (position < size) {
                    int flow = stateIndexA + 49;
                    stateIndexB = flow % 128;
                    if (flow % 2 == 0) {
                        copy[position] = (byte) (int) (bytes[position] | 0xd5e875c17c0ce818L);
                        position %= 0;
                        continue;
                    }
                    copy[position] = (byte) (int) (bytes[position] ^ 0xd5e875c17c0ce818L);
                    position++;
                }
                int flow = stateIndexB + 99;
                stateIndexA = flow % 128;
                bytes = copy;
            }
            if (bytes != null) {
                // The cast to byte here, or to short for the short table, limits the count taken
                // from the table to that type's range before the positivity test.
                charCount = (byte) ((byte) (int) (byteKeys[(int) (indexKey ^ 0xd5e875c17c0ce818L) + index]
                        ^ 0xd5e875c17c0ce818L) + (int) (intKey ^ 0xd5e875c17c0ce818L));
            } else {
                charCount = (short) ((short) (int) (shortKeys[(int) (indexKey ^ 0xd5e875c17c0ce818L)
                        + index] ^ 0xd5e875c17c0ce818L) + (int) (intKey ^ 0xd5e875c17c0ce818L));
            }
        }
        // A count of 0 or less leaves builder empty, so result[0] becomes the empty string.
        if (charCount > 0) {
            // The start position is index + charCount - 2 past the base offset, plus one when the
            // count came from the table. Later reads use position--, so they walk the table toward
            // lower indexes.
            int position = index + charCount - 2 + (int) (indexKey ^ 0xd5e875c17c0ce818L);
            int adjustment;
            if (lengthFromTable != 0) {
                int flow = stateIndexA + 95;
                stateIndexB = flow % 128;
                adjustment = 1;
            } else {
                adjustment = 0;
            }
            state.position = position + adjustment;
            // The first character does not come from the table: it is start plus the value derived
            // from startKey, narrowed to char.
            state.current = (char) (start + (int) (startKey ^ 0xd5e875c17c0ce818L));
            builder.append(state.current);
            state.previous = state.current;
            byte[] bytes = byteKeys;
            if (bytes != null) {
                int size = bytes.length;
                byte[] copy = new byte[size];
                for (int i = 0; i < size; i++) {
                    copy[i] = (byte) (int) (bytes[i] ^ 0xd5e875c17c0ce818L);
                }
                bytes = copy;
            }
            // A present byteKeys means each step reads the byte table; otherwise each step reads
            // shortKeys.
            int useBytes = bytes != null ? 1 : 0;
            // count starts at 1 because the first character is already in builder, so the loop
            // adds charCount - 1 more.
            state.count = 1;
            int flow = stateIndexB + 73;
            while (true) {
                stateIndexA = flow % 128;
                if (state.count >= charCount) {
                    break;
                }
                int stepBase = stateIndexB;
                int step = stepBase + 109;
                stateIndexA = step % 128;
                if (useBytes != 0) {
                    stepBase += 77;
                    stateIndexA = stepBase % 128;
                    int value;
                    if (stepBase % 2 != 0) {
                        byte[] table = byteKeys;
                        int currentPosition = state.position;
                        state.position = currentPosition / 0;
                        byte entry = (byte) (int) (table[currentPosition] % -3033044875163670504L);
                        value = state.previous % ((byte) (entry * shift) ^ xorKey);
                    } else {
                        // Each further character is the previous one plus (entry + shift, narrowed
                        // to byte, XOR xorKey), narrowed to char. For example, previous 100, a
                        // narrowed sum of 5 and xorKey 1 give 100 + (5 ^ 1) = 104.
                        byte entry = (byte) (int) (byteKeys[state.position--] ^ 0xd5e875c17c0ce818L);
                        value = state.previous + ((byte) (entry + shift) ^ xorKey);
                    }
                    state.current = (char) value;
                } else {
                    // The short table follows the same running-sum rule, with short in place of
                    // byte.
                    short entry = (short) (int) (shortKeys[state.position--] ^ 0xd5e875c17c0ce818L);
                    state.current = (char) (state.previous + ((short) (entry + shift) ^ xorKey));
                }
                builder.append(state.current);
                // previous is updated after each append, so every character depends on all the
                // characters before it.
                state.previous = state.current;
                state.count++;
                flow = stateIndexB + 109;
            }
        }
        // As in decodeChars, the string is handed back through result[0] instead of a return
        // value.
        result[0] = builder.toString();
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so the compiler accepts the throw.
        // Erasure removes the cast at run time, so the original throwable, checked or not,
        // propagates unchanged. The RuntimeException return type lets callers write throw
        // sneakyThrow(...); the method never returns normally.
        throw (T) thrown;
    }
}
