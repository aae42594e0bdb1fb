package com.brisario.android.trustkit;

import android.content.Context;
import android.content.res.XmlResourceParser;

/**
 * Holds the network security (pinning) configuration that MobileProtect hands over at init.
 */
public class TrustKit {
    private static TrustKit instance;

    private final String apiKey;
    private final int configResId;

    private TrustKit(String apiKey, int configResId) {
        this.apiKey = apiKey;
        this.configResId = configResId;
    }

    public static synchronized TrustKit initializeWithNetworkSecurityConfiguration(Context context, String apiKey, int configResId) {
        // Opening the resource fails early on an id that is no XML resource.
        XmlResourceParser parser = context.getResources().getXml(configResId);
        parser.close();
        instance = new TrustKit(apiKey, configResId);
        return instance;
    }
}
