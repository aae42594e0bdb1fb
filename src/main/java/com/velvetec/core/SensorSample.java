package com.velvetec.core;

import android.hardware.SensorEvent;

public final class SensorSample {
    public long timestampMs;
    public float[] values;
    private int accuracy;

    public SensorSample(SensorEvent event) {
        timestampMs = event.timestamp / 1_000_000L;
        values = event.values.clone();
        accuracy = event.accuracy;
    }
}
