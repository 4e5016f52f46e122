/*
 * Holds the base URL that every SDK request path is appended to.
 */
package com.welvaren.sdk;

public class SdkConfig {
    /** The SDK server's base URL, ending in '/'. */
    public static String baseUrl = "http://sdk-server.invalid/";
}
