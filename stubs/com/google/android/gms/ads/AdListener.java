// Stand-in for Google Mobile Ads' AdListener: the callback of an interstitial; as no ad ever loads
// here, nothing calls it.
package com.google.android.gms.ads;

public abstract class AdListener
{
    public void onAdClosed()
    {
    }
}
