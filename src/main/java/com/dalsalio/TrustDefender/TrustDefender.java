/*
 * Keeps one process-wide client: init validates a Config and turns its server into a base URL, and
 * the request methods throw IllegalStateException until init has succeeded. doProfileRequest
 * builds a JSON body with the org id, a new session id, the attributes and device fields.
 * doPackageScan builds one with the installed package names and the latest session id. Both queue
 * the body on a single worker thread, where post sends it and maps the outcome to a
 * Profile.Status, which is logged and, for profiles, passed to the notifier.
 */
package com.dalsalio.TrustDefender;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Device profiling client: sends a profile of the device, and the names of the installed
 * packages, to the configured fingerprint server ("/profile" and "/package-scan" under it).
 */
public final class TrustDefender {
    private static final String TAG = "TrustDefender";
    private static final TrustDefender INSTANCE = new TrustDefender();

    /**
     * One daemon thread runs the tasks in the order they were queued, so a scan queued after a
     * profile request is sent after it; as a daemon it does not keep the process alive.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "TrustDefender");
        t.setDaemon(true);
        return t;
    });
    private volatile Config config;
    private volatile String baseUrl;
    private volatile String lastSessionID;

    private TrustDefender() {
    }

    public static TrustDefender getInstance() {
        return INSTANCE;
    }

    /**
     * Checks and keeps the configuration.
     *
     * @throws IllegalArgumentException when the org id, fingerprint server, context or timeout is
     *                                  missing, or the server is no http(s) address
     */
    public void init(Config config) {
        if (config == null) {
            throw new IllegalArgumentException("config is missing");
        }
        if (config.orgId == null || config.orgId.trim().isEmpty()) {
            throw new IllegalArgumentException("orgId is missing");
        }
        if (config.fpServer == null || config.fpServer.trim().isEmpty()) {
            throw new IllegalArgumentException("fpServer is missing");
        }
        if (config.context == null) {
            throw new IllegalArgumentException("context is missing");
        }
        if (config.timeoutMillis <= 0) {
            throw new IllegalArgumentException("timeout is missing");
        }
        String server = config.fpServer.trim();
        if (!server.contains("://")) {
            server = "https://" + server;
        }
        try {
            URL url = new URL(server);
            if (!url.getProtocol().equals("http") && !url.getProtocol().equals("https") || url.getHost().isEmpty()) {
                throw new IllegalArgumentException("fpServer is no http(s) address: " + config.fpServer);
            }
        } catch (MalformedURLException e) {
            throw new IllegalArgumentException("fpServer is no valid address: " + config.fpServer, e);
        }
        // Drops one trailing slash so the appended "/profile" does not give "//profile". The
        // fields are set only after every check passes, so a failed init leaves the earlier
        // configuration in place.
        this.baseUrl = server.endsWith("/") ? server.substring(0, server.length() - 1) : server;
        this.config = config;
    }

    /**
     * Issues a profile request with a fresh session id; the profile is sent in the background and
     * the notifier gets the result.
     */
    public Profile.Handle doProfileRequest(ProfilingOptions options, EndNotifier notifier) {
        final Config cfg = requireConfig();
        // Read on the caller's thread, so a task already queued keeps the address it was issued
        // with if init runs again.
        final String base = baseUrl;
        final String sessionID = UUID.randomUUID().toString().replace("-", "");
        final ProfilingOptions opts = options == null ? new ProfilingOptions() : options;
        // Set before the task runs, so a doPackageScan called right after this already uses this
        // session id.
        lastSessionID = sessionID;
        worker.execute(() -> {
            Profile.Status status;
            try {
                JSONObject body = new JSONObject();
                body.put("org_id", cfg.orgId);
                body.put("session_id", sessionID);
                body.put("attributes", new JSONArray(opts.customAttributes));
                body.put("device", deviceInfo(cfg.context));
                // post returns a status for timeout, network and server failures; a JSONException
                // while building the body gives INTERNAL_ERROR instead.
                status = post(base + "/profile", body, cfg.timeoutMillis);
            } catch (JSONException e) {
                status = Profile.Status.INTERNAL_ERROR;
            }
            Log.d(TAG, "profile " + sessionID + ": " + status);
            // The notifier runs on the worker thread and may be null, in which case the result is
            // only logged.
            if (notifier != null) {
                notifier.complete(new Profile.Result(sessionID, status));
            }
        });
        return new Profile.Handle(sessionID);
    }

