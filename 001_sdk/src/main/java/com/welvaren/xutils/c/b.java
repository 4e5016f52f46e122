/*
 * The one checked failure of the HTTP client, carrying a readable message and any cause.
 */
package com.welvaren.xutils.c;

/**
 * An HTTP request that failed: no connection, or a status other than 2xx.
 */
public class b extends Exception {
    public b(String message, Throwable cause) {
        super(message, cause);
    }
}
