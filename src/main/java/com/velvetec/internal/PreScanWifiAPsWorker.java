package com.velvetec.internal;

/**
 * An event record whose name is always "wifiaps.prescan.end". The outcome fields are public and
 * may be null.
 */
public final class PreScanWifiAPsWorker extends BaseEvent {
    public String details;
    public Boolean succeeded;

    public PreScanWifiAPsWorker(
            long timestamp,
            String details,
            Boolean succeeded) {
        this.timestamp = timestamp;
        this.eventName = "wifiaps.prescan.end";
        this.details = details;
        this.succeeded = succeeded;
    }
}
