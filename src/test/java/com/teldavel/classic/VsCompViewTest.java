/*
 * Plays against the computer: your tap moves your pawn, then the computer rolls and moves without
 * input. A test sets both positions before your roll and checks both moves against
 * Screens.landing. Loops repeat until random dice have covered climbs, slides, forfeits, a win and
 * a loss.
 */
package com.teldavel.classic;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.teldavel.classic.Screens.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class VsCompViewTest {
    VsCompView board;

    @Before
    public void openBoard() {
        board = find(start(VsCompGameActivity.class), VsCompView.class);
    }

    /** Your tap from you, with the computer at com; returns your roll once your pawn has moved. */
    int yourRoll(int you, int com) {
        board.youPosition = you;
        board.comPosition = com;
        tapDice(board, board.cellWidth, board.cellHeight);
        assertFalse(board.inputReady);
        // The wait also ends on the state check, since input may stay off once the computer's turn
        // begins; diceValue is read at that moment.
        idleUntil(() -> board.inputReady || board.state >= 4);
        return board.diceValue;
    }

    @Test
    public void yourTapMovesYouThenTheComputerMovesByItself() {
        boolean ladder = false, snake = false;
        for (int i = 0; i < 300 && !(ladder && snake); i++) {
            int dice = yourRoll(17, 31);
            assertEquals(landing(17, dice), (int) board.youPosition);
            assertEquals(31, (int) board.comPosition);
            // Input stays off while the computer takes its turn.
            assertFalse(board.inputReady);

            // Once input is back, diceValue holds the computer's roll, not yours.
            idleUntil(() -> board.inputReady);
            assertEquals(landing(31, board.diceValue), (int) board.comPosition);
            assertEquals(landing(17, dice), (int) board.youPosition);
            // A computer roll of 1 from 31 lands on 32, a ladder to 53.
            ladder |= dice == 5 || board.diceValue == 1;
            snake |= dice == 6;
        }
        assertTrue(ladder && snake);
    }

    @Test
    public void rollsPast100AreForfeitedAndTheFirstTo100Wins() {
        boolean forfeited = false, won = false, lost = false;
        for (int i = 0; i < 500 && !(forfeited && won && lost); i++) {
            int dice = yourRoll(97, 97);
            assertEquals(landing(97, dice), (int) board.youPosition);
            if (dice == 2) {
                won = true;
                assertTrue(board.gameOver);
                assertTrue(drawnText(board).contains("You Win!!"));
                // After your win two more seconds pass and the computer must not have moved.
                idle(2000);
                assertEquals(97, (int) board.comPosition);
            } else {
                forfeited |= dice > 2;
                idleUntil(() -> board.inputReady);
                assertEquals(landing(97, board.diceValue), (int) board.comPosition);
                assertEquals(board.diceValue == 2, board.gameOver);
                // When the computer wins its moving flag stays set; otherwise it is clear when
                // input returns.
                assertEquals(board.gameOver, board.comMoving);
                if (board.gameOver) {
                    lost = true;
                    assertTrue(drawnText(board).contains("You Lose!!"));
                }
            }
            if (board.gameOver) {
                // A tap after either result resets both pawns to 0.
                tap(board, 1, 1);
                assertFalse(board.gameOver);
                assertEquals(0, (int) board.youPosition);
                assertEquals(0, (int) board.comPosition);
            }
        }
        assertTrue(forfeited && won && lost);
    }
}
