/*
 * Checks the menu screens from the launcher onward: which activity the launcher intent opens, that
 * its buttons, banner and settings item are present, that the banner hides without a network, and
 * which screen each menu button starts. Clicks are not followed into new screens; the intent each
 * click queued is read from the shadow activity instead. Each check starts a new activity with
 * start, so state from one screen does not carry into the next.
 */
package com.teldavel.classic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowNetworkInfo;

import static com.teldavel.classic.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    /**
     * Order matters: assertStarts pairs buttons[i] with screens[i]. The last id, the more-apps
     * button, is checked as shown but not as starting a screen, since it opens a web page.
     */
    static final int[] TOP_MENU_BUTTONS = {R.id.btnSolitaire, R.id.btnVsComputer, R.id.btnTwoPlayer,
            R.id.btnFourPlayer, R.id.btnLudo, R.id.btn_more_app};

    /** Clicks each button in turn and checks the screen that each starts. */
    static void assertStarts(Activity menu, int[] buttons, Class<?>[] screens) {
        // Bounded by screens.length, so buttons past that count are never clicked; a shorter
        // buttons array would throw ArrayIndexOutOfBoundsException.
        for (int i = 0; i < screens.length; i++) {
            // performClick returns true only when a click listener is attached, so an unwired
            // button fails here.
            assertTrue(menu.findViewById(buttons[i]).performClick());
            // Takes the next queued start; if the click started nothing this is null and
            // getComponent throws.
            Intent started = shadowOf(menu).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
        }
    }

    @Test
    public void launcherOpensTheTopMenuWithItsButtonsBannerAndSettings() {
        Context context = RuntimeEnvironment.getApplication();
        // The launch intent comes from the manifest's launcher entry, so this pins which activity
        // the app opens with.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());

        MainActivity menu = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        for (int button : TOP_MENU_BUTTONS)
            assertTrue(menu.findViewById(button).isShown());
        assertTrue(menu.findViewById(R.id.adView).isShown());

        // RoboMenu gives onCreateOptionsMenu a menu to inflate into without a real action bar.
        Menu options = new RoboMenu(menu);
        assertTrue(menu.onCreateOptionsMenu(options));
        MenuItem settings = options.findItem(R.id.action_settings);
        assertEquals("Settings", settings.getTitle());
        assertTrue(menu.onOptionsItemSelected(settings));
    }

    @Test
    public void bannerIsGoneOfflineAndStaysOnline() {
        // With Robolectric's default network the banner is visible.
        assertEquals(View.VISIBLE, start(MainActivity.class).findViewById(R.id.adView).getVisibility());

        ConnectivityManager connectivity = (ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A disconnected Wi-Fi network as the active one must hide the banner entirely, GONE
        // rather than INVISIBLE.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                NetworkInfo.State.DISCONNECTED));
        assertEquals(View.GONE, start(MainActivity.class).findViewById(R.id.adView).getVisibility());

        // No active network at all must hide it too; each case starts a new MainActivity so the
        // banner is set up under the network state just chosen.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertEquals(View.GONE, start(MainActivity.class).findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void topMenuButtonsStartTheBoardsAndTheLudoMenu() {
        assertStarts(start(MainActivity.class), TOP_MENU_BUTTONS, new Class<?>[]{GameActivity.class,
                VsCompGameActivity.class, TwoPlayerGameActivity.class, MultiPlayerGameActivity.class,
                LudoMainActivity.class});
    }

    @Test
    public void moreAppsOpensTheDeveloperPage() {
        // The same button id is found in all three menus, and each must open the same page.
        for (Class<? extends Activity> type : new Class[]{MainActivity.class, LudoMainActivity.class,
                LudoMainSubActivity.class}) {
            Activity menu = start(type);
            menu.findViewById(R.id.btn_more_app).performClick();
            Intent page = shadowOf(menu).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, page.getAction());
            assertEquals(Uri.parse("https://play.google.com/store/apps/developer?id=ExampleDeveloper"), page.getData());
        }
    }

    @Test
    public void ludoMenusStartTheirScreens() {
        // The Ludo menu's snakes-and-ladders button leads back to MainActivity.
        assertStarts(start(LudoMainActivity.class),
                new int[]{R.id.btnLudoMultiplayer, R.id.btnLudoVsComp, R.id.btnSnkLad},
                new Class<?>[]{LudoMainSubActivity.class, LudoMainSubCompActivity.class, MainActivity.class});
        assertStarts(start(LudoMainSubActivity.class),
                new int[]{R.id.btnLudoMultiplayer, R.id.btnLudoTwoPlayer, R.id.btnLudoThreePlayer},
                new Class<?>[]{LudoMultiplayerActivity.class, LudoTwoplayerActivity.class, LudoThreeplayerActivity.class});
        assertStarts(start(LudoMainSubCompActivity.class),
                new int[]{R.id.btnLudoVsCompMultiplayer, R.id.btnLudoVsCompTwoPlayer},
                new Class<?>[]{LudoVsCompActivity.class, LudoVsCompTwoplayerActivity.class});
    }
}
