/*
 * Wraps whatever the client read; b_2 always stores a String here, possibly empty.
 */
package com.welvaren.xutils.d;

/**
 * A response; a holds its body as a String.
 */
public class i {
    public final Object a;

    public i(Object a) {
        this.a = a;
    }
}
