/*
 * Draws a four-player snakes-and-ladders board with a dice strip below it and runs each turn as a
 * small state machine. A tap inside the dice circle calls playTurn, and TurnHandler then calls it
 * again after each delay while turnState moves from 0 to 3: pick how many dice flips to show, flip
 * faces, step the token one cell at a time, then apply any snake or ladder and pass the turn.
 * Separately, RedrawHandler invalidates the view every redrawDelay milliseconds, so onDraw always
 * shows the current playerPositions, currentPlayer, diceResult, canRoll and gameOver. canRoll is
 * the gate between the two: touches act only while it is true, and playTurn sets it back to true
 * when a turn ends.
 */
package com.teldavel.classic;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

/**
 * Every constructor calls initialize, so cells, paints and dice faces exist before the first
 * onDraw or touch.
 */
public class MultiPlayerView extends View {
    private Context context;
    /**
     * Board cells in play order: index i holds the cell printed i+1, so index 0 is the start and
     * index 99 is the final cell. Every position in playerPositions and every route entry is an
     * index into this list.
     */
    public ArrayList<PlayerState> cells;

    /*
       Description of variables:
           cellHeight/cellWidth: height/width of each cell
           stepIndex: Current step in case of dice-roll
           currentPosition: Current position of a player
           rollsDone: Count of rolls done for matching current screen-dice view
           rollsNeeded: Number of dice rolls needed to be matched by screen-dice based on dice-roll, i.e. 5-9
           diceResult: Result of dice roll
           playerPositions: Position of each player
           targetIndex: Index used for moves via snakes/ladders
           currentPlayer: The player that has the chance now
     */

    String[] playerNames = new String[]{"YELLOW", "GREEN", "BLUE", "RED"};
    Paint gridPaint, yellowPaint, outlinePaint, greenPaint, bluePaint, redPaint, blackPaint, goldPaint, highlightPaint, selectionPaint,
            yellowStrokePaint, greenStrokePaint, blueStrokePaint, redStrokePaint, greenHighlightPaint, evenCellPaint, oddCellPaint;
    /**
     * Indexed by player number 0 to 3, in the same order as playerNames.
     */
    Paint[] playerFillPaints = new Paint[4], playerStrokePaints = new Paint[4];
    Paint yellowTextPaint, labelPaint, redTextPaint, outlineTextPaint;
    Paint yellowHighlightPaint;

    /**
     * Set once in initialize from the display size, not from the view's measured size.
     */
    float cellHeight = 0, cellWidth = 0;
    /**
     * Reused for every snake; drawSnakes resets both before building each one.
     */
    Path curvePath, stripePath;
    Paint snakeBodyPaint, snakeTonguePaint, curveLinePaint, snakeOrangePaint;
    /**
     * currentPosition is the current player's cell index captured at the start of a turn; onDraw
     * adds diceResult to it to outline the cell the roll will reach.
     */
    Integer playerCount = 4, currentPlayer = 0, currentPosition = 0, winner = 0;
    /**
     * Cell indices 0 to 99, one per player, all starting on the first cell.
     */
    Integer[] playerPositions = new Integer[]{0, 0, 0, 0};

    /**
     * Delays in milliseconds between redraws, token steps, state changes and dice flips.
     */
    long redrawDelay = 100, moveDelay = 400, turnDelay = 300, rollDelay = 200, winDelay = 1200;
    /**
     * Flipped on every onDraw while canRoll is true, so the dice circle alternates its fill on
     * each redraw.
     */
    int blinkPhase = 0;

    /**
     * diceResult starts at 1 and is only ever set to 1 to 6, so diceFaces always has a face for
     * it.
     */
    Integer stepIndex = 0, targetIndex = 0, rollsDone = 0, rollsNeeded = 0, diceResult = 1;
    HashMap<Integer, Drawable> diceFaces = new HashMap<Integer, Drawable>();
    /**
     * canRoll is false from the tap that starts a turn until state 3 passes the turn on; gameOver
     * stays true until the next touch resets the board.
     */
    Boolean canRoll = true, gameOver = false;
    private TurnHandler turnHandler = new TurnHandler();
    private RedrawHandler redrawHandler = new RedrawHandler();

    /**
     * 0 = start a turn, 1 = flipping dice faces, 2 = stepping the token, 3 = snake, ladder and
     * hand-off.
     */
    public Integer turnState = 0;
    /**
     * Route of the snake or ladder found in state 3; its last entry is the cell the token moves
     * to.
     */
    ArrayList<Integer> pathList;


