/*
 * Checks, for every snakes-and-ladders and Ludo game screen, the exit dialog that Back opens. It
 * also checks that Ludo boards open with their banner and that boards stop moving and redrawing
 * once the screen is left. Screens are started fresh through the Screens helpers, and time passes
 * only when the tests idle the main looper. Whether a game is still running is read from each
 * screen's static flag by reflection, so one screen's flag can outlive the screen that set it.
 */
package com.teldavel.classic;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.function.Function;

import static com.teldavel.classic.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GameScreensTest {

    static final Class<?>[] LUDO_BOARDS = {LudoMultiplayerActivity.class, LudoTwoplayerActivity.class,
            LudoThreeplayerActivity.class, LudoVsCompActivity.class, LudoVsCompTwoplayerActivity.class};
    /**
     * Index-aligned with BOARDS: entry i is the screen that hosts board i, and the redraw test
     * pairs them by index, so the two arrays must be reordered together.
     */
    static final Class<?>[] SNAKES_AND_LADDERS = {GameActivity.class, VsCompGameActivity.class,
            TwoPlayerGameActivity.class, MultiPlayerGameActivity.class};
    static final Class<?>[] BOARDS = {SolitaireView.class, VsCompView.class, TwoPlayerView.class,
            MultiPlayerView.class};

    /**
     * The flag is a static Boolean, which is why get(null) works, and VsCompGameActivity names it
     * differently from the others; a renamed field throws NoSuchFieldException.
     */
    static boolean running(Class<?> screen) throws Exception {
        Field flag = screen.getDeclaredField(screen == VsCompGameActivity.class ? "gameRunning" : "isRunning");
        flag.setAccessible(true);
        return (Boolean) flag.get(null);
    }

    /**
     * Presses Back, asserts that the newest dialog is showing and asks the exit question, then
     * clicks the given button. idle(0) runs whatever that click posted for now, so finishing and
     * the cleared flag are visible to the caller's asserts.
     */
    static void answerExit(Activity screen, int button) {
        pressBack(screen);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Do you want to exit game?", shadowOf(dialog).getMessage());
        dialog.getButton(button).performClick();
        idle(0);
    }

    @Test
    public void backAsksBeforeLeavingEveryGameScreen() throws Exception {
        for (Class<?>[] screens : new Class<?>[][]{SNAKES_AND_LADDERS, LUDO_BOARDS})
            for (Class<?> type : screens) {
                Activity screen = start(type.asSubclass(Activity.class));
                // No must leave the screen open and its game running; the same screen is then
                // reused so that Yes is tested on a game that was already offered an exit.
                answerExit(screen, DialogInterface.BUTTON_NEGATIVE);
                assertFalse(type.getSimpleName(), screen.isFinishing());
                assertTrue(running(type));

                answerExit(screen, DialogInterface.BUTTON_POSITIVE);
                assertTrue(type.getSimpleName(), screen.isFinishing());
                assertFalse(running(type));
                // No interstitial ever loads here, so Yes starts nothing else.
                assertNull(shadowOf(screen).getNextStartedActivity());
            }
    }

    @Test
    public void ludoBoardsOpenWithTheirBanner() {
        for (Class<?> type : LUDO_BOARDS) {
            Activity screen = start(type.asSubclass(Activity.class));
            assertEquals(View.VISIBLE, screen.findViewById(R.id.adView).getVisibility());
        }
    }

    <V extends View> void assertBoardStopsAfterYes(Class<? extends Activity> type, Class<V> boardType,
                                                   Function<V, String> state) {
        Activity screen = start(type);
        V board = find(screen, boardType);
        // A cell is 1/11 of the screen width and 1/18 of its height, the grid tapDice works in: on
        // a 320-pixel-wide screen a cell is about 29.1 px wide and the dice tap lands at x ≈
        // 145.5.
        float cellWidth = screen.getResources().getDisplayMetrics().widthPixels / 11f;
        float cellHeight = screen.getResources().getDisplayMetrics().heightPixels / 18f;
        tapDice(board, cellWidth, cellHeight);
        // A second of play puts the board mid-roll, so Yes is pressed while a move is under way.
        idle(1000);
        answerExit(screen, DialogInterface.BUTTON_POSITIVE);
        // The state is taken right after Yes; 20 more seconds of looper time must leave it
        // unchanged, so no roll or step continues after the flag is cleared.
        String stopped = state.apply(board);
        idle(20000);
        assertEquals(type.getSimpleName(), stopped, state.apply(board));
    }

    @Test
    public void boardsStopOnceYesClearsTheRunningFlag() {
        // Each lambda joins the dice and the position fields into one string, so a change to any
        // of them fails the comparison.
        assertBoardStopsAfterYes(GameActivity.class, SolitaireView.class,
                b -> b.diceValue + "/" + b.currentIndex);
        assertBoardStopsAfterYes(VsCompGameActivity.class, VsCompView.class,
                b -> b.diceValue + "/" + b.youPosition + "/" + b.comPosition);
        assertBoardStopsAfterYes(TwoPlayerGameActivity.class, TwoPlayerView.class,
                b -> b.diceValue + "/" + b.player1Position);
        assertBoardStopsAfterYes(MultiPlayerGameActivity.class, MultiPlayerView.class,
                b -> b.diceResult + "/" + b.playerPositions[0]);
    }

    @Test
    public void boardsStopRedrawingOnceTheirScreenIsDestroyed() {
        for (int i = 0; i < BOARDS.length; i++) {
            ActivityController<? extends Activity> screen =
                    Robolectric.buildActivity(SNAKES_AND_LADDERS[i].asSubclass(Activity.class)).setup();
            View board = find(screen.get(), BOARDS[i].asSubclass(View.class));
            idle(1000);
            // While the screen is alive the board keeps invalidating itself within a second of
            // looper time.
            assertTrue(shadowOf(board).wasInvalidated());

            screen.pause().stop().destroy();
            // The flag is cleared after destroy, so only invalidations that happen later count.
            shadowOf(board).clearWasInvalidated();
            idle(1000);
            assertFalse(BOARDS[i].getSimpleName(), shadowOf(board).wasInvalidated());
        }
    }
}
