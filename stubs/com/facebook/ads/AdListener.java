// Stand-in for the Facebook Audience Network SDK's ad listener (not served), under the names the app calls.
package com.facebook.ads;

public interface AdListener {
    // ad loaded
    void a(Ad ad);

    void onError(Ad ad, AdError adError);

    // ad clicked
    void b(Ad ad);

    // impression logged
    void c(Ad ad);
}