    public MultiPlayerView(Context ctx) {
        super(ctx);
        context = ctx;
        initialize();
    }

    public MultiPlayerView(Context ctx, AttributeSet attrs, int defStyle) {
        super(ctx, attrs, defStyle);
        context = ctx;
        initialize();
    }

    public MultiPlayerView(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        context = ctx;
        initialize();
    }

    /**
     * Fills each cell in one of two colours by index parity, outlines it, and prints its number a
     * quarter cell in and half a cell down. Example: index 0 sits at column 0, row 11, so it
     * covers x 0 to cellWidth and y 11 to 12 cellHeight.
     */
    private void drawCells(Canvas cvs) {
        Paint paint;
        PlayerState cell;

        for (Integer i = 0; i < cells.size(); i++) {
            cell = cells.get(i);
            if (i % 2 == 0)
                paint = evenCellPaint;
            else
                paint = oddCellPaint;

            cvs.drawRect(cell.getX() * cellWidth, cell.getY() * cellHeight, cell.getX() * cellWidth + cellWidth, cell.getY() * cellHeight + cellHeight, paint);
            cvs.drawRect(cell.getX() * cellWidth, cell.getY() * cellHeight, cell.getX() * cellWidth + cellWidth, cell.getY() * cellHeight + cellHeight, gridPaint);
            cvs.drawText(cell.getNumber().toString(), cell.getX() * cellWidth + cellWidth / 4, cell.getY() * cellHeight + cellHeight / 2, labelPaint);
        }
    }

    /**
     * For each cell that has a ladder route, two rails run from the route's first cell to its
     * last, at a quarter and three quarters of the cell width. Rungs are spaced by the number of
     * route entries. The whole ladder is drawn twice, first with the 8-pixel black paint and then
     * with the 6-pixel gold paint, so black edges show around the gold.
     */
    private void drawLadders(Canvas cvs) {
        for (PlayerState c : cells) {
            ArrayList<Integer> path = c.getLadderPath();
            if (path == null) continue;

            Paint[] paints = new Paint[]{blackPaint, goldPaint};
            for (int j = 0; j < 2; j++) {
                Paint p = null;
                if (j == 0) p = paints[j];
                else if (j == 1) p = paints[j];

                // Only the first and last route entries set the rails; the entries in between only
                // set how many rungs there are.
                PlayerState start = cells.get(path.get(0));
                PlayerState end = cells.get(path.get(path.size() - 1));
                cvs.drawLine(start.getX() * cellWidth + cellWidth * 3 / 4, start.getY() * cellHeight + cellHeight / 2,
                        end.getX() * cellWidth + cellWidth * 3 / 4, end.getY() * cellHeight + cellHeight / 2, p);
                cvs.drawLine(start.getX() * cellWidth + cellWidth / 4, start.getY() * cellHeight + cellHeight / 2,
                        end.getX() * cellWidth + cellWidth / 4, end.getY() * cellHeight + cellHeight / 2, p);

                // The same offsets appear in both ends, so h and w are simply the vertical and
                // horizontal distance between the start and end cells.
                float h = end.getY() * cellHeight + cellHeight / 2 - (start.getY() * cellHeight + cellHeight / 2);
                float w = end.getX() * cellWidth + cellWidth * 3 / 4 - (start.getX() * cellWidth + cellWidth * 3 / 4);
                Integer num = path.size();
                float dy = h / num;
                float dx = w / num;
                // num entries give num-1 rungs at 1/num, 2/num … of the span. Example: a route of
                // 5 cells draws 4 rungs at 20%, 40%, 60% and 80% of the way.
                for (int k = 1; k < num; k++)
                    cvs.drawLine((start.getX() * cellWidth + cellWidth / 4) + k * dx, start.getY() * cellHeight + cellHeight / 2 + k * dy,
                            start.getX() * cellWidth + cellWidth * 3 / 4 + k * dx, start.getY() * cellHeight + cellHeight / 2 + k * dy, p);
            }
        }
    }

