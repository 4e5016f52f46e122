/* Stand-in for the Play in-app billing helper's listener (obfuscated names kept). */
package com.welvaren.a.a;

/** Told that the owned purchases have been queried; response 0 is OK. */
public interface l {
    void a(int response, java.util.List<r> owned);
}
