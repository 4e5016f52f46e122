package com.welvaren.sdk.base.advertising;

import android.app.Activity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAdListener;
import com.welvaren.net.SsjjHaiWaiListener;
import com.welvaren.net.SsjjHaiWaiParams;

/**
 * Rewarded videos listener
 */
class WelvarenFBAdManager$2 implements RewardedVideoAdListener {
    final WelvarenFBAdManager adManager;
    final SsjjHaiWaiListener listener;
    final Activity activity;

    WelvarenFBAdManager$2(WelvarenFBAdManager adManager, SsjjHaiWaiListener listener, Activity activity) {
        this.adManager = adManager;
        this.listener = listener;
        this.activity = activity;
    }

    @Override
    public void onRewardedVideoClosed() {
        //if rewarded video is viewed, load another immediately so that next time
        //the user calls #showRewardedVideoAd() the video will be ready to show
        adManager.loadRewardedVideoAd(activity,WelvarenFBAdManager.mAdsRewardedVideoID);
    }

    @Override
    public void onRewardedVideoCompleted() {
        SsjjHaiWaiParams ssjjHaiWaiParams = new SsjjHaiWaiParams();

        if (listener != null) {
            listener.onCallback(0,
                    "success", ssjjHaiWaiParams);
        }

    }

    @Override
    public void onError(Ad ad, AdError adError) {
    }

    @Override
    public void onAdLoaded(Ad ad) {
        WelvarenAdManager.isRewardedVideoAdAvailable = true;

    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
};
