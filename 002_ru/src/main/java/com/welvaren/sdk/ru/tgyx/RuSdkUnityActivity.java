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

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * The Unity game's main activity; Unity's scripts call its public methods.
 */
public class RuSdkUnityActivity extends UnityPlayerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ClientParams.did = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        try {
            ClientParams.game_version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        ClientParams.device_name = Build.MODEL;
        ClientParams.os = Build.VERSION.RELEASE;
        WelvarenSDK.mClientId = Config.CLIENT_ID;
        WelvarenAdManager.getInstance().initAdConfig(this);
    }

    public void ShowInterstitialAd(String position) {
        WelvarenAdManager.getInstance().showInterstitialAd(this, position,
                new UnityListener(RuSdkUnityFunction.AndroidShowInterstitialAd));
    }

    public void ShowRewardedVideoAd(String position) {
        WelvarenAdManager.getInstance().showRewardedVideoAd(this, position,
                new UnityListener(RuSdkUnityFunction.AndroidShowRewardedVideoAd));
    }

    /** Sends an APM report off the main thread. */
    public void PostApm(int code, String message) {
        new AsyncHttpReq(this).execute(GetPostApmData(code, message));
    }

    /** The form-urlencoded body of an APM report. */
    public String GetPostApmData(int code, String message) {
        String[] fields = {"code", String.valueOf(code), "message", message,
                "client_id", Config.CLIENT_ID, "did", ClientParams.did,
                "game_version", ClientParams.game_version, "device_name", ClientParams.device_name,
                "os", ClientParams.os};
        StringBuilder data = new StringBuilder();
        try {
            for (int i = 0; i < fields.length; i += 2) {
                data.append(i == 0 ? "" : "&").append(fields[i]).append('=')
                        .append(URLEncoder.encode(String.valueOf(fields[i + 1]), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return data.toString();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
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
            JSONObject json = new JSONObject();
            try {
                json.put("code", code).put("message", message)
                        .put("params", new JSONObject(params.getParams()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            AndroidCallbackUnity.getInstance().Callback(mFuncName, json.toString());
        }
    }
}
