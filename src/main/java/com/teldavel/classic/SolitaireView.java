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

// A custom view to draw the game. This view also takes input from the user.
public class SolitaireView extends View {

    // Toggles on every frame so that the dice and the snakes blink
    int blinkPhase = 0;

    // Indices of the current cell and the cell where the move started
    Integer previousIndex = 0;
    Integer currentIndex = 0;

    private TurnEndHandler turnEndHandler = new TurnEndHandler();

    // The drawable dice images
    HashMap<Integer, Drawable> diceDrawables = new HashMap<Integer, Drawable>();
    Integer diceValue = 1;

    // Checks whether the game is over
    Boolean won = false;

    // The number of milliseconds to wait between each frame
    long frameDelay = 100;

    // Responsible for scheduling frames that are to be drawn
    private FrameHandler frameHandler = new FrameHandler();

    // Dimensions of one cell on the board
    float cellHeight = 0, cellWidth = 0;

    // We need to know when to let the user roll again
    Boolean inputReady = true;

    // The number of steps currently taken
    Integer stepCount = 0;

    // The saved (moving) path of the piece which will be traversed
    ArrayList<Integer> pendingSteps;

    // The index of the current square on the moving path
    Integer pathIndex = 0;

    // The number of rolls done so far
    Integer rollCount = 0;

    // The number of milliseconds to wait between each roll
    long rollDelay = 300;

    // The number of milliseconds to wait between steps
    long stepDelay = 400;

    // Responsible for triggering steps on the game board so that
    // there is a delay between steps
    private StepHandler stepHandler = new StepHandler();

    // Moves the piece along a snake or ladder after a delay
    private ReturnHandler returnHandler = new ReturnHandler();

    private RollHandler rollHandler = new RollHandler();

    // The number of times to roll
    Integer maxRolls = 0;

    // The number of milliseconds to wait after the last roll before the piece moves
    long turnEndDelay = 1200;

    private Context context;

    Paint gridPaint, highlightStrokePaint, lightCellPaint, darkCellPaint, highlightPaint, textPaint,
            greenPathPaint, redLinePaint, pathPaint, yellowPathPaint, redPathPaint, yellowFillPaint,
            blackFillPaint, winFillPaint, winStrokePaint, accentPaint, boardPaint;

    // State of each square on the game board
    public ArrayList<PlayerState> cells;

    // Draws the snakes
    Path outerPath, innerPath;

    // Creates the view
    public SolitaireView(Context ctx) {
        super(ctx);
        this.context = ctx;
        initialize();
    }

    // Creates the view
    public SolitaireView(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        this.context = ctx;
        initialize();
    }

    // Creates the view
    public SolitaireView(Context ctx, AttributeSet attrs, int defStyle) {
        super(ctx, attrs, defStyle);
        this.context = ctx;
        initialize();
    }

    // Schedules a screen redraw
    private void scheduleFrame() {
        // Each frame posts only the next one, so this starts a self-sustaining redraw loop at
        // about ten frames per second with the 100 ms delay.
        frameHandler.scheduleDelayed(frameDelay);
    }

