/*
 * Stand-in for the CAS ads SDK: the ad formats a manager is built for.
 */
package com.cleversolutions.ads;

public enum AdType {
    Interstitial,
    Rewarded
}
