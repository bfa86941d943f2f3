// Stand-in for Google Mobile Ads' full-screen ad; the ad service is not run here. With no ad
// server no ad ever loads, so isLoaded() stays false and show() has nothing to show.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    /**
     * Ignored here; the real class refuses a second id.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }

    /**
     * Whether an ad has loaded.
     */
    public boolean isLoaded() {
        return false;
    }

    /**
     * Shows the loaded ad; there never is one.
     */
    public void show() {
    }
}
