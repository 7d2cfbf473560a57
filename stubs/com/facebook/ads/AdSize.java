// Stand-in for the Facebook Audience Network SDK's banner sizes (not served).
package com.facebook.ads;

public class AdSize {
    // the 50dp high banner
    public static final AdSize c = new AdSize();
}
