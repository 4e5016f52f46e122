package com.welvaren.net;

/**
 * Told of a purchase's outcome.
 */
public interface SsjjPurchaseCallBackListener {
}
