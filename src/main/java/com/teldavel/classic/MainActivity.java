/*
 * Serves as the top-level game menu. onCreate binds six image buttons: five start an activity each
 * (the solitaire game screen, the versus-computer, two-player and multiplayer game screens, and
 * the Ludo menu), and one opens a developer page through an external view intent. A banner ad is
 * requested in every case but hidden when isNetworkConnected finds no connected network.
 * Options-menu handling matches the other menus: settings is consumed with no action and anything
 * else goes to the base class.
 */
package com.teldavel.classic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class MainActivity extends Activity {
    /**
     * Button fields are filled in only during onCreate and are null before it.
     */
    ImageView solitaireButton;
    ImageView ludoButton;
    ImageView vsComputerButton;
    ImageView twoPlayerButton;
    ImageView fourPlayerButton;
    ImageView moreAppsButton;
    /**
     * Returns true only when the system reports an active network that is also connected.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        // Example: with no network at all, getActiveNetworkInfo returns null and the first test
        // returns false; with a network that exists but is still connecting, isConnected is false,
        // giving the same result.
        if (ni == null || !ni.isConnected()) {
             // No active, connected network.
            return false;
        } else
            return true;
    }
    public void openDeveloperPage()
    {
    	
    		// Implicit view intent; if no installed app can open the URL, startActivity throws
    		// ActivityNotFoundException, which this method does not catch.
    		Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=ExampleDeveloper"));
    		startActivity(browserIntent);
    	
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SoundManager.initSounds(getApplicationContext());
        // Must be called before setContentView, since Android refuses window features once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);
        // Each button id must be present in this layout; otherwise findViewById gives null and the
        // setOnClickListener call on it throws.
        solitaireButton = (ImageView) findViewById(R.id.btnSolitaire);
        solitaireButton.setOnClickListener(new 
                                             OpenSolitaireListener());
        
        vsComputerButton= (ImageView) findViewById(R.id.btnVsComputer);
        vsComputerButton.setOnClickListener(new 
                OpenVsCompGameListener());
        twoPlayerButton= (ImageView) findViewById(R.id.btnTwoPlayer);
        twoPlayerButton.setOnClickListener(new 
                OpenTwoPlayerGameListener());
        fourPlayerButton= (ImageView) findViewById(R.id.btnFourPlayer);
        fourPlayerButton.setOnClickListener(new 
                OpenMultiPlayerGameListener());
        ludoButton=(ImageView) findViewById(R.id.btnLudo);
        moreAppsButton=(ImageView)findViewById(R.id.btn_more_app);
        ludoButton.setOnClickListener(new OpenLudoListener());
        //banner
		AdView mAdView = (AdView) findViewById(R.id.adView);
	    // The load is requested even when offline; the check below decides only whether the banner
	    // takes space on screen.
	    AdRequest adRequest = new AdRequest.Builder().build();
	    mAdView.loadAd(adRequest);
	    // Example: in airplane mode isNetworkConnected returns false, so the banner is hidden;
	    // with a connected network it stays visible.
	    if (!isNetworkConnected()) {
	    // GONE removes the view from layout, so it takes no space, unlike INVISIBLE, which keeps
	    // its space.
	    mAdView.setVisibility(View.GONE);
	    }
	    moreAppsButton.setOnClickListener(new View.OnClickListener() {
	        public void onClick(View paramAnonymousView) {
	        	openDeveloperPage();
	        }
	      });
        
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflating the shared main menu resource and returning true makes the options menu show.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    /**
     * Inner, non-static class, so MainActivity.this gives the intent its context; this menu stays
     * on the back stack under the started screen.
     */
    class OpenSolitaireListener implements View.OnClickListener
    {
		@Override
		public void onClick(View v) 
	    {
			
	    	// The solitaire button leads to GameActivity.
	    	Intent nextActivityIntent = new Intent(MainActivity.this,
	    			                             GameActivity.class);
	    	
	    	startActivity(nextActivityIntent);
		}
    	
    }
    /**
     * Starts VsCompGameActivity above this menu.
     */
    class OpenVsCompGameListener implements View.OnClickListener
    {
		@Override
		public void onClick(View v) 
	    {
			
	    	Intent nextActivityIntent = new Intent(MainActivity.this,
	    			                             VsCompGameActivity.class);
	    	
	    	startActivity(nextActivityIntent);
		}
    	
    }
    /**
     * Starts TwoPlayerGameActivity above this menu.
     */
    class OpenTwoPlayerGameListener implements View.OnClickListener
    {
		@Override
		public void onClick(View v) 
	    {
			
	    	Intent nextActivityIntent = new Intent(MainActivity.this,
	    			                             TwoPlayerGameActivity.class);
	    	
	    	startActivity(nextActivityIntent);
		}
    	
    }
    
    /**
     * Starts MultiPlayerGameActivity above this menu.
     */
    class OpenMultiPlayerGameListener implements View.OnClickListener
    {
		@Override
		public void onClick(View v) 
	    {
			
	    	Intent nextActivityIntent = new Intent(MainActivity.this,
	    			                             MultiPlayerGameActivity.class);
	    	
	    	startActivity(nextActivityIntent);
		}
    	
    }
    
    /**
     * Starts LudoMainActivity, whose snakesLaddersButton starts MainActivity again, placing a new
     * instance on top of the stack.
     */
    class OpenLudoListener implements View.OnClickListener
    {
		@Override
		public void onClick(View v) 
	    {
			
	    	Intent nextActivityIntent = new Intent(MainActivity.this,
	    			                             LudoMainActivity.class);
	    	
	    	startActivity(nextActivityIntent);
		}
    	
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Settings is reported as handled without effect; other ids fall through to the base
        // class.
        if (id == R.id.action_settings) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
