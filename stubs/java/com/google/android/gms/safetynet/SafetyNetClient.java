/*
 * Stand-in for Google Play services' SafetyNet client: a device without Play services, so each
 * task fails.
 */
package com.google.android.gms.safetynet;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class SafetyNetClient {
    public Task<SafetyNetApi.VerifyAppsUserResponse> isVerifyAppsEnabled() {
        return unavailable();
    }

    public Task<SafetyNetApi.VerifyAppsUserResponse> enableVerifyApps() {
        return unavailable();
    }

    public Task<SafetyNetApi.HarmfulAppsResponse> listHarmfulApps() {
        return unavailable();
    }

    private static <T> Task<T> unavailable() {
        return Tasks.forException(new IllegalStateException("Google Play services are not available"));
    }
}
