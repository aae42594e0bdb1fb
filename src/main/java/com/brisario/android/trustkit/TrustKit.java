package com.brisario.android.trustkit;

import android.content.Context;
import android.content.res.XmlResourceParser;

/**
 * Takes the network security (pinning) configuration that MobileProtect hands over at init.
 */
public class TrustKit {
    public static void initializeWithNetworkSecurityConfiguration(Context context, String apiKey, int configResId) {
        // Opening the resource fails early on an id that is no XML resource.
        XmlResourceParser parser = context.getResources().getXml(configResId);
        parser.close();
    }
}
