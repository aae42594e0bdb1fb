/*
 * Keeps the values the app sets, checks the device and runs three kinds of background work: a
 * single geolocation, continuous updating and the My IP service. Each run builds request JSON with
 * requestValues, posts it from a cached-pool thread through send, which adds device data and
 * parses the reply, and hands the Answer to the main thread through mainHandler. There, listeners
 * are called and the shared mostRecentPacket, progress flags and generation counters are updated.
 * Stop and cancel calls bump the generation before interrupting the task, so a result already on
 * its way is dropped. While a request or updating runs, the setters refuse changes through
 * checkIdle.
 */
package com.velvetec.client;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * The VelveTec SDK client, one per app. It keeps the values the app sets, checks the device
 * (location permission, network, location services), posts a JSON request to the VelveTec server
 * in the background and delivers the server's answer to the listeners on the main thread.
 * <p>
 * Server protocol: POST {server}/geolocation and POST {server}/myip with the request JSON; the
 * answer is JSON {"code":0,"packet":"..."} (My IP: {"code":0,"ip":"..."}) or {"code":N,"message":"..."}
 * with N one of the {@link Error} codes. The server's address is the system property
 * {@value #SERVER_PROPERTY}; the code names no default address, so without it every request
 * ends with SERVER_UNREACHABLE.
 */
public final class VelveTecClient implements IVelveTecClient {
    /**
     * Read by send on every request, so changing the system property takes effect from the next
     * request without a new client.
     */
    public static final String SERVER_PROPERTY = "velvetec.server";
    /** Milliseconds between the requests of continuous updating (default 60 s). */
    public static final String UPDATE_INTERVAL_PROPERTY = "velvetec.updateIntervalMs";
    /** Milliseconds between the checks of the My IP service (default 60 s). */
    public static final String MY_IP_INTERVAL_PROPERTY = "velvetec.myIpIntervalMs";
    /**
     * Used for both the connect and the read timeout, so a slow server can hold a worker for more
     * than 20 s before the request ends as SERVER_UNREACHABLE.
     */
    private static final int TIMEOUT_MS = 20000;
    /**
     * Guarded by the synchronized getInstance; it is replaced when a different application context
     * arrives.
     */
    private static VelveTecClient instance;

    private final Context context;
    /**
     * Every listener call is posted here, so the listener fields and the progress flags are
     * changed on the main thread when results arrive.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * A cached pool gives each run its own thread; the updating and My IP loops hold theirs until
     * interrupted or ended.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * A synchronized map, so code that iterates getCustomFields() must lock on the map, as
     * requestValues does when it copies it.
     */
    private final Map<String, String> customFields = Collections.synchronizedMap(new LinkedHashMap<>());
    private volatile String license;
    private volatile String userId;
    private volatile String phoneNumber;
    private volatile String reason;
    private volatile ReasonCode reasonCode;
    private volatile String userSessionId;
    private volatile String ownSessionId;
    private volatile String carbonUrl;
    private volatile String carbonApiKey;
    /**
     * The listener fields are read when a posted result runs, not when the run starts, so the
     * listener set at delivery time is the one called.
     */
    private VelveTecClientListener eventListener;
    private VelveTecClientStopUpdatingListener stopUpdatingListener;
    private VelveTecClientBluetoothListener bluetoothListener;
    private VelveTecClientDeviceConfigListener deviceConfigListener;
    private VelveTecClientIpChangeListener ipChangeListener;
    /**
     * These flags are volatile because the app thread, the workers and the main thread all read
     * them.
     */
    private volatile boolean geolocationInProgress;
    private volatile boolean updating;
    private volatile boolean myIpRunning;
    // Each run (request, updating, My IP) has a generation; a result from an older one is dropped.
    private volatile int requestGeneration;
    private volatile int updatingGeneration;
    private volatile int myIpGeneration;
    /**
     * Kept only so that stop and cancel can call cancel(true), which interrupts the worker's
     * sleep.
     */
    private Future<?> requestTask;
    private Future<?> updatingTask;
    private Future<?> myIpTask;
    /**
     * The last successful packet from either the single request or updating; it is handed to
     * failure callbacks and stays null until the first success.
     */
    private volatile String mostRecentPacket;
    /**
     * The address the app acknowledged; a check that returns the same address reports nothing.
     */
    private volatile String acknowledgedIp;
    /**
     * The last address passed to onMyIpSuccess, copied into acknowledgedIp by ackMyIpSuccess.
     */
    private volatile String lastReportedIp;

    /**
     * Private; clients come only from getInstance.
     */
    private VelveTecClient(Context context) {
        this.context = context;
    }

    /** The app's one client (one per Application object). */
    public static synchronized VelveTecClient getInstance(Context context) throws DependenciesNotFoundException {
        if (context == null) {
            throw new DependenciesNotFoundException("A context is needed to create the VelveTec client");
        }
        // The application context is kept so that a passed Activity is not held;
        // getApplicationContext can be null, in which case the given context is used.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // Compared by identity, so a new Application object gets a new client, and the old one's
        // values and session id are not carried over.
        if (instance == null || instance.context != app) {
            instance = new VelveTecClient(app);
        }
        return instance;
    }

    // ---- values ----

    private void checkIdle() throws GeolocationInProgressException, IsUpdatingLocationException {
        // The geolocation check comes first, so when both runs are active,
        // GeolocationInProgressException is the one thrown.
        if (geolocationInProgress) {
            throw new GeolocationInProgressException();
        }
        if (updating) {
            throw new IsUpdatingLocationException();
        }
    }

    public void setLicense(String license) throws GeolocationInProgressException, IsUpdatingLocationException, InvalidLicenseFormatException {
        // Checked before the format, so a busy client throws the busy exception even for a blank
        // license.
        checkIdle();
        // A blank or whitespace-only license is rejected, but an accepted license is stored
        // untrimmed.
        if (license == null || license.trim().isEmpty()) {
            throw new InvalidLicenseFormatException();
        }
        this.license = license;
    }

    /**
     * These setters accept null, which clears the value; requestValues then leaves that key out of
     * the request.
     */
    public void setUserId(String userId) throws GeolocationInProgressException, IsUpdatingLocationException {
        checkIdle();
        this.userId = userId;
    }

    public void setUserPhoneNumber(String phoneNumber) throws GeolocationInProgressException, IsUpdatingLocationException {
        checkIdle();
        this.phoneNumber = phoneNumber;
    }

    public void setGeolocationReason(String reason) throws GeolocationInProgressException, IsUpdatingLocationException {
        checkIdle();
        this.reason = reason;
    }

    public void setReasonCode(ReasonCode reasonCode) throws GeolocationInProgressException, IsUpdatingLocationException {
        checkIdle();
        this.reasonCode = reasonCode;
    }

    public ReasonCode getReasonCode() {
        return reasonCode;
    }

    public void setUserSessionID(String userSessionId) throws GeolocationInProgressException, IsUpdatingLocationException {
        checkIdle();
        this.userSessionId = userSessionId;
    }

    /** The session id set by the app, else the client's own, made once and kept until invalidated. */
    public synchronized String getCurrentUserSessionID() {
        // An empty id set by the app counts as unset and falls back to the client's own id.
        if (userSessionId != null && !userSessionId.isEmpty()) {
            return userSessionId;
        }
        if (ownSessionId == null) {
            // Made lazily and reused, so every request and My IP check shares one id until
            // invalidateUserSession.
            ownSessionId = UUID.randomUUID().toString();
        }
        return ownSessionId;
    }

    /** Drops the session id; the next request or query starts a new one. */
    public synchronized void invalidateUserSession() {
        // Clears the app's id as well, so after this the client's own fresh id is used until the
        // app sets a new one.
        userSessionId = null;
        ownSessionId = null;
    }

    public void setCarbonUrl(String carbonUrl, String carbonApiKey) throws GeolocationInProgressException, IsUpdatingLocationException {
        checkIdle();
        this.carbonUrl = carbonUrl;
        this.carbonApiKey = carbonApiKey;
    }

    /** The live map of custom fields sent with each request. */
    public Map<String, String> getCustomFields() {
        // Live, not a copy: changes apply from the next requestValues call, and changes made
        // during a run do not affect values it already took.
        return customFields;
    }

    public void setEventListener(VelveTecClientListener listener) {
        // The listener setters skip checkIdle, so listeners can be swapped while a run is active.
        this.eventListener = listener;
    }

    public void setStopUpdatingListener(VelveTecClientStopUpdatingListener listener) {
        this.stopUpdatingListener = listener;
    }

    public void setBluetoothListener(VelveTecClientBluetoothListener listener) {
        this.bluetoothListener = listener;
    }

    public void setDeviceConfigEventListener(VelveTecClientDeviceConfigListener listener) {
        this.deviceConfigListener = listener;
    }

    public boolean isGeolocationInProgress() {
        return geolocationInProgress;
    }

    public boolean isUpdating() {
        return updating;
    }

    public boolean isMyIpServiceRunning() {
        return myIpRunning;
    }

    // ---- geolocation ----

    /** While a geolocation or updating runs, starts nothing: its next result goes to the listener now set. */
    public void requestGeolocation() throws GeolocationInProgressException, IsUpdatingLocationException, PermissionNotGrantedException, NetworkConnectionException, ClientDeviceConfigListenerNotFoundException {
        // Returns without starting a second run; the result of the active run goes to whichever
        // listener is set when it arrives.
        if (geolocationInProgress || updating) {
            return;
        }
        // Runs on the caller's thread before any flag is set, so a thrown exception leaves the
        // client idle; it may call the device-config listener synchronously.
        final boolean endForLocationServices = checkDevice();
        // The request values are taken now, and the busy flag set next keeps the setters from
        // changing the values this request sends.
        final JSONObject values = requestValues("single");
        // The generation is captured before the task starts, so a cancel between here and delivery
        // makes the result stale.
        final int generation = ++requestGeneration;
        geolocationInProgress = true;
        requestTask = executor.submit(() -> {
            // When the device-config listener chose to end, no network call is made and 611 is
            // delivered like a server error.
            Answer answer = endForLocationServices ? new Answer(Error.LOCATION_SERVICE_DISABLED, null) : send("/geolocation", values, "packet");
            mainHandler.post(() -> {
                // Both guards are needed: cancel bumps the generation, and the flag catches a
                // result posted after another path cleared it.
                if (generation != requestGeneration || !geolocationInProgress) {
                    return;
                }
                // Cleared before deliver so that a listener can call requestGeolocation again from
                // inside its callback.
                geolocationInProgress = false;
                deliver(answer);
            });
        });
    }

    /** Ends the running geolocation (its listener gets 610) and answers the cancellation listener. */
    public void cancelCurrentGeolocation(CancelReason reason, String message, VelveTecClientGeolocationCancellationListener listener) {
        // Captured before the state changes, so the callbacks report whether a geolocation was
        // actually running.
        final boolean cancelled = geolocationInProgress;
        if (cancelled) {
            // Bumping the generation drops a result already posted; cancel(true) only interrupts,
            // and a blocked HTTP read may not stop.
            requestGeneration++;
            geolocationInProgress = false;
            if (requestTask != null) {
                requestTask.cancel(true);
            }
        }
        // For example, with reason null and message "closed" the text is "Geolocation cancelled:
        // closed"; an empty message adds nothing.
        final String text = cancelled
                ? "Geolocation cancelled" + (reason != null ? " (" + reason.getCode() + ")" : "") + (message != null && !message.isEmpty() ? ": " + message : "")
                : "No geolocation in progress";
        // Both callbacks run in one post: first the 610 failure to the event listener, then the
        // cancellation listener, which is called even when nothing was running.
        mainHandler.post(() -> {
            if (cancelled && eventListener != null) {
                eventListener.onGeolocationFailed(Error.APP_CANCELS_REQUEST, mostRecentPacket);
            }
            if (listener != null) {
                listener.onGeolocationCancellationFinished(cancelled, text);
            }
        });
    }

    /**
     * Repeats the request until stopUpdating(); an error that a retry cannot mend ends it. While
     * updating, it goes on with the listeners now set; a running single request goes on beside it.
     */
    public void startUpdating() throws GeolocationInProgressException, IsUpdatingLocationException, PermissionNotGrantedException, NetworkConnectionException, ClientDeviceConfigListenerNotFoundException {
        // Only updating blocks this method; a single geolocation may already be running beside it.
        if (updating) {
            return;
        }
        final boolean endForLocationServices = checkDevice();
        // Bluetooth problems never stop updating; they only post a warning to the Bluetooth
        // listener.
        checkBluetooth();
        final JSONObject values = requestValues("updating");
        // Each start gets a new generation, so posts from a loop that stopUpdating already ended
        // are dropped.
        final int generation = ++updatingGeneration;
        // Read at each start; a missing or non-numeric property gives 60000 ms.
        final long interval = Long.getLong(UPDATE_INTERVAL_PROPERTY, 60000L);
        updating = true;
        updatingTask = executor.submit(() -> {
            while (true) {
                // The same values object is sent on each pass, and send replaces its locations and
                // device entries, so each pass reports fresh device data.
                Answer answer = endForLocationServices ? new Answer(Error.LOCATION_SERVICE_DISABLED, null) : send("/geolocation", values, "packet");
                // A success never ends the loop; an error whose isNeedRetry is true is delivered
                // as a failure and the loop goes on.
                boolean ends = answer.error != null && !answer.error.isNeedRetry();
                mainHandler.post(() -> {
                    if (generation != updatingGeneration || !updating) {
                        return;
                    }
                    // The ending error goes only to the stop listener, not to onGeolocationFailed.
                    if (ends) {
                        updating = false;
                        if (stopUpdatingListener != null) {
                            stopUpdatingListener.onStopUpdating(answer.error, mostRecentPacket);
                        }
                    } else {
                        deliver(answer);
                    }
                });
                // The worker ends on its own for a final error; otherwise only an interrupt from
                // cancel(true) makes sleep return false.
                if (ends || !sleep(interval)) {
                    return;
                }
            }
        });
    }

    /** Ends updating, if it runs; the stop listener is answered with Error.NONE either way. */
    public void stopUpdating() {
        // Runs even when updating is idle, so the stop listener is answered on every call.
        updating = false;
        updatingGeneration++;
        if (updatingTask != null) {
            updatingTask.cancel(true);
        }
        // The packet is taken now, and an empty string stands for no packet yet, so the listener
        // never gets null here.
        final String packet = mostRecentPacket;
        mainHandler.post(() -> {
            if (stopUpdatingListener != null) {
                stopUpdatingListener.onStopUpdating(Error.NONE, packet != null ? packet : "");
            }
        });
    }

    private void deliver(Answer answer) {
        // Only a success replaces the packet; a failure passes the previous one, which may be
        // null.
        if (answer.error == null) {
            // The packet is stored even when no listener is set, so a later failure or stop still
            // has it.
            mostRecentPacket = answer.value;
        }
        if (eventListener == null) {
            return;
        }
        if (answer.error == null) {
            eventListener.onGeolocationAvailable(answer.value);
        } else {
            eventListener.onGeolocationFailed(answer.error, mostRecentPacket);
        }
    }

    // ---- My IP service ----

    /** Checks the device's public address with the server until stopped. */
    public void startMyIpService(VelveTecClientIpChangeListener listener) {
        // The listener is replaced even when the service already runs, so later checks report to
        // the new listener.
        ipChangeListener = listener;
        if (myIpRunning) {
            return;
        }
        myIpRunning = true;
        final int generation = ++myIpGeneration;
        // Read at start; a missing or non-numeric property gives 60000 ms.
        final long interval = Long.getLong(MY_IP_INTERVAL_PROPERTY, 60000L);
        // A do-while: the first check is immediate, then one check follows every interval, and the
        // loop ends only when stopMyIpService interrupts the sleep.
        myIpTask = executor.submit(() -> {
            do {
                // Unlike geolocation, the values are rebuilt on every check on the worker thread,
                // so changed values and a new session id apply at once.
                Answer answer = send("/myip", requestValues("myip"), "ip");
                mainHandler.post(() -> {
                    // Read once per delivery; with no listener set, the result is discarded rather
                    // than queued.
                    VelveTecClientIpChangeListener l = ipChangeListener;
                    if (generation != myIpGeneration || !myIpRunning || l == null) {
                        return;
                    }
                    if (answer.error != null) {
                        // Every failed check is reported; the timestamp is taken when the main
                        // thread delivers it, not when the request ended.
                        l.onMyIpFailure(answer.error.getCode(), answer.error.getMessage(), System.currentTimeMillis());
                    } else if (!answer.value.equals(acknowledgedIp)) {
                        // Reported again on each check until the app acknowledges it.
                        lastReportedIp = answer.value;
                        // For example, with address A the listener hears A on each check until
                        // ackMyIpSuccess; it then stays silent, and a later change to B is
                        // reported because the acknowledgement covered only A.
                        l.onMyIpSuccess(answer.value);
                    }
                });
            } while (sleep(interval));
        });
    }

    /** Stops the service; a new start reports the current address again. */
    public void stopMyIpService() {
        // The acknowledgement is cleared so that a restart reports the current address even if it
        // has not changed.
        myIpRunning = false;
        acknowledgedIp = null;
        myIpGeneration++;
        if (myIpTask != null) {
            myIpTask.cancel(true);
        }
    }

    /** The app has taken the last reported address; it is not reported again until it changes. */
    public void ackMyIpSuccess() {
        // Called before any report, this stores null, which matches no address, so reporting
        // continues.
        acknowledgedIp = lastReportedIp;
    }

    // ---- device ----

    /** Throws for a missing permission or network; true when the request must end with 611. */
    private boolean checkDevice() throws PermissionNotGrantedException, NetworkConnectionException, ClientDeviceConfigListenerNotFoundException {
        // Either coarse or fine location is enough.
        if (!granted(Manifest.permission.ACCESS_COARSE_LOCATION) && !granted(Manifest.permission.ACCESS_FINE_LOCATION)) {
            throw new PermissionNotGrantedException();
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm != null ? cm.getActiveNetworkInfo() : null;
        // A network that exists but is not connected fails the same way as no network.
        if (network == null || !network.isConnected()) {
            throw new NetworkConnectionException();
        }
        Set<LocationServiceType> disabled = EnumSet.noneOf(LocationServiceType.class);
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // With no LocationManager, every type counts as disabled.
        if (lm == null || !lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            disabled.add(LocationServiceType.GPS);
        }
        if (lm == null || !lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            disabled.add(LocationServiceType.NETWORK);
        }
        // When at least one type is still enabled, the request goes on: for example, GPS off and
        // network on gives one entry, fewer than the enum's types.
        if (disabled.size() < LocationServiceType.values().length) {
            return false;
        }
        // The device-config listener is required only when all the types are off.
        if (deviceConfigListener == null) {
            throw new ClientDeviceConfigListenerNotFoundException();
        }
        // The listener decides the outcome: true ends the request with 611 and no server call, and
        // false sends it anyway.
        return deviceConfigListener.onLocationServicesDisabled(Collections.unmodifiableSet(disabled));
    }

    private void checkBluetooth() {
        final VelveTecClientBluetoothListener listener = bluetoothListener;
        if (listener == null) {
            return;
        }
        // Bluetooth runtime permissions exist only from Android 12 (API 31), so older devices
        // count as permitted.
        boolean permitted = Build.VERSION.SDK_INT < Build.VERSION_CODES.S
                || (granted(Manifest.permission.BLUETOOTH_SCAN) && granted(Manifest.permission.BLUETOOTH_CONNECT));
        boolean enabled = false;
        try {
            BluetoothManager bm = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
            BluetoothAdapter adapter = bm != null ? bm.getAdapter() : null;
            enabled = adapter != null && adapter.isEnabled();
        } catch (SecurityException e) {
            permitted = false;
        }
        // At most one warning is sent, and the missing permission wins over disabled Bluetooth; it
        // is posted, so it arrives after startUpdating returns.
        if (!permitted) {
            mainHandler.post(() -> listener.onBluetoothPermissionNotGranted(Error.BLUETOOTH_PERMISSIONS_NOT_GRANTED.getMessage()));
        } else if (!enabled) {
            mainHandler.post(() -> listener.onBluetoothDisable(Error.DISABLED_BLUETOOTH.getMessage()));
        }
    }

    private boolean granted(String permission) {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    // ---- request and answer ----

    /** The values set by the app, taken when the request starts. */
    private JSONObject requestValues(String mode) {
        // org.json's put with a null value removes the key, so unset values are left out of the
        // request instead of being sent as null.
        JSONObject request = new JSONObject();
        try {
            request.put("mode", mode);
            request.put("license", license);
            request.put("user_id", userId);
            request.put("phone_number", phoneNumber);
            request.put("reason", reason);
            request.put("reason_code", reasonCode != null ? reasonCode.getCode() : null);
            // This call creates the client's own session id if none exists, so every request
            // carries one.
            request.put("user_session_id", getCurrentUserSessionID());
            request.put("carbon_url", carbonUrl);
            request.put("carbon_api_key", carbonApiKey);
            // Held while the JSONObject constructor iterates the map, so concurrent changes cannot
            // break the copy.
            synchronized (customFields) {
                request.put("custom_fields", new JSONObject(customFields));
            }
        } catch (JSONException e) {
            // Wrapped unchecked so that callers need not declare JSONException.
            throw new IllegalStateException(e);
        }
        return request;
    }

    /** Adds what the device reports: its last known locations, the device and the OS. */
    private void addDeviceData(JSONObject request) throws JSONException {
        // Called from send on the worker thread, so the locations are those last known when the
        // request is sent, not when it was built.
        JSONArray locations = new JSONArray();
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm != null) {
            // Only enabled providers are asked; when none has a location, an empty array is sent.
            for (String provider : lm.getProviders(true)) {
                try {
                    Location location = lm.getLastKnownLocation(provider);
                    if (location != null) {
                        locations.put(new JSONObject().put("provider", provider)
                                .put("latitude", location.getLatitude()).put("longitude", location.getLongitude())
                                .put("accuracy", location.getAccuracy()).put("time", location.getTime()));
                    }
                } catch (SecurityException e) {
                    // that provider's permission was withdrawn; the others still count
                }
            }
        }
        request.put("locations", locations);
        request.put("device", new JSONObject().put("manufacturer", Build.MANUFACTURER).put("model", Build.MODEL)
                .put("os", "Android").put("os_version", Build.VERSION.RELEASE).put("sdk_int", Build.VERSION.SDK_INT)
                .put("package", context.getPackageName()));
    }

    /** Posts the request and reads the answer; runs in the background. */
    private Answer send(String path, JSONObject request, String valueKey) {
        // With no server configured, the request ends before device data is added or a connection
        // is opened.
        String server = System.getProperty(SERVER_PROPERTY);
        if (server == null || server.trim().isEmpty()) {
            return new Answer(Error.SERVER_UNREACHABLE, null);
        }
        HttpURLConnection connection = null;
        try {
            addDeviceData(request);
            // Trailing slashes are removed, so a server value ending in one or more "/" still
            // gives a single "/" before the path.
            connection = (HttpURLConnection) new URL(server.replaceAll("/+$", "") + path).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            // The output stream is closed before the response is read, which completes the request
            // body.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(request.toString().getBytes(StandardCharsets.UTF_8));
            }
            int status = connection.getResponseCode();
            // For status 400 and above, the error stream is read, so a {"code":N,"message":...}
            // body still becomes that error; with no stream, the request counts as unreachable.
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            if (in == null) {
                return new Answer(Error.SERVER_UNREACHABLE, null);
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream stream = in) {
                byte[] buffer = new byte[8192];
                int n;
                // Reads until end of stream in 8 KB chunks, so the whole body is buffered before
                // parsing.
                while ((n = stream.read(buffer)) != -1) {
                    body.write(buffer, 0, n);
                }
            }
            return parse(new String(body.toByteArray(), StandardCharsets.UTF_8), valueKey);
        } catch (IOException e) {
            return new Answer(Error.SERVER_UNREACHABLE, null);
        } catch (JSONException e) {
            return new Answer(Error.UNEXPECTED, null);
        } finally {
            if (connection != null) {
                // Runs on every path after the connection opens, including the early return for a
                // missing stream.
                connection.disconnect();
            }
        }
    }

    /** {"code":0,valueKey:"..."} is a success; any other code is that error. */
    static Answer parse(String body, String valueKey) {
        try {
            JSONObject json = new JSONObject(body);
            // A missing code is treated as UNEXPECTED's code, so {"packet":"p"} without "code" is
            // an error, not a success.
            int code = json.optInt("code", Error.UNEXPECTED.getCode());
            String value = json.optString(valueKey, "");
            // Success needs both code 0 and a non-empty value: {"code":0,"packet":"abc"} gives
            // "abc", and {"code":0} alone gives UNEXPECTED.
            if (code == 0 && !value.isEmpty()) {
                return new Answer(null, value);
            }
            return new Answer(code == 0 ? Error.UNEXPECTED : Error.fromCode(code), null);
        } catch (JSONException e) {
            return new Answer(Error.UNEXPECTED, null);
        }
    }

    /** False when interrupted (the run was stopped). */
    private static boolean sleep(long millis) {
        try {
            Thread.sleep(millis);
            return true;
        } catch (InterruptedException e) {
            // Catching the exception clears the thread's interrupt flag; the loops end on this
            // false result instead of checking the flag.
            return false;
        }
    }

    /** A server answer: an error, or the value (packet or address) on success. */
    static final class Answer {
        /**
         * Null means success; parse sets value only in that case.
         */
        final Error error;
        final String value;

        Answer(Error error, String value) {
            this.error = error;
            this.value = value;
        }
    }
}
