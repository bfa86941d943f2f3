/*
 * Offers the player-count choices for Ludo. onCreate binds four image buttons and attaches a
 * listener to each. Three of them start the multiplayer, two-player or three-player game activity,
 * and the fourth opens a developer page in an external viewer. A banner ad is requested after the
 * layout is set. The options menu is inflated from the shared main menu resource, and the settings
 * item is consumed without any action.
 */
package com.teldavel.classic;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class LudoMainSubActivity extends Activity {
    /**
     * Assigned only in onCreate from the layout; a button missing from the layout leaves its field
     * null, and the setOnClickListener call on it would throw NullPointerException.
     */
    ImageView multiplayerButton;
    ImageView twoPlayerButton;
    ImageView threePlayerButton;
    ImageView moreAppsButton;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SoundManager.initSounds(getApplicationContext());
        // Window features must be requested before setContentView adds content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.ludo_activity_main_sub);
        
        multiplayerButton = (ImageView) findViewById(R.id.btnLudoMultiplayer);
        multiplayerButton.setOnClickListener(new 
                                             OpenMultiplayerListener());
        twoPlayerButton= (ImageView) findViewById(R.id.btnLudoTwoPlayer);
        twoPlayerButton.setOnClickListener(new OpenTwoPlayerListener());
        threePlayerButton= (ImageView) findViewById(R.id.btnLudoThreePlayer);
        moreAppsButton=(ImageView)findViewById(R.id.btn_more_app);
        threePlayerButton.setOnClickListener(new OpenThreePlayerListener());
        // The layout must hold an AdView under this id for the cast to succeed; the ad loads in
        // the background while onCreate continues.
        AdView mAdView = (AdView) findViewById(R.id.adView);
	    AdRequest adRequest = new AdRequest.Builder().build();
	    mAdView.loadAd(adRequest);
	    moreAppsButton.setOnClickListener(new View.OnClickListener() {
	        public void onClick(View paramAnonymousView) {
	          // This action string is the value of Intent.ACTION_VIEW, and setting the URL as data
	          // lets the system choose the app. startActivity throws ActivityNotFoundException if
	          // no installed app can handle it.
	          Intent localIntent = new Intent("android.intent.action.VIEW");
	          localIntent.setData(Uri.parse("https://play.google.com/store/apps/developer?id=ExampleDeveloper"));
	          startActivity(localIntent);
	        }
	      });
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    /**
     * Each of the three listeners starts exactly one game activity on top of this menu, which
     * stays on the back stack beneath it.
     */
    class OpenMultiplayerListener implements View.OnClickListener
    {
		@Override
		public void onClick(View v) 
	    {
			
	    	Intent nextActivityIntent = new Intent(LudoMainSubActivity.this,
	    			                             LudoMultiplayerActivity.class);
	    	
	    	startActivity(nextActivityIntent);
		}
    	
    }
    class OpenTwoPlayerListener implements View.OnClickListener
    {
		@Override
		public void onClick(View v) 
	    {
			
	    	Intent nextActivityIntent = new Intent(LudoMainSubActivity.this,
	    			                             LudoTwoplayerActivity.class);
	    	
	    	startActivity(nextActivityIntent);
		}
    	
    }
    
    class OpenThreePlayerListener implements View.OnClickListener
    {
		@Override
		public void onClick(View v) 
	    {
			
	    	Intent nextActivityIntent = new Intent(LudoMainSubActivity.this,
	    			                             LudoThreeplayerActivity.class);
	    	
	    	startActivity(nextActivityIntent);
		}
    	
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Settings is consumed with no effect; other items are passed to the base class.
        if (id == R.id.action_settings) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
