/* Stand-in for Google Mobile Ads (no ad service here): called members only. */
package com.google.android.gms.ads.reward;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {
    private RewardedVideoAdListener mListener;
    private String mAdUnitId;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        mListener = listener;
    }

    /** Loads at once and tells the listener. */
    public void loadAd(String adUnitId, AdRequest request) {
        mAdUnitId = adUnitId;
        if (mListener != null) {
            mListener.onRewardedVideoAdLoaded();
        }
    }

    public boolean isLoaded() {
        return mAdUnitId != null;
    }

    /** Plays the video: opened, started, rewarded with one coin, then closed. */
    public void show() {
        if (mAdUnitId == null) {
            return;
        }
        mAdUnitId = null;
        if (mListener != null) {
            mListener.onRewardedVideoAdOpened();
            mListener.onRewardedVideoStarted();
            // Always one coin here; Google Mobile Ads takes the reward type and amount from the ad
            // unit's settings.
            mListener.onRewarded(new RewardItem() {
                public String getType() {
                    return "coin";
                }

                public int getAmount() {
                    return 1;
                }
            });
            mListener.onRewardedVideoAdClosed();
        }
    }
}
