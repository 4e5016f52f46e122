/*
 * Stand-in for Facebook Audience Network (no ad service here): called members only. Loads at
 * once and tells the listener; show() plays the video to its completion, then closes.
 */
package com.facebook.ads;

import android.content.Context;

public class RewardedVideoAd implements Ad {
    private RewardedVideoAdListener mListener;
    private boolean mLoaded;

    /**
     * Both arguments are ignored, so any placement id loads and onError is never called.
     */
    public RewardedVideoAd(Context context, String placementId) {
    }

    public void setAdListener(RewardedVideoAdListener listener) {
        mListener = listener;
    }

    public void loadAd() {
        mLoaded = true;
        if (mListener != null) {
            mListener.onAdLoaded(this);
        }
    }

    public boolean isAdLoaded() {
        return mLoaded;
    }

    public boolean show() {
        if (!mLoaded) {
            return false;
        }
        mLoaded = false;
        if (mListener != null) {
            mListener.onRewardedVideoCompleted();
            mListener.onRewardedVideoClosed();
        }
        return true;
    }
}
