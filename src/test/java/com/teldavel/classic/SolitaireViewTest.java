/*
 * Plays the one-player board: a test sets currentIndex directly, taps the dice, waits until input
 * is ready again and compares the result with Screens.landing. Rolls repeat up to 300 times until
 * the random dice have produced every case needed.
 */
package com.teldavel.classic;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.teldavel.classic.Screens.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class SolitaireViewTest {
    SolitaireView board;

    @Before
    public void openBoard() {
        board = find(start(GameActivity.class), SolitaireView.class);
    }

    /**
     * Sets the start index before the tap, so the result depends only on the dice.
     */
    int roll(int from) {
        board.currentIndex = from;
        tapDice(board, board.cellWidth, board.cellHeight);
        assertFalse(board.inputReady);
        idleUntil(() -> board.inputReady);
        return board.diceValue;
    }

    @Test
    public void tapMovesByTheDiceLaddersLiftAndSnakesDrop() {
        // From 0 no cell is skipped; a 6 lands on 6, a ladder to 27.
        int dice = roll(0);
        assertEquals(landing(0, dice), (int) board.currentIndex);

        boolean ladder = false, snake = false;
        for (int i = 0; i < 300 && !(ladder && snake); i++) {
            dice = roll(17);
            assertEquals(landing(17, dice), (int) board.currentIndex);
            ladder |= dice == 5;
            snake |= dice == 6;
        }
        assertTrue(ladder && snake);
    }

    @Test
    public void rollPast100IsForfeitedAnd100WinsUntilTheNextTap() {
        boolean forfeited = false, won = false;
        for (int i = 0; i < 300 && !(forfeited && won); i++) {
            // From 97 only a 2 reaches 99 and wins; a 1 lands on 98 and slides to 11; higher rolls
            // leave the token at 97.
            int dice = roll(97);
            assertEquals(landing(97, dice), (int) board.currentIndex);
            assertEquals(dice == 2, board.won);
            forfeited |= dice > 2;
            if (dice == 2) {
                won = true;
                assertTrue(drawnText(board).contains("You Win!!"));
                // Any tap after a win resets to index 0 and removes the win text.
                tap(board, 1, 1);
                assertFalse(board.won);
                assertEquals(0, (int) board.currentIndex);
                assertFalse(drawnText(board).contains("You Win!!"));
            }
        }
        assertTrue(forfeited && won);
    }
}
