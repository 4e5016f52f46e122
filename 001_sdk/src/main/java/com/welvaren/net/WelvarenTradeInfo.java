/*
 * Plain public fields the game fills in before a purchase; nothing here checks them.
 */
package com.welvaren.net;

/**
 * What the game passes in for a purchase.
 */
public class WelvarenTradeInfo {
    public String callbackInfo;
    public String roleLevel;
    /** The app's Google Play public key (base64). */
    public String GWPublicKey;
}
