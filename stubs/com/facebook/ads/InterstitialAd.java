// Stand-in for Facebook Audience Network's InterstitialAd, which would call its ad servers. There
// is no ad server here, so no ad ever loads: isAdLoaded() stays false and the app's ad-gated
// actions go on at once.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad
{
    public InterstitialAd(Context context, String placementId)
    {
    }

    public void loadAd()
    {
    }

    public boolean isAdLoaded()
    {
        return false;
    }

    public boolean show()
    {
        return false;
    }

    /**
     * The listener is dropped; the real class keeps it for its callbacks.
     */
    public void setAdListener(InterstitialAdListener adListener)
    {
    }
}
