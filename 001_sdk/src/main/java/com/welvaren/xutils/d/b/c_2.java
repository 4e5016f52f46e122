/*
 * Chooses how b_2 sends parameters: in the URL for GET, in the body for POST.
 */
package com.welvaren.xutils.d.b;

/**
 * HTTP method.
 */
public enum c_2 {
    GET, POST
}