    /**
     * Builds each snake from its route, taken three cell indices at a time, as chained cubic
     * curves through points three quarters into each cell. The body is then stroked four times
     * with widths 15, 12, 8 and 2, each over the last, giving layered bands.
     */
    private void drawSnakes(Canvas cvs) {
        for (PlayerState c : cells) {
            ArrayList<Integer> path = c.getSnakePath();
            if (path == null) continue;

            curvePath.reset();
            stripePath.reset();
            // Only whole triples are used; with 7 entries i takes 0 and 3, and the last entry is
            // ignored.
            for (int i = 0; i < path.size() - 2; i += 3) {
                PlayerState start = cells.get(path.get(i));
                PlayerState current = cells.get(path.get(i + 1));
                PlayerState end = cells.get(path.get(i + 2));
                float sx = start.getX() * cellWidth + cellWidth * 3 / 4;
                float sy = start.getY() * cellHeight + cellHeight * 3 / 4;
                float cx = current.getX() * cellWidth + cellWidth * 3 / 4;
                float cy = current.getY() * cellHeight + cellHeight * 3 / 4;
                float ex = end.getX() * cellWidth + cellWidth * 3 / 4;
                float ey = end.getY() * cellHeight + cellHeight * 3 / 4;

                // The first triple adds the head: a radius-8 circle and a tongue line from a
                // quarter cell up and to the left.
                if (i == 0) {
                    curvePath.moveTo(sx, sy);
                    stripePath.moveTo(sx, sy);
                    curvePath.addCircle(sx, sy, 8, Path.Direction.CW);
                    cvs.drawLine(sx - cellWidth / 4, sy - cellHeight / 4, sx, sy, snakeTonguePaint);
                }
                // The start point is reused as the first control point and the middle point as the
                // second, and each segment ends on the triple's last cell.
                curvePath.cubicTo(sx, sy, cx, cy, ex, ey);
                stripePath.cubicTo(sx, sy, cx, cy, ex, ey);
                // The small tail circle is added only when the route length is a multiple of 3,
                // because only then does i reach size - 3.
                if (i == path.size() - 3)
                    curvePath.addCircle(ex, ey, 1, Path.Direction.CW);
            }

            // outlinePaint is only used here; its width is set to 15 before every snake, replacing
            // the 2 set in initialize.
            outlinePaint.setStrokeWidth(15);
            cvs.drawPath(curvePath, outlinePaint);
            cvs.drawPath(curvePath, snakeBodyPaint);
            cvs.drawPath(curvePath, snakeOrangePaint);
            cvs.drawPath(stripePath, curveLinePaint);
        }
    }

    /**
     * Advances the current turn by one step per call. Each call runs under the current turnState
     * and, until the turn ends, schedules the next call on TurnHandler. It returns at once when
     * MultiPlayerGameActivity.isRunning is false, and then schedules nothing, so the turn stops
     * where it is.
     */
    private void playTurn() {
        if (!MultiPlayerGameActivity.isRunning) return;

        Random rand;
        PlayerState intermediate;

        switch (turnState) {
            case 0:
                rand = new Random();
                // Sets the number of face flips to show, from 5 to 9.
                rollsNeeded = rand.nextInt(5) + 5;
                currentPosition = playerPositions[currentPlayer];
                turnState = 1;
                rollsDone = 0;
                turnHandler.scheduleDelayed(turnDelay);
                break;

            case 1:
                // Example: with rollsNeeded 7, seven calls each show a new face, and the eighth
                // call moves to stepping with the last face as the roll.
                if (rollsDone < rollsNeeded) {
                    rollsDone++;
                    rand = new Random();
                    Integer rn = rand.nextInt(6) + 1;
                    // Redraws until the face differs from the one shown, so two consecutive flips
                    // never show the same face.
                    while (rn == diceResult) {
                        rn = rand.nextInt(6) + 1;
                    }
                    diceResult = rn;

                    SoundManager.soundPlayer.playSound(1, 1);
                    turnHandler.scheduleDelayed(rollDelay);
                } else {
                    SoundManager.soundPlayer.playSound(2, 1);
                    // stepIndex counts steps already taken beyond the first; state 2 resets it
                    // here for each roll.
                    stepIndex = 0;
                    turnState = 2;
                    turnHandler.scheduleDelayed(turnDelay);
                }
                break;

            case 2:
                // Index 99 is the last cell, so a roll that would pass it moves nothing. Example:
                // at index 96 a 4 gives 100 and state 3 hands the turn on without stepping.
                if (currentPosition + diceResult > 99) {
                    turnState = 3;
                    turnHandler.scheduleDelayed(moveDelay);
                    break;
                }

                // Moves one cell per call. Example: with a roll of 3, the calls at stepIndex 0 and
                // 1 stay in state 2, and the call at stepIndex 2 switches to state 3, for three
                // moves in all.
                playerPositions[currentPlayer]++;
                if (stepIndex < diceResult - 1) {
                    stepIndex++;
                    SoundManager.soundPlayer.playSound(3, 1);
                    turnHandler.scheduleDelayed(moveDelay);
                } else {
                    SoundManager.soundPlayer.playSound(3, 1);
                    turnState = 3;
                    turnHandler.scheduleDelayed(moveDelay);
                }

                // Because rolls past index 99 are refused above, this is reached only on the final
                // cell. gameOver is set, but state 3 is still scheduled.
                if (playerPositions[currentPlayer] >= 99) {
                    gameOver = true;
                    winner = currentPlayer;
                    canRoll = true;
                }
                break;

            case 3:
                // On the final cell, whose printed number is 100, state 3 does nothing: turnState
                // stays 3 and currentPlayer stays the winner, so after the reset in onTouchEvent
                // the winner rolls first.
                intermediate = cells.get(playerPositions[currentPlayer]);
                pathList = null;

                if (intermediate.getNumber() != 100) {
                    if (intermediate.isSnake())
                        pathList = intermediate.getSnakePath();
                    else if (intermediate.isLadder())
                        pathList = intermediate.getLadderPath();

                    if (pathList != null) {
                        targetIndex = pathList.size() - 1;
                        // A snake or ladder sends the token straight to the last cell of its
                        // route.
                        playerPositions[currentPlayer] = pathList.get(targetIndex);
                        if (targetIndex <= pathList.size() - 1)
                            targetIndex++;

                        SoundManager.soundPlayer.playSound(4, 1);
                        turnState = 0;
                        // Passes the turn cyclically through players 0 to 3. Nothing is scheduled
                        // afterwards, so the next turn waits for a tap now that canRoll is true.
                        currentPlayer = (currentPlayer + 1) % 4;
                        canRoll = true;
                    } else {
                        turnState = 0;
                        currentPlayer = (currentPlayer + 1) % 4;
                        canRoll = true;
                    }
                }
                break;

        }
    }

