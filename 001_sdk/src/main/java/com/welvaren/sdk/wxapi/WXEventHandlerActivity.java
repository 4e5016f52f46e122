/*
 * Finishes itself in onCreate right after the superclass call, so launching it shows no screen and
 * nothing reads its Intent.
 */
package com.welvaren.sdk.wxapi;

import android.app.Activity;
import android.os.Bundle;

/**
 * The Activity WeChat opens with a result. No WeChat flow is in this SDK to take it, so it
 * finishes itself.
 */
public class WXEventHandlerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
