/*
 * Registers itself in Constant.myApp, creates one interstitial from each of the two ad libraries,
 * and starts loading both at once. The show methods display an ad only when its library reports it
 * loaded; the load methods request a new one. adcounterGlobal starts at 0 with the application,
 * and the editor raises it.
 */
package com.fennerix;

import android.app.Application;

import com.fennerix.constant.Constant;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Holds the two interstitials that the screens show in turn, and the counter that picks between
 * them.
 */
public class MyApplication extends Application
{
    public int adcounterGlobal;
    public InterstitialAd mInterstitialAd;
    public com.facebook.ads.InterstitialAd fInterstitialAd;

    @Override
    public void onCreate()
    {
        super.onCreate();
        // Application.onCreate runs before any activity is created, so every screen finds
        // Constant.myApp already set.
        Constant.myApp = this;
        mInterstitialAd = new InterstitialAd(this);
        fInterstitialAd = new com.facebook.ads.InterstitialAd(this, getString(R.string.fb_placement_id));
        loadInterAd();
        floadInterAd();
    }

    public void showInterstitial()
    {
        // A call made before loading has finished shows nothing, and the caller gets no sign of
        // it.
        if (mInterstitialAd.isLoaded())
            mInterstitialAd.show();
    }

    public void loadInterAd()
    {
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public void fshowInterstitial()
    {
        if (fInterstitialAd.isAdLoaded())
            fInterstitialAd.show();
    }

    public void floadInterAd()
    {
        fInterstitialAd.loadAd();
    }
}
