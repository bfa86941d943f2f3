/*
 * Runs the three-player Ludo screen with a banner ad. onCreate prepares sounds, a title-less
 * window and the layout, and sets the class-wide isRunning flag to true. Back does not close the
 * screen directly; it opens a yes/no dialog, and only Yes clears the flag and finishes the
 * activity.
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

public class LudoThreeplayerActivity extends Activity  
	{
	    /**
	     * Static, so one value is shared across instances; true while the screen is up, false once
	     * exit is confirmed.
	     */
	    protected static Boolean isRunning;
	    protected static Integer playerCount=2;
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
	        // Has to precede setContentView; feature requests after content is added are rejected.
	        requestWindowFeature(Window.FEATURE_NO_TITLE);
	        setContentView(R.layout.ludo_activity_three_player);
	        isRunning=true;
	        AdView mAdView = (AdView) findViewById(R.id.adView);
		    AdRequest adRequest = new AdRequest.Builder().build();
		    mAdView.loadAd(adRequest);
	    }
	    class ExitConfirmListener implements
	    DialogInterface.OnClickListener {
			public void onClick(DialogInterface dialog, int which) {
				// The flag is cleared before finish so it already reads false as the activity
				// begins to close.
				isRunning = false;
				LudoThreeplayerActivity.this.finish();
				
				
			}}
	    class ExitCancelListener implements
	    DialogInterface.OnClickListener {
			public void onClick(DialogInterface dialog, int which) {
				//Do nothing
			}}

	    @Override
	    public boolean onKeyDown(int keyCode, KeyEvent event) {
	        // Back is consumed here by returning true, so only the dialog's Yes button ends the
	        // screen.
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
