package com.velvetec.platform.logger;

import android.content.Context;

import com.velvetec.internal.LogEvent;
import com.velvetec.internal.PlatformContext;
import com.velvetec.internal.LogFlusher;
import com.velvetec.internal.LoggerConfig;
import com.velvetec.platform.workmanager.OneTimeWorkRequest;
import com.velvetec.platform.workmanager.WorkContinuation;
import com.velvetec.platform.workmanager.WorkManager;

import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;

/*
 * The class implements ICoreLogger interface
 * and queues log events to LoggerWorker (WorkManager) through a WorkContinuation
 */
public final class FileLogger implements ICoreLogger {

    /**
     * Masked table shared by every decode call; each call copies a slice of it, so the table
     * itself is never modified.
     */
    private static char[] encodedChars = {'\ucd99', '\ucd25', '\ucd40', '\ucd4f'};

    /**
     * Guards the continuation chain separately from the instance monitor, because enqueue runs
     * inside the synchronized log method.
     */
    private final Object lock = new Object();
    private String tag;
    private boolean secure;
    private String workName;
    private boolean enabled;
    private WeakReference<LogEventListener> listenerRef;
    private WeakReference<LoggerConfig> callbackRef;
    private WorkContinuation continuation;

    /*
     * Logger Constructor accepts 3 parameter
     * tag - part of the work name
     * secure - passed to LoggerWorker and selects the work name suffix
     * enabled - ignored; queueing to LoggerWorker stays off
     */
    public FileLogger(String tag, boolean secure, boolean enabled) {
        this.tag = tag;
        this.secure = secure;
        // The enabled argument is not stored, so log never reaches enqueue on this instance.
        this.enabled = false;

        // The secure flag picks which decoded suffix ends the work name, so secure and plain logs
        // use separate work names for one tag.
        if (secure)
            workName = "geocomplylog_core_" + tag + decode("\0\0", new int[]{0, 2, 137, 2}, true).intern();
        else
            workName = "geocomplylog_core_" + tag + decode(null, new int[]{2, 2, 96, 1}, true).intern();

        listenerRef = null;
    }

    /*
     * This method creates a new LogEvent with received parameter,
     * queues it when enabled and passes it to the registered listener
     */
    @Override
    public final synchronized void log(String subTag, String tagInfo, LogLevel level, String message) {
        // A null tagInfo becomes an empty string before it reaches the LogEvent builder.
        if (tagInfo == null) {
            tagInfo = "";
        }
        switch (level) {
            case INFO:
                if (ExternalLogger.getInstance() != null) {
                    ExternalLogger.getInstance();
                }
                break;
            case WARNING:
                if (ExternalLogger.getInstance() != null) {
                    ExternalLogger.getInstance();
                }
                break;
            case ERROR:
                if (ExternalLogger.getInstance() != null) {
                    ExternalLogger.getInstance();
                }
                break;
            case EXCEPTION:
                if (ExternalLogger.getInstance() != null) {
                    ExternalLogger.getInstance();
                }
                break;
            case CRITICAL:
                if (ExternalLogger.getInstance() != null) {
                    ExternalLogger.getInstance();
                }
            default:
                break;
        }
        // The event is built whether or not it is queued, so the listener still receives it.
        LogEvent.Builder builder = new LogEvent.Builder()
                .time(System.currentTimeMillis())
                .tag(subTag)
                .value(message)
                .name(level.getCode())
                .source(tagInfo);
        LogEvent event = new LogEvent(builder);
        if (enabled) {
            enqueue(workName, event, secure);
        }
        // The listener is held weakly; a collected listener is skipped without clearing the
        // reference.
        LogEventListener listener = listenerRef != null ? listenerRef.get() : null;
        if (listener != null) {
            listener.onLogEvent(event);
        }
    }

    /*
     * This method asks the logger to process the events stored under the work name
     */
    @Override
    public final synchronized void flush() {
        broadcast(workName);
    }