    // Ends the redraw loop once the view leaves its window
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        frameHandler.removeMessages(0);
    }

    // Rolls the dice several times
    private void beginRolls() {
        rollCount = 0;
        // The number of extra rolls is 5 to 9, so rollDice runs 6 to 10 times in all. It runs once
        // now and once per extra roll.
        maxRolls = new Random().nextInt(5) + 5;
        rollDice();
    }

    // Check the current cell
    private void beginMove() {
        if (GameActivity.isRunning) {
            // currentIndex must stay within 0..99 here, because cells holds exactly 100 entries.
            PlayerState currentCell = cells.get(currentIndex);
            pendingSteps = null;

            // Skips the cell whose label is 100. That is the last cell, and it never starts a
            // snake or ladder.
            if (currentCell.getNumber() != 100) {

                // Use the correct path to traverse for this move
                if (currentCell.isSnake())
                    pendingSteps = currentCell.getSnakePath();
                else if (currentCell.isLadder()) {
                    pendingSteps = currentCell.getLadderPath();
                }

                if (pendingSteps != null) {
                    // stepAlongPath starts from the first entry of the path.
                    pathIndex = 0;
                    stepAlongPath();
                } else {
                    // There are no moves at the current cell, return control to the player
                    synchronized (inputReady) {
                        // Without this, a landing on a plain cell would leave the dice locked for
                        // good.
                        inputReady = true;
                    }
                }

            }
        }
    }

    // Triggers a redraw of the screen using handler
    class FrameHandler extends Handler {

        // Schedules a screen redraw
        public void scheduleDelayed(long delayMillis) {
            // Drops any frame already queued so that at most one redraw message is pending at a
            // time.
            removeMessages(0);
            sendMessageDelayed(obtainMessage(0), delayMillis);
        }

        // Redraws the screen
        @Override
        public void handleMessage(Message msg) {
            invalidate();
            // Re-arms the loop. Removing this call would stop the animation after one frame.
            scheduleFrame();
        }
    }

    // Called upon creation
    public void initialize() {

        // The Android device's display metrics
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        float screenWidth = metrics.widthPixels;
        float screenHeight = metrics.heightPixels;

        // The screen height is split into 18 rows and the width into 11 columns
        cellHeight = screenHeight / 18;
        cellWidth = screenWidth / 11;

        // Dimension value of the stroke width
        float strokeWidth = getResources().getDimension(R.dimen.snk_lad_stroke_width);

        // Dimension value of the number text size
        int numberSize = getResources().getDimensionPixelSize(R.dimen.snk_lad_number_size);

        outerPath = new Path();
        innerPath = new Path();

        cells = new ArrayList<PlayerState>();

        // Fill in all the states of the cells in the game
        Integer counter = 1;
        for (int cellCounter = 0; cellCounter < 10; cellCounter++) {
            PlayerState cell = new PlayerState(cellCounter, 11, counter);
            cells.add(cell);
            counter++;
        }
        for (int cellCounter = 9; cellCounter >= 0; cellCounter--) {
            PlayerState cell = new PlayerState(cellCounter, 10, counter);
            cells.add(cell);
            counter++;
        }
        for (int cellCounter = 0; cellCounter < 10; cellCounter++) {
            PlayerState cell = new PlayerState(cellCounter, 9, counter);
            cells.add(cell);
            counter++;
        }
        for (int cellCounter = 9; cellCounter >= 0; cellCounter--) {
            PlayerState cell = new PlayerState(cellCounter, 8, counter);
            cells.add(cell);
            counter++;
        }
        for (int cellCounter = 0; cellCounter < 10; cellCounter++) {
            PlayerState cell = new PlayerState(cellCounter, 7, counter);
            cells.add(cell);
            counter++;
        }
        for (int cellCounter = 9; cellCounter >= 0; cellCounter--) {
            PlayerState cell = new PlayerState(cellCounter, 6, counter);
            cells.add(cell);
            counter++;
        }
        for (int cellCounter = 0; cellCounter < 10; cellCounter++) {
            PlayerState cell = new PlayerState(cellCounter, 5, counter);
            cells.add(cell);
            counter++;
        }
        for (int cellCounter = 9; cellCounter >= 0; cellCounter--) {
            PlayerState cell = new PlayerState(cellCounter, 4, counter);
            cells.add(cell);
            counter++;
        }
        for (int cellCounter = 0; cellCounter < 10; cellCounter++) {
            PlayerState cell = new PlayerState(cellCounter, 3, counter);
            cells.add(cell);
            counter++;
        }
        for (int cellCounter = 9; cellCounter >= 0; cellCounter--) {
            PlayerState cell = new PlayerState(cellCounter, 2, counter);
            cells.add(cell);
            counter++;
        }

        // These are some of the snakes and ladders
        PlayerState cell = cells.get(98);
        cell.setSnake(true);
        cell.setDestination(11);
        cell.setSnakePath(SafeRoutes.routeA);
        cell = cells.get(41);
        cell.setSnake(true);
        cell.setDestination(20);
        cell.setSnakePath(SafeRoutes.routeE);
        cell = cells.get(91);
        cell.setSnake(true);
        cell.setDestination(52);
        cell.setSnakePath(SafeRoutes.routeF);
        cell = cells.get(23);
        cell.setSnake(true);
        cell.setDestination(1);
        cell.setSnakePath(SafeRoutes.routeG);
        cell = cells.get(70);
        cell.setSnake(true);
        cell.setDestination(48);
        cell.setSnakePath(SafeRoutes.routeH);
        cell = cells.get(79);
        cell.setSnake(true);
        cell.setDestination(44);
        cell.setSnakePath(SafeRoutes.routeI);
        cell = cells.get(36);
        cell.setSnake(true);
        cell.setDestination(14);
        cell.setSnakePath(SafeRoutes.routeJ);

        cell = cells.get(22);
        cell.setLadder(true);
        cell.setDestination(76);
        cell.setLadderPath(BoardRoutes.routeA);
        cell = cells.get(66);
        cell.setLadder(true);
        cell.setDestination(94);
        cell.setLadderPath(BoardRoutes.routeE);
        cell = cells.get(32);
        cell.setLadder(true);
        cell.setDestination(53);
        cell.setLadderPath(BoardRoutes.routeF);
        cell = cells.get(6);
        cell.setLadder(true);
        cell.setDestination(27);
        cell.setLadderPath(BoardRoutes.routeG);
        cell = cells.get(51);
        cell.setLadder(true);
        cell.setDestination(87);
        cell.setLadderPath(BoardRoutes.routeH);

        gridPaint = new Paint();
        gridPaint.setStrokeWidth(2);
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setColor(Color.BLACK);
        gridPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        highlightStrokePaint = new Paint();
        highlightStrokePaint.setStrokeWidth(6);
        highlightStrokePaint.setStyle(Paint.Style.STROKE);
        highlightStrokePaint.setColor(Color.YELLOW);
        highlightStrokePaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        lightCellPaint = new Paint();
        lightCellPaint.setStyle(Paint.Style.FILL);
        lightCellPaint.setColor(Color.parseColor("#FCE4EC"));
        lightCellPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        darkCellPaint = new Paint();
        darkCellPaint.setStyle(Paint.Style.FILL);
        darkCellPaint.setColor(Color.parseColor("#E91E63"));
        darkCellPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        highlightPaint = new Paint();
        highlightPaint.setStrokeWidth(4);
        highlightPaint.setColor(Color.YELLOW);
        highlightPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        highlightPaint.setTextSize(24);
        highlightPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        textPaint = new Paint();
        textPaint.setStrokeWidth(strokeWidth);
        textPaint.setColor(Color.parseColor("#424242"));
        textPaint.setStyle(Paint.Style.STROKE);
        textPaint.setTextSize(numberSize);
        textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        greenPathPaint = new Paint();
        greenPathPaint.setStrokeWidth(12);
        greenPathPaint.setColor(Color.parseColor("#8BC34A"));
        greenPathPaint.setStyle(Paint.Style.STROKE);
        greenPathPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        redLinePaint = new Paint();
        redLinePaint.setStrokeWidth(6);
        redLinePaint.setColor(Color.RED);
        redLinePaint.setStyle(Paint.Style.STROKE);
        redLinePaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        pathPaint = new Paint();
        pathPaint.setStrokeWidth(2);
        pathPaint.setColor(Color.BLACK);
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        yellowPathPaint = new Paint();
        yellowPathPaint.setStrokeWidth(8);
        yellowPathPaint.setColor(Color.parseColor("#feca00"));
        yellowPathPaint.setStyle(Paint.Style.STROKE);
        yellowPathPaint.setTextSize(24);
        yellowPathPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        redPathPaint = new Paint();
        redPathPaint.setStrokeWidth(8);
        redPathPaint.setColor(Color.parseColor("#ff582d"));
        redPathPaint.setStyle(Paint.Style.STROKE);
        redPathPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        yellowFillPaint = new Paint();
        yellowFillPaint.setStrokeWidth(6);
        yellowFillPaint.setColor(Color.parseColor("#feca00"));
        yellowFillPaint.setStyle(Paint.Style.FILL);
        yellowFillPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        blackFillPaint = new Paint();
        blackFillPaint.setStrokeWidth(8);
        blackFillPaint.setColor(Color.BLACK);
        blackFillPaint.setStyle(Paint.Style.FILL);
        blackFillPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        winFillPaint = new Paint();
        winFillPaint.setStrokeWidth(6);
        winFillPaint.setColor(Color.YELLOW);
        winFillPaint.setStyle(Paint.Style.FILL);
        winFillPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        winStrokePaint = new Paint();
        winStrokePaint.setStrokeWidth(6);
        winStrokePaint.setColor(Color.BLACK);
        winStrokePaint.setStyle(Paint.Style.STROKE);
        winStrokePaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        accentPaint = new Paint();
        accentPaint.setStrokeWidth(4);
        accentPaint.setColor(Color.parseColor("#feca00"));
        accentPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        accentPaint.setTextSize(24);
        accentPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        boardPaint = new Paint();
        boardPaint.setStrokeWidth(4);
        boardPaint.setColor(Color.parseColor("#b6fcd5"));
        boardPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        boardPaint.setTextSize(24);
        boardPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        // The dice image is centred on column 5, row 13 and spans 0.7 cell each way. For example,
        // with a 98.2 px cell the left edge is (int)(491 - 68.7) = 422.
        int left = (int) ((5 * cellWidth) - (cellWidth * 7 / 10));
        int top = (int) ((13 * cellHeight) - (cellHeight * 7 / 10));
        int right = (int) ((5 * cellWidth) + (cellWidth * 7 / 10));
        int bottom = (int) ((13 * cellHeight) + (cellHeight * 7 / 10));

        Drawable dice1 = context.getResources().getDrawable(R.drawable.dice1);
        Drawable dice2 = context.getResources().getDrawable(R.drawable.dice2);
        Drawable dice3 = context.getResources().getDrawable(R.drawable.dice3);
        Drawable dice4 = context.getResources().getDrawable(R.drawable.dice4);
        Drawable dice5 = context.getResources().getDrawable(R.drawable.dice5);
        Drawable dice6 = context.getResources().getDrawable(R.drawable.dice6);

        dice1.setBounds(left, top, right, bottom);
        dice2.setBounds(left, top, right, bottom);
        dice3.setBounds(left, top, right, bottom);
        dice4.setBounds(left, top, right, bottom);
        dice5.setBounds(left, top, right, bottom);
        dice6.setBounds(left, top, right, bottom);

        // The keys 1..6 match the range of rollDice, so diceDrawables.get(diceValue) never misses.
        diceDrawables.put(1, dice1);
        diceDrawables.put(2, dice2);
        diceDrawables.put(3, dice3);
        diceDrawables.put(4, dice4);
        diceDrawables.put(5, dice5);
        diceDrawables.put(6, dice6);

        // Start the redraw loop
        scheduleFrame();
    }

    // Advances the piece one cell
    public void advanceStep() {

        if (GameActivity.isRunning) {
            // A roll that would pass the last cell is forfeited. The piece stays put and the
            // player may roll again.
            if ((previousIndex + diceValue) > 99)
                synchronized (inputReady) {
                    inputReady = true;
                }
            else {
                // Increase current index
                currentIndex++;

                // If there are still more steps
                if (stepCount < diceValue - 1) {
                    // Increase current step
                    stepCount++;
                    SoundManager.soundPlayer.playSound(3, 1);
                    stepHandler.scheduleDelayed(stepDelay);
                } else { // No step to go. take possible routes
                    // Step sound
                    SoundManager.soundPlayer.playSound(3, 1);

                    // Follow any snake or ladder on the landing cell
                    beginMove();
                }

                // The player has finished the game
                // Equivalent to reaching the last square
                if (currentIndex >= 99) {
                    won = true;
                    inputReady = true;
                }
            }
        }
    }

    // Moves the piece along the pending snake or ladder
    public void stepAlongPath() {

        if (GameActivity.isRunning) {
            // Only the first entry and then the last entry are visited. After the first visit,
            // pathIndex jumps straight to the end, so the piece appears at the start and then
            // lands on the destination.
            currentIndex = pendingSteps.get(pathIndex);

            // Jump to the end of the path after a delay
            if (pathIndex < (pendingSteps.size() - 1)) {
                pathIndex = pendingSteps.size() - 1;
                returnHandler.scheduleDelayed(stepDelay);
            } else {
                SoundManager.soundPlayer.playSound(4, 1);

                // Let the player roll again
                synchronized (inputReady) {
                    inputReady = true;
                }
            }
        }

    }

    // Gets a dice roll result
    public void rollDice() {

        if (GameActivity.isRunning) {
            Integer newRoll;

            Random rng = new Random();

            //Try to generate a roll that is not the same as the last roll
            newRoll = rng.nextInt(6) + 1;

            // Re-rolls until the value differs from the shown face, so each roll visibly changes
            // the dice. The result is always 1..6.
            while (newRoll == diceValue)
                newRoll = rng.nextInt(6) + 1;

            diceValue = newRoll;

            // Remember where the move starts
            previousIndex = currentIndex;

            // Check if we're still rolling
            if (rollCount < maxRolls) {

                rollCount++;
                SoundManager.soundPlayer.playSound(1, 1);
                rollHandler.scheduleDelayed(rollDelay);

            } else {

                SoundManager.soundPlayer.playSound(2, 1);

                // Resets the step counter before advanceStep runs for the first time.
                stepCount = 0;

                // Start moving the piece after a short pause
                turnEndHandler.scheduleDelayed(turnEndDelay);
            }
        }

    }

    // Pushes rolls along
    class RollHandler extends Handler {

        // Schedules the next roll
        public void scheduleDelayed(long delayMillis) {
            // Replaces any pending roll so that two roll chains cannot run at once.
            removeMessages(0);
            sendMessageDelayed(obtainMessage(0), delayMillis);
        }

        // Rolls again
        @Override
        public void handleMessage(Message msg) {
            rollDice();
        }
    }

    // Pushes steps along
    class StepHandler extends Handler {

        // Schedules steps
        public void scheduleDelayed(long delayMillis) {
            removeMessages(0);
            sendMessageDelayed(obtainMessage(0), delayMillis);
        }

        // Takes the next step
        @Override
        public void handleMessage(Message msg) {
            advanceStep();
        }
    }

    // Pushes return steps along
    class ReturnHandler extends Handler {

        // Schedules return steps
        public void scheduleDelayed(long delayMillis) {
            removeMessages(0);
            sendMessageDelayed(obtainMessage(0), delayMillis);
        }

        // Takes the next step on the path
        @Override
        public void handleMessage(Message msg) {
            stepAlongPath();
        }
    }

    // Pushes move along
    class TurnEndHandler extends Handler {

        // Schedules the move
        public void scheduleDelayed(long delayMillis) {
            removeMessages(0);
            sendMessageDelayed(obtainMessage(0), delayMillis);
        }

        // Starts the move
        @Override
        public void handleMessage(Message msg) {
            // The first step of the move. The following steps are posted by advanceStep through
            // StepHandler.
            advanceStep();
        }
    }

    // Draws the board, the piece and the dice
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Draw the player's nest first
        canvas.drawRect(0 * cellWidth, 12 * cellHeight, 10 * cellWidth, 14 * cellHeight, boardPaint);
        canvas.drawRect(0 * cellWidth, 12 * cellHeight, 10 * cellWidth, 14 * cellHeight, gridPaint);

        // Travel back on each spot in the game board
        Integer cellCounter;
        for (cellCounter = 0; cellCounter < cells.size(); cellCounter++) {

            // Get the color of the current square
            PlayerState currentCell = cells.get(cellCounter);

            Paint cellPaint;

            // Alternates the two fills by list index, which gives the checkered look.
            if (cellCounter % 2 == 0)
                cellPaint = lightCellPaint;
            else
                cellPaint = darkCellPaint;

            canvas.drawRect(currentCell.getX() * cellWidth, currentCell.getY() * cellHeight,
                    (currentCell.getX() * cellWidth) + cellWidth,
                    (currentCell.getY() * cellHeight) + cellHeight, cellPaint);
            canvas.drawRect(currentCell.getX() * cellWidth, currentCell.getY() * cellHeight,
                    (currentCell.getX() * cellWidth) + cellWidth,
                    (currentCell.getY() * cellHeight) + cellHeight, gridPaint);

            canvas.drawText(currentCell.getNumber().toString(),
                    (currentCell.getX() * cellWidth) + (cellWidth / 4),
                    (currentCell.getY() * cellHeight) + (cellHeight / 2),
                    textPaint);
        }

        // Draw the snake of each of the squares
        for (PlayerState eachCell : cells) {
            ArrayList<Integer> snakePath = eachCell.getSnakePath();

            if (snakePath != null) {
                outerPath.reset();
                innerPath.reset();

                float currentX, currentY, forwardX, forwardY, nextX, nextY;
                PlayerState currentStep, forwardStep, nextStep;

                // Consumes the snake path in groups of three indices, one cubic segment per group.
                // Entries left over beyond a multiple of three are not drawn.
                for (cellCounter = 0; cellCounter < snakePath.size() - 2; cellCounter += 3) {
                    currentStep = cells.get(snakePath.get(cellCounter));
                    forwardStep = cells.get(snakePath.get(cellCounter + 1));
                    nextStep = cells.get(snakePath.get(cellCounter + 2));

                    currentX = (currentStep.getX() * cellWidth) + (cellWidth * 3 / 4);
                    currentY = (currentStep.getY() * cellHeight) + (cellHeight * 3 / 4);
                    forwardX = (forwardStep.getX() * cellWidth) + (cellWidth * 3 / 4);
                    forwardY = (forwardStep.getY() * cellHeight) + (cellHeight * 3 / 4);
                    nextX = (nextStep.getX() * cellWidth) + (cellWidth * 3 / 4);
                    nextY = (nextStep.getY() * cellHeight) + (cellHeight * 3 / 4);

                    if (cellCounter == 0) {
                        outerPath.moveTo(currentX, currentY);
                        innerPath.moveTo(currentX, currentY);

                        outerPath.addCircle(currentX, currentY, 8, Path.Direction.CW);

                        canvas.drawLine(currentX - (cellWidth / 4), currentY - (cellHeight / 4), currentX, currentY, redLinePaint);
                    }

                    outerPath.cubicTo(currentX, currentY, forwardX, forwardY, nextX, nextY);
                    innerPath.cubicTo(currentX, currentY, forwardX, forwardY, nextX, nextY);

                    // Marks the end of the path only when the path length is an exact multiple
                    // of three.
                    if (cellCounter == (snakePath.size() - 3))
                        outerPath.addCircle(nextX, nextY, 1, Path.Direction.CW);
                }

                // Draws a thick black outline first, then the coloured strokes on top. The width
                // is restored to 2 afterwards for the thin inner line.
                pathPaint.setStrokeWidth(15);
                canvas.drawPath(outerPath, pathPaint);
                canvas.drawPath(outerPath, greenPathPaint);
                if (blinkPhase == 0)
                    canvas.drawPath(outerPath, yellowPathPaint);
                else
                    canvas.drawPath(outerPath, redPathPaint);
                pathPaint.setStrokeWidth(2);

                canvas.drawPath(innerPath, pathPaint);
            }
        }

        // Draw the ladder of each of the squares
        for (PlayerState eachCell : cells) {
            ArrayList<Integer> ladderPath = eachCell.getLadderPath();

            if (ladderPath != null) {

                Paint useFillPaint;

                // Draw once in black, then once in yellow
                for (Integer pass = 0; pass < 2; pass++) {
                    useFillPaint = null;

                    if (pass == 0)
                        useFillPaint = blackFillPaint;
                    else if (pass == 1)
                        useFillPaint = yellowFillPaint;

                /* First straight line */

                    // Get the source and destination cells
                    PlayerState sourceEnd = cells.get(ladderPath.get(0));
                    PlayerState targetEnd = cells.get(ladderPath.get(ladderPath.size() - 1));

                    float x1Pixels = (sourceEnd.getX() * cellWidth) + (cellWidth * 3 / 4);
                    float y1Pixels = (sourceEnd.getY() * cellHeight) + (cellHeight / 2);
                    float x2Pixels = (targetEnd.getX() * cellWidth) + (cellWidth * 3 / 4);
                    float y2Pixels = (targetEnd.getY() * cellHeight) + (cellHeight / 2);

                    canvas.drawLine(x1Pixels, y1Pixels, x2Pixels, y2Pixels, useFillPaint);

                /* Second straight line */

                    x1Pixels = (sourceEnd.getX() * cellWidth) + (cellWidth / 4);
                    y1Pixels = (sourceEnd.getY() * cellHeight) + (cellHeight / 2);
                    x2Pixels = (targetEnd.getX() * cellWidth) + (cellWidth / 4);
                    y2Pixels = (targetEnd.getY() * cellHeight) + (cellHeight / 2);

                    canvas.drawLine(x1Pixels, y1Pixels, x2Pixels, y2Pixels, useFillPaint);

                /* Draw the interconnecting straight lines */

                    float segmentY, segmentX;
                    Integer totalMoves;

                    segmentY = (targetEnd.getY() * cellHeight) + (cellHeight / 2) - ((sourceEnd.getY() * cellHeight) + (cellHeight / 2));
                    segmentX = (targetEnd.getX() * cellWidth) + (cellWidth * 3 / 4) - ((sourceEnd.getX() * cellWidth) + (cellWidth * 3 / 4));

                    totalMoves = ladderPath.size();

                    // Splits the span between the ends into ladderPath.size() equal parts. The
                    // size - 1 interior rungs go between the two rails; for example, 4 entries
                    // give 3 rungs.
                    segmentY = segmentY / totalMoves;
                    segmentX = segmentX / totalMoves;

                    for (Integer segmentsDrawn = 1; segmentsDrawn < totalMoves; segmentsDrawn++) {
                        x1Pixels = (sourceEnd.getX() * cellWidth) + (cellWidth / 4) + segmentX * segmentsDrawn;
                        y1Pixels = (sourceEnd.getY() * cellHeight) + (cellHeight / 2) + segmentY * segmentsDrawn;
                        x2Pixels = (sourceEnd.getX() * cellWidth) + (cellWidth * 3 / 4) + segmentX * segmentsDrawn;
                        y2Pixels = (sourceEnd.getY() * cellHeight) + (cellHeight / 2) + segmentY * segmentsDrawn;

                        canvas.drawLine(x1Pixels, y1Pixels, x2Pixels, y2Pixels, useFillPaint);
                    }
                }
            }
        }

        // Draw current player tokens
        PlayerState currentState = cells.get(currentIndex);

        // Draw current index token
        canvas.drawCircle((currentState.getX() * cellWidth) + cellWidth / 2, (currentState.getY() * cellHeight) + cellHeight / 2, cellWidth / 4, highlightPaint);
        canvas.drawCircle((currentState.getX() * cellWidth) + cellWidth / 2, (currentState.getY() * cellHeight) + cellHeight / 2, cellWidth / 4, gridPaint);

        float diceX = 5 * cellWidth, diceY = 13 * cellHeight;

        // If the game is ready for input, display a blinking dice
        if (inputReady) {

            // blinkPhase only flips while input is ready. It also selects the colour of the snake
            // highlight.
            if (blinkPhase == 0) {
                blinkPhase = 1;
                canvas.drawCircle(diceX, diceY, cellWidth, accentPaint);
            } else {
                blinkPhase = 0;
                canvas.drawCircle(diceX, diceY, cellWidth, highlightPaint);
            }
            canvas.drawCircle(diceX, diceY, cellWidth, gridPaint);
            diceDrawables.get(diceValue).draw(canvas);

        } else {
            canvas.drawCircle(diceX, diceY, cellWidth, accentPaint);
            canvas.drawCircle(diceX, diceY, cellWidth, gridPaint);
            diceDrawables.get(diceValue).draw(canvas);

            // Outlines the destination cell of the current roll, but only if it lies on the board.
            if ((previousIndex + diceValue) <= 99) {

                PlayerState nextHop = cells.get(previousIndex + diceValue);
                float left = nextHop.getX() * cellWidth, top = nextHop.getY() * cellHeight,
                        right = (nextHop.getX() * cellWidth) + cellWidth,
                        bottom = (nextHop.getY() * cellHeight) + cellHeight;

                canvas.drawRect(left, top, right, bottom, highlightStrokePaint);

            }
        }


        // Draw the game result
        if (won) {
            canvas.drawRect(cellWidth * 3, cellHeight * 4, cellWidth * 7, cellHeight * 6, winFillPaint);
            canvas.drawRect(cellWidth * 3, cellHeight * 4, cellWidth * 7, cellHeight * 6, winStrokePaint);

            canvas.drawText("You Win!!", (cellWidth * 4) + (cellWidth / 4), cellHeight * 5, textPaint);
            canvas.drawText("Click to restart.", cellWidth * 4, (cellHeight * 5) + (cellHeight / 2), textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        boolean returnValue = false;

        float x = event.getX(), y = event.getY();

        // The hit radius is the drawn dice circle's, one cell width around the dice centre.
        float radius = cellWidth;

        float diceX = 5 * cellWidth, diceY = 13 * cellHeight;

        // Users can only roll the dice if it's their turn
        if (inputReady) {

            // Any touch after a win resets the game
            if (won) {
                won = false;
                currentIndex = 0;
                previousIndex = 0;
                inputReady = true;
            }

            if ((x - diceX) * (x - diceX) + (y - diceY) * (y - diceY) < radius * radius) {

                switch (event.getAction()) {
                    // The roll starts only on lift. Returning true on the earlier ACTION_DOWN is
                    // what lets this view receive that ACTION_UP.
                    case MotionEvent.ACTION_UP: {
                        synchronized (inputReady) {
                            inputReady = false;
                        }

                        // Touching the dice starts a roll
                        beginRolls();
                        break;
                    }
                }
            }

            returnValue = true;
        }
        return returnValue;
    }
}
