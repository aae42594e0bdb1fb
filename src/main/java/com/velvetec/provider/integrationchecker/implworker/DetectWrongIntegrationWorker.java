/*
 * Checks, in a background work request, how the host app is set up and reports each gap it finds
 * as a small integer suggestion code. createWorkRequest keeps the client object in a static weak
 * reference and puts two feature flags into the request's input data. doWork later reads both,
 * checks permissions and manifest components through the setOnLongClickListener helpers, and
 * queries the client through reflective accessors. It then returns the codes as an int array in
 * the success output. The reflective calls go through invokeCached, which caches each resolved
 * Method under an integer key.
 */
package com.velvetec.provider.integrationchecker.implworker;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.velvetec.client.VelveTecClientBootBroadcastReceiver;
import com.velvetec.client.VelveTecClientBroadcastReceiver;
import com.velvetec.client.VelveTecClientInitContentProvider;
import com.velvetec.client.HiddenClassCache;
import com.velvetec.location.WarmingUpLocationProvidersService;
import com.velvetec.util.ApiLevelChecks;
import com.velvetec.util.setOnLongClickListener;
import com.velvetec.platform.workmanager.OneTimeWorkRequest;
import com.velvetec.platform.workmanager.Worker;
import com.velvetec.internal.Data;
import com.velvetec.internal.WorkerParameters;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * DetectWrongIntegrationWorker is used for detecting of wrong integration.
 */
public class DetectWrongIntegrationWorker extends Worker {

    /**
     * Shared by every worker instance, it holds the client from the most recent createWorkRequest
     * call, so a worker only sees the last client passed in. The weak reference lets that client
     * be garbage collected, and doWork treats a cleared or never-set reference as a reason to
     * skip.
     */
    @SuppressLint("StaticFieldLeak")
    private static WeakReference<Object> clientRef = null;

    /**
     * The constructor method.
     *
     * @param context      the context
     * @param workerParams the worker parameters
     */
    public DetectWrongIntegrationWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * <p>
     * Static method for creating work for DetectWrongIntegrationWorker.
     * </p>
     *
     * @param baseVelveTecClient        the baseVelveTecClient
     * @param enableIndoorGeolocation    true if indoor geolocation is enabled. False otherwise.
     * @param isReasonCodeLibraryEnabled true if reason code library is enabled. False otherwise.
     */
    public static OneTimeWorkRequest createWorkRequest(Object baseVelveTecClient, boolean enableIndoorGeolocation, boolean isReasonCodeLibraryEnabled) {
        // Each call replaces the previously stored client, even if an earlier request built with
        // it has not run yet.
        clientRef = new WeakReference<>(baseVelveTecClient);
        // These two keys must match the keys read back in doWork, where a missing key defaults to
        // false.
        @SuppressLint("RestrictedApi")
        Data outputData = new Data.Builder()
                .putBoolean("android_enable_indoor_geolocation", enableIndoorGeolocation)
                .putBoolean("android_requires_reason_code", isReasonCodeLibraryEnabled)
                .build();
        // The tag is the class's simple name, so every request built here carries the same tag.
        return new OneTimeWorkRequest.Builder(DetectWrongIntegrationWorker.class)
                .addTag(DetectWrongIntegrationWorker.class.getSimpleName())
                .setInputData(outputData)
                .build();
    }

