/*
 * Carries the custom attributes that a profile request sends.
 */
package com.dalsalio.TrustDefender;

import java.util.ArrayList;
import java.util.List;

/**
 * Options of one profile request.
 */
public class ProfilingOptions {
    List<String> customAttributes = new ArrayList<>();

    public ProfilingOptions setCustomAttributes(List<String> customAttributes) {
        // Copies the caller's list so later changes to it do not reach the request; null becomes
        // an empty list.
        this.customAttributes = customAttributes == null ? new ArrayList<String>() : new ArrayList<>(customAttributes);
        return this;
    }
}
