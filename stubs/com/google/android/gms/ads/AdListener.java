// Stand-in for the Google Mobile Ads SDK's ad listener (not served): the callbacks the app overrides, under the names it calls.
package com.google.android.gms.ads;

public class AdListener {
    // ad loaded
    public void a() {
    }

    // ad opened
    public void b() {
    }

    // ad closed
    public void c() {
    }

    // ad left the application
    public void d() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
