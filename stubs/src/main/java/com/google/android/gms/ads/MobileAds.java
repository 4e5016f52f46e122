/*
 * Stand-in for Google Mobile Ads (no ad service here): called members only. Its ads load at once
 * and show() plays the ad's life on the listener.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MobileAds {
    public static void initialize(Context context, String appId) {
        Log.i("MobileAds", "initialize " + appId);
    }

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        // Returns a new ad on each call; Google Mobile Ads returns one shared instance.
        return new RewardedVideoAd();
    }
}
