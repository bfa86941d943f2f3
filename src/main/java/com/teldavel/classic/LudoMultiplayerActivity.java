/*
 * Runs the Ludo multiplayer screen with a banner ad. onCreate sets up sounds, a title-less window
 * and the layout, and sets the class-wide isRunning flag to true. Back is intercepted to show a
 * yes/no dialog; Yes clears the flag and finishes the activity, and No leaves everything
 * unchanged.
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

public class LudoMultiplayerActivity extends Activity 
{
    /**
     * Static, so shared by all instances: true from onCreate until exit is confirmed.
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
        // Requested before setContentView, which Android requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.ludo_activity_multiplayer);
        isRunning=true;
        AdView mAdView = (AdView) findViewById(R.id.adView);
	    AdRequest adRequest = new AdRequest.Builder().build();
	    mAdView.loadAd(adRequest);
    }
    class ExitConfirmListener implements
    DialogInterface.OnClickListener {
		public void onClick(DialogInterface dialog, int which) {
			isRunning = false;
			LudoMultiplayerActivity.this.finish();
			
		}}
    class ExitCancelListener implements
    DialogInterface.OnClickListener {
		public void onClick(DialogInterface dialog, int which) {
			//Do nothing
		}}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back returns true so the system's default finish does not run; other keys get the base
        // class's result.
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
