package com.welvaren.sdk.base.advertising;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.welvaren.net.SsjjHaiWaiListener;

/**
 * AdMob interstitials and rewarded videos. The listeners are WelvarenAdmobManager$1 and $2, set
 * at show time; this class holds no anonymous class, whose name would clash with theirs.
 */
public class WelvarenAdmobManager {
    private static WelvarenAdmobManager mWelvarenAdmobManager;

    static String mAdsInterstitialID;
    static String mAdsRewardedVideoID;

    private InterstitialAd mInterstitialAd;
    private RewardedVideoAd mRewardedVideoAd;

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
        if (mInterstitialAd == null) {
            mInterstitialAd = new InterstitialAd(context);
            mInterstitialAd.setAdUnitId(id);
        }
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public void loadRewardedVideoAd(Context context, String id) {
        mAdsRewardedVideoID = id;
        if (mRewardedVideoAd == null) {
            mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(context);
        }
        mRewardedVideoAd.loadAd(id, new AdRequest.Builder().build());
    }

    public boolean isInterstitialAdAvailable() {
        return mInterstitialAd != null && mInterstitialAd.isLoaded();
    }

    public boolean isRewardedVideoAdAvailable() {
        return mRewardedVideoAd != null && mRewardedVideoAd.isLoaded();
    }

    public void showInterstitialAd(Activity activity, String position, SsjjHaiWaiListener listener) {
        if (isInterstitialAdAvailable()) {
            mInterstitialAd.setAdListener(new WelvarenAdmobManager$1(this, listener, position, activity));
            mInterstitialAd.show();
        }
    }

    public void showRewardedVideoAd(Activity activity, String position, SsjjHaiWaiListener listener) {
        if (isRewardedVideoAdAvailable()) {
            mRewardedVideoAd.setRewardedVideoAdListener(new WelvarenAdmobManager$2(this, position, activity, listener));
            mRewardedVideoAd.show();
        }
    }
}
