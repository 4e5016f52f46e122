package com.welvaren.sdk.base.advertising;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.welvaren.net.SsjjHaiWaiListener;
import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.sdk.base.social.SocialLog;

import java.util.HashMap;

/**
 * Interstitial ads listener
 */
class WelvarenAdmobManager$1 extends AdListener {
    final WelvarenAdmobManager adManager;
    final SsjjHaiWaiListener listener;
    final String position;
    final Activity activity;

    WelvarenAdmobManager$1(WelvarenAdmobManager adManager, SsjjHaiWaiListener listener, String position, Activity activity) {
        this.adManager = adManager;
        this.listener = listener;
        this.position = position;
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        //if interstitial ad is shown, load another immediately so that next time
        //the user calls #showInterstitialAd() the ad will be ready to show
        adManager.loadInterstitialAd(activity,WelvarenAdmobManager.mAdsInterstitialID);
    }
    @Override
    public void onAdFailedToLoad(int i) {
    }

    @Override
    public void onAdLeftApplication() {
    }

    @Override
    public void onAdOpened() {
        SsjjHaiWaiParams ssjjHaiWaiParams = new SsjjHaiWaiParams();


        if (listener != null) {
            listener.onCallback(0,
                    "success", ssjjHaiWaiParams);
        }
        HashMap<String, String> datasMap = new HashMap<>();
        datasMap.put("adid", WelvarenAdmobManager.mAdsInterstitialID);
        datasMap.put("adcid", WelvarenAdManager.ADS_CHANNEL_GOOGLE);
        datasMap.put("adtype", WelvarenAdManager.ADS_TYPE_INTERSTITIAL);
        datasMap.put("position", position);
        SocialLog.getInstance().sendSocialLog(activity, "ad_click", datasMap);

    }

    @Override
    public void onAdLoaded() {
        WelvarenAdManager.isInterstitialAdAvailable = true;
    }
};
