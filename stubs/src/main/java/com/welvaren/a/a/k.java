/* Stand-in for the Play in-app billing helper's listener (obfuscated names kept). */
package com.welvaren.a.a;

/** Told that the setup has finished; response 0 is OK. */
public interface k {
    void a(int response);
}
