// Stand-in for the Facebook Audience Network SDK's banner view (not served): an empty view that never loads an ad.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void setAdListener(AdListener adListener) {
    }

    // load
    public void a() {
    }

    // destroy
    public void b() {
    }
}
