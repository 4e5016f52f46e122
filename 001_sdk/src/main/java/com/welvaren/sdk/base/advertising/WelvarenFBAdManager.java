/*
 * Keeps one Audience Network interstitial and one rewarded video, each built with its placement id
 * on first load and reloaded after it closes. A show needs a loaded ad and attaches a new listener
 * for that show. The interstitial listener reports success and logs ad_click when the ad is
 * displayed. The rewarded listener reports success when the video completes, and its ad_click log
 * is sent from showRewardedVideoAd itself. Both listeners raise WelvarenAdManager's availability
 * flags when a load finishes, and read the placement ids back from static fields.
 */
package com.welvaren.sdk.base.advertising;

import android.app.Activity;
import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.welvaren.net.SsjjHaiWaiListener;
import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.sdk.base.social.SocialLog;

import java.util.HashMap;

/**
 * Audience Network interstitials and rewarded videos. Each ad's listener is set when it is shown.
 */
public class WelvarenFBAdManager {
    /**
     * The one instance, created on first use by getInstance.
     */
    private static WelvarenFBAdManager mWelvarenFBAdManager;

    /**
     * Last placement ids passed to the load methods; the listeners read them back to reload and
     * log.
     */
    static String mAdsInterstitialID;
    static String mAdsRewardedVideoID;

    /**
     * Built on the first load with that call's id and reused afterwards; while null, the
     * availability checks report not loaded.
     */
    private InterstitialAd mInterstitialAd;
    private RewardedVideoAd mRewardedVideoAd;

    /**
     * The lock is taken only while no instance exists; the second null test stops a second manager
     * being made.
     */
    public static WelvarenFBAdManager getInstance() {
        if (mWelvarenFBAdManager == null) {
            synchronized (WelvarenFBAdManager.class) {
                if (mWelvarenFBAdManager == null) {
                    mWelvarenFBAdManager = new WelvarenFBAdManager();
                }
            }
        }
        return mWelvarenFBAdManager;
    }

    public void loadInterstitialAd(Context context, String id) {
        mAdsInterstitialID = id;
        if (mInterstitialAd == null) {
            // The placement id is bound at construction, so later loads reuse this object and its
            // id.
            mInterstitialAd = new InterstitialAd(context, id);
        }
        mInterstitialAd.loadAd();
    }

    public void loadRewardedVideoAd(Context context, String id) {
        mAdsRewardedVideoID = id;
        if (mRewardedVideoAd == null) {
            mRewardedVideoAd = new RewardedVideoAd(context, id);
        }
        mRewardedVideoAd.loadAd();
    }

    /**
     * False before the first load and until a load has succeeded.
     */
    public boolean isInterstitialAdAvailable() {
        return mInterstitialAd != null && mInterstitialAd.isAdLoaded();
    }

    public boolean isRewardedVideoAdAvailable() {
        return mRewardedVideoAd != null && mRewardedVideoAd.isAdLoaded();
    }

    /**
     * When no ad is loaded this does nothing and the listener is never called.
     */
    public void showInterstitialAd(Activity activity, String position, SsjjHaiWaiListener listener) {
        if (isInterstitialAdAvailable()) {
            mInterstitialAd.setAdListener(new InterstitialListener(this, listener, position, activity));
            mInterstitialAd.show();
        }
    }

    public void showRewardedVideoAd(Activity activity, String position, SsjjHaiWaiListener listener) {
        if (isRewardedVideoAdAvailable()) {
            // The rewarded video listener has no position, so the show is logged here.
            HashMap<String, String> datasMap = new HashMap<>();
            datasMap.put("adid", mAdsRewardedVideoID);
            datasMap.put("adcid", WelvarenAdManager.ADS_CHANNEL_FACEBOOK);
            datasMap.put("adtype", WelvarenAdManager.ADS_TYPE_REWARDED_VIDEO);
            datasMap.put("position", position);
            SocialLog.getInstance().sendSocialLog(activity, "ad_click", datasMap);
            // The listener is set before show so this show's completion and close reach this
            // caller's listener.
            mRewardedVideoAd.setAdListener(new RewardedVideoListener(this, listener, activity));
            mRewardedVideoAd.show();
        }
    }

    /**
     * Interstitial ads listener
     */
    static class InterstitialListener implements InterstitialAdListener {
        /**
         * Captured at show time; activity serves as the Context for the reload and for the log.
         */
        final WelvarenFBAdManager adManager;
        final SsjjHaiWaiListener listener;
        final String position;
        final Activity activity;

        InterstitialListener(WelvarenFBAdManager adManager, SsjjHaiWaiListener listener, String position, Activity activity) {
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
        /**
         * Errors are ignored: no retry and no call to the caller's listener.
         */
        @Override
        public void onError(Ad ad, AdError adError) {
        }

        @Override
        public void onAdLoaded(Ad ad) {
            // Raised for loads that finish while this listener is attached, that is, the reloads
            // after a dismissal.
            WelvarenAdManager.isInterstitialAdAvailable = true;

        }

        @Override
        public void onInterstitialDisplayed(Ad ad) {

            // An interstitial returns no values, so the params stay empty; a null listener gets no
            // callback.
            SsjjHaiWaiParams ssjjHaiWaiParams = new SsjjHaiWaiParams();
            if (listener != null) {
                listener.onCallback(0,
                        "succes", ssjjHaiWaiParams);
            }

            // The display is logged as ad_click with the position given at show time.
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
    }

    /**
     * Rewarded videos listener
     */
    static class RewardedVideoListener implements RewardedVideoAdListener {
        final WelvarenFBAdManager adManager;
        final SsjjHaiWaiListener listener;
        final Activity activity;

        RewardedVideoListener(WelvarenFBAdManager adManager, SsjjHaiWaiListener listener, Activity activity) {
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
            // Completion is the success signal; no reward type or amount is passed on, so the
            // params are empty.
            SsjjHaiWaiParams ssjjHaiWaiParams = new SsjjHaiWaiParams();

            if (listener != null) {
                listener.onCallback(0,
                        "success", ssjjHaiWaiParams);
            }

        }

        /**
         * Errors are ignored: no retry and no call to the caller's listener.
         */
        @Override
        public void onError(Ad ad, AdError adError) {
        }

        @Override
        public void onAdLoaded(Ad ad) {
            // Raised for the reload that follows a close, since this listener is attached only
            // from the first show on.
            WelvarenAdManager.isRewardedVideoAdAvailable = true;

        }

        @Override
        public void onAdClicked(Ad ad) {
        }

        @Override
        public void onLoggingImpression(Ad ad) {
        }
    }
}
