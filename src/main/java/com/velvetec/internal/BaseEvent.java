package com.velvetec.internal;

/** An SDK event record: its name and when it happened. */
public abstract class BaseEvent {
    public String eventName;
    public long timestamp;
}
