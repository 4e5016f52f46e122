/*
 * Callers subclass it to receive a request's outcome, delivered by b_2 to one of the two methods
 * on the main thread.
 */
package com.welvaren.xutils.d.a;

import com.welvaren.xutils.c.b;
import com.welvaren.xutils.d.i;

/**
 * Told on the main thread how a request ended.
 */
public abstract class d {
    public abstract void onSuccess(i responseInfo);

    public abstract void onFailure(b error, String msg);
}
