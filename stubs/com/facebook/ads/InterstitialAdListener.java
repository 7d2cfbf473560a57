// Stand-in for the Facebook Audience Network SDK's interstitial listener (not served).
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    // interstitial displayed
    void d(Ad ad);

    // interstitial dismissed
    void e(Ad ad);
}
