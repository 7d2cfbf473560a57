// Stand-in for the Facebook Audience Network SDK's interstitial (not served): never loads, so never shows.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener adListener) {
    }

    // load
    public void a() {
    }

    // destroy
    public void b() {
    }

    // is loaded
    public boolean c() {
        return false;
    }

    // show
    public void d() {
    }
}
