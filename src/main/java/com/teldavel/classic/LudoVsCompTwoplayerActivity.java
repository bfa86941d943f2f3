/*
 * Runs the two-player Ludo game against the computer, with a banner ad and an interstitial ad.
 * onCreate builds the interstitial from a string-resource unit id and starts its load, sets the
 * class-wide isRunning flag to true, and loads the banner. Back brings up a yes/no dialog. Yes
 * clears the flag, calls finish, and shows the interstitial only if it has loaded by that moment.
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

public class LudoVsCompTwoplayerActivity extends Activity 
	{
	    protected static Boolean isRunning;
	    /**
	     * Class-wide count starting at 2; no code in this class modifies it.
	     */
	    protected static Integer playerCount=2;
	    /**
	     * Assigned in onCreate before any dialog can exist, so the exit listener finds it set.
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
	        setContentView(R.layout.ludo_activity_two_player_vs_comp);
	        interstitialAd = new InterstitialAd(this);
	        // Setting the unit id must precede loadAd.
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
				// finish does not end this method; execution continues to the interstitial check
				// right after.
				LudoVsCompTwoplayerActivity.this.finish();
				// When no ad has loaded, the screen closes with no ad call.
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
	        // Back is consumed by returning true, so exit always passes through the dialog.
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
