package com.welvaren.sdk.ru.tgyx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;

import com.welvaren.sdk.TestSupport;
import com.welvaren.sdk.WelvarenSDK;
import com.welvaren.sdk.base.advertising.WelvarenAdManager;
import com.welvaren.sdk.ru.tgyx.wxapi.WXEntryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import stubs.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class RuSdkUnityActivityTest {
    /**
     * Copied at class load, before any test changes the static. tearDown restores it, and the DNS
     * test expects it as the default.
     */
    private static final String APM_URL = AsyncHttpReq.APM_URL;
    private RuSdkUnityActivity activity;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        AsyncHttpReq.DNS_URL = "http://127.0.0.1/d?dn=";
        // Set before the activity is built, because start-up is expected to read it into
        // ClientParams.did.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "a1b2c3");
        activity = Robolectric.buildActivity(RuSdkUnityActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        AsyncHttpReq.APM_URL = APM_URL;
    }

    @Test
    public void startFillsClientParamsAndLoadsTheConfiguredAds() throws Exception {
        assertEquals("a1b2c3", ClientParams.did);
        assertEquals("1.0", ClientParams.game_version);
        assertNotNull(ClientParams.device_name);
        assertNotNull(ClientParams.os);
        // Start-up is expected to copy Config.CLIENT_ID into WelvarenSDK.mClientId.
        assertEquals(Config.CLIENT_ID, WelvarenSDK.mClientId);
        TestSupport.await(() -> WelvarenAdManager.getInstance().isInterstitialAdAvailable()
                && WelvarenAdManager.getInstance().isRewardedVideoAdAvailable());
    }

    @Test
    public void callbackGoesToTheGameObjectSetByInit() {
        AndroidCallbackUnity.getInstance().Init("SdkBridge");
        AndroidCallbackUnity.getInstance().Callback(RuSdkUnityFunction.AndroidGmsConnect, "ok");
        // The UnityPlayer stub logs gameObject.method(message) under the tag Unity, so the first
        // such line shows where the callback went.
        assertEquals("SdkBridge.AndroidGmsConnect(ok)", ShadowLog.getLogsForTag("Unity").get(0).msg);
    }

    @Test
    public void apmReportIsPostedWithTheClientValues() throws Exception {
        AsyncHttpReq.APM_URL = "http://127.0.0.1/api/apm/test";
        activity.PostApm(1001, "load time=2s");
        TestSupport.await(() -> !StandInServer.received.isEmpty());
        // The query is form-encoded: the space becomes + and = becomes %3D, so "load time=2s"
        // reads load+time%3D2s.
        assertEquals("/api/apm/test code=1001&message=load+time%3D2s&client_id=" + Config.CLIENT_ID
                + "&did=a1b2c3&game_version=1.0&device_name=" + ClientParams.device_name + "&os="
                + ClientParams.os, StandInServer.received.get(0));
    }

    @Test
    public void unresolvedApmHostIsReachedThroughTheHttpDnsAddress() throws Exception {
        // APM_URL keeps its default, whose host the test name marks as unresolved. The report is
        // expected to arrive through the DNS_URL set in setUp, with the full default URL recorded
        // in front of the query.
        activity.PostApm(1002, "boot");
        TestSupport.await(() -> !StandInServer.received.isEmpty());
        assertTrue(StandInServer.received.get(0),
                StandInServer.received.get(0).startsWith(APM_URL + " code=1002&message=boot&"));
    }

    @Test
    public void weChatCallbackActivityFinishesItself() {
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class).setup().get().isFinishing());
    }
}
