/*
 * Stand-in for the Play in-app billing helper (obfuscated names kept): no billing service is here.
 * It answers unpaid: nothing is owned unless a test's own call to addOwned adds it, and no
 * purchase flow is ever in flight. Listeners are told at once.
 */
package com.welvaren.a.a;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class d {
    /** Response codes as Play billing gives them. */
    public static final int OK = 0, DEVELOPER_ERROR = 5, ITEM_NOT_OWNED = 8;

    private static final List<r> sOwned = new ArrayList<>();

    private final String mPublicKey;
    private boolean mDebug;

    public d(Context context, String publicKey) {
        mPublicKey = publicKey;
    }

    /** For tests only: the account owns this purchase from now on. */
    public static synchronized void addOwned(r purchase) {
        sOwned.add(purchase);
    }

    public void a(boolean debug) {
        mDebug = debug;
    }

    /** Setup fails without a public key to check signatures with. */
    public void a(k listener) {
        listener.a(mPublicKey == null || mPublicKey.isEmpty() ? DEVELOPER_ERROR : OK);
    }

    /** Queries the purchases owned and not yet consumed. */
    public void a(l listener) {
        List<r> owned;
        synchronized (d.class) {
            owned = new ArrayList<>(sOwned);
        }
        listener.a(OK, owned);
    }

    /** Consumes the owned purchase of this product. */
    public void a(String sku, j listener) {
        r consumed = null;
        synchronized (d.class) {
            for (r purchase : sOwned) {
                if (purchase.c().equals(sku)) {
                    consumed = purchase;
                }
            }
            sOwned.remove(consumed);
        }
        if (mDebug) {
            Log.d("IabHelper", "consume " + sku + ": " + (consumed != null));
        }
        listener.a(consumed, consumed == null ? ITEM_NOT_OWNED : OK);
    }

    /** True only for the result of a purchase flow in flight, and none is started here. */
    public boolean a(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void a() {
    }
}
