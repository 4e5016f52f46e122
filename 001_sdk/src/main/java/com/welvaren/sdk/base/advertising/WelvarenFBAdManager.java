package com.welvaren.sdk.base.advertising;

import android.app.Activity;
import android.content.Context;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.RewardedVideoAd;
import com.welvaren.net.SsjjHaiWaiListener;
import com.welvaren.sdk.base.social.SocialLog;

import java.util.HashMap;

/**
 * Audience Network interstitials and rewarded videos. The listeners are WelvarenFBAdManager$1 and
 * $2, set at show time; this class holds no anonymous class, whose name would clash with theirs.
 */
public class WelvarenFBAdManager {
    private static WelvarenFBAdManager mWelvarenFBAdManager;

    static String mAdsInterstitialID;
    static String mAdsRewardedVideoID;

    private InterstitialAd mInterstitialAd;
    private RewardedVideoAd mRewardedVideoAd;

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

    public boolean isInterstitialAdAvailable() {
        return mInterstitialAd != null && mInterstitialAd.isAdLoaded();
    }

    public boolean isRewardedVideoAdAvailable() {
        return mRewardedVideoAd != null && mRewardedVideoAd.isAdLoaded();
    }

    public void showInterstitialAd(Activity activity, String position, SsjjHaiWaiListener listener) {
        if (isInterstitialAdAvailable()) {
            mInterstitialAd.setAdListener(new WelvarenFBAdManager$1(this, listener, position, activity));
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
            mRewardedVideoAd.setAdListener(new WelvarenFBAdManager$2(this, listener, activity));
            mRewardedVideoAd.show();
        }
    }
}
