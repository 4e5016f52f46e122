/*
 * Holds the client id that SocialLog sends, set by the host activity.
 */
package com.welvaren.sdk;

public class WelvarenSDK {
    /** The game's client id on the SDK server. */
    public static String mClientId;
}
