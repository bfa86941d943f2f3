// Stand-in for Google Mobile Ads' full-screen ad, which no registry here serves. With no ad
// server no ad ever loads, so a() stays false and b() has nothing to show.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }

    /**
     * Whether an ad has loaded.
     */
    public boolean a() {
        return false;
    }

    /**
     * Shows the loaded ad; there never is one.
     */
    public void b() {
    }
}
