// Stand-in for Google Mobile Ads' InterstitialAd, which is not served here. There is no ad server,
// so no ad ever loads: isLoaded() stays false and the app's ad-gated actions go on at once.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd
{
    public InterstitialAd(Context context)
    {
    }

    public void loadAd(AdRequest adRequest)
    {
    }

    public boolean isLoaded()
    {
        return false;
    }

    public void show()
    {
    }

    /**
     * The listener is dropped, unlike the real class, which keeps it to report the ad's events.
     */
    public void setAdListener(AdListener adListener)
    {
    }
}
