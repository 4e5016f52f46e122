/*
 * Builds the encoded text as pairs are added, so a only returns what has been built so far; pairs
 * keep their order and a repeated name is sent twice.
 */
package com.welvaren.xutils.d;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Request parameters: the query string of a GET, the form body of a POST.
 */
public class g {
    private final StringBuilder mEncoded = new StringBuilder();

    public void b(String name, String value) {
        try {
            // The separator goes before every pair but the first: adding a=1 then b=2 gives
            // a=1&b=2.
            if (mEncoded.length() > 0) {
                mEncoded.append('&');
            }
            // URLEncoder turns a space into + and & into %26, so "x y" becomes x+y; a null name or
            // value throws a NullPointerException.
            mEncoded.append(URLEncoder.encode(name, "UTF-8")).append('=')
                    .append(URLEncoder.encode(value, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            // Every Java platform supports UTF-8, so this is not expected to run.
            throw new IllegalStateException(e);
        }
    }

    /** The parameters, URL-encoded as name=value pairs joined by '&'. */
    public String a() {
        return mEncoded.toString();
    }
}
