// Stand-in for the Google Mobile Ads SDK's banner sizes (not served).
package com.google.android.gms.ads;

public class AdSize {
    // the standard banner
    public static final AdSize a = new AdSize();
}
