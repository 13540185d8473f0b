/*
 * Stand-in for the CAS ads SDK: what happens to an ad the app asked to show.
 */
package com.cleversolutions.ads;

public interface AdCallback {

    void onShown(AdStatusHandler ad);

    void onShowFailed(String message);

    void onClicked();

    void onComplete();

    void onClosed();
}
