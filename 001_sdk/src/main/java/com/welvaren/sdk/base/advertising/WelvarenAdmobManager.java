/*
 * Keeps one AdMob interstitial and one rewarded video for the app, loading them on request and
 * showing them only once loaded. Each show attaches a fresh listener that carries the caller's
 * position, Activity and callback. That listener reports success to the caller, logs an ad_click
 * event through SocialLog, reloads the same unit when the ad closes, and raises
 * WelvarenAdManager's availability flag when a load finishes. The unit ids are kept in static
 * fields so the listeners can reload and log with them. A unit must be loaded before its show call
 * does anything.
 */
package com.welvaren.sdk.base.advertising;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.welvaren.net.SsjjHaiWaiListener;
import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.sdk.base.social.SocialLog;

import java.util.HashMap;

/**
 * AdMob interstitials and rewarded videos. Each ad's listener is set when it is shown.
 */
public class WelvarenAdmobManager {
    /**
     * The one instance, created on first use by getInstance.
     */
    private static WelvarenAdmobManager mWelvarenAdmobManager;

    /**
     * Last ids passed to the load methods; they are static so the nested listeners can reload the
     * same unit and log it as adid.
     */
    static String mAdsInterstitialID;
    static String mAdsRewardedVideoID;

    /**
     * Created on the first load and reused afterwards; while null, the availability checks report
     * not loaded.
     */
    private InterstitialAd mInterstitialAd;
    private RewardedVideoAd mRewardedVideoAd;

    /**
     * The lock is taken only while no instance exists; the second null test stops two threads that
     * both passed the first one from making two managers.
     */
    public static WelvarenAdmobManager getInstance() {
        if (mWelvarenAdmobManager == null) {
            synchronized (WelvarenAdmobManager.class) {
                if (mWelvarenAdmobManager == null) {
                    mWelvarenAdmobManager = new WelvarenAdmobManager();
                }
            }
        }
        return mWelvarenAdmobManager;
    }

    public void loadInterstitialAd(Context context, String id) {
        mAdsInterstitialID = id;
        // The unit id is given only when the ad object is made, so it stays with that object;
        // every call still requests a new ad.
        if (mInterstitialAd == null) {
            mInterstitialAd = new InterstitialAd(context);
            mInterstitialAd.setAdUnitId(id);
        }
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public void loadRewardedVideoAd(Context context, String id) {
        mAdsRewardedVideoID = id;
        if (mRewardedVideoAd == null) {
            // The library's rewarded video instance is fetched once for this context; the unit id
            // is passed with each load instead.
            mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(context);
        }
        mRewardedVideoAd.loadAd(id, new AdRequest.Builder().build());
    }

    /**
     * False before the first load and until a load has succeeded.
     */
    public boolean isInterstitialAdAvailable() {
        return mInterstitialAd != null && mInterstitialAd.isLoaded();
    }

    public boolean isRewardedVideoAdAvailable() {
        return mRewardedVideoAd != null && mRewardedVideoAd.isLoaded();
    }

    /**
     * When no ad is loaded this does nothing and the listener is never called.
     */
    public void showInterstitialAd(Activity activity, String position, SsjjHaiWaiListener listener) {
        if (isInterstitialAdAvailable()) {
            // The listener is replaced on each show so the callback and position belong to this
            // show; because it is attached only here, load callbacks are heard only for loads
            // after the first show.
            mInterstitialAd.setAdListener(new InterstitialListener(this, listener, position, activity));
            mInterstitialAd.show();
        }
    }

    public void showRewardedVideoAd(Activity activity, String position, SsjjHaiWaiListener listener) {
        if (isRewardedVideoAdAvailable()) {
            mRewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoListener(this, position, activity, listener));
            mRewardedVideoAd.show();
        }
    }

    /**
     * Interstitial ads listener
     */
    static class InterstitialListener extends AdListener {
        /**
         * Captured at show time; activity serves as the Context for the reload and for the log.
         */
        final WelvarenAdmobManager adManager;
        final SsjjHaiWaiListener listener;
        final String position;
        final Activity activity;

        InterstitialListener(WelvarenAdmobManager adManager, SsjjHaiWaiListener listener, String position, Activity activity) {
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
        /**
         * A failed load is ignored: no retry and no call to the caller's listener.
         */
        @Override
        public void onAdFailedToLoad(int i) {
        }

        @Override
        public void onAdLeftApplication() {
        }

        @Override
        public void onAdOpened() {
            // An interstitial returns no values, so the params stay empty.
            SsjjHaiWaiParams ssjjHaiWaiParams = new SsjjHaiWaiParams();


            // A null listener gets no callback; the ad_click log below is sent either way.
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
            // Raised when any load started through this manager finishes while the listener is
            // attached, including the reload after a close.
            WelvarenAdManager.isInterstitialAdAvailable = true;
        }
    }

    /**
     * Rewarded videos listener
     */
    static class RewardedVideoListener implements RewardedVideoAdListener {
        final WelvarenAdmobManager adManager;
        final String position;
        final Activity activity;
        final SsjjHaiWaiListener listener;

        RewardedVideoListener(WelvarenAdmobManager adManager, String position, Activity activity, SsjjHaiWaiListener listener) {
            this.adManager = adManager;
            this.position = position;
            this.activity = activity;
            this.listener = listener;
        }

        @Override
        public void onRewarded(RewardItem reward) {
            SsjjHaiWaiParams ssjjHaiWaiParams = new SsjjHaiWaiParams();
            // Params hold only strings, so the int amount is turned into its decimal text: 10
            // becomes "10".
            ssjjHaiWaiParams.add("rewardType",reward.getType());
            ssjjHaiWaiParams.add("rewardAmount",reward.getAmount() + "");

            // Reward the user.
            if (listener != null) {
                listener.onCallback(0,
                        "success", ssjjHaiWaiParams);
            }
        }

        @Override
        public void onRewardedVideoAdLeftApplication() {
        }

        @Override
        public void onRewardedVideoAdClosed() {
            // Reloads the unit last passed to loadRewardedVideoAd so the next show finds an ad
            // loaded.
            adManager.loadRewardedVideoAd(activity,WelvarenAdmobManager.mAdsRewardedVideoID);
        }

        @Override
        public void onRewardedVideoAdFailedToLoad(int errorCode) {
        }

        @Override
        public void onRewardedVideoAdLoaded() {
            WelvarenAdManager.isRewardedVideoAdAvailable = true;
        }

        @Override
        public void onRewardedVideoAdOpened() {

            // The rewarded ad is logged when it opens; success reaches the caller only later, in
            // onRewarded.
            HashMap<String, String> datasMap = new HashMap<>();
            datasMap.put("adid", WelvarenAdmobManager.mAdsRewardedVideoID);
            datasMap.put("adcid", WelvarenAdManager.ADS_CHANNEL_GOOGLE);
            datasMap.put("adtype", WelvarenAdManager.ADS_TYPE_REWARDED_VIDEO);
            datasMap.put("position", position);
            SocialLog.getInstance().sendSocialLog(activity, "ad_click", datasMap);
        }

        @Override
        public void onRewardedVideoStarted() {
        }
    }
}
