/*
 * Holds the settings for one pre-scan: an options object created when the worker is built, and
 * start and end times that stay at -1 until their setters are called; nothing ties the end time to
 * the start time.
 */
package com.velvetec.location;

import com.velvetec.core.Api$ApiOptions$HasOptions;

public final class PreScanWifiAPsWorker {

    private Api$ApiOptions$HasOptions apiOptions = new Api$ApiOptions$HasOptions();
    private long startTime = -1;
    private long endTime = -1;

    public final Api$ApiOptions$HasOptions getApiOptions() {
        return apiOptions;
    }

    public final long getStartTime() {
        return startTime;
    }

    public final void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public final long getEndTime() {
        return endTime;
    }

    public final void setEndTime(long end) {
        endTime = end;
    }

    public final void setApiOptions(Api$ApiOptions$HasOptions api) {

        apiOptions = api;
    }

}
