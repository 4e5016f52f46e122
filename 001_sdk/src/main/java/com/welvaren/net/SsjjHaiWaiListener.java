/*
 * Callback the ad managers call with a result code, a message and the values they return.
 */
package com.welvaren.net;

/**
 * Receives the result of an SDK call: a code (0 is success), a message and its parameters.
 */
public interface SsjjHaiWaiListener {
    void onCallback(int code, String message, SsjjHaiWaiParams params);
}