    @Override
    public Result doWork() {
        // Codes are appended in the order the checks below run, so the list is always in ascending
        // order and holds each code at most once.
        List<Integer> integrationIssueSuggestionCodes = new ArrayList<>();
        try {
            try {
                // A status message including the work id goes to a static method resolved through
                // invokeCached; the null target makes it a static call.
                invokeCached(1175808230, 43, 5790, "isNeedRetry", new Class<?>[]{String.class}, null,
                        String.format("DetectWrongIntegrationWorker: Start worker - work uuid: %s", this.getId()));

                Data inputData = getInputData();
                // Missing input data ends the work as a success with no output codes, the same as
                // a missing client.
                if (inputData == null) {
                    invokeCached(1175808230, 43, 5790, "isNeedRetry", new Class<?>[]{String.class}, null,
                            "DetectWrongIntegrationWorker: worker will be skipped because the input data is empty");
                    return new Result.Success();
                }
                // Both a reference that was never set and one whose client was already collected
                // lead to the skip below.
                Object baseVelveTecClient = clientRef != null ? clientRef.get() : null;
                if (baseVelveTecClient == null) {
                    invokeCached(1175808230, 43, 5790, "isNeedRetry", new Class<?>[]{String.class}, null,
                            "DetectWrongIntegrationWorker: worker will be skipped because the baseVelveTecClient is NULL");
                    return new Result.Success();
                }
                boolean enableIndoorGeolocation = inputData.getBoolean("android_enable_indoor_geolocation", false);
                boolean isReasonCodeLibraryEnabled = inputData.getBoolean("android_requires_reason_code", false);

                // The result of setX stands for background location access and alone decides code
                // 1.
                boolean hasAccessBackgroundLocationPermission = setOnLongClickListener.setX();

                // The list from setY is searched for exact Android permission names by every
                // permission check that follows.
                List<String> installedPermissions = setOnLongClickListener.setY(getApplicationContext());

                // Check ACCESS_COARSE_LOCATION or ACCESS_FINE_LOCATION permission.
                boolean hasAccessLocationPermission = installedPermissions.contains(Manifest.permission.ACCESS_COARSE_LOCATION)
                        || installedPermissions.contains(Manifest.permission.ACCESS_FINE_LOCATION);

                // Check QUERY_ALL_PACKAGES permission
                boolean hasQueryAllPackagesPermission = installedPermissions.contains(Manifest.permission.QUERY_ALL_PACKAGES);

                // Check bluetooth permissions if indoor geolocation is enabled
                boolean hasBluetoothPermission = false;
                // Bluetooth is checked only for indoor geolocation, and the permission pair
                // required depends on the API level test.
                if (enableIndoorGeolocation) {
                    if (ApiLevelChecks.hasBluetoothRuntimePermissions()) {
                        // BLUETOOTH_SCAN and BLUETOOTH_CONNECT permissions are required
                        hasBluetoothPermission = installedPermissions.contains(Manifest.permission.BLUETOOTH_SCAN)
                                && installedPermissions.contains(Manifest.permission.BLUETOOTH_CONNECT);
                    } else {
                        // Otherwise BLUETOOTH and BLUETOOTH_ADMIN permissions are required
                        hasBluetoothPermission = installedPermissions.contains(Manifest.permission.BLUETOOTH)
                                && installedPermissions.contains(Manifest.permission.BLUETOOTH_ADMIN);
                    }
                }

                // The following checks query the client object through its accessors
                CharSequence packageName = (CharSequence) invokeCached(-677345708, 31, 0,
                        "unregisterComponentCallbacks", new Class<?>[0], baseVelveTecClient);
                // An empty or null result from this accessor both count as invalid and lead to
                // code 8.
                boolean hasValidPermissionsProvider = !TextUtils.isEmpty(packageName);

                // An empty or null result leads to code 9.
                CharSequence onstorePackageName = (CharSequence) invokeCached(-319729101, 31, 0,
                        "getWallpaper", new Class<?>[0], baseVelveTecClient);
                boolean hasValidOnstorePackageName = !TextUtils.isEmpty(onstorePackageName);

                // An empty or null result leads to code 10.
                CharSequence filesDirPath = (CharSequence) invokeCached(-1211346615, 31, 0,
                        "getFilesDir", new Class<?>[0], baseVelveTecClient);
                boolean hasValidDataStoragePath = !TextUtils.isEmpty(filesDirPath);

                Object clientDeviceConfigListener = invokeCached(1490501830, 31, 0,
                        "ClientDeviceConfigListenerNotFoundException", new Class<?>[0], baseVelveTecClient);
                // Here only null counts as invalid, so any returned object passes.
                boolean hasValidClientDeviceConfigListener = clientDeviceConfigListener != null;

                boolean hasValidWorkManager = false;
                Object workManager = invokeCached(-1922087943, 31, 0,
                        "getDoubleArray", new Class<?>[0], baseVelveTecClient);
                if (workManager != null) {
                    // The second accessor is queried only when the first returned non-null, so
                    // both must be non-null for the work manager check to pass.
                    Object workDatabase = invokeCached(-2128319201, 31, 0,
                            "setZ", new Class<?>[0], baseVelveTecClient);
                    hasValidWorkManager = workDatabase != null;
                }

                // Check components declared in manifest
                List<String> components = setOnLongClickListener.bindIsolatedService(getApplicationContext());
                // client components check
                boolean hasValidLocationProvidersService = components.contains(WarmingUpLocationProvidersService.class.getName());
                boolean hasValidComplyClientInitContentProvider = components.contains(VelveTecClientInitContentProvider.class.getName());
                // Both receivers must be present, and a missing one of either yields the single
                // code 5.
                boolean hasValidLocationChangeReceivers = components.contains(VelveTecClientBootBroadcastReceiver.class.getName())
                        && components.contains(VelveTecClientBroadcastReceiver.class.getName());
                if (!hasAccessBackgroundLocationPermission) {
                    integrationIssueSuggestionCodes.add(1);
                }
                if (!hasAccessLocationPermission) {
                    integrationIssueSuggestionCodes.add(2);
                }
                // With indoor geolocation disabled, code 3 is never added even though
                // hasBluetoothPermission stays false.
                if (enableIndoorGeolocation) {
                    if (!hasBluetoothPermission) {
                        integrationIssueSuggestionCodes.add(3);
                    }
                }
                if (!hasQueryAllPackagesPermission) {
                    integrationIssueSuggestionCodes.add(4);
                }
                if (!hasValidLocationChangeReceivers) {
                    integrationIssueSuggestionCodes.add(5);
                }
                if (!hasValidLocationProvidersService) {
                    integrationIssueSuggestionCodes.add(6);
                }
                if (!hasValidWorkManager) {
                    integrationIssueSuggestionCodes.add(7);
                }
                if (!hasValidPermissionsProvider) {
                    integrationIssueSuggestionCodes.add(8);
                }
                if (!hasValidOnstorePackageName) {
                    integrationIssueSuggestionCodes.add(9);
                }
                if (!hasValidDataStoragePath) {
                    integrationIssueSuggestionCodes.add(10);
                }
                if (!hasValidClientDeviceConfigListener) {
                    // A missing listener yields exactly one of 11 or 12, chosen by the reason code
                    // flag. For example, with indoor geolocation off, and only QUERY_ALL_PACKAGES
                    // and the listener missing with the flag on, the list ends as [4, 12].
                    if (isReasonCodeLibraryEnabled) {
                        integrationIssueSuggestionCodes.add(12);
                    } else {
                        integrationIssueSuggestionCodes.add(11);
                    }
                }
                if (!hasValidComplyClientInitContentProvider) {
                    integrationIssueSuggestionCodes.add(13);
                }
            } catch (Exception e) {
                // The exception, a false flag, a message pattern and its argument array go to a
                // static method resolved by key.
                invokeCached(-1232323954, 43, 5790, "setX",
                        new Class<?>[]{Throwable.class, boolean.class, String.class, Object[].class}, null,
                        e, false, "DetectWrongIntegrationWorker - an exception while trying to detect wrong integration. Details: {0}",
                        new Object[]{e.getMessage()});
                // After a caught exception the work reports failure instead of returning the
                // codes collected before the throw.
                return Result.failure();
            }
            Data.Builder builder = new Data.Builder();
            // A static method resolved through invokeCached converts the Integer list into the
            // int[] stored in the output. A failure here is outside the inner catch and reaches
            // the outer one.
            int[] integrationIssueSuggestionCodesArray = (int[]) invokeCached(1584316756, 37, 6335, "isNeedRetry",
                    new Class<?>[]{List.class}, null, integrationIssueSuggestionCodes);
            // Readers of the work's output get the codes under this key. An empty array means no
            // check failed.
            builder.putIntArray("out_suggestion_codes", integrationIssueSuggestionCodesArray);
            return Result.success(builder.build());
        } catch (Throwable e) {
            // Anything not handled by the inner catch lands here, including non-Exception
            // throwables and failures of the output step. It is rethrown unchanged rather than
            // wrapped, because invokeCached declares Throwable.
            throw sneakyThrow(e);
        }
    }

