/*
 * Stand-in for the CAS ads SDK: there is no ad network here, so loading never fills, no ad is
 * ever ready, and asking to show one fails on the main thread the way the SDK reports it.
 */
package com.cleversolutions.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class MediationManager {

    public void loadInterstitial() {
    }

    public void loadRewardedAd() {
    }

    public boolean isInterstitialReady() {
        return false;
    }

    public boolean isRewardedAdReady() {
        return false;
    }

    public void showInterstitial(Activity activity, AdCallback callback) {
        showFailed(callback);
    }

    public void showRewardedAd(Activity activity, AdCallback callback) {
        showFailed(callback);
    }

    private static void showFailed(AdCallback callback) {
        if (callback != null) new Handler(Looper.getMainLooper()).post(() -> callback.onShowFailed("Ad are not ready"));
    }
}
