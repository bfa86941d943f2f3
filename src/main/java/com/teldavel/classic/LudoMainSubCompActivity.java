/*
 * Menu for games against the computer. onCreate binds two image buttons: one starts
 * LudoVsCompActivity and the other starts LudoVsCompTwoplayerActivity. It also requests a banner
 * ad. Both listeners are inner classes that pass this activity as the intent's context. The
 * options menu uses the shared main resource, and settings is consumed without action.
 */
package com.teldavel.classic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class LudoMainSubCompActivity extends Activity {
    ImageView vsCompMultiplayerButton;
    ImageView vsCompTwoPlayerButton;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SoundManager.initSounds(getApplicationContext());
        // Must run before setContentView, or Android refuses the window feature.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.ludo_activity_main_sub_comp);
        
        vsCompMultiplayerButton = (ImageView) findViewById(R.id.btnLudoVsCompMultiplayer);
        vsCompMultiplayerButton.setOnClickListener(new 
                                             OpenVsCompListener());
        vsCompTwoPlayerButton= (ImageView) findViewById(R.id.btnLudoVsCompTwoPlayer);
        // A fresh request is built for the banner; loading continues in the background while the
        // second button's listener is attached below.
        AdView mAdView = (AdView) findViewById(R.id.adView);
	    AdRequest adRequest = new AdRequest.Builder().build();
	    mAdView.loadAd(adRequest);
        vsCompTwoPlayerButton.setOnClickListener(new OpenVsCompTwoPlayerListener());
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    /**
     * Starts LudoVsCompActivity on top of this menu, which remains on the back stack.
     */
    class OpenVsCompListener implements View.OnClickListener
    {
		@Override
		public void onClick(View v) 
	    {
			
	    	Intent nextActivityIntent = new Intent(LudoMainSubCompActivity.this,
	    			                             LudoVsCompActivity.class);
	    	
	    	startActivity(nextActivityIntent);
		}
    	
    }
    /**
     * Starts LudoVsCompTwoplayerActivity the same way.
     */
    class OpenVsCompTwoPlayerListener implements View.OnClickListener
    {
		@Override
		public void onClick(View v) 
	    {
			
	    	Intent nextActivityIntent = new Intent(LudoMainSubCompActivity.this,
	    			                             LudoVsCompTwoplayerActivity.class);
	    	
	    	startActivity(nextActivityIntent);
		}
    	
    }
    
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Settings is reported as handled with no effect; anything else goes to the base class.
        if (id == R.id.action_settings) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
