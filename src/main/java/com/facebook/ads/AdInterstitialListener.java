/*
 * Adds interstitial shown and dismissed callbacks to the base ad listener.
 */
package com.facebook.ads;

public interface AdInterstitialListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);
    void onInterstitialDismissed(Ad ad);
}
