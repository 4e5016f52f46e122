/* Stand-in for the Play in-app billing helper's listener (obfuscated names kept). */
package com.welvaren.a.a;

/** Told that a purchase flow has finished; response 0 is OK. */
public interface n {
    void a(int response, r purchase);
}
