/* Stand-in for Facebook Audience Network (no ad service here): called members only. */
package com.facebook.ads;

public interface RewardedVideoAdListener {
    void onRewardedVideoCompleted();

    void onRewardedVideoClosed();

    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
