// Stand-in for the Google Mobile Ads SDK's interstitial (not served): never loads, so never shows.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
    }

    public void loadAd(AdRequest adRequest) {
    }

    // is loaded
    public boolean a() {
        return false;
    }

    // show
    public void b() {
    }
}
