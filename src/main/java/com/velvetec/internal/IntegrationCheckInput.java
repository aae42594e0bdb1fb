package com.velvetec.internal;

/** What an integration check looks at: the indoor geolocation and the reason-code library. */
public final class IntegrationCheckInput {
    private final boolean checkData;
    private final boolean checkOptions;

    public IntegrationCheckInput(boolean enableIndoorGeolocation, boolean isReasonCodeLibraryEnabled) {
        this.checkData = enableIndoorGeolocation;
        this.checkOptions = isReasonCodeLibraryEnabled;
    }

    public final boolean getCheckData() {
        return checkData;
    }

    public final boolean getCheckOptions() {
        return checkOptions;
    }
}
