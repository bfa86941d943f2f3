/*
 * Serves as a menu screen. onCreate binds four image buttons from the layout and gives each a
 * listener. Three of them start another activity: the Ludo player-count submenu, the
 * versus-computer submenu, or MainActivity. The fourth opens a developer page through an external
 * view intent. A banner ad is requested once the layout is in place, and options-menu items other
 * than settings fall through to the base class.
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

public class LudoMainActivity extends Activity {
    /**
     * These button fields are assigned only in onCreate and stay null before it runs.
     */
    ImageView multiplayerButton;
    ImageView vsCompButton;
    ImageView moreAppsButton;
    ImageView snakesLaddersButton;
    public void openDeveloperPage()
    {
    	
    		// Implicit view intent, so the system picks an installed app that can show the URL. If
    		// none exists, startActivity throws ActivityNotFoundException, and this method does
    		// not catch it.
    		Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=ExampleDeveloper"));
    		startActivity(browserIntent);
    	
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SoundManager.initSounds(getApplicationContext());
        // Requested before setContentView, as Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.ludo_activity_main);
        // Each findViewById result is cast to ImageView. An id missing from this layout gives
        // null, and the setOnClickListener call that follows would then throw.
        multiplayerButton = (ImageView) findViewById(R.id.btnLudoMultiplayer);
        multiplayerButton.setOnClickListener(new OpenLudoSubMenuListener());
        vsCompButton= (ImageView) findViewById(R.id.btnLudoVsComp);
        vsCompButton.setOnClickListener(new OpenVsCompMenuListener());
        snakesLaddersButton=(ImageView) findViewById(R.id.btnSnkLad);
        moreAppsButton=(ImageView)findViewById(R.id.btn_more_app);
        // The snakesLaddersButton starts MainActivity rather than a Ludo screen.
        snakesLaddersButton.setOnClickListener(new OpenMainMenuListener());
        // The cast assumes the view with id adView is an AdView; loadAd starts the request and
        // returns without waiting for the ad.
        AdView mAdView = (AdView) findViewById(R.id.adView);
	    AdRequest adRequest = new AdRequest.Builder().build();
	    mAdView.loadAd(adRequest);
	    //Download Other Apps
	    moreAppsButton.setOnClickListener(new View.OnClickListener() {
	        public void onClick(View paramAnonymousView) {
	        	openDeveloperPage();
	        }
	      });
        
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflating into the supplied menu and returning true makes the options menu display.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    
    /**
     * Inner, non-static class, so LudoMainActivity.this supplies the activity as the intent's
     * context; this screen stays on the back stack below the one it starts.
     */
    class OpenMainMenuListener implements View.OnClickListener
    {
		@Override
		public void onClick(View v) 
	    {
			
	    	Intent nextActivityIntent = new Intent(LudoMainActivity.this,
	    			                             MainActivity.class);
	    	
	    	startActivity(nextActivityIntent);
		}
    	
    }
    
    class OpenLudoSubMenuListener implements View.OnClickListener
    {
		@Override
		public void onClick(View v) 
	    {
			
	    	Intent nextActivityIntent = new Intent(LudoMainActivity.this,
	    			                             LudoMainSubActivity.class);
	    	
	    	startActivity(nextActivityIntent);
		}
    	
    }
    class OpenVsCompMenuListener implements View.OnClickListener
    {
		@Override
		public void onClick(View v) 
	    {
			
	    	Intent nextActivityIntent = new Intent(LudoMainActivity.this,
	    			                             LudoMainSubCompActivity.class);
	    	
	    	startActivity(nextActivityIntent);
		}
    	
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
       
        int id = item.getItemId();
        // The settings item is reported as handled but does nothing; every other id goes to the
        // base class.
        if (id == R.id.action_settings) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
