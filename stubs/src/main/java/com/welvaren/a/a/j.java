/* Stand-in for the Play in-app billing helper's listener (obfuscated names kept). */
package com.welvaren.a.a;

/** Told that a consume has finished; response 0 is OK. */
public interface j {
    void a(r purchase, int response);
}
