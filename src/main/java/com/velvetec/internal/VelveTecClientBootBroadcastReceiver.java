/*
 * Records an event with a fixed name, carrying its time, a string payload and an on/off flag in
 * public fields.
 */
package com.velvetec.internal;

public final class VelveTecClientBootBroadcastReceiver extends BaseEvent
{
    public String payload;
    public boolean enabled;

    public VelveTecClientBootBroadcastReceiver(long timestamp, String record, boolean flag)
    {
        this.eventName = "wifiaps.prescan.start";
        this.timestamp = timestamp;
        this.payload = record;
        this.enabled = flag;
    }
}
