/*
 * Stand-in for the CAS ads SDK: the ad that AdCallback.onShown reports. No ad is ever shown
 * here, so nothing implements it.
 */
package com.cleversolutions.ads;

public interface AdStatusHandler {
}
