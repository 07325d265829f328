// Stand-in for Facebook Audience Network's InterstitialAdListener: the callbacks of an interstitial.
package com.facebook.ads;

/**
 * Only two callbacks; the real interface also has onInterstitialDisplayed.
 */
public interface InterstitialAdListener
{
    void onInterstitialDismissed(Ad ad);

    void onAdClicked(Ad ad);
}
