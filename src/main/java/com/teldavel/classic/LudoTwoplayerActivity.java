/*
 * Runs the two-player Ludo screen with a banner ad. onCreate prepares sounds, a title-less window
 * and the layout, and sets the class-wide isRunning flag to true. Back opens a yes/no dialog
 * instead of closing. Yes clears the flag and finishes the activity; No only dismisses the dialog.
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

public class LudoTwoplayerActivity extends Activity  
	{
	    /**
	     * Static and shared by all instances: true from onCreate until the player confirms exit.
	     */
	    protected static Boolean isRunning;
	    /**
	     * Class-wide count that starts at 2; nothing in this class changes it.
	     */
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
	        // Has to come before setContentView, since Android rejects window features requested
	        // afterwards.
	        requestWindowFeature(Window.FEATURE_NO_TITLE);
	        setContentView(R.layout.ludo_activity_two_player);
	        isRunning=true;
	        AdView mAdView = (AdView) findViewById(R.id.adView);
		    AdRequest adRequest = new AdRequest.Builder().build();
		    mAdView.loadAd(adRequest);
	    }
	    class ExitConfirmListener implements
	    DialogInterface.OnClickListener {
			public void onClick(DialogInterface dialog, int which) {
				isRunning = false;
				LudoTwoplayerActivity.this.finish();
				
				
			}}
	    class ExitCancelListener implements
	    DialogInterface.OnClickListener {
			public void onClick(DialogInterface dialog, int which) {
				//Do nothing
			}}

	    @Override
	    public boolean onKeyDown(int keyCode, KeyEvent event) {
	        // Returning true for Back stops the default finish, so leaving always goes through the
	        // dialog.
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