    /**
     * Sizes cells from the display, builds the 100 cells, marks snake heads and ladder feet with
     * their routes, creates all paints and the six dice faces, then starts the redraw loop.
     */
    public void initialize() {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        float maxWidth = dm.widthPixels;
        float maxHeight = dm.heightPixels;
        // 18 rows: the board uses rows 2 to 11 and the dice strip rows 12 to 14. There are 11
        // columns for a 10-cell-wide board.
        cellHeight = maxHeight / 18;
        cellWidth = maxWidth / 11;

        float strokeWidth = getResources().getDimension(R.dimen.snk_lad_stroke_width);
        int numberSize = getResources().getDimensionPixelSize(R.dimen.snk_lad_number_size);

        curvePath = new Path();
        stripePath = new Path();

        cells = new ArrayList<PlayerState>();
        /*
            Initialize cells row by row from the bottom, alternating direction.
            Arguments are column, row and number to print.
         */
        Integer num = 1;
        // Rows run from row 11 at the bottom up to row 2, left-to-right and right-to-left in turn,
        // so each number sits directly above the one before the turn. Example: numbers 1 to 10
        // fill row 11 at columns 0 to 9, and number 11 starts row 10 at column 9, above 10.
        for (int i = 0; i < 10; i++) {
            cells.add(new PlayerState(i, 11.0f, num));
            num++;
        }

        for (int i = 9; i >= 0; i--) {
            cells.add(new PlayerState(i, 10.0f, num));
            num++;
        }

        for (int i = 0; i < 10; i++) {
            cells.add(new PlayerState(i, 9.0f, num));
            num++;
        }

        for (int i = 9; i >= 0; i--) {
            cells.add(new PlayerState(i, 8.0f, num));
            num++;
        }

        for (int i = 0; i < 10; i++) {
            cells.add(new PlayerState(i, 7.0f, num));
            num++;
        }

        for (int i = 9; i >= 0; i--) {
            cells.add(new PlayerState(i, 6.0f, num));
            num++;
        }

        for (int i = 0; i < 10; i++) {
            cells.add(new PlayerState(i, 5.0f, num));
            num++;
        }

        for (int i = 9; i >= 0; i--) {
            cells.add(new PlayerState(i, 4.0f, num));
            num++;
        }

        for (int i = 0; i < 10; i++) {
            cells.add(new PlayerState(i, 3.0f, num));
            num++;
        }

        for (int i = 9; i >= 0; i--) {
            cells.add(new PlayerState(i, 2.0f, num));
            num++;
        }

        //Initialize snakes
        PlayerState start = cells.get(98);
        // Each snake head is marked and given its route; playTurn uses only the route's last entry
        // as the landing cell.
        start.setSnake(true);
        start.setDestination(11);
        start.setSnakePath(SafeRoutes.routeA);

        start = cells.get(41);
        start.setSnake(true);
        start.setDestination(20);
        start.setSnakePath(SafeRoutes.routeE);

        start = cells.get(91);
        start.setSnake(true);
        start.setDestination(52);
        start.setSnakePath(SafeRoutes.routeF);

        start = cells.get(23);
        start.setSnake(true);
        start.setDestination(1);
        start.setSnakePath(SafeRoutes.routeG);

        start = cells.get(70);
        start.setSnake(true);
        start.setDestination(48);
        start.setSnakePath(SafeRoutes.routeH);

        start = cells.get(79);
        start.setSnake(true);
        start.setDestination(44);
        start.setSnakePath(SafeRoutes.routeI);

        start = cells.get(36);
        start.setSnake(true);
        start.setDestination(14);
        start.setSnakePath(SafeRoutes.routeJ);

        //Initialize ladders
        start = cells.get(22);
        // Ladder feet are set up the same way, with routes that drawLadders turns into rails and
        // rungs.
        start.setLadder(true);
        start.setDestination(76);
        start.setLadderPath(BoardRoutes.routeA);

        start = cells.get(66);
        start.setLadder(true);
        start.setDestination(94);
        start.setLadderPath(BoardRoutes.routeE);

        start = cells.get(32);
        start.setLadder(true);
        start.setDestination(53);
        start.setLadderPath(BoardRoutes.routeF);

        start = cells.get(6);
        start.setLadder(true);
        start.setDestination(27);
        start.setLadderPath(BoardRoutes.routeG);

        start = cells.get(51);
        start.setLadder(true);
        start.setDestination(87);
        start.setLadderPath(BoardRoutes.routeH);

        //Initialize paints

        gridPaint = new Paint();
        gridPaint.setStrokeWidth(1);
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setColor(Color.BLACK);
        gridPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        yellowPaint = new Paint();
        yellowPaint.setStrokeWidth(6);
        yellowPaint.setStyle(Paint.Style.FILL);
        yellowPaint.setColor(Color.YELLOW);
        yellowPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        greenPaint = new Paint();
        greenPaint.setStrokeWidth(6);
        greenPaint.setStyle(Paint.Style.FILL);
        greenPaint.setColor(Color.GREEN);
        greenPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        bluePaint = new Paint();
        bluePaint.setStrokeWidth(6);
        bluePaint.setStyle(Paint.Style.FILL);
        bluePaint.setColor(Color.BLUE);
        bluePaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        redPaint = new Paint();
        redPaint.setStrokeWidth(6);
        redPaint.setStyle(Paint.Style.FILL);
        redPaint.setColor(Color.RED);
        redPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        playerFillPaints[0] = yellowPaint;
        playerFillPaints[1] = greenPaint;
        playerFillPaints[2] = bluePaint;
        playerFillPaints[3] = redPaint;

        yellowStrokePaint = new Paint();
        yellowStrokePaint.setStrokeWidth(6);
        yellowStrokePaint.setStyle(Paint.Style.STROKE);
        yellowStrokePaint.setColor(Color.YELLOW);
        yellowStrokePaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        greenStrokePaint = new Paint();
        greenStrokePaint.setStrokeWidth(6);
        greenStrokePaint.setStyle(Paint.Style.STROKE);
        greenStrokePaint.setColor(Color.GREEN);
        greenStrokePaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        blueStrokePaint = new Paint();
        blueStrokePaint.setStrokeWidth(6);
        blueStrokePaint.setStyle(Paint.Style.STROKE);
        blueStrokePaint.setColor(Color.BLUE);
        blueStrokePaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        redStrokePaint = new Paint();
        redStrokePaint.setStrokeWidth(6);
        redStrokePaint.setStyle(Paint.Style.STROKE);
        redStrokePaint.setColor(Color.RED);
        redStrokePaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        playerStrokePaints[0] = yellowStrokePaint;
        playerStrokePaints[1] = greenStrokePaint;
        playerStrokePaints[2] = blueStrokePaint;
        playerStrokePaints[3] = redStrokePaint;

        evenCellPaint = new Paint();
        evenCellPaint.setStyle(Paint.Style.FILL);
        evenCellPaint.setColor(getResources().getColor(R.color.q_FCE4EC));
        evenCellPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        oddCellPaint = new Paint();
        oddCellPaint.setStyle(Paint.Style.FILL);
        oddCellPaint.setColor(getResources().getColor(R.color.q_E91E63));
        oddCellPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        yellowTextPaint = new Paint();
        yellowTextPaint.setStrokeWidth(4);
        yellowTextPaint.setColor(Color.YELLOW);
        yellowTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        yellowTextPaint.setTextSize(24);
        yellowTextPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        redTextPaint = new Paint();
        redTextPaint.setStrokeWidth(4);
        redTextPaint.setColor(Color.RED);
        redTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        redTextPaint.setTextSize(24);
        redTextPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        labelPaint = new Paint();
        labelPaint.setStrokeWidth(strokeWidth);
        labelPaint.setColor(getResources().getColor(R.color.q_424242));
        labelPaint.setStyle(Paint.Style.STROKE);
        labelPaint.setTextSize(numberSize);
        labelPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        outlineTextPaint = new Paint();
        outlineTextPaint.setStrokeWidth(3);
        outlineTextPaint.setColor(Color.BLACK);
        outlineTextPaint.setStyle(Paint.Style.STROKE);
        outlineTextPaint.setTextSize(20);
        outlineTextPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        snakeBodyPaint = new Paint();
        snakeBodyPaint.setStrokeWidth(12);
        snakeBodyPaint.setColor(getResources().getColor(R.color.q_8BC34A));
        snakeBodyPaint.setStyle(Paint.Style.STROKE);
        snakeBodyPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        snakeTonguePaint = new Paint();
        snakeTonguePaint.setStrokeWidth(6);
        snakeTonguePaint.setColor(Color.RED);
        snakeTonguePaint.setStyle(Paint.Style.STROKE);
        snakeTonguePaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        outlinePaint = new Paint();
        outlinePaint.setStrokeWidth(2);
        outlinePaint.setColor(Color.BLACK);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        curveLinePaint = new Paint();
        curveLinePaint.setStrokeWidth(2);
        curveLinePaint.setColor(getResources().getColor(R.color.q_fec611));
        curveLinePaint.setStyle(Paint.Style.STROKE);
        curveLinePaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        snakeOrangePaint = new Paint();
        snakeOrangePaint.setStrokeWidth(8);
        snakeOrangePaint.setColor(getResources().getColor(R.color.q_ff582d));
        snakeOrangePaint.setStyle(Paint.Style.STROKE);
        snakeOrangePaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        goldPaint = new Paint();
        goldPaint.setStrokeWidth(6);
        goldPaint.setColor(getResources().getColor(R.color.q_feca00));
        goldPaint.setStyle(Paint.Style.FILL);
        goldPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        blackPaint = new Paint();
        blackPaint.setStrokeWidth(8);
        blackPaint.setColor(Color.BLACK);
        blackPaint.setStyle(Paint.Style.FILL);
        blackPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        highlightPaint = new Paint();
        highlightPaint.setStrokeWidth(6);
        highlightPaint.setColor(Color.YELLOW);
        highlightPaint.setStyle(Paint.Style.FILL);
        highlightPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        selectionPaint = new Paint();
        selectionPaint.setStrokeWidth(6);
        selectionPaint.setColor(Color.BLACK);
        selectionPaint.setStyle(Paint.Style.STROKE);
        selectionPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        yellowHighlightPaint = new Paint();
        yellowHighlightPaint.setStrokeWidth(4);
        yellowHighlightPaint.setColor(getResources().getColor(R.color.q_feca00));
        yellowHighlightPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        yellowHighlightPaint.setTextSize(24);
        yellowHighlightPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        greenHighlightPaint = new Paint();
        greenHighlightPaint.setStrokeWidth(4);
        greenHighlightPaint.setColor(getResources().getColor(R.color.q_b6fcd5));
        greenHighlightPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        greenHighlightPaint.setTextSize(24);
        greenHighlightPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        // The dice faces share one box 0.7 cell each side of the dice centre at (5 cellWidth, 13
        // cellHeight). Example: with cellWidth 100, the box runs from x 430 to 570.
        int l = (int) (cellWidth * 5 - (7 * cellWidth / 10));
        int t = (int) (cellHeight * 13 - (7 * cellHeight / 10));
        int r = (int) (cellWidth * 5 + (7 * cellWidth / 10));
        int b = (int) (cellHeight * 13 + (7 * cellHeight / 10));
        Drawable face1 = context.getResources().getDrawable(R.drawable.dice1);
        Drawable face2 = context.getResources().getDrawable(R.drawable.dice2);
        Drawable face3 = context.getResources().getDrawable(R.drawable.dice3);
        Drawable face4 = context.getResources().getDrawable(R.drawable.dice4);
        Drawable face5 = context.getResources().getDrawable(R.drawable.dice5);
        Drawable face6 = context.getResources().getDrawable(R.drawable.dice6);
        face1.setBounds(l, t, r, b);
        face2.setBounds(l, t, r, b);
        face3.setBounds(l, t, r, b);
        face4.setBounds(l, t, r, b);
        face5.setBounds(l, t, r, b);
        face6.setBounds(l, t, r, b);
        diceFaces.put(1, face1);
        diceFaces.put(2, face2);
        diceFaces.put(3, face3);
        diceFaces.put(4, face4);
        diceFaces.put(5, face5);
        diceFaces.put(6, face6);

        // Starts the redraw loop, which renews itself until onDetachedFromWindow removes its
        // message.
        scheduleRedraw();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Draw order matters: dice strip and player discs first, then cells, then snakes over
        // cells and ladders over snakes, then tokens, dice and the win banner on top.
        super.onDraw(canvas);

        canvas.drawRect(0, cellHeight * 12, cellWidth * 10, cellHeight * 14, greenHighlightPaint);
        canvas.drawRect(0, cellHeight * 12, cellWidth * 10, cellHeight * 14, gridPaint);

        // The four player discs in the dice strip; the current player's disc gets a black ring
        // below.
        canvas.drawCircle((float) (1.5 * cellWidth), cellHeight * 13, cellWidth / 2, playerFillPaints[0]);
        canvas.drawCircle(3 * cellWidth, cellHeight * 13, cellWidth / 2, playerFillPaints[1]);
        canvas.drawCircle(7 * cellWidth, cellHeight * 13, cellWidth / 2, playerFillPaints[2]);
        canvas.drawCircle((float) (8.5 * cellWidth), cellHeight * 13, cellWidth / 2, playerFillPaints[3]);

        if (currentPlayer == 0)
            canvas.drawCircle((float) (1.5 * cellWidth), cellHeight * 13, cellWidth / 2, selectionPaint);
        else if (currentPlayer == 1)
            canvas.drawCircle(3 * cellWidth, cellHeight * 13, cellWidth / 2, selectionPaint);
        else if (currentPlayer == 2)
            canvas.drawCircle(7 * cellWidth, cellHeight * 13, cellWidth / 2, selectionPaint);
        else if (currentPlayer == 3)
            canvas.drawCircle((float) (8.5 * cellWidth), cellHeight * 13, cellWidth / 2, selectionPaint);

        drawCells(canvas);
        drawSnakes(canvas);
        drawLadders(canvas);
        // Tokens are shifted 5 pixels in different directions per player so tokens on the same
        // cell stay partly visible; later players are drawn over earlier ones.
        for (int i = 0; i < playerCount; i++) {
            if (i == 0) {
                PlayerState cell = cells.get(playerPositions[i]);
                canvas.drawCircle(cell.getX() * cellWidth + cellWidth / 2 - 5, cell.getY() * cellHeight + cellHeight / 2, cellWidth / 4, playerFillPaints[i]);
                canvas.drawCircle(cell.getX() * cellWidth + cellWidth / 2 - 5, cell.getY() * cellHeight + cellHeight / 2, cellWidth / 4, gridPaint);
            }
            if (i == 1) {
                PlayerState cell = cells.get(playerPositions[i]);
                canvas.drawCircle(cell.getX() * cellWidth + cellWidth / 2 + 5, cell.getY() * cellHeight + cellHeight / 2, cellWidth / 4, playerFillPaints[i]);
                canvas.drawCircle(cell.getX() * cellWidth + cellWidth / 2 + 5, cell.getY() * cellHeight + cellHeight / 2, cellWidth / 4, gridPaint);
            }
            if (i == 2) {
                PlayerState cell = cells.get(playerPositions[i]);
                canvas.drawCircle(cell.getX() * cellWidth + cellWidth / 2 - 5, cell.getY() * cellHeight + cellHeight / 2 - 5, cellWidth / 4, playerFillPaints[i]);
                canvas.drawCircle(cell.getX() * cellWidth + cellWidth / 2 - 5, cell.getY() * cellHeight + cellHeight / 2 - 5, cellWidth / 4, gridPaint);
            }
            if (i == 3) {
                PlayerState cell = cells.get(playerPositions[i]);
                canvas.drawCircle(cell.getX() * cellWidth + cellWidth / 2 + 5, cell.getY() * cellHeight + cellHeight / 2 + 5, cellWidth / 4, playerFillPaints[i]);
                canvas.drawCircle(cell.getX() * cellWidth + cellWidth / 2 + 5, cell.getY() * cellHeight + cellHeight / 2 + 5, cellWidth / 4, gridPaint);
            }

        }

        float cx = cellWidth * 5;
        float cy = cellHeight * 13;

        // While waiting for a tap, the fill swaps between two paints on each redraw so the dice
        // blinks. During a turn the fill stays fixed, and the cell the roll would reach is
        // outlined in the current player's colour, following each flipped face.
        if (canRoll) {
            if (blinkPhase == 0) {
                blinkPhase = 1;
                canvas.drawCircle(cx, cy, cellWidth, yellowHighlightPaint);
            } else {
                blinkPhase = 0;
                canvas.drawCircle(cx, cy, cellWidth, yellowTextPaint);
            }
            canvas.drawCircle(cx, cy, cellWidth, gridPaint);
            diceFaces.get(diceResult).draw(canvas);
        } else {
            canvas.drawCircle(cx, cy, cellWidth, yellowHighlightPaint);
            canvas.drawCircle(cx, cy, cellWidth, gridPaint);
            diceFaces.get(diceResult).draw(canvas);

            // Keeps the index within the board; a roll that would pass index 99 gets no outline.
            if (currentPosition + diceResult <= 99) {
                PlayerState cell = cells.get(currentPosition + diceResult);
                canvas.drawRect(cellWidth * cell.getX(), cellHeight * cell.getY(), cellWidth + cell.getX() * cellWidth, cellHeight + cell.getY() * cellHeight, playerStrokePaints[currentPlayer]);
            }
        }

        //Won the game?
        if (gameOver) {
            canvas.drawRect(cellWidth * 3, cellHeight * 4, cellWidth * 7, cellHeight * 6, highlightPaint);
            canvas.drawRect(cellWidth * 3, cellHeight * 4, cellWidth * 7, cellHeight * 6, selectionPaint);
            canvas.drawText("Player " + playerNames[winner] + " wins!!", cellWidth * 4 - cellWidth / 4, cellHeight * 5, labelPaint);
            canvas.drawText("Click to restart.", cellWidth * 4, cellHeight * 5 + cellHeight / 2, labelPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns true only while canRoll is true. Consuming ACTION_DOWN then lets the matching
        // ACTION_UP arrive, and touches during a turn are ignored.
        boolean ret = false;
        float xPos = event.getX();
        float yPos = event.getY();

        float cx = cellWidth * 5;
        float cy = cellHeight * 13;

        if (canRoll) {
            // If the game had been won, set it up for a new game
            if (gameOver) {
                // Any touch after a win resets the board. If it lands on the dice, its ACTION_UP
                // also starts the next turn, since canRoll is still true.
                gameOver = false;
                currentPosition = 0;
                canRoll = true;
                winner = 0;
                turnState = 0;

                for (int i = 0; i < playerCount; i++)
                    playerPositions[i] = 0;
            }
            // Touch must be within the drawn dice circle, one cell width from its centre
            if ((xPos - cx) * (xPos - cx) + (yPos - cy) * (yPos - cy) < cellWidth * cellWidth) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        break;
                    case MotionEvent.ACTION_UP:
                        // The turn starts on release rather than press, and canRoll is cleared
                        // first so further taps are ignored until state 3 sets it back.
                        synchronized (canRoll) {
                            canRoll = false;
                        }
                        playTurn();
                        break;
                }
            }
            ret = true;
        }

        return (ret);
    }

    /**
     * Schedules a single redraw after redrawDelay; RedrawHandler calls this again after each
     * redraw to keep the loop going.
     */
    private void scheduleRedraw() {
        redrawHandler.scheduleDelayed(redrawDelay);
    }

    /**
     * Ends the redraw loop once the view leaves its window.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        redrawHandler.removeMessages(0);
    }

    /**
     * Drives playTurn: removing any pending message before sending keeps at most one turn step
     * queued, so the next delay replaces an earlier one.
     */
    class TurnHandler extends Handler {

        public void scheduleDelayed(long millis) {
            this.removeMessages(0);
            sendMessageDelayed(obtainMessage(0), millis);
        }

        @Override
        public void handleMessage(Message msg) {
            playTurn();
        }
    }

    /**
     * Each message invalidates the view, which leads to onDraw and toggles blinkPhase, and then
     * schedules the next message. The result is a repaint about every 100 ms.
     */
    class RedrawHandler extends Handler {

        public void scheduleDelayed(long millis) {
            this.removeMessages(0);
            sendMessageDelayed(obtainMessage(0), millis);
        }

        @Override
        public void handleMessage(Message msg) {
            MultiPlayerView.this.invalidate();
            MultiPlayerView.this.scheduleRedraw();
        }

    }

}
