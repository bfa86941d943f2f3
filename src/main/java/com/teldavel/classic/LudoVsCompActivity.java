/*
 * Runs the Ludo game against the computer, with a banner ad and an interstitial ad. onCreate
 * creates the interstitial, sets its unit id from a string resource and starts loading it, then
 * sets the class-wide isRunning flag and loads the banner. Back opens a yes/no dialog. Yes clears
 * the flag, finishes the activity, and then shows the interstitial only if it has finished loading
 * by then.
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

public class LudoVsCompActivity extends Activity 
{
    protected static Boolean isRunning;
    /**
     * Created and loaded once per onCreate; the exit listener reads it later, so it must be
     * assigned before any dialog can appear.
     */
    private InterstitialAd interstitialAd;
    protected void showExitDialog() {
        
        new AlertDialog.Builder(this)
        .setMessage("Do you want to exit game?")
        .setPositiveButton("Yes", new ExitConfirmListener())
        .setNegativeButton("No", new ExitCancelListener()).show();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        SoundManager.initSounds(getApplicationContext());
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.ludo_activity_vs_comp);
        interstitialAd = new InterstitialAd(this);
        // The unit id must be set before loadAd is called; the id comes from the
        // interstitial_ads_unit string resource.
        interstitialAd.setAdUnitId(getResources()
				.getString(R.string.interstitial_ads_unit));
        AdRequest interstatialAdRequest = 
				new AdRequest.Builder().build();
        interstitialAd.loadAd(interstatialAdRequest);
        isRunning=true;
        AdView mAdView = (AdView) findViewById(R.id.adView);
	    AdRequest adRequest = new AdRequest.Builder().build();
	    mAdView.loadAd(adRequest);
    }
    class ExitConfirmListener implements
    DialogInterface.OnClickListener {
		public void onClick(DialogInterface dialog, int which) {
			isRunning = false;
			// finish only schedules the activity to close; the rest of this method still runs, so
			// the ad check below executes.
			LudoVsCompActivity.this.finish();
			// The interstitial calls run only when an ad has loaded; otherwise the screen just
			// closes.
			if (interstitialAd.isLoaded()) {
				interstitialAd.show();
			} 
			
			
		}}
    class ExitCancelListener implements
    DialogInterface.OnClickListener {
		public void onClick(DialogInterface dialog, int which) {
			//Do nothing
		}}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true for Back suppresses the default finish; other keys get the base class's
        // result.
        boolean result = true;
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
        	showExitDialog();
            break;
        default:
            result = super.onKeyDown(keyCode, event);
            break;
        }
        return result;
    }
	

    
}
