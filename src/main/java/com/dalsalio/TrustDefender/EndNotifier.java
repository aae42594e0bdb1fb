package com.dalsalio.TrustDefender;

/**
 * Called once, on a background thread, when a profile request has ended.
 */
public interface EndNotifier {
    void complete(Profile.Result result);
}