    /*
     * Registers the listener that receives every created log event
     */
    public final synchronized void setLogEventListener(LogEventListener listener) {
        // A null argument leaves any existing listener registered; only reset clears it.
        if (listener != null) {
            listenerRef = new WeakReference<>(listener);
        }
    }

    /*
     * No callback is provided; always returns null
     */
    public final LoggerConfig getConfig() {
        return null;
    }

    /*
     * This method resets the encapsulated objects to null
     */
    public final synchronized void close() {
        // Clears only the listener references; the work continuation and work name stay as they
        // are.
        listenerRef = null;
        callbackRef = null;
    }

    /*
     * Converts the log into oneTimeWorkRequest
     * and enqueue to be stored asynchronously on the device
     */
    private void enqueue(String name, LogEvent logEvent, boolean encryptLogs) {
        OneTimeWorkRequest request = LoggerWorker.createRequest(name, new String[]{logEvent.format()}, encryptLogs);
        synchronized (lock) {
            // The first request starts a new chain through WorkManager; later requests are
            // appended with then, so events run in the order they were logged.
            if (continuation == null) {
                if (PlatformContext.getContext() != null) {
                    continuation = WorkManager.getInstance(PlatformContext.getContext())
                            .beginWith(request);
                }
            } else {
                // then returns a new continuation, so the field must be reassigned to keep
                // extending the tail of the chain.
                continuation = continuation.then(request);
            }
            continuation.enqueue();
        }
    }

    /*
     * Hands the work name to LogFlusher when an application context is available
     */
    private static void broadcast(String workName) {
        Context context = PlatformContext.getContext();
        if (context != null) {
            LogFlusher.flush(context, workName);
        }
    }

    /*
     * Rebuilds a string from the encoded character table;
     * params holds start, length, offset and rotation
     */
    private static String decode(String mask, int[] params, boolean reverse) {
        // ISO-8859-1 maps each mask character to one byte, so maskBytes[i] lines up with chars[i].
        byte[] maskBytes = mask != null ? mask.getBytes(StandardCharsets.ISO_8859_1) : null;
        int start = params[0];
        int length = params[1];
        int offset = params[2];
        int rotation = params[3];
        char[] table = encodedChars;
        if (table != null) {
            char[] unmasked = new char[table.length];
            for (int i = 0; i < table.length; i++) {
                // Casting to char keeps only the low 16 bits of the long key.
                unmasked[i] = (char) (int) (table[i] ^ 0x2b3b24befd76cdffL);
            }
            table = unmasked;
        }
        char[] chars = new char[length];
        // start plus length must stay within the table, or arraycopy throws.
        System.arraycopy(table, start, chars, 0, length);
        if (maskBytes != null) {
            char[] mixed = new char[length];
            char previous = '\0';
            for (int i = 0; i < length; i++) {
                // Each output char depends on the previous output, so this pass must run in index
                // order.
                if (maskBytes[i] == 1) {
                    mixed[i] = (char) (chars[i] * 2 + 1 - previous);
                } else {
                    mixed[i] = (char) (chars[i] * 2 - previous);
                }
                previous = mixed[i];
            }
            chars = mixed;
        }
        // Left rotation by rotation places: for length 4 and rotation 1, positions 1..3 move to
        // 0..2 and position 0 moves to 3.
        if (rotation > 0) {
            char[] copy = new char[length];
            System.arraycopy(chars, 0, copy, 0, length);
            int split = length - rotation;
            System.arraycopy(copy, 0, chars, split, rotation);
            System.arraycopy(copy, rotation, chars, 0, split);
        }
        // Reversal runs after rotation and before the offset, and that order decides the result.
        if (reverse) {
            char[] reversed = new char[length];
            for (int i = 0; i < length; i++) {
                reversed[i] = chars[length - i - 1];
            }
            chars = reversed;
        }
        if (offset > 0) {
            for (int i = 0; i < length; i++) {
                chars[i] = (char) (chars[i] - offset);
            }
        }
        return new String(chars);
    }
}
