/* Stand-in for the Play in-app billing helper's purchase (obfuscated names kept). */
package com.welvaren.a.a;

public class r {
    private final String mOrderId, mSku, mOriginalJson, mSignature;

    public r(String orderId, String sku, String originalJson, String signature) {
        mOrderId = orderId;
        mSku = sku;
        mOriginalJson = originalJson;
        mSignature = signature;
    }

    public String b() {
        return mOrderId;
    }

    public String c() {
        return mSku;
    }

    public String f() {
        return mOriginalJson;
    }

    public String g() {
        return mSignature;
    }
}
