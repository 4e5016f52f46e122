/*
 * Lazily created singleton that hands native results to Unity: Callback has UnitySendMessage call
 * funcName with dataStr on one game object, named "driver" until Init replaces it.
 */
package com.welvaren.sdk.ru.tgyx;

import com.unity3d.player.UnityPlayer;

public class AndroidCallbackUnity {
    private static AndroidCallbackUnity mAndroidCallbackUnity = null;

    public static AndroidCallbackUnity getInstance() {
        if (mAndroidCallbackUnity == null)
            mAndroidCallbackUnity = new AndroidCallbackUnity();
        return mAndroidCallbackUnity;
    }

    private String mGameObjectName = "driver";

    public void Init(String goName) {
        mGameObjectName = goName;
    }

    public void Callback(String funcName, String dataStr) {
        UnityPlayer.UnitySendMessage(mGameObjectName, funcName, dataStr);
    }

}
