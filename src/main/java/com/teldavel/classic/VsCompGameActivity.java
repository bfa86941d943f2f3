/*
 * Runs the screen for a game against the computer: onCreate loads sounds, the layout and two ads
 * and sets gameRunning true. Back opens a confirmation dialog whose Yes clears gameRunning,
 * finishes the activity and shows the interstitial if loaded; No just closes it.
 */
package com.teldavel.classic;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class VsCompGameActivity extends Activity {

    /**
     * Static and boxed, so it is shared by all instances and stays null until the first onCreate.
     */
    protected static Boolean gameRunning;
    private InterstitialAd interstitialAd;

    protected void confirmExit(){
        new AlertDialog.Builder(this)
                .setMessage("Do you want to exit game?")
                .setPositiveButton("Yes", new YesClickListener())
                .setNegativeButton("No", new NoClickListener())
                .show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SoundManager.initSounds(getApplicationContext());
        // Must come before setContentView, which Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_game_vs_comp);
        // The interstitial starts loading now so it may be ready by the time the player leaves.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ads_unit));
        AdRequest adRequest1 = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest1);
        gameRunning = true;
        AdView adView = (AdView) this.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true for Back consumes it, so the activity stays open until Yes is chosen.
        boolean result = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                confirmExit();
                break;
            default:
                result = super.onKeyDown(keyCode, event);
                break;
        }
        return result;
    }

    class YesClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            gameRunning = false;
            finish();
            // If the ad has not loaded yet, the activity closes without it.
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
        }
    }

    class NoClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {

        }
    }

}
