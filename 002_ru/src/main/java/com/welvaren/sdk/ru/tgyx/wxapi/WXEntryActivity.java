package com.welvaren.sdk.ru.tgyx.wxapi;

import com.welvaren.sdk.wxapi.WXEventHandlerActivity;

/**
 * 微信回调Activity
 */
public class WXEntryActivity extends WXEventHandlerActivity {

}
