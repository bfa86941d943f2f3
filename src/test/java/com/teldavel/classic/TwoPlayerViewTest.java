/*
 * Plays the two-player board, where a tap rolls for whichever player is active and the turn then
 * passes to the other. Positions are set directly before rolls, results are checked with
 * Screens.landing, and loops repeat until random dice have covered every case needed.
 */
package com.teldavel.classic;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.teldavel.classic.Screens.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class TwoPlayerViewTest {
    TwoPlayerView board;

    @Before
    public void openBoard() {
        board = find(start(TwoPlayerGameActivity.class), TwoPlayerView.class);
    }

    /**
     * inputReady false right after the tap shows the roll was taken; waiting for it again covers
     * the whole move.
     */
    int roll() {
        tapDice(board, board.cellWidth, board.cellHeight);
        assertFalse(board.inputReady);
        idleUntil(() -> board.inputReady);
        return board.diceValue;
    }

    @Test
    public void playersTakeTurnsAndMoveByTheDice() {
        boolean ladder = false, snake = false;
        for (int i = 0; i < 300 && !(ladder && snake); i++) {
            board.player1Position = 17;
            // From 31 a 1 lands on 32, a ladder to 53, and a 5 lands on 36, a snake to 14; from 17
            // a 5 climbs and a 6 slides.
            board.player2Position = 31;
            // Player 1 always rolls first in each round.
            assertFalse(board.player2Active);
            int dice = roll();
            assertEquals(landing(17, dice), (int) board.player1Position);
            assertEquals(31, (int) board.player2Position);
            assertTrue(board.player2Active);

            int dice2 = roll();
            assertEquals(landing(31, dice2), (int) board.player2Position);
            assertEquals(landing(17, dice), (int) board.player1Position);
            ladder |= dice == 5 || dice2 == 1;
            snake |= dice == 6 || dice2 == 5;
        }
        assertTrue(ladder && snake);
    }

    @Test
    public void rollsPast100AreForfeitedAndTheFirstTo100Wins() {
        boolean forfeited = false, won1 = false, won2 = false;
        // 500 rounds, since each player must win at least once and player 2 only rolls when player
        // 1 has not won.
        for (int i = 0; i < 500 && !(forfeited && won1 && won2); i++) {
            board.player1Position = 97;
            board.player2Position = 97;
            int dice = roll();
            assertEquals(landing(97, dice), (int) board.player1Position);
            forfeited |= dice > 2;
            if (!board.gameOver) {
                assertTrue(board.player2Active);
                dice = roll();
                assertEquals(landing(97, dice), (int) board.player2Position);
                // After player 2's roll the turn goes back to player 1 unless the game ended.
                assertFalse(board.player2Active && !board.gameOver);
            }
            // dice holds the last roll made, which wins only if it was a 2 from 97.
            assertEquals(dice == 2, board.gameOver);
            if (board.gameOver) {
                String winner = board.player1Wins ? "Player 1 wins!!" : "Player 2 wins!!";
                won1 |= board.player1Wins;
                won2 |= !board.player1Wins;
                assertTrue(drawnText(board).contains(winner));
                tap(board, 1, 1);
                assertFalse(board.gameOver);
                assertEquals(0, (int) board.player1Position);
                assertEquals(0, (int) board.player2Position);
                // After the reset, player 1 rolls first and then the turn passes to player 2.
                assertEquals(landing(0, roll()), (int) board.player1Position);
                assertTrue(board.player2Active);
                openBoard();
            }
        }
        assertTrue(forfeited && won1 && won2);
    }
}
