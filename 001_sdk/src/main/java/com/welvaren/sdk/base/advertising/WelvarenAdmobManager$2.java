package com.welvaren.sdk.base.advertising;

import android.app.Activity;

import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.welvaren.net.SsjjHaiWaiListener;
import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.sdk.base.social.SocialLog;

import java.util.HashMap;

/**
 * Rewarded videos listener
 */
class WelvarenAdmobManager$2 implements RewardedVideoAdListener {
    final WelvarenAdmobManager adManager;
    final String position;
    final Activity activity;
    final SsjjHaiWaiListener listener;

    WelvarenAdmobManager$2(WelvarenAdmobManager adManager, String position, Activity activity, SsjjHaiWaiListener listener) {
        this.adManager = adManager;
        this.position = position;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onRewarded(RewardItem reward) {
        SsjjHaiWaiParams ssjjHaiWaiParams = new SsjjHaiWaiParams();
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
};
