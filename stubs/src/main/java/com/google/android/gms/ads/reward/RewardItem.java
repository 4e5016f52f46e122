/* Stand-in for Google Mobile Ads (no ad service here): called members only. */
package com.google.android.gms.ads.reward;

public interface RewardItem {
    String getType();

    int getAmount();
}
