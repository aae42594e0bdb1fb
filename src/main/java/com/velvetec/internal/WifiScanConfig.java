package com.velvetec.internal;

import java.util.HashSet;
import java.util.Set;

/** Settings of the Wi-Fi access-point scans: switches, timing and the root tags that may scan. */
public final class WifiScanConfig {
    public boolean scanWifiEnabled;
    public boolean preScanWifiEnabled;
    public boolean cacheEnabled;
    public boolean cacheFlag;
    public int timeout;
    public long minimumInterval;
    public final Set<String> allowedTags = new HashSet<>();

    public final boolean isScanAllowed(String tag) {
        return allowedTags.contains(tag);
    }
}
