/*
 * Routes in-game ads between two ad back ends according to server configuration. initAdConfig
 * first initializes Mobile Ads when the manifest carries an app id. It then requests the ad
 * settings for WelvarenSDK.mClientId. When a response arrives with code "0" and non-empty content,
 * it records a channel for each ad type and asks the matching singleton manager to preload that
 * ad. The show methods later dispatch on those stored channels, so they do nothing until that
 * asynchronous response has been handled.
 */
package com.welvaren.sdk.base.advertising;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.MobileAds;
import com.welvaren.net.SsjjHaiWaiListener;
import com.welvaren.sdk.ManifestUtils;
import com.welvaren.sdk.SdkConfig;
import com.welvaren.sdk.WelvarenSDK;
import com.welvaren.xutils.b_2;
import com.welvaren.xutils.c.b;
import com.welvaren.xutils.d.a.d;
import com.welvaren.xutils.d.b.c_2;
import com.welvaren.xutils.d.g;
import com.welvaren.xutils.d.i;

import org.json.JSONObject;

public class WelvarenAdManager {
    private static WelvarenAdManager mWelvarenAdManager;
    public static final String ADS_CHANNEL_FACEBOOK = "facebook";
    public static final String ADS_CHANNEL_GOOGLE = "google";

    public static final String ADS_TYPE_INTERSTITIAL = "interstitial_ads";
    public static final String ADS_TYPE_REWARDED_VIDEO = "rewarded_video_ads";

    public static boolean isInterstitialAdAvailable = false;
    public static boolean isRewardedVideoAdAvailable = false;

    /**
     * Holds the channel names taken from the server response. They stay null until a successful
     * response sets them, and a value other than the two channel constants makes the matching show
     * method a no-op.
     */
    String mInterstitialAdsChannel;
    String mRewardedAdsChannel;

    /**
     * Names the manifest meta-data key whose value is passed to MobileAds.initialize.
     */
    private String mMobileAdsAppIdMetaData = "com.welvaren.admob.mobileAds.appId";


    /**
     * Creates the instance on the first call. The second null check inside the lock stops two
     * threads that both saw null from each creating one.
     */
    public static WelvarenAdManager getInstance(){
        if(mWelvarenAdManager == null){
            synchronized (WelvarenAdManager.class){
                if(mWelvarenAdManager == null){
                    mWelvarenAdManager = new WelvarenAdManager();
                }
            }
        }
        return mWelvarenAdManager;
    }

    public void initAdConfig(final Context context){
        String appId = ManifestUtils.getMetaData(context,mMobileAdsAppIdMetaData);
        // A missing or empty app id only skips Mobile Ads initialization; the settings request
        // below still runs.
        if (appId != null && !appId.equals("")) {
            MobileAds.initialize(context, appId);
        }

        String url = SdkConfig.baseUrl +"setting/game/in_game_ads_conf";
        g requestParams = new g();
        requestParams.b("client_id", WelvarenSDK.mClientId);

        new b_2().a(c_2.GET, url, requestParams, new d() {  //使用xutils框架进行联网请求

            @Override
            public void onFailure(b error, String msg) {
                Log.i("","");
            }

            @Override
            public void onSuccess(i responseinfo) {
                // The body is cast straight to String and parsed as JSON. A JSONException from
                // getString, for example when "code" is absent, is caught at the end of this
                // callback.
                String mResult = (String) responseinfo.a;
                try {
                    JSONObject jsb = new JSONObject(mResult);
                    // Any code other than "0", or an empty content string, leaves both channels as
                    // they were.
                    if("0".equals(jsb.getString("code"))){
                        if(!"".equals(jsb.getString("content"))){
                            JSONObject jsonObject = new JSONObject(jsb.getString("content"));

                            // Each ad type is optional. For example, content
                            // {"interstitial_ads":{"channel":"google","ads_id":"X"}} sets
                            // mInterstitialAdsChannel to "google", preloads "X" through
                            // WelvarenAdmobManager, and leaves the rewarded channel untouched.
                            if(jsonObject.has("interstitial_ads")){
                                JSONObject jsonObjInterstitial = jsonObject.getJSONObject("interstitial_ads");
                                String channel = jsonObjInterstitial.getString("channel");
                                String ads_id = jsonObjInterstitial.getString("ads_id");
                                // The channel is stored before dispatch even when it matches
                                // neither constant. In that case nothing is loaded, and
                                // showInterstitialAd later does nothing.
                                mInterstitialAdsChannel = channel;
                                if(ADS_CHANNEL_FACEBOOK.equals(channel)){
                                    WelvarenFBAdManager.getInstance().loadInterstitialAd(context,ads_id);
                                }else if(ADS_CHANNEL_GOOGLE.equals(channel)){
                                    WelvarenAdmobManager.getInstance().loadInterstitialAd(context,ads_id);
                                }
                            }
                            if(jsonObject.has("rewarded_video_ads")){
                                JSONObject jsonObjRewarded = jsonObject.getJSONObject("rewarded_video_ads");
                                String channel = jsonObjRewarded.getString("channel");
                                String ads_id = jsonObjRewarded.getString("ads_id");
                                mRewardedAdsChannel = channel;
                                if(ADS_CHANNEL_FACEBOOK.equals(channel)){
                                    WelvarenFBAdManager.getInstance().loadRewardedVideoAd(context,ads_id);
                                }else if(ADS_CHANNEL_GOOGLE.equals(channel)){
                                    WelvarenAdmobManager.getInstance().loadRewardedVideoAd(context,ads_id);
                                }
                            }
                        }
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Returns true if either back end reports a ready ad; it does not consult
     * mInterstitialAdsChannel.
     */
    public boolean isInterstitialAdAvailable(){
        return WelvarenAdmobManager.getInstance().isInterstitialAdAvailable()||WelvarenFBAdManager.getInstance().isInterstitialAdAvailable();
    }

    public boolean isRewardedVideoAdAvailable(){
        return WelvarenAdmobManager.getInstance().isRewardedVideoAdAvailable()||WelvarenFBAdManager.getInstance().isRewardedVideoAdAvailable();
    }

    /**
     * Dispatches to the back end named by the stored channel. The position string and listener are
     * passed through unchanged.
     */
    public void showInterstitialAd(Activity activity, String showAdPosition, SsjjHaiWaiListener ssjjHaiWaiListener){
        if(ADS_CHANNEL_FACEBOOK.equals(mInterstitialAdsChannel)){
            WelvarenFBAdManager.getInstance().showInterstitialAd(activity,showAdPosition,ssjjHaiWaiListener);
        }else if(ADS_CHANNEL_GOOGLE.equals(mInterstitialAdsChannel)){
            WelvarenAdmobManager.getInstance().showInterstitialAd(activity,showAdPosition,ssjjHaiWaiListener);
        }
    }

    public void showRewardedVideoAd(Activity activity, String showAdPosition, SsjjHaiWaiListener ssjjHaiWaiListener){
        if(ADS_CHANNEL_FACEBOOK.equals(mRewardedAdsChannel)){
            WelvarenFBAdManager.getInstance().showRewardedVideoAd(activity,showAdPosition,ssjjHaiWaiListener);
        }else if(ADS_CHANNEL_GOOGLE.equals(mRewardedAdsChannel)){
            WelvarenAdmobManager.getInstance().showRewardedVideoAd(activity,showAdPosition,ssjjHaiWaiListener);
        }
    }

}
