/* Stand-in for the Unity engine, the host of this plug-in: it logs what it is sent. */
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
    public static void UnitySendMessage(String gameObject, String method, String message) {
        // Unity would invoke the method on the named GameObject; here only the log line results.
        Log.i("Unity", gameObject + "." + method + "(" + message + ")");
    }
}
