/* Stand-in for Facebook Audience Network (no ad service here): called members only. */
package com.facebook.ads;

/**
 * Declares nothing here, whereas the Audience Network interface declares members such as destroy
 * and getPlacementId.
 */
public interface Ad {
}
