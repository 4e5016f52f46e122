/*
 * Hosts the Unity player and connects it to the SDK. onCreate records device and version details
 * in ClientParams, sets the client id and then starts the ad configuration. Ad show requests from
 * Unity go to WelvarenAdManager with a UnityListener, which turns the result into JSON and sends
 * it back through AndroidCallbackUnity under the matching RuSdkUnityFunction name. APM reports
 * reuse the ClientParams values, and activity results are passed on to GoogleBillingManager.
 */
package com.welvaren.sdk.ru.tgyx;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import com.unity3d.player.UnityPlayerActivity;
import com.welvaren.net.SsjjHaiWaiListener;
import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.sdk.WelvarenSDK;
import com.welvaren.sdk.base.advertising.WelvarenAdManager;
import com.welvaren.sdk.billing.GoogleBillingManager;
import com.welvaren.xutils.d.g;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Unity game's main activity; Unity's scripts call its public methods.
 */
public class RuSdkUnityActivity extends UnityPlayerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The device id is read again on every onCreate and overwrites the static value.
        ClientParams.did = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        try {
            ClientParams.game_version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // A failed lookup only prints the stack trace and leaves game_version as it was.
            e.printStackTrace();
        }
        ClientParams.device_name = Build.MODEL;
        ClientParams.os = Build.VERSION.RELEASE;
        // Must come before any ad is shown, since SocialLog sends WelvarenSDK.mClientId with every
        // ad_click log.
        WelvarenSDK.mClientId = Config.CLIENT_ID;
        WelvarenAdManager.getInstance().initAdConfig(this);
    }

    public void ShowInterstitialAd(String position) {
        // The function name tells Unity which request this result answers.
        WelvarenAdManager.getInstance().showInterstitialAd(this, position,
                new UnityListener(RuSdkUnityFunction.AndroidShowInterstitialAd));
    }

    public void ShowRewardedVideoAd(String position) {
        WelvarenAdManager.getInstance().showRewardedVideoAd(this, position,
                new UnityListener(RuSdkUnityFunction.AndroidShowRewardedVideoAd));
    }

    /** Sends an APM report off the main thread. */
    public void PostApm(int code, String message) {
        // The body is built here on the calling thread from the current ClientParams values.
        new AsyncHttpReq(this).execute(GetPostApmData(code, message));
    }

    /** The form-urlencoded body of an APM report. */
    public String GetPostApmData(int code, String message) {
        g data = new g();
        data.b("code", String.valueOf(code));
        // String.valueOf turns null into the text null, so g.b never gets a null; code 3 with a
        // null message starts the body code=3&message=null.
        data.b("message", String.valueOf(message));
        data.b("client_id", String.valueOf(Config.CLIENT_ID));
        data.b("did", String.valueOf(ClientParams.did));
        data.b("game_version", String.valueOf(ClientParams.game_version));
        data.b("device_name", String.valueOf(ClientParams.device_name));
        data.b("os", String.valueOf(ClientParams.os));
        return data.a();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to GoogleBillingManager whatever its request code, after the
        // superclass has seen it.
        GoogleBillingManager.getInstance().handleActivityResult(requestCode, resultCode, data);
    }

    /** Hands an SDK callback to Unity as JSON: {"code":..,"message":..,"params":{..}}. */
    static class UnityListener implements SsjjHaiWaiListener {
        private final String mFuncName;

        UnityListener(String funcName) {
            mFuncName = funcName;
        }

        @Override
        public void onCallback(int code, String message, SsjjHaiWaiParams params) {
            // For example, code 0, message success and params rewardType=coins, rewardAmount=10
            // give
            // {"code":0,"message":"success","params":{"rewardType":"coins","rewardAmount":"10"}};
            // empty params give "params":{}.
            JSONObject json = new JSONObject();
            try {
                json.put("code", code).put("message", message)
                        .put("params", new JSONObject(params.getParams()));
            } catch (JSONException e) {
                // A failure only prints; the JSON built so far is still sent, so Unity is still
                // called back.
                e.printStackTrace();
            }
            // mFuncName picks the Unity-side receiver, and each show method passes its own
            // RuSdkUnityFunction constant so results do not get mixed up.
            AndroidCallbackUnity.getInstance().Callback(mFuncName, json.toString());
        }
    }
}
