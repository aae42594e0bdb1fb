/*
 * Tracks IP-check transactions and the log and metadata files they leave in the app's files
 * directory. startMyIpTransaction creates a random id, marks it pending, writes a 17-entry
 * metadata array on a background task, and trims stored logs of finished transactions.
 * reportFailure writes error details into that metadata, tells the listener, drops the id from
 * pendingIds, and ten seconds later calls pushIpLog. pushIpLog sends each complete log and
 * metadata pair to the endpoint in ipTag and deletes it, unless the server answers with the
 * no-internet code. pendingIds is shared by all these tasks, and pushing and pruning both leave
 * any id still in it alone.
 */
package com.velvetec.client;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.velvetec.core.CoreConstants;
import com.velvetec.core.DisabledIndoorGeolocationException;
import com.velvetec.internal.CipherState;
import com.velvetec.internal.TimeoutTask;
import com.velvetec.internal.IpChangeInfoLogRequest;
import com.velvetec.internal.TaskExecutor;

import java.io.File;
import java.lang.reflect.Method;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.TreeSet;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public final class PreScanWifiAPsWorker extends ResultCallback {
    /**
     * Last host given to startMyIpTransaction or updateMyIpDetails; updateMyIpDetails reads it as
     * the old value to replace in the metadata file.
     */
    String host;
    /**
     * Kept in fields, not locals, because the background task in updateMyIpDetails reads them when
     * it runs, so it writes the latest values set by then.
     */
    String intervalText;
    String timeoutText;
    /**
     * Request target for pushIpLog, which passes it through appendMyIpType; when empty, pushIpLog
     * sends nothing and uses its local cleanup rule instead. Not the same as the ipTag parameters
     * of pushIpLog and updateMyIpDetails, which carry transaction ids.
     */
    String ipTag;
    /**
     * Ids of started transactions whose files must not be pruned or pushed yet; only
     * reportFailure, through removeFromPending, takes an id out again.
     */
    List<String> pendingIds = new ArrayList<>();
    /**
     * May stay null; reportFailure then logs that no listener was set and goes on.
     */
    private VelveTecClientIpChangeListener ipChangeListener;

    public PreScanWifiAPsWorker() {

    }

    /**
     * Replaces any earlier listener; passing null turns the callbacks off.
     */
    public final void setIpChangeListener(VelveTecClientIpChangeListener ipChangeListener) {
        this.ipChangeListener = ipChangeListener;
    }

    /**
     * Returns the new id at once, while the metadata write runs later on TaskExecutor, so the
     * metadata file may not exist yet when the caller moves on. updateMyIpDetails checks for that
     * file and does nothing until it is there. The id joins pendingIds before any step that can
     * throw, so if a later reflective call fails, the id stays pending.
     */
    protected final synchronized String startMyIpTransaction(String currentUserId, String host, String ipTag) {
        final String transactionId = UUID.randomUUID().toString();
        pendingIds.add(transactionId);
        this.host = host;
        this.ipTag = ipTag;
        // An empty or null tag is replaced by a fixed default from decryptString, so pushIpLog has
        // a target.
        if (TextUtils.isEmpty(ipTag)) {
            Object[] decrypted = new Object[1];
            decryptString("", 0, decrypted);
            this.ipTag = ((String) decrypted[0]).intern();
        }
        invokeHidden(-272711334, 41, 5833, (char) 0, "ResultCallback", new Class<?>[]{boolean.class, String.class}, true, transactionId);
        invokeHidden(-367165986, 41, 5833, (char) 0, "ResultCallback", new Class<?>[]{String.class}, "Start MyIP transaction:" + transactionId);

        // Set to UTC so the stored timestamp does not depend on the device's time zone.
        @SuppressLint("SimpleDateFormat")
        DateFormat dateFormat = new SimpleDateFormat("", CoreConstants.LOCALE);
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        final Context context = com.velvetec.util.AppContextHolder.getContext();

        // invokeHidden rethrows any failure unchecked, so a failure here escapes this method with
        // no metadata written.
        DisabledIndoorGeolocationException clientInfo = (DisabledIndoorGeolocationException) invokeHidden(-1201180627, 36, 6335, (char) 0,
                "DisabledIndoorGeolocationException", new Class<?>[]{Context.class}, context);
        final String clientIdStr = clientInfo.getClientId();
        // A null user becomes the placeholder, so index 1 of the metadata is never null.
        final String userId = currentUserId == null ? "USER_NA" : currentUserId;
        // These literals are written as placeholder values. storeErrorCode and updateMyIpDetails
        // later pass the same literals to FileStorage.putValue and replaceValue, so the two places
        // must agree.
        final String STR_NA = "PING_INTERVAL_NA";
        final String STR_NA_TIMEOUT = "TIMEOUT_NA";
        final String STR_APP_STATUS_NA = "APP_STATUS_NA";
        final String STR_CONNECTION_TYPE_NA = "CONNECTION_TYPE_NA";
        final String STR_CONNECTION_STATUS_NA = "CONNECTION_STATUS_NA";
        final String MSG_NA = "MSG_NA";
        Object[] decryptedCode = new Object[1];
        decryptString("", 0, decryptedCode);
        // Order matters: pushIpLog passes indices 0 to 16 to IpChangeInfoLogRequest.send by
        // position. Index 0 is the id, 1 the user, 2 the host, 4 the timestamp, 6 and 7 the
        // interval and timeout placeholders, 11 the message placeholder, 13 the client id, and 14
        // to 16 the status placeholders.
        final String[] metadata = {
                transactionId, userId, host, "Android 2.15.0",
                dateFormat.format(System.currentTimeMillis()), "", STR_NA, STR_NA_TIMEOUT,
                (String) invokeHidden(1954102045, 36, 6335, (char) 0, "setX", new Class<?>[0]),
                (String) invokeHidden(1692346697, 36, 6335, (char) 0, "ResultCallback", new Class<?>[0]),
                ((String) decryptedCode[0]).intern(), MSG_NA, "",
                clientIdStr, STR_APP_STATUS_NA, STR_CONNECTION_TYPE_NA, STR_CONNECTION_STATUS_NA};
        final TaskExecutor responseApiCaller = TaskExecutor.getInstance();
        // The array is captured by the anonymous task, which runs later on the executor thread.
        responseApiCaller.execute(new TimeoutTask<String>(metadata) {
            @Override
            public final TimeoutTask.Result doInBackground() {
                final Context context = com.velvetec.util.AppContextHolder.getContext();
                if (context != null) {
                    try {
                        // A failed write is ignored, and pruning still runs.
                        com.velvetec.util.FileStorage.write(context, "geocomplymyipmetadata_" + transactionId, metadata);
                    } catch (Exception e) {
                    }
                    try {
                        // listFiles returns null if the directory cannot be read; pruning is then
                        // skipped.
                        final File[] filesDir = context.getFilesDir().listFiles();
                        if (filesDir != null) {
                            TreeSet<com.velvetec.util.LogFile> sortedSet = new TreeSet<>();
                            for (File f1 : filesDir) {
                                String fileName = f1.getName();
                                // contains, not startsWith, matches the log prefix. Token 1 after
                                // splitting on underscores is the transaction id, since UUIDs use
                                // hyphens. A name with nothing after the prefix makes index 1
                                // throw, which ends pruning in the catch below.
                                if (fileName.contains("geocomplymyiplog_")) {
                                    String id = fileName.split("_")[1];
                                    // Logs of pending transactions are left out, so pruning never
                                    // removes a transaction still in progress.
                                    if (!pendingIds.contains(id)) {
                                        com.velvetec.util.LogFile entry = new com.velvetec.util.LogFile(fileName);
                                        sortedSet.add(entry);
                                    }
                                }
                            }

                            // keep at most 10 stored logs of finished transactions
                            while (sortedSet.size() > 10) {
                                com.velvetec.util.LogFile entry = sortedSet.first();
                                String key = entry.getName();
                                com.velvetec.util.FileStorage.delete(context, key);
                                // The metadata name is found by swapping the prefix, because both
                                // files share the id suffix.
                                String metaDataKey = key.replace("geocomplymyiplog_", "geocomplymyipmetadata_");
                                com.velvetec.util.FileStorage.delete(context, metaDataKey);
                                sortedSet.remove(entry);
                            }
                        }

                    } catch (Exception e1) {
                        // Any failure just ends pruning; files already deleted stay deleted.
                        e1.getMessage();
                    }
                }
                return null;
            }
        }.setName("storeIpMetadata@" + toString()));
        // Callers use this id as the transaction id passed later to reportFailure and to
        // pushIpLog.
        return transactionId;
    }

    /**
     * Called from reportFailure with the transaction id as ipTag. It writes each field into that
     * transaction's metadata file, using the placeholder literals from startMyIpTransaction as
     * names. Without a context, nothing is stored or logged.
     */
    private static void storeErrorCode(int paramErrorCode, final String paramMessage,
                                       final long requestId, final String ipTag, final int interval, final float timeout,
                                       final String userId, final boolean isForeground, final String volleyType,
                                       final boolean isLocationEnabled) {
        Context c = com.velvetec.util.AppContextHolder.getContext();
        if (null != c) {
            invokeHidden(-367165986, 41, 5833, (char) 0, "ResultCallback", new Class<?>[]{String.class}, "Store error code for MyIp transaction:" + ipTag);
            try {
                Object[] decryptedKey = new Object[1];
                decryptString("", 0, decryptedKey);
                // Each putValue is a separate write, so an exception part way leaves the earlier
                // fields stored and skips the rest.
                com.velvetec.util.FileStorage.putValue(c, "geocomplymyipmetadata_".concat(String.valueOf(ipTag)), ((String) decryptedKey[0]).intern(), String.valueOf(paramErrorCode));
                com.velvetec.util.FileStorage.putValue(c, "geocomplymyipmetadata_".concat(String.valueOf(ipTag)), "MSG_NA", paramMessage);
                com.velvetec.util.FileStorage.putValue(c, "geocomplymyipmetadata_".concat(String.valueOf(ipTag)), "", String.valueOf(requestId));
                com.velvetec.util.FileStorage.putValue(c, "geocomplymyipmetadata_".concat(String.valueOf(ipTag)), "", userId);
                com.velvetec.util.FileStorage.putValue(c, "geocomplymyipmetadata_".concat(String.valueOf(ipTag)), "PING_INTERVAL_NA", String.valueOf(interval));
                com.velvetec.util.FileStorage.putValue(c, "geocomplymyipmetadata_".concat(String.valueOf(ipTag)), "TIMEOUT_NA", String.valueOf(timeout));
                com.velvetec.util.FileStorage.putValue(c, "geocomplymyipmetadata_".concat(String.valueOf(ipTag)), "USER_NA", "");
                // Stored negated: true here means the app was not in the foreground.
                com.velvetec.util.FileStorage.putValue(c, "geocomplymyipmetadata_".concat(String.valueOf(ipTag)), "APP_STATUS_NA", String.valueOf(!isForeground));
                com.velvetec.util.FileStorage.putValue(c, "geocomplymyipmetadata_".concat(String.valueOf(ipTag)), "CONNECTION_TYPE_NA", volleyType);
                com.velvetec.util.FileStorage.putValue(c, "geocomplymyipmetadata_".concat(String.valueOf(ipTag)), "CONNECTION_STATUS_NA", String.valueOf(isLocationEnabled));
            } catch (Exception e) {
                invokeHidden(-196565165, 41, 5833, (char) 0, "setY", new Class<?>[]{Throwable.class, String.class, Object[].class},
                        e, "An exception occurred while parsing error code to string. Details: {0}", new Object[]{e.getMessage()});
            }
            // Logged even after a caught exception, so every store attempt ends with this message.
            invokeHidden(-367165986, 41, 5833, (char) 0, "ResultCallback", new Class<?>[]{String.class}, "End MyIp transaction " + ipTag);
        }
    }

    /**
     * ArrayList.remove(Object) drops only the first equal entry; an id not in the list is ignored.
     */
    private void removeFromPending(String tag) {
        pendingIds.remove(tag);
    }

    /**
     * listFiles is a snapshot taken by the caller, and ipTag filters it by substring, so an empty
     * ipTag matches every file. Without a context, no task is scheduled.
     */
    public final void pushIpLog(final File[] listFiles, final String ipTag) {
        Context context = com.velvetec.util.AppContextHolder.getContext();
        if (context != null) {
            final TaskExecutor responseApiCaller = TaskExecutor.getInstance();
            final com.velvetec.internal.TimeoutTask<String> ipLogUpdateRequest = new com.velvetec.internal.TimeoutTask<String>(
                    ipTag) {
                @Override
                public final TimeoutTask.Result doInBackground() {
                    Context context;
                    long startTime;
                    try {
                        // The context is read again because the task runs later on another thread.
                        context = com.velvetec.util.AppContextHolder.getContext();
                        startTime = System.currentTimeMillis();
                        int numberOfLogs = 0;
                        if (listFiles != null) {
                            for (File listFile : listFiles) {
                                String fileKey = listFile.getName();
                                if (fileKey.contains(ipTag) && fileKey.contains("geocomplymyip")) {
                                    numberOfLogs++;
                                }
                            }
                        }
                        if (0 != numberOfLogs) {
                            int logPairs = numberOfLogs / 2;
                        }
                        // A null listing ends the task without sending.
                        if (listFiles == null) {
                            return null;
                        }
                    } catch (Exception e) {
                        return null;
                    }
                    for (File fileToPush : listFiles) {
                        try {
                            // Only log files whose name contains the tag are handled; the matching
                            // metadata file is found from the log's name.
                            if (!fileToPush.getName().contains(ipTag)) {
                                continue;
                            }
                            String key = fileToPush.getName();
                            if (!key.contains("geocomplymyiplog_")) {
                                continue;
                            }
                            String tag = key.split("_")[1];
                            String metaDataKey = "geocomplymyipmetadata_".concat(String.valueOf(tag));
                            // A pair is skipped if either file is missing or the id is still
                            // pending. Example: a log file with no metadata is deleted, a metadata
                            // file with no log is deleted, and a pending pair is left as it is.
                            if (!com.velvetec.util.FileStorage.exists(context, metaDataKey)
                                    || !com.velvetec.util.FileStorage.exists(context, key)
                                    || pendingIds.contains(tag)) {
                                if (!com.velvetec.util.FileStorage.exists(context, metaDataKey)
                                        && com.velvetec.util.FileStorage.exists(context, key)) {
                                    // a log without metadata
                                    com.velvetec.util.FileStorage.delete(context, key);
                                } else if (com.velvetec.util.FileStorage.exists(context, metaDataKey)
                                        && !com.velvetec.util.FileStorage.exists(context, key)) {
                                    // metadata without a log
                                    com.velvetec.util.FileStorage.delete(context, metaDataKey);
                                }
                                continue;
                            }
                            String[] logsJSON = (String[]) invokeHidden(1138842545, 41, 5833, (char) 0, "setY",
                                    new Class<?>[]{Context.class, String.class}, context, key);
                            // Must hold at least 17 entries; a shorter array throws on indexing
                            // below, and the catch at the end of the loop stops the whole push.
                            String[] logsMetaData = com.velvetec.util.FileStorage.read(context, metaDataKey);
                            // Reads the instance's request target, not this method's ipTag
                            // parameter.
                            if (!TextUtils.isEmpty(PreScanWifiAPsWorker.this.ipTag)) {
                                IpChangeInfoLogRequest ipRequest = new IpChangeInfoLogRequest(context);
                                Object response = ipRequest.send(appendMyIpType(PreScanWifiAPsWorker.this.ipTag), logsMetaData[0], logsMetaData[1], logsMetaData[2], logsMetaData[3], logsMetaData[4], logsMetaData[5], logsMetaData[6], logsMetaData[7], logsMetaData[8], logsMetaData[9], logsMetaData[10], logsMetaData[11], logsMetaData[12], logsMetaData[13], logsMetaData[14], logsMetaData[15], logsMetaData[16], logsJSON);
                                // A null response keeps both files for a later push.
                                if (null != response) {
                                    try {
                                        try {
                                            JSONObject resultObject = new JSONObject((String) response);
                                            // A response with no code yields -1, which is treated
                                            // like any other non-network answer.
                                            int responseCode = resultObject.optInt("code", -1);
                                            // Only the no-internet code keeps the files. A
                                            // response that is not valid JSON is printed and then
                                            // deleted like a success.
                                            if (responseCode == Error.NO_INTERNET_CONNECTION.getCode()) {
                                                // network error: the files are kept
                                                continue;
                                            }
                                        } catch (JSONException jsonException) {
                                            jsonException.printStackTrace();
                                        }
                                        com.velvetec.util.FileStorage.delete(context, key);
                                        com.velvetec.util.FileStorage.delete(context, metaDataKey);
                                        Object[] deletedKeys = {key, metaDataKey};
                                    } catch (Exception e2) {
                                        invokeHidden(-183526030, 41, 5833, (char) 0, "setX", new Class<?>[]{String.class}, e2.toString());
                                    }
                                }
                                continue;
                            }
                            // With no request target, metadata of 14 or more entries, or one whose
                            // id is pending, is kept. Shorter or unreadable metadata is deleted
                            // with its log.
                            if (logsMetaData != null && (logsMetaData.length >= 14 || pendingIds.contains(logsMetaData[0]))) {
                                continue;
                            }
                            com.velvetec.util.FileStorage.delete(context, key);
                            com.velvetec.util.FileStorage.delete(context, metaDataKey);
                        } catch (Exception e1) {
                            // Any failure stops the loop, so later files wait for the next push.
                            break;
                        }
                    }
                    long elapsedSeconds = (System.currentTimeMillis() - startTime) / 1000L;
                    return null;
                }
            }.setName("PushIpLog@" + toString());
            // Set before execute so the limit applies to this run.
            ipLogUpdateRequest.setTimeout(30000);
            responseApiCaller.execute(ipLogUpdateRequest);

        }
    }

    /**
     * Does nothing unless the metadata file for the transaction id exists. The fields are updated
     * under the instance lock, and the task reads them when it runs. Example: with host "a", a
     * call with "b" captures oldHost "a", and the task replaces "a" with "b" in the file.
     */
    protected final synchronized void updateMyIpDetails(String host, int interval, float timeout, final String ipTag) {
        invokeHidden(2118103730, 41, 5833, (char) 0, "setY", new Class<?>[]{boolean.class, String.class, Object[].class},
                false, "updateMyIpDetails, host:{0}, interval:{1}, timeout:{2}", new Object[]{host, interval, timeout});
        if (com.velvetec.util.FileStorage.exists(com.velvetec.util.AppContextHolder.getContext(), "geocomplymyipmetadata_".concat(String.valueOf(ipTag)))) {
            // An empty or null earlier host becomes "", the value to replace in that case.
            final String oldHost = TextUtils.isEmpty(this.host) ? "" : this.host;
            this.host = host;
            intervalText = String.valueOf(interval);
            timeoutText = String.valueOf(timeout);
            if (com.velvetec.util.AppContextHolder.getContext() != null) {
                final TaskExecutor responseApiCaller = TaskExecutor.getInstance();
                responseApiCaller.execute(new com.velvetec.internal.TimeoutTask<Void>() {
                    @Override
                    public final com.velvetec.internal.TimeoutTask.Result doInBackground() {
                        try {
                            Context context = com.velvetec.util.AppContextHolder.getContext();
                            com.velvetec.util.FileStorage.replaceValue(context, "geocomplymyipmetadata_".concat(String.valueOf(ipTag)), oldHost, PreScanWifiAPsWorker.this.host);
                            // The placeholder literals are passed as the old values, matching what
                            // startMyIpTransaction wrote.
                            com.velvetec.util.FileStorage.replaceValue(context, "geocomplymyipmetadata_".concat(String.valueOf(ipTag)), "PING_INTERVAL_NA", PreScanWifiAPsWorker.this.intervalText);
                            com.velvetec.util.FileStorage.replaceValue(context, "geocomplymyipmetadata_".concat(String.valueOf(ipTag)), "TIMEOUT_NA", PreScanWifiAPsWorker.this.timeoutText);
                        } catch (Exception e) {
                        }
                        return null;
                    }
                }.setName("updateMyIpDetails@" + toString()));
            }
        }
    }

    /**
     * Deletes both files for one transaction; pendingIds is not touched, so a pending id stays
     * pending.
     */
    public static void clearLogs(String myIpTransactionTag) {
        Context context = com.velvetec.util.AppContextHolder.getContext();
        if (context != null) {
            com.velvetec.util.FileStorage.delete(context, "geocomplymyiplog_".concat(String.valueOf(myIpTransactionTag)));
            com.velvetec.util.FileStorage.delete(context, "geocomplymyipmetadata_".concat(String.valueOf(myIpTransactionTag)));
        }
    }

    /**
     * Unlike reportFailure, it neither removes the id from pendingIds nor schedules a push.
     */
    @Override
    public final void reportSuccess(String transactionId) {
        invokeHidden(-367165986, 41, 5833, (char) 0, "ResultCallback", new Class<?>[]{String.class}, "" + transactionId);
        if (ipChangeListener != null) {
            ipChangeListener.onMyIpSuccess(transactionId);
        }
    }

    /**
     * The order matters: error details are stored first, and the id leaves pendingIds before the
     * push is scheduled, because pushIpLog skips pending ids.
     */
    @Override
    public final void reportFailure(int errorCode, String errorMessage, long expiration, String transactionId, int pingInterval, float pingTimeout, String userId, boolean isForeground, String volleyRequestMethod,
                              boolean isLocationEnabled) {
        invokeHidden(-367165986, 41, 5833, (char) 0, "ResultCallback", new Class<?>[]{String.class},
                "" + errorCode + ", " + errorMessage + ", " + expiration + ", foreground = " + isForeground);
        storeErrorCode(errorCode, errorMessage, expiration, transactionId, pingInterval, pingTimeout, userId, isForeground, volleyRequestMethod, isLocationEnabled);
        if (ipChangeListener != null) {
            ipChangeListener.onMyIpFailure(errorCode, errorMessage, expiration);
        } else {
            invokeHidden(-367165986, 41, 5833, (char) 0, "ResultCallback", new Class<?>[]{String.class}, "Operator did not set the VelveTecClientIpChangeListener");
        }
        removeFromPending(transactionId);
        // The no-argument Handler binds to the calling thread's Looper, so this method must run on
        // a thread that has one.
        Handler handler = new Handler();
        final Runnable r = new Runnable() {
            public void run() {
                Context context = com.velvetec.util.AppContextHolder.getContext();
                if (context != null) {
                    pushIpLog(context.getFilesDir().listFiles(), transactionId);
                }
            }
        };
        // After 10 seconds the push runs on that Looper's thread, with a fresh directory listing
        // taken at that moment.
        handler.postDelayed(r, 10000);
    }

    /**
     * Receives the request target, despite the parameter name. Example: "host/path" becomes
     * "host/path?type=myiplog", "host/path?a=1" becomes "host/path?a=1&type=myiplog", and a string
     * that already has the marker is returned unchanged. A null argument throws.
     */
    static String appendMyIpType(String userId) {
        String toReturn = userId;
        if (!toReturn.contains("?type=myiplog")) {
            if (userId.contains("?")) {
                toReturn += "&type=myiplog";
            } else {
                toReturn += "?type=myiplog";
            }
        }
        return toReturn;
    }

    /**
     * Decodes an encoded string literal and stores the result in {@code out[0]}.
     */
    private static void decryptString(String encoded, int seed, Object[] out) {
        // The prepared array holds a four-character prefix, which is used as a repeating mask and
        // then dropped from the result.
        char[] chars = encoded != null ? encoded.toCharArray() : null;
        CipherState state = new CipherState();
        char[] decoded = CipherState.prepare(cryptoKey ^ 0xfd2d512a23d846b8L, chars, seed);
        state.index = 4;
        while (state.index < decoded.length) {
            // offset counts from 0 at the first output character and scales the key for each
            // position.
            state.offset = state.index - 4;
            decoded[state.index] = (char) (int) (decoded[state.index] ^ decoded[state.index % 4]
                    ^ state.offset * (cryptoKey ^ 0xfd2d512a23d846b8L));
            state.index++;
        }
        // The result has the prepared length minus four; a prepared array shorter than four chars
        // would make this throw.
        out[0] = new String(decoded, 4, decoded.length - 4);
    }

    /**
     * Invokes a static method of a class loaded from encoded data. The method is cached under
     * {@code cacheKey}; the cause of a failed call is rethrown unchecked.
     */
    private static Object invokeHidden(int cacheKey, int nameLength, int nameOffset, char nameKey, String methodName,
                                       Class<?>[] parameterTypes, Object... args) {
        try {
            // Methods are cached by key, so each class is loaded and looked up only once, on the
            // first call.
            Object method = HiddenClassLoader.methodCache.get(cacheKey);
            if (method == null) {
                method = ((Class<?>) HiddenClassLoader.loadClass(nameLength, nameOffset, nameKey))
                        .getMethod(methodName, parameterTypes);
                HiddenClassLoader.methodCache.put(cacheKey, method);
            }
            // The null receiver means each target must be a static method.
            return ((Method) method).invoke(null, args);
        } catch (Throwable e) {
            // Method.invoke wraps the callee's exception, so the cause is unwrapped to rethrow the
            // original.
            Throwable cause = e.getCause();
            throw rethrow(cause != null ? cause : e);
        }
    }

    /**
     * Shared by every decryptString call; changing it changes every string decryptString returns.
     */
    private static long cryptoKey = 1370672519531412332L;

    /**
     * The cast to T is erased, so any Throwable, checked ones too, leaves without a throws clause.
     * It never returns normally; the return type only lets callers write throw rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }

    private final int retryLimit = 14;

}