    /** Sends the names of the installed packages to the fingerprint server in the background. */
    public void doPackageScan() {
        final Config cfg = requireConfig();
        final String base = baseUrl;
        // Null before any profile request; org.json's put then leaves session_id out of the body.
        final String sessionID = lastSessionID;
        worker.execute(() -> {
            Profile.Status status;
            try {
                JSONArray names = new JSONArray();
                for (PackageInfo info : cfg.context.getPackageManager().getInstalledPackages(0)) {
                    names.put(info.packageName);
                }
                JSONObject body = new JSONObject();
                body.put("org_id", cfg.orgId);
                body.put("session_id", sessionID);
                body.put("packages", names);
                status = post(base + "/package-scan", body, cfg.timeoutMillis);
            } catch (JSONException | RuntimeException e) {
                status = Profile.Status.INTERNAL_ERROR;
            }
            Log.d(TAG, "package scan " + sessionID + ": " + status + " - " + status.getDesc());
        });
    }

    private Config requireConfig() {
        Config cfg = config;
        if (cfg == null) {
            throw new IllegalStateException("init was not called");
        }
        return cfg;
    }

    private static JSONObject deviceInfo(Context context) throws JSONException {
        JSONObject device = new JSONObject();
        device.put("model", Build.MODEL);
        device.put("manufacturer", Build.MANUFACTURER);
        device.put("brand", Build.BRAND);
        device.put("device", Build.DEVICE);
        device.put("os", "Android");
        device.put("os_version", Build.VERSION.RELEASE);
        device.put("sdk_int", Build.VERSION.SDK_INT);
        device.put("package", context.getPackageName());
        device.put("locale", Locale.getDefault().toString());
        device.put("time_zone", TimeZone.getDefault().getID());
        return device;
    }

    /** POSTs the body as JSON; OK only for a 2xx answer whose "status" is "ok". */
    private static Profile.Status post(String address, JSONObject body, long timeoutMillis) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(address).openConnection();
            // Clamps the long to the int the connection takes: 3,000,000,000 ms becomes
            // 2,147,483,647. The connect and read phases each get the full timeout.
            int timeout = (int) Math.min(Integer.MAX_VALUE, timeoutMillis);
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
            // With the exact byte length set, the body is streamed with a Content-Length header
            // rather than buffered whole by the connection.
            conn.setFixedLengthStreamingMode(bytes.length);
            try (OutputStream out = conn.getOutputStream()) {
                out.write(bytes);
            }
            int code = conn.getResponseCode();
            // Codes below 400 are read from the input stream and others from the error stream. The
            // error stream can be null, and then the answer counts as empty.
            InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
            String answer = in == null ? "" : readAll(in);
            if (code / 100 != 2) {
                return Profile.Status.SERVER_ERROR;
            }
            // An empty or non-JSON answer throws JSONException and yields SERVER_ERROR; a missing
            // status field reads as "" and fails the check.
            return "ok".equals(new JSONObject(answer).optString("status")) ? Profile.Status.OK : Profile.Status.SERVER_ERROR;
        } catch (SocketTimeoutException e) {
            return Profile.Status.TIMEOUT;
        } catch (IOException e) {
            return Profile.Status.NETWORK_ERROR;
        } catch (JSONException e) {
            return Profile.Status.SERVER_ERROR;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Decodes only after every chunk is collected, so a multi-byte UTF-8 character split across
     * two 4096-byte reads stays whole; try-with-resources closes the stream.
     */
    private static String readAll(InputStream in) throws IOException {
        try (InputStream stream = in) {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            int n;
            while ((n = stream.read(chunk)) != -1) {
                buffer.write(chunk, 0, n);
            }
            return new String(buffer.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