    /**
     * Looks up a method of a class resolved by {@link isNeedRetry#bindIsolatedService}, caches it under the
     * given key and invokes it. The original exception thrown by the invoked method is rethrown.
     */
    private static Object invokeCached(int cacheKey, int classIndex, int classOffset, String methodName,
                                       Class<?>[] parameterTypes, Object target, Object... args) throws Throwable {
        try {
            // Calls that share a key share one cached Method, so a key must always be used with
            // the same class, name and parameter types.
            Object method = HiddenClassCache.methodCache.get(cacheKey);
            if (method == null) {
                // The class index, offset and zero char select the class, and getMethod finds only
                // public methods, inherited ones included. The cast assumes resolveClass returns a
                // Class.
                method = ((Class<?>) HiddenClassCache.resolveClass(classIndex, classOffset, (char) 0))
                        .getMethod(methodName, parameterTypes);
                // The Method is cached only after a successful lookup, so a failed lookup is
                // retried on the next call.
                HiddenClassCache.methodCache.put(cacheKey, method);
            }
            // A null target invokes a static method, and the args are passed through as the
            // varargs array.
            return ((Method) method).invoke(target, args);
        } catch (Throwable e) {
            // Method.invoke wraps exceptions from the called method in InvocationTargetException,
            // and unwrapping its cause exposes the method's own exception. Lookup failures usually
            // carry no cause and are rethrown as they are.
            Throwable cause = e.getCause();
            if (cause != null) {
                throw cause;
            }
            throw e;
        }
    }

    /**
     * Rethrows the given throwable without wrapping it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // At the call site T is inferred as an unchecked type, so a checked throwable passes
        // without a throws clause. The RuntimeException return type exists only so callers can
        // write throw sneakyThrow(e), since this line always throws.
        throw (T) thrown;
    }
}
