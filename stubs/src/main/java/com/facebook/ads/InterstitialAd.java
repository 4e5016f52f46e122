/*
 * Stand-in for Facebook Audience Network (no ad service here): called members only. Loads at
 * once and tells the listener; show() plays displayed, then dismissed.
 */
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private InterstitialAdListener mListener;
    private boolean mLoaded;

    /**
     * Both arguments are ignored, so any placement id loads; Audience Network requests the ad for
     * that placement.
     */
    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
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
            mListener.onInterstitialDisplayed(this);
            mListener.onInterstitialDismissed(this);
        }
        return true;
    }
}
