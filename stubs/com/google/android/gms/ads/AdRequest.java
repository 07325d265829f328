// Stand-in for Google Mobile Ads' AdRequest: what InterstitialAd.loadAd is given.
package com.google.android.gms.ads;

public class AdRequest
{
    public static class Builder
    {
        public AdRequest build()
        {
            return new AdRequest();
        }
    }
}
