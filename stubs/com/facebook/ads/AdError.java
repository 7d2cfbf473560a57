// Stand-in for the Facebook Audience Network SDK's ad error (not served).
package com.facebook.ads;

public class AdError {
}
