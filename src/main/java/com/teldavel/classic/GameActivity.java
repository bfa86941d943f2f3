/*
 * Runs a game screen with a banner ad and puts a confirmation in front of leaving it. onCreate
 * sets up sounds, a title-less window, the layout and the ad, and sets the class-wide isRunning
 * flag to true. Pressing Back opens a yes/no dialog instead of closing the screen. Only the Yes
 * listener clears the flag and finishes the activity.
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

public class GameActivity extends Activity 
{
    /**
     * Static, so every instance of this class shares one value: true from onCreate until the
     * player confirms exit.
     */
    protected static Boolean isRunning;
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
        // Must come before setContentView, because Android rejects window features requested after
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_game);
        isRunning=true;

		AdView mAdView = (AdView) findViewById(R.id.adView);
	    AdRequest adRequest = new AdRequest.Builder().build();
	    mAdView.loadAd(adRequest);
    }
    class ExitConfirmListener implements
    DialogInterface.OnClickListener {
		public void onClick(DialogInterface dialog, int which) {
			isRunning = false;
			GameActivity.this.finish();
			
			
		}}
    class ExitCancelListener implements
    DialogInterface.OnClickListener {
		public void onClick(DialogInterface dialog, int which) {
			//Do nothing
		}}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true for Back consumes the key, so the default Back action, which would finish
        // the activity, never runs and the dialog decides instead.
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
