/*
 * Posts analytics events to the SDK server through the b_2 HTTP client, one request per event,
 * from a single instance created on first use. Results are only written to the Android log: a
 * failed send is not retried and the caller is not told.
 */
package com.welvaren.sdk.base.social;

import android.content.Context;
import android.util.Log;

import com.welvaren.sdk.SdkConfig;
import com.welvaren.sdk.WelvarenSDK;
import com.welvaren.xutils.b_2;
import com.welvaren.xutils.c.b;
import com.welvaren.xutils.d.a.d;
import com.welvaren.xutils.d.b.c_2;
import com.welvaren.xutils.d.g;
import com.welvaren.xutils.d.i;

import org.json.JSONObject;

import java.util.HashMap;

public class SocialLog {
    private static final String TAG = "SocialLog";
    private static SocialLog mSocialLog;

    public static SocialLog getInstance() {
        if (mSocialLog == null) {
            synchronized (SocialLog.class) {
                if (mSocialLog == null) {
                    mSocialLog = new SocialLog();
                }
            }
        }
        return mSocialLog;
    }

    /**
     * Sends an event with its data (as a JSON object) and the client id to the SDK server.
     */
    public void sendSocialLog(Context context, final String event, HashMap<String, String> data) {
        g requestParams = new g();
        // WelvarenSDK.mClientId must be set before the first call, since g.b cannot encode a null
        // value.
        requestParams.b("client_id", WelvarenSDK.mClientId);
        requestParams.b("event", event);
        // The map becomes one JSON string field; for example {position=menu} is sent as
        // data={"position":"menu"} before form encoding.
        requestParams.b("data", new JSONObject(data).toString());
        // The request runs on a background thread, so this returns at once; both callbacks run on
        // the main thread.
        new b_2().a(c_2.POST, SdkConfig.baseUrl + "log/social", requestParams, new d() {
            @Override
            public void onSuccess(i responseInfo) {
                Log.i(TAG, "sent " + event);
            }

            @Override
            public void onFailure(b error, String msg) {
                Log.w(TAG, "not sent " + event + ": " + msg);
            }
        });
    }
}
