// Stand-in for the Google Mobile Ads SDK's ad request (not served): a request that carries nothing.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        // build
        public AdRequest a() {
            return new AdRequest();
        }
    }
}
