/*
 * Keeps a single-table SQLite store of SDK events, where inserts are handed to one background
 * thread while reads and deletes run on the caller's thread. Every database operation opens the
 * writable database and closes it when done, and each one holds this handler's monitor, so a close
 * on one thread never cuts off another thread's query. getAllSdkEvents returns at most 200 stored
 * events, deleteMultipleSdkEvents removes rows by their ids, and awaitPendingWrites waits for
 * queued inserts so that a following read sees them.
 */
package com.brisario.mobileprotect.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.newrelic.agent.android.instrumentation.LogInstrumentation;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class MobileProtectDbHandler extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "mobileprotect_db";
    private static final int DATABASE_VERSION = 1;
    private static final String KEY_EVENT_CONTEXT = "event_context";
    private static final String KEY_EVENT_ID = "eventId";
    private static final String KEY_EVENT_TIMESTAMP = "event_timestamp";
    private static final String KEY_EVENT_TYPE = "event_type";
    private static final String TABLE_SDK_EVENT = "sdk_event";
    /**
     * Set on the first getInstance call and never replaced afterwards.
     */
    private static MobileProtectDbHandler mpDbHandlerInstance = null;
    /**
     * A single worker thread runs inserts one at a time in submission order, which
     * awaitPendingWrites relies on.
     */
    private final ExecutorService databaseWriteExecutor;

    private MobileProtectDbHandler(Context context) {
        // Raising the version passed here makes onUpgrade drop and recreate the table on existing
        // installs, discarding every stored event.
        super(context, DATABASE_NAME, (SQLiteDatabase.CursorFactory) null, 1);
        this.databaseWriteExecutor = Executors.newSingleThreadExecutor();
    }

    /**
     * Builds the comma-separated ? list for an IN clause: i = 3 gives capacity 5 and "?,?,?"; i
     * must be at least 1, or the capacity is negative.
     */
    String makePlaceholders(int i) {
        StringBuilder sb = new StringBuilder((i * 2) - 1);
        sb.append("?");
        for (int i2 = 1; i2 < i; i2++) {
            sb.append(",?");
        }
        return sb.toString();
    }

    /**
     * Returns at once after queuing the write; this method's lock only guards the hand-off, and
     * the row appears later, once the worker thread runs.
     */
    synchronized void insertSdkEvent(SdkEvent sdkEvent) {
        this.databaseWriteExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // The database is closed after each insert; the next call to getWritableDatabase
                // reopens it.
                // Taken under the handler's lock, as every read and delete is, so that no other
                // thread uses the database while this insert closes it.
                synchronized (MobileProtectDbHandler.this) {
                    try (SQLiteDatabase writableDatabase = MobileProtectDbHandler.this.getWritableDatabase()) {
                        ContentValues contentValues = new ContentValues();
                        contentValues.put("eventId", sdkEvent.getEventId());
                        // The timestamp goes into a TEXT column and is read back with getString
                        // and Long.parseLong.
                        contentValues.put(MobileProtectDbHandler.KEY_EVENT_TIMESTAMP, Long.valueOf(sdkEvent.getEventTimeStamp()));
                        contentValues.put(MobileProtectDbHandler.KEY_EVENT_TYPE, sdkEvent.getEventType());
                        JSONObject eventContextJson = sdkEvent.getEventContext().getEventContextJson();
                        // The context is stored as JSON text and parsed back into an EventContext
                        // when read.
                        contentValues.put(MobileProtectDbHandler.KEY_EVENT_CONTEXT, !(eventContextJson instanceof JSONObject) ? eventContextJson.toString() : JSONObjectInstrumentation.toString(eventContextJson));
                        if (writableDatabase instanceof SQLiteDatabase) {
                            SQLiteInstrumentation.insert(writableDatabase, MobileProtectDbHandler.TABLE_SDK_EVENT, null, contentValues);
                        } else {
                            writableDatabase.insert(MobileProtectDbHandler.TABLE_SDK_EVENT, null, contentValues);
                        }
                    } catch (Exception e) {
                        // Any failure is only logged; the event is dropped and the caller is not
                        // told.
                        LogInstrumentation.d("MP_ANDROID", e.getMessage());
                    }
                }
            }
        });
    }

    /** Waits until the inserts queued so far are written. */
    public void awaitPendingWrites() {
        try {
            // Submits an empty task and blocks until it runs; since the single worker runs tasks
            // in order, every insert queued before this call has finished by then.
            this.databaseWriteExecutor.submit(() -> { }).get();
        } catch (InterruptedException e) {
            // Restores the interrupt flag so the caller can see the wait was cut short; pending
            // inserts may still be unwritten.
            Thread.currentThread().interrupt();
        } catch (ExecutionException e) {
            LogInstrumentation.d("MP_ANDROID", e.getMessage());
        }
    }

    public static synchronized MobileProtectDbHandler getInstance(Context context) {
        MobileProtectDbHandler mobileProtectDbHandler;
        synchronized (MobileProtectDbHandler.class) {
            if (mpDbHandlerInstance == null) {
                // Keeps the application context rather than the caller's, so the long-lived
                // instance holds no reference to an Activity.
                mpDbHandlerInstance = new MobileProtectDbHandler(context.getApplicationContext());
            }
            mobileProtectDbHandler = mpDbHandlerInstance;
        }
        return mobileProtectDbHandler;
    }

    @Override
    public void onCreate(SQLiteDatabase sQLiteDatabase) {
        if (!(sQLiteDatabase instanceof SQLiteDatabase)) {
            // The column order here fixes the indices 0 to 3 that getAllSdkEvents reads by
            // position.
            sQLiteDatabase.execSQL("CREATE TABLE sdk_event(eventId TEXT PRIMARY KEY,event_timestamp TEXT,event_type TEXT,event_context TEXT)");
        } else {
            SQLiteInstrumentation.execSQL(sQLiteDatabase, "CREATE TABLE sdk_event(eventId TEXT PRIMARY KEY,event_timestamp TEXT,event_type TEXT,event_context TEXT)");
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sQLiteDatabase, int i, int i2) {
        if (!(sQLiteDatabase instanceof SQLiteDatabase)) {
            sQLiteDatabase.execSQL("DROP TABLE IF EXISTS sdk_event");
        } else {
            SQLiteInstrumentation.execSQL(sQLiteDatabase, "DROP TABLE IF EXISTS sdk_event");
        }
        onCreate(sQLiteDatabase);
    }

    public synchronized List<SdkEvent> getAllSdkEvents() {
        List<SdkEvent> arrayList;
        Cursor cursor = null;
        arrayList = new ArrayList<>();
        SQLiteDatabase database = null;
        try {
            try {
                database = getWritableDatabase();
                // LIMIT 200 caps one batch, and with no ORDER BY the rows come back in no
                // guaranteed order.
                cursor = !(database instanceof SQLiteDatabase) ? database.rawQuery("SELECT  * FROM sdk_event LIMIT 200", null) : SQLiteInstrumentation.rawQuery(database, "SELECT  * FROM sdk_event LIMIT 200", null);
                if (cursor.moveToFirst()) {
                    do {
                        SdkEvent sdkEvent = new SdkEvent();
                        sdkEvent.setEventId(cursor.getString(0));
                        sdkEvent.setEventTimeStamp(Long.parseLong(cursor.getString(1)));
                        sdkEvent.setEventType(cursor.getString(2));
                        sdkEvent.setEventContext(EventContext.getEventContextFromJson(new JSONObject(cursor.getString(3))));
                        arrayList.add(sdkEvent);
                    } while (cursor.moveToNext());
                }
                if (cursor != null) {
                    cursor.close();
                }
                if (database != null) {
                    database.close();
                }
            } catch (Exception e) {
                // An exception on any row, such as context text that is not valid JSON, stops the
                // loop; events read before it are still returned.
                LogInstrumentation.d("MP_ANDROID", e.getMessage());
                if (cursor != null) {
                    cursor.close();
                }
                if (database != null) {
                    database.close();
                }
            }
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            if (database != null) {
                database.close();
            }
            throw th;
        }
        return arrayList;
    }

    public synchronized void deleteMultipleSdkEvents(List<SdkEvent> list) {
        SQLiteDatabase sQLiteDatabase = null;
        try {
            try {
                // Ids are collected in list order to line up with the ? placeholders built below.
                int size = list.size();
                String[] strArr = new String[size];
                for (int i = 0; i < size; i++) {
                    strArr[i] = list.get(i).getEventId();
                }
                sQLiteDatabase = getWritableDatabase();
                // Ids are bound as arguments rather than written into the SQL; for two events the
                // statement ends "IN (?,?)".
                String str = "DELETE FROM sdk_event WHERE eventId IN (" + makePlaceholders(size) + ")";
                if (!(sQLiteDatabase instanceof SQLiteDatabase)) {
                    sQLiteDatabase.execSQL(str, strArr);
                } else {
                    SQLiteInstrumentation.execSQL(sQLiteDatabase, str, strArr);
                }
            } catch (Exception e) {
                // A null or empty list ends here with nothing deleted; an empty one asks
                // makePlaceholders(0) for capacity -1, which throws.
                LogInstrumentation.d("MP_ANDROID", e.getMessage());
            }
        } finally {
            // Runs on success and failure alike, so a database opened before a failure is still
            // closed.
            if (sQLiteDatabase != null) {
                sQLiteDatabase.close();
            }
        }
    }
}
