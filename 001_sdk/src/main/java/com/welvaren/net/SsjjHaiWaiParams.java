/*
 * Holds the string pairs an SDK callback returns in one HashMap; add overwrites a value already
 * stored under the same key.
 */
package com.welvaren.net;

import java.util.HashMap;

/**
 * The named string values an SDK callback hands back.
 */
public class SsjjHaiWaiParams {
    private final HashMap<String, String> mParams = new HashMap<>();

    public void add(String key, String value) {
        mParams.put(key, value);
    }

    /**
     * Returns the live map, not a copy, so changes made through it show in these params.
     */
    public HashMap<String, String> getParams() {
        return mParams;
    }
}
