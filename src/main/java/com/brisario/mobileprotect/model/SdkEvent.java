/*
 * Models one recorded event with a random id, a timestamp in seconds, a type and an EventContext.
 * logNewEvent builds one and queues it through the shared database handler, while the public
 * constructor and setters let the handler rebuild stored rows.
 */
package com.brisario.mobileprotect.model;

import android.content.Context;

import com.newrelic.agent.android.instrumentation.LogInstrumentation;

import java.util.Date;
import java.util.UUID;

public class SdkEvent {
    private EventContext eventContext;
    private String eventId;
    private long eventTimeStamp;
    private String eventType;

    public SdkEvent() {
    }

    /**
     * Locks on the SdkEvent class, but the insert only queues, so the row is written after this
     * returns.
     */
    private static synchronized void insertEventIntoDb(SdkEvent sdkEvent, Context context) {
        MobileProtectDbHandler.getInstance(context).insertSdkEvent(sdkEvent);
    }

    private SdkEvent(String str, EventContext eventContext) {
        // Each event gets a fresh random UUID, which becomes the table's primary key; the
        // timestamp set below truncates by integer division, so 5999 ms gives 5.
        this.eventId = UUID.randomUUID().toString();
        this.eventType = str;
        // A null context becomes an empty one, so the handler can always call getEventContextJson.
        if (eventContext == null) {
            eventContext = new EventContext(null);
        }
        this.eventContext = eventContext;
        // Timestamp in seconds
        this.eventTimeStamp = new Date().getTime() / 1000;
    }

    public static void logNewEvent(String str, EventContext eventContext, Context context) {
        LogInstrumentation.d("MP_ANDROID", str);
        insertEventIntoDb(new SdkEvent(str, eventContext), context);
    }

    public EventContext getEventContext() {
        return this.eventContext;
    }

    public String getEventId() {
        return this.eventId;
    }

    public long getEventTimeStamp() {
        return this.eventTimeStamp;
    }

    public String getEventType() {
        return this.eventType;
    }

    public void setEventContext(EventContext eventContext) {
        this.eventContext = eventContext;
    }

    public void setEventId(String str) {
        this.eventId = str;
    }

    public void setEventTimeStamp(long j) {
        this.eventTimeStamp = j;
    }

    public void setEventType(String str) {
        this.eventType = str;
    }
}
