// Stand-in for Facebook Audience Network's AbstractAdListener: an InterstitialAdListener whose
// callbacks do nothing until they are overridden.
package com.facebook.ads;

public abstract class AbstractAdListener implements InterstitialAdListener
{
    @Override
    public void onInterstitialDismissed(Ad ad)
    {
    }

    @Override
    public void onAdClicked(Ad ad)
    {
    }
}
