package com.welvaren.sdk.base.advertising;

import android.app.Activity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.welvaren.net.SsjjHaiWaiListener;
import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.sdk.base.social.SocialLog;

import java.util.HashMap;

/**
 * Interstitial ads listener
 */
class WelvarenFBAdManager$1 implements InterstitialAdListener {
    final WelvarenFBAdManager adManager;
    final SsjjHaiWaiListener listener;
    final String position;
    final Activity activity;

    WelvarenFBAdManager$1(WelvarenFBAdManager adManager, SsjjHaiWaiListener listener, String position, Activity activity) {
        this.adManager = adManager;
        this.listener = listener;
        this.position = position;
        this.activity = activity;
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        //if interstitial ad is shown, load another immediately so that next time
        //the user calls #showInterstitialAd() the ad will be ready to show
        adManager.loadInterstitialAd(activity,WelvarenFBAdManager.mAdsInterstitialID);
    }
    @Override
    public void onError(Ad ad, AdError adError) {
    }

    @Override
    public void onAdLoaded(Ad ad) {
        WelvarenAdManager.isInterstitialAdAvailable = true;

    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

        SsjjHaiWaiParams ssjjHaiWaiParams = new SsjjHaiWaiParams();
        if (listener != null) {
            listener.onCallback(0,
                    "succes", ssjjHaiWaiParams);
        }

        HashMap<String, String> datasMap = new HashMap<>();
        datasMap.put("adid",WelvarenFBAdManager.mAdsInterstitialID);
        datasMap.put("adcid", WelvarenAdManager.ADS_CHANNEL_FACEBOOK);
        datasMap.put("adtype", WelvarenAdManager.ADS_TYPE_INTERSTITIAL);
        datasMap.put("position", position);
        SocialLog.getInstance().sendSocialLog(activity, "ad_click", datasMap);

    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }
};
