// Stand-in for the Google Mobile Ads SDK's banner view (not served): an empty view that never loads an ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdListener(AdListener adListener) {
    }

    public void loadAd(AdRequest adRequest) {
    }

    // resume
    public void a() {
    }

    // pause
    public void b() {
    }

    // destroy
    public void c() {
    }
}
