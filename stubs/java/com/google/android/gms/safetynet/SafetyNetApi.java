/*
 * Stand-in for Google Play services' SafetyNet response types.
 */
package com.google.android.gms.safetynet;

import java.util.List;

public interface SafetyNetApi {
    class VerifyAppsUserResponse {
        private final boolean enabled;

        public VerifyAppsUserResponse(boolean enabled) {
            this.enabled = enabled;
        }

        public boolean isVerifyAppsEnabled() {
            return enabled;
        }
    }

    class HarmfulAppsResponse {
        private final List<Object> harmfulApps;

        public HarmfulAppsResponse(List<Object> harmfulApps) {
            this.harmfulApps = harmfulApps;
        }

        /**
         * Holds plain Objects, unlike Play services, whose list holds HarmfulAppsData entries.
         */
        public List<Object> getHarmfulAppsList() {
            return harmfulApps;
        }
    }
}
