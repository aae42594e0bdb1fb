package com.dalsalio.TrustDefender;

import android.content.Context;

import java.util.concurrent.TimeUnit;

/**
 * Profiling settings: organisation id, fingerprint server, application context and timeout.
 */
public class Config {
    String orgId;
    String fpServer;
    Context context;
    long timeoutMillis;

    public Config setOrgId(String orgId) {
        this.orgId = orgId;
        return this;
    }

    /** Host[:port] (https is assumed) or a full http(s) URL of the fingerprint server. */
    public Config setFPServer(String fpServer) {
        this.fpServer = fpServer;
        return this;
    }

    public Config setContext(Context context) {
        this.context = context;
        return this;
    }

    public Config setTimeout(int timeout, TimeUnit unit) {
        this.timeoutMillis = unit.toMillis(timeout);
        return this;
    }
}
