package com.welvaren.sdk.base.advertising;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.welvaren.sdk.TestSupport;
import com.welvaren.sdk.ru.tgyx.AndroidCallbackUnity;
import com.welvaren.sdk.ru.tgyx.Config;
import com.welvaren.sdk.ru.tgyx.RuSdkUnityActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.net.URLDecoder;

import stubs.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class WelvarenAdManagerTest {
    /**
     * Replaced by each fetchConfig call, and showBoth shows ads on the latest one, so fetchConfig
     * has to run before showBoth.
     */
    private RuSdkUnityActivity activity;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        // Names the game object, so every Unity message expected below starts with "Ads.".
        AndroidCallbackUnity.getInstance().Init("Ads");
    }

    @After
    public void tearDown() {
        // CLIENT_ID is static and outlives the test, so it is put back after each one; the other
        // suites read it from Config as well.
        Config.CLIENT_ID = "YOUR_CLIENT_ID";
    }

    /** Starts the game as this client and waits for its ads config to be loaded. */
    private void fetchConfig(String clientId, String interstitialId) throws Exception {
        Config.CLIENT_ID = clientId;
        // Both ids are static, so clearing them keeps a value left by an earlier fetch in the same
        // JVM from satisfying the wait before this client's config arrives.
        WelvarenAdmobManager.mAdsInterstitialID = WelvarenFBAdManager.mAdsInterstitialID = null;
        activity = Robolectric.buildActivity(RuSdkUnityActivity.class).setup().get();
        // Either manager may end up with the id, because the config for the client decides which
        // channel loads the interstitial.
        TestSupport.await(() -> interstitialId.equals(WelvarenAdmobManager.mAdsInterstitialID)
                || interstitialId.equals(WelvarenFBAdManager.mAdsInterstitialID));
    }

    /** Shows both ads; returns Unity's messages and the social logs that reached the server. */
    private String showBoth() throws Exception {
        // Both are cleared so the returned text holds only what these two shows produce.
        StandInServer.received.clear();
        ShadowLog.clear();
        activity.ShowInterstitialAd("level_end");
        activity.ShowRewardedVideoAd("shop");
        // One ad_click request is expected per ad shown, so two mark the point where both shows
        // have been logged.
        TestSupport.await(() -> StandInServer.received.size() == 2);
        StringBuilder seen = new StringBuilder();
        // Unity messages come first and in log order, so the startsWith checks see the
        // interstitial callback before the rewarded one.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            seen.append(item.msg).append('\n');
        }
        for (String request : StandInServer.received) {
            // Decoding lets the data= JSON be compared as plain text; for example, %22adtype%22
            // becomes "adtype".
            seen.append(URLDecoder.decode(request, "UTF-8")).append('\n');
        }
        return seen.toString();
    }

    @Test
    public void configChoosesTheChannelThatLoadsEachAd() throws Exception {
        // google_client gets AdMob ids ending in -2 and facebook_client gets Audience Network ids
        // ending in -3. The availability checks hold at once because the stub ads load as soon as
        // loadAd is called.
        fetchConfig("google_client", "admob-interstitial-2");
        assertEquals("admob-rewarded-2", WelvarenAdmobManager.mAdsRewardedVideoID);
        assertTrue(WelvarenAdmobManager.getInstance().isInterstitialAdAvailable());
        assertTrue(WelvarenAdmobManager.getInstance().isRewardedVideoAdAvailable());
        fetchConfig("facebook_client", "fb-interstitial-3");
        assertEquals("fb-rewarded-3", WelvarenFBAdManager.mAdsRewardedVideoID);
        assertTrue(WelvarenFBAdManager.getInstance().isInterstitialAdAvailable());
        assertTrue(WelvarenFBAdManager.getInstance().isRewardedVideoAdAvailable());
    }

    @Test
    public void admobShowsCallUnityLogTheClickAndReload() throws Exception {
        fetchConfig("google_client", "admob-interstitial-2");
        String seen = showBoth();
        // The rewarded params come from the stub's fixed reward, type coin and amount 1, and the
        // amount reaches Unity as the string "1".
        assertTrue(seen, seen.startsWith("Ads.AndroidShowInterstitialAd({\"code\":0,\"message\":\"success\",\"params\":{}})\n"
                + "Ads.AndroidShowRewardedVideoAd({\"code\":0,\"message\":\"success\","
                + "\"params\":{\"rewardType\":\"coin\",\"rewardAmount\":\"1\"}})\n"));
        assertTrue(seen, seen.contains("event=ad_click&data={\"adtype\":\"interstitial_ads\",\"adid\":\"admob-interstitial-2\",\"position\":\"level_end\",\"adcid\":\"google\"}"));
        assertTrue(seen, seen.contains("event=ad_click&data={\"adtype\":\"rewarded_video_ads\",\"adid\":\"admob-rewarded-2\",\"position\":\"shop\",\"adcid\":\"google\"}"));
        // The stubs clear their loaded flag in show(), so these checks expect the manager to have
        // called loadAd again after each ad closed.
        assertTrue(WelvarenAdmobManager.getInstance().isInterstitialAdAvailable());
        assertTrue(WelvarenAdmobManager.getInstance().isRewardedVideoAdAvailable());
    }

    @Test
    public void audienceNetworkShowsCallUnityLogTheClickAndReload() throws Exception {
        fetchConfig("facebook_client", "fb-interstitial-3");
        String seen = showBoth();
        assertTrue(seen, seen.startsWith("Ads.AndroidShowInterstitialAd({\"code\":0,\"message\":\"succes\",\"params\":{}})\n"
                + "Ads.AndroidShowRewardedVideoAd({\"code\":0,\"message\":\"success\",\"params\":{}})\n"));
        // adcid names the channel, facebook here and google in the AdMob test. position is the
        // string passed to the show call.
        assertTrue(seen, seen.contains("event=ad_click&data={\"adtype\":\"interstitial_ads\",\"adid\":\"fb-interstitial-3\",\"position\":\"level_end\",\"adcid\":\"facebook\"}"));
        assertTrue(seen, seen.contains("event=ad_click&data={\"adtype\":\"rewarded_video_ads\",\"adid\":\"fb-rewarded-3\",\"position\":\"shop\",\"adcid\":\"facebook\"}"));
        assertTrue(WelvarenFBAdManager.getInstance().isInterstitialAdAvailable());
        assertTrue(WelvarenFBAdManager.getInstance().isRewardedVideoAdAvailable());
    }
}
