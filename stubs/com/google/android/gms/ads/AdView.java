// Stand-in for Google Mobile Ads' banner view; the ad service is not run here. It serves no ads:
// it shows as a plain grey strip wherever a layout puts it.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

/**
 * Extends View here; the library's AdView is a ViewGroup.
 */
public class AdView extends View {

    public AdView(Context context) {
        this(context, null);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.GRAY);
    }

    /**
     * With no ad server there is nothing to load; the strip stays as it is.
     */
    public void loadAd(AdRequest request) {
    }
}
