/*
 * Plays the four-player board by tapping its dice and waiting until it accepts input again, then
 * compares positions with Screens.landing. Positions are set directly before a roll, so only the
 * random dice decide the result. Each test rolls up to 300 times until the dice have produced
 * every case it needs, and fails if they never did.
 */
package com.teldavel.classic;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.teldavel.classic.Screens.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class MultiPlayerViewTest {
    MultiPlayerView board;

    @Before
    public void openBoard() {
        board = find(start(MultiPlayerGameActivity.class), MultiPlayerView.class);
    }

    /**
     * canRoll turning false shows the tap was taken; waiting for it to return covers the whole
     * animated move, and diceResult then holds that roll.
     */
    int roll() {
        tapDice(board, board.cellWidth, board.cellHeight);
        assertFalse(board.canRoll);
        idleUntil(() -> board.canRoll);
        return board.diceResult;
    }

    @Test
    public void yellowGreenBlueAndRedTakeTurnsAndMoveByTheDice() {
        boolean ladder = false, snake = false;
        for (int i = 0; i < 300 && !(ladder && snake); i++) {
            // Turns go round players 0 to 3 (yellow, green, blue, red), one per roll, including
            // rolls that climb or slide.
            int player = i % 4;
            assertEquals(player, (int) board.currentPlayer);
            // From index 17 a 5 lands on 22, a ladder to 76, and a 6 lands on 23, a snake to 1.
            board.playerPositions = new Integer[]{17, 17, 17, 17};
            int dice = roll();
            for (int other = 0; other < 4; other++)
                assertEquals(other == player ? landing(17, dice) : 17, (int) board.playerPositions[other]);
            ladder |= dice == 5;
            snake |= dice == 6;
        }
        assertTrue(ladder && snake);
    }

    @Test
    public void aRollPast100PassesTheTurnAndTheFirstTo100Wins() {
        boolean forfeited = false, won = false;
        for (int i = 0; i < 300 && !(forfeited && won); i++) {
            int player = board.currentPlayer;
            // From 97 a 2 reaches 99, the last cell, and wins; a 1 lands on 98, a snake to 11; 3
            // to 6 overshoot and leave the token at 97.
            board.playerPositions[player] = 97;
            int dice = roll();
            assertEquals(landing(97, dice), (int) board.playerPositions[player]);
            assertEquals(dice == 2, board.gameOver);
            forfeited |= dice > 2;
            if (board.gameOver) {
                won = true;
                String name = new String[]{"YELLOW", "GREEN", "BLUE", "RED"}[player];
                assertTrue(drawnText(board).contains("Player " + name + " wins!!"));
                // A tap anywhere after the win, here near the corner and away from the dice,
                // starts a new game with every token at 0.
                tap(board, 1, 1);
                assertFalse(board.gameOver);
                assertArrayEquals(new Integer[]{0, 0, 0, 0}, board.playerPositions);
                // The winner's token is the one that moves on the first roll after the reset.
                assertEquals(landing(0, roll()), (int) board.playerPositions[player]);
                // A fresh board keeps the next round free of the moves made since the reset.
                openBoard();
            } else {
                assertEquals((player + 1) % 4, (int) board.currentPlayer);
            }
        }
        assertTrue(forfeited && won);
    }
}
