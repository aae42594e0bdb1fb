package com.velvetec.client;

import java.util.Collections;
import java.util.List;

/** Process-wide cache of the safe-zone data that the SDK preloads at start. */
public final class SafeZoneCache {
    private static final SafeZoneCache INSTANCE = new SafeZoneCache();

    private volatile List<?> tags = Collections.emptyList();

    public static SafeZoneCache getInstance() {
        return INSTANCE;
    }

    public final void setTags(List<?> tags) {
        this.tags = tags;
    }
}
