package com.teldavel.classic;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

// The two-player game screen
public class TwoPlayerGameActivity extends Activity {

    // Whether the game is running
    protected static Boolean isRunning;

    // Negative selection dialog handler
    class NegativeClickListener implements DialogInterface.OnClickListener {

        // User clicks "No"
        @Override
        public void onClick(DialogInterface dialog, int which) {}
    }

    // Positive selection dialog handler
    class PositiveClickListener implements DialogInterface.OnClickListener {

        // User clicks "Yes"
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Cleared before finish so that game code checking the flag stops acting.
            isRunning = false;

            finish();
        }
    }

    // Displays a confirmation message box when the player wants to leave the game
    protected void confirmExit() {
        new AlertDialog.Builder(this).setMessage("Do you want to exit game?")
                .setPositiveButton("Yes", new PositiveClickListener())
                .setNegativeButton("No", new NegativeClickListener())
                .show();
    }

    // Called upon creation
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SoundManager.initSounds(getApplicationContext());

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_game_two_player);

        // Set on every creation, so a new screen re-enables the game after an earlier exit cleared
        // it.
        isRunning = true;

        AdRequest adRequest = new AdRequest.Builder().build();

        // Start loading the ad in the background.
        AdView adView = (AdView) findViewById(R.id.adView);
        adView.loadAd(adRequest);
    }

    // Triggered when the user presses a key while in the game.
    // The back key asks whether to leave the game.
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back is consumed here and only leads to leaving if the player confirms. Choosing "No"
        // does nothing and the game continues.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Device's back key was pressed

            confirmExit();

            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

}
