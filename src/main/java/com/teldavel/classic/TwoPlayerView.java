/*
 * Runs and draws a two-player snakes and ladders game on a 100-cell board whose list index is a
 * token's position. A tap on the dice hands control to advanceTurn, which walks turnState through
 * 0 to 7: roll, step, then snake or ladder, first for player 1 and then for player 2. Each step
 * posts the next one through StepHandler with its own delay, and the turn pauses where it sets
 * inputReady and waits for the next tap. Player 1's move ends in state 4, which waits for a tap to
 * roll for player 2, and player 2's move ends back in state 0. A separate RedrawHandler loop
 * invalidates the view every 100 ms, and onDraw paints everything from the shared position, dice
 * and turn fields.
 */
package com.teldavel.classic;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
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

public class TwoPlayerView extends View{
	private Context appContext;

	Paint gridPaint;
    Paint player1Paint;
    Paint player2Paint;
    Paint labelPaint;
    Paint numberPaint;
    Paint lightCellPaint;
    Paint darkCellPaint;
    Paint snakeBodyPaint;
    Paint snakeShadowPaint;
    Paint snakeOrangePaint;
    Paint snakeStripePaint;
    Paint snakeTonguePaint;
    Paint ladderFillPaint;
    Paint ladderShadowPaint;
    Paint highlightCirclePaint;
    Paint turnHighlightPaint;
    Paint winBorderPaint;
    Paint winPanelPaint;
    Paint alertPaint;
    Paint panelPaint;
    
    /**
     * Holds the 100 cells in board order, so a position is an index here: 0 is the first cell and
     * 99 the last.
     */
    public ArrayList<PlayerState> cells;
    
    /**
     * Both paths are shared by every snake and are reset before each one is built in onDraw.
     */
    Path snakeBodyPath;
    Path snakeLinePath;
    /**
     * Route of the cell a token just landed on, or null when that cell has neither a snake nor a
     * ladder.
     */
    ArrayList<Integer> activePath;
    

    /**
     * Flipped by each onDraw while inputReady is true, so the dice circle alternates colours on
     * every 100 ms redraw.
     */
    int blinkState = 0;
    
    /**
     * Position of the rolling player when the roll began. It stays fixed while the token steps, so
     * moveOrigin + diceValue is the landing cell for both the overshoot check and the outline
     * drawn in onDraw.
     */
    Integer moveOrigin = 0;
    Integer player2Position = 0;
    Integer player1Position = 0;
    
    /**
     * Repeats invalidate() for as long as the view is attached.
     */
    private RedrawHandler redrawHandler = new RedrawHandler();
    /**
     * Carries the turn from one advanceTurn step to the next. Its schedule drops any pending step,
     * so at most one step is queued.
     */
    private StepHandler stepHandler = new StepHandler();
    HashMap<Integer, Drawable> diceFaces = new HashMap<Integer,Drawable>();
    
    /**
     * Stays within 1 to 6 because it starts at 1 and every roll gives 1 to 6. It is the key into
     * diceFaces.
     */
    Integer diceValue = 1;
    Boolean gameOver = false;
    long redrawDelayMs = 100;
    /**
     * Values 0 to 3 are player 1's roll, face changes, steps and snake or ladder. Values 4 to 7
     * are the same for player 2.
     */
    public Integer turnState = 0;
    
    /**
     * Size in pixels of one grid unit. Everything drawn is placed in multiples of these two
     * values.
     */
    float cellHeight = 0;
	float cellWidth = 0;
	
	/**
	 * Selects which player circle in the panel gets the black border.
	 */
	boolean player2Active = false;
	/**
	 * True while the game waits for a tap. A tap on the dice sets it false, and the turn sets it
	 * true again once it reaches a point that needs the next tap.
	 */
	Boolean inputReady = true;
	/**
	 * Counts steps already taken in the current move. The move ends when it reaches diceValue - 1
	 * on the final step.
	 */
	Integer stepsTaken = 0;
	Integer pathIndex = 0;
	/**
	 * Counts face changes in the current roll and is compared against moveCount.
	 */
	Integer rollCount = 0;
	
	/**
	 * Step delays: normal between phases, fast between dice face changes, slow between
	 * single-square steps.
	 */
	long normalDelayMs = 300;
	long fastDelayMs = 200;
	long slowDelayMs = 400;
	Integer moveCount = 0;
	long winDelayMs = 1200;
	/**
	 * Chooses which winner text onDraw shows while gameOver is true.
	 */
	Boolean player1Wins = false;

	
	/**
	 * Each constructor stores the context and calls initBoard, which also starts the redraw loop.
	 */
	public TwoPlayerView(Context context) {
		super(context);
		appContext = context;
		initBoard();
	}

    public TwoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        appContext = context;
        initBoard();
    }

    public TwoPlayerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        appContext = context;
        initBoard();
    }
    
    
    /**
     * Performs one step of the turn state machine and usually queues the next step. States 4, 6
     * (when the move is skipped) and 7 (when the turn is handed back) queue nothing and wait for a
     * tap instead.
     */
    private void advanceTurn(){
    	// While the activity is not running, a step changes nothing and queues nothing, so the
    	// chain of steps stops at the current state.
    	if (TwoPlayerGameActivity.isRunning) {
	    	PlayerState cell;
	
	    	switch(turnState){
	    		// ROLL
	    		case 0:
	    			Random r = new Random();
	    			// Gives 5 to 9 face changes before the roll settles.
	    			moveCount = r.nextInt(5) + 5;
	    			moveOrigin = player1Position;
	    			turnState = 1;
	    			rollCount = 0;
	    			player2Active = false;
	    			// The first face change follows after normalDelayMs.
	    			stepHandler.schedule(normalDelayMs);
	    			break;
	    			
	    		case 1:
	    			// For example, with moveCount 7 this branch runs seven times, 200 ms apart,
	    			// before the roll settles.
	    			if (rollCount < moveCount) {
	    				rollCount ++;
	    				// Pick a new dice value, roll again at the fast clicks rate
	    	  			// Different number than last roll
	    	  			Random rand = new Random();
	    	  			Integer newValue= rand.nextInt(6) + 1;
	    	  			// Redrawing until the value differs guarantees the face changes on every
	    	  			// flip.
	    	  			while (newValue == diceValue)
	    	  				newValue = rand.nextInt(6) + 1;
	    	  			diceValue = newValue;
	    	  			SoundManager.soundPlayer.playSound(1, 1);
	    	  			stepHandler.schedule(fastDelayMs);
	    			} else {
	    				SoundManager.soundPlayer.playSound(2, 1);
	    				// stepsTaken restarts at zero so the next phase moves exactly diceValue
	    				// squares.
	    				stepsTaken = 0;
	    				turnState = 2;
	    				stepHandler.schedule(normalDelayMs);
	    			}
	    			break;
	    			
	    			
	    		// MOVE
	    		case 2:
	    			// Skip the move if dice value too large.
	    			if((moveOrigin + diceValue) > 99){
	    				// An exact landing on index 99 is required. From 96, a 4 gives 100, so
	    				// player 1 stays put and play passes straight to player 2.
	    				turnState = 4;
    					stepHandler.schedule(slowDelayMs);
	    				break;
	    			}
	    			
	    			// The token advances one square per step. With diceValue 3, stepsTaken goes 0
	    			// to 1, then 1 to 2, and the third step sees 2 < 2 fail and moves on to state
	    			// 3, after three increments.
	    			player1Position++;
	  			  	if(stepsTaken < diceValue - 1){
	  			  		stepsTaken ++;
	  			  		SoundManager.soundPlayer.playSound(3, 1);
	  			  		stepHandler.schedule(slowDelayMs);
	  			  	}else{
	  			  		SoundManager.soundPlayer.playSound(3, 1);
	  			  		turnState = 3;
	  			  		stepHandler.schedule(slowDelayMs);
	  			  	}
	  			  	
	  			  	// Ends game if player reaches final cell
	    			if(player1Position >= 99){
	    				// The overshoot check means 99 can only be reached on the last step. The
	    				// step already queued still runs state 3 on that cell, and inputReady lets
	    				// the next tap restart the game.
	    				gameOver = true;
	    				player1Wins = true;
	    				inputReady = true;
	    			}
	    			break;
	    			
	    		// HANDLE SNAKES AND LADDERS
	    		case 3:
	    			// Check for snakes and ladders and process acordingly
	    			
	    			cell = cells.get(player1Position);
	
	  			  	// Snake cells carry their route in snakePath and ladder cells in ladderPath.
	  			  	// The last route entry is the destination index.
	  			  	activePath = null;
	  			  	// The final cell schedules no further step.
	  			  	if(cell.getNumber() != 100){
	  			  		// A cell flagged as a snake takes precedence over a ladder flag.
	  			  		if(cell.isSnake())
	  			  			activePath = cell.getSnakePath();
	  			  		else if (cell.isLadder())
	  			  			activePath = cell.getLadderPath();
	  			  		
	  			  		if (activePath != null){
	  			  			// Only the route's last entry is used for the move, so the token jumps
	  			  			// straight to the destination.
	  			  			pathIndex = activePath.size() - 1;
	  			  			// Move all the way to the destination.
	  			  			player1Position = activePath.get(pathIndex);
	  			  			
	  			  			// This branch always runs, but the schedule call below cancels the
	  			  			// step it queues. The next step therefore comes after normalDelayMs.
	  			  			if(pathIndex <= activePath.size() - 1){
	  			  				pathIndex ++;
	  			  				stepHandler.schedule(slowDelayMs);
	  			  			}
	  			  			SoundManager.soundPlayer.playSound(4, 1);
		    				turnState = 4;
	  			  			stepHandler.schedule(normalDelayMs);
	  			  			break;
	  			  		}
	  			  		// Without a snake or ladder, play passes to player 2's roll setup.
	  			  		turnState = 4;
  				  		stepHandler.schedule(normalDelayMs);
	  			  	}
		    	    break;
	    			
	    			
	    		// PLAYER 2 ROLL
	    		case 4:
	    			// Same 5 to 9 face changes as player 1.
	    			moveCount = new Random().nextInt(5) + 5;
	    			moveOrigin = player2Position;
	    			turnState = 5;
	    			rollCount = 0;
	    			player2Active = true;
	    			// Nothing is scheduled here. The roll waits for a tap on the dice, which calls
	    			// advanceTurn and enters state 5.
	    			synchronized(inputReady){
	    				inputReady = true;
	    			}
	    			break;
	    			
	    		case 5:
	    			if (rollCount < moveCount) {
	    				rollCount ++;
	    				// Pick a new dice value, roll again at the fast clicks rate
	    	  			// Different number than last roll
	    	  			Random rand = new Random();
	    	  			Integer newValue= rand.nextInt(6) + 1;
	    	  			while (newValue == diceValue)
	    	  				newValue = rand.nextInt(6) + 1;
	    	  			diceValue = newValue;
	    	  			SoundManager.soundPlayer.playSound(1, 1);
	    	  			stepHandler.schedule(fastDelayMs);
	    			} else {
	    				SoundManager.soundPlayer.playSound(2, 1);
	    				stepsTaken = 0;
	    				turnState = 6;
	    				stepHandler.schedule(normalDelayMs);
	    			}
	    			break;
	    			
	    			
	    		// PLAYER 2 MOVE
	    		case 6:
	    			// Skip the move if dice value too large.
	    			if((moveOrigin + diceValue) > 99){
	   			  		// On overshoot, player 2 does not move and the next tap starts player 1's
	   			  		// roll from state 0.
	   			  		synchronized(inputReady){
		    				inputReady = true;
		    			}
	    				player2Active = false;
	    				turnState = 0;
	    				break;
	    			}
	    			
	    			player2Position++;
	  			  	if(stepsTaken < diceValue - 1){
	  			  		stepsTaken ++;
	  			  		SoundManager.soundPlayer.playSound(3, 1);
	  			  		stepHandler.schedule(slowDelayMs);
	  			  	}else{
	  			  		SoundManager.soundPlayer.playSound(3, 1);
	  			  		turnState = 7;
	  			  		stepHandler.schedule(slowDelayMs);
	  			  	}
	  			  	
	  			  	// Ends game if player reaches final cell
	    			if(player2Position >= 99){
	    				gameOver = true;
	    				player1Wins = false;
	    				inputReady = true;
	    			}
	    			break;
	    			
	    		case 7:
	    			// Check for snakes and ladders and process acordingly
	    			cell = cells.get(player2Position);

	  			  	activePath = null;
	  			  	if(cell.getNumber() != 100){
	  			  		if(cell.isSnake())
	  			  			activePath = cell.getSnakePath();
	  			  		else if (cell.isLadder())
	  			  			activePath = cell.getLadderPath();
	  			  		
	  			  		if (activePath != null){
	  			  			pathIndex = activePath.size() - 1;
	  			  			// Move all the way to the destination.
	  			  			player2Position = activePath.get(pathIndex);
	  			  			
	  			  			// Here nothing cancels the queued step, and turnState stays 7. The
	  			  			// next step therefore re-examines the destination cell, and if that
	  			  			// cell holds no route, the turn passes back to player 1 below.
	  			  			if(pathIndex <= activePath.size() - 1){
	  			  				pathIndex ++;
	  			  				stepHandler.schedule(slowDelayMs);
	  			  			}
	  			  			else{
	  			  				synchronized(inputReady){
	  			    				inputReady = true;
	  			    			}
	  			  				player2Active = false;
	  			  				turnState = 0;
	  			  			}
	  				    	SoundManager.soundPlayer.playSound(4, 1);
	  			  			break;
	  			  		}
	  			  	
	  			  		// Player 2's turn ends here. turnState 0 and inputReady make the next dice
	  			  		// tap roll for player 1.
	  			  		synchronized(inputReady){
	    					inputReady = true;
	    				}
	  			  		player2Active = false;
	  			  		turnState = 0;
	  			  	}
	    	    break;
	    	}
    	}
    }
    
    /**
     * Builds the cell list, attaches snake and ladder routes, creates the paints, sizes the dice
     * images and starts the redraw loop. It is called from every constructor.
     */
    public void initBoard(){
		DisplayMetrics metrics = appContext.getResources().getDisplayMetrics();
		// The screen is split into 11 by 18 units. On a 1080 by 1920 display, cellWidth is about
		// 98.2 and cellHeight about 106.7.
		cellHeight = (float) metrics.heightPixels / 18;
		cellWidth = (float) metrics.widthPixels / 11;
		float snakeStrokeWidth = getResources().getDimension(R.dimen.snk_lad_stroke_width);
		int numberSize = getResources().getDimensionPixelSize(R.dimen.snk_lad_number_size);
		
		snakeBodyPath = new Path();
		snakeLinePath = new Path();
		
		cells = new ArrayList<PlayerState>();
		float cellX, cellY;
		Integer color = 1;
		
		// Ten groups of ten cells. The second argument drops by one per group, from 11 down to 2.
		// The first argument runs 0 to 9 in even groups and 9 to 0 in odd ones, so consecutive
		// indices are neighbours and each row reverses direction.
		for(int i=0;i<10;i++){
			cellX = 11;
			cellY = i;
			// The third argument counts 1 to 100, so list index i receives i + 1.
			cells.add(new PlayerState(cellY,cellX,color));
			color++;
		}
		for(int i=9;i>=0;i--){
			cellX = 10;
			cellY = i;
			cells.add(new PlayerState(cellY,cellX,color));
			color++;
		}
		for(int i=0;i<10;i++){
			cellX = 9;
			cellY = i;
			cells.add(new PlayerState(cellY,cellX,color));
			color++;
		}
		for(int i=9;i>=0;i--){
			cellX = 8;
			cellY = i;
			cells.add(new PlayerState(cellY,cellX,color));
			color++;
		}
		for(int i=0;i<10;i++){
			cellX = 7;
			cellY = i;
			cells.add(new PlayerState(cellY,cellX,color));
			color++;
		}
		for(int i=9;i>=0;i--){
			cellX = 6;
			cellY = i;
			cells.add(new PlayerState(cellY,cellX,color));
			color++;
		}
		for(int i=0;i<10;i++){
			cellX = 5;
			cellY = i;
			cells.add(new PlayerState(cellY,cellX,color));
			color++;
		}
		for(int i=9;i>=0;i--){
			cellX = 4;
			cellY = i;
			cells.add(new PlayerState(cellY,cellX,color));
			color++;
		}
		for(int i=0;i<10;i++){
			cellX = 3;
			cellY = i;
			cells.add(new PlayerState(cellY,cellX,color));
			color++;
		}
		for(int i=9;i>=0;i--){
			cellX = 2;
			cellY = i;
			cells.add(new PlayerState(cellY,cellX,color));
			color++;
		}
		
		PlayerState cell;
		
		// Initialize route A snake.
		cell = cells.get(98);
		// advanceTurn moves tokens to the last entry of the route. The value given to
		// setDestination is not read in this class.
		cell.setSnake(true);
		cell.setDestination(11);
		cell.setSnakePath(SafeRoutes.routeA);
		
		// Initialize route E snake.
		cell = cells.get(41);
		cell.setSnake(true);
		cell.setDestination(20);
		cell.setSnakePath(SafeRoutes.routeE);

		// Initialize route F snake.
		cell = cells.get(91);
		cell.setSnake(true);
		cell.setDestination(52);
		cell.setSnakePath(SafeRoutes.routeF);

		// Initialize route G snake.
		cell = cells.get(23);
		cell.setSnake(true);
		cell.setDestination(1);
		cell.setSnakePath(SafeRoutes.routeG);

		// Initialize route H snake.
		cell = cells.get(70);
		cell.setSnake(true);
		cell.setDestination(48);
		cell.setSnakePath(SafeRoutes.routeH);

		// Initialize route I snake.
		cell = cells.get(79);
		cell.setSnake(true);
		cell.setDestination(44);
		cell.setSnakePath(SafeRoutes.routeI);

		// Initialize route J snake.
		cell = cells.get(36);
		cell.setSnake(true);
		cell.setDestination(14);
		cell.setSnakePath(SafeRoutes.routeJ);
		
		// Initialize route A ladder.
		cell = cells.get(22);
		cell.setLadder(true);
		cell.setDestination(76);
		cell.setLadderPath(BoardRoutes.routeA);
		
		// Initialize route E ladder.
		cell = cells.get(66);
		cell.setLadder(true);
		cell.setDestination(94);
		cell.setLadderPath(BoardRoutes.routeE);

		// Initialize route F ladder.
		cell = cells.get(32);
		cell.setLadder(true);
		cell.setDestination(53);
		cell.setLadderPath(BoardRoutes.routeF);

		// Initialize route G ladder.
		cell = cells.get(6);
		cell.setLadder(true);
		cell.setDestination(27);
		cell.setLadderPath(BoardRoutes.routeG);

		// Initialize route H ladder.
		cell = cells.get(51);
		cell.setLadder(true);
		cell.setDestination(87);
		cell.setLadderPath(BoardRoutes.routeH);

		// Grid outlines: black one-pixel strokes, also used around tokens, the panel and the dice
		// circle.
		gridPaint      = new Paint();
		gridPaint.setStrokeWidth(1);
		gridPaint.setStyle(Style.STROKE);
		gridPaint.setColor(Color.BLACK);
		gridPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		
		turnHighlightPaint      = new Paint();
		turnHighlightPaint.setStrokeWidth(6);
		turnHighlightPaint.setStyle(Style.STROKE);
		turnHighlightPaint.setColor(Color.YELLOW);
		turnHighlightPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

		// Red outline for player 2's landing cell while the turn animates.
		alertPaint      = new Paint();
		alertPaint.setStrokeWidth(6);
		alertPaint.setStyle(Style.STROKE);
		alertPaint.setColor(Color.RED);
		alertPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

		lightCellPaint   	   = new Paint();
		lightCellPaint.setStyle(Style.FILL);
		lightCellPaint.setColor(Color.parseColor("#FCE4EC"));
		lightCellPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		
		darkCellPaint   	   = new Paint();
		darkCellPaint.setStyle(Style.FILL);
		darkCellPaint.setColor(Color.parseColor("#E91E63"));
		darkCellPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

		player1Paint	   	   = new Paint();
		player1Paint.setStrokeWidth(4);
		player1Paint.setColor(Color.YELLOW);
		player1Paint.setStyle(Style.FILL_AND_STROKE);
		player1Paint.setTextSize(24);
		player1Paint.setFlags(Paint.ANTI_ALIAS_FLAG);
		
		player2Paint	   	   = new Paint();
		player2Paint.setStrokeWidth(4);
		player2Paint.setColor(Color.RED);
		player2Paint.setStyle(Style.FILL_AND_STROKE);
		player2Paint.setTextSize(24);
		player2Paint.setFlags(Paint.ANTI_ALIAS_FLAG);
		
		numberPaint  	= new Paint();
		numberPaint.setStrokeWidth(snakeStrokeWidth);
		numberPaint.setColor(Color.parseColor("#424242"));
		numberPaint.setStyle(Style.STROKE);
		numberPaint.setTextSize(numberSize);
		numberPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		
		labelPaint = new Paint();
		labelPaint.setStrokeWidth(3);
		labelPaint.setColor(Color.BLACK);
		labelPaint.setStyle(Style.STROKE);
		labelPaint.setTextSize(20);
		labelPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

		//#8BC34A
		snakeBodyPaint = new Paint();
		// Snake layers drawn widest first, from shadow to body to orange, so each narrower stroke
		// shows as a band on top.
		snakeBodyPaint.setStrokeWidth(12);
		snakeBodyPaint.setColor(Color.parseColor("#8BC34A"));
		snakeBodyPaint.setStyle(Style.STROKE);
		snakeBodyPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

		snakeTonguePaint       = new Paint();
		snakeTonguePaint.setStrokeWidth(6);
		snakeTonguePaint.setColor(Color.RED);
		snakeTonguePaint.setStyle(Style.STROKE);
		snakeTonguePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		
		// This stroke width is replaced by 15 on every onDraw.
		snakeShadowPaint = new Paint();
		snakeShadowPaint.setStrokeWidth(2);
		snakeShadowPaint.setColor(Color.BLACK);
		snakeShadowPaint.setStyle(Style.STROKE);
		snakeShadowPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

		snakeStripePaint = new Paint();
		snakeStripePaint.setStrokeWidth(2);
		snakeStripePaint.setColor(Color.parseColor("#fec611"));
		snakeStripePaint.setStyle(Style.STROKE);
		snakeStripePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		
		snakeOrangePaint = new Paint();
		snakeOrangePaint.setStrokeWidth(8);
		snakeOrangePaint.setColor(Color.parseColor("#ff582d"));
		snakeOrangePaint.setStyle(Style.STROKE);
		snakeOrangePaint.setFlags(Paint.ANTI_ALIAS_FLAG);

		ladderFillPaint          = new Paint();
		ladderFillPaint.setStrokeWidth(6);
		ladderFillPaint.setColor(Color.parseColor("#feca00"));
		ladderFillPaint.setStyle(Style.FILL);
		ladderFillPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		
		// Wider than the yellow fill drawn over it, so a black edge stays visible around each
		// ladder line.
		ladderShadowPaint          = new Paint();
		ladderShadowPaint.setStrokeWidth(8);
		ladderShadowPaint.setColor(Color.BLACK);
		ladderShadowPaint.setStyle(Style.FILL);
		ladderShadowPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		
		winPanelPaint      = new Paint();
		winPanelPaint.setStrokeWidth(6);
		winPanelPaint.setColor(Color.YELLOW);
		winPanelPaint.setStyle(Style.FILL);
		winPanelPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		
		winBorderPaint      = new Paint();
		winBorderPaint.setStrokeWidth(6);
		winBorderPaint.setColor(Color.BLACK);
		winBorderPaint.setStyle(Style.STROKE);
		winBorderPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		
		highlightCirclePaint = new Paint();
		highlightCirclePaint.setStrokeWidth(4);
		highlightCirclePaint.setColor(Color.parseColor("#feca00"));
		highlightCirclePaint.setStyle(Style.FILL_AND_STROKE);
		highlightCirclePaint.setTextSize(24);
		highlightCirclePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		
		panelPaint = new Paint();
		panelPaint.setStrokeWidth(4);
		panelPaint.setColor(Color.parseColor("#b6fcd5"));
		panelPaint.setStyle(Style.FILL_AND_STROKE);
		panelPaint.setTextSize(24);
		panelPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		
		// Prepare dice faces.
		int diceLeft = (int) ((cellWidth * 5) - (cellWidth * 7 / 10));
		// The dice image is a square of 1.4 units centred on (5, 13). With cellWidth 100, it spans
		// x from 430 to 570.
		int diceTop = (int) ((cellHeight * 13) - (cellHeight * 7/ 10));
		int diceRight =(int) ((cellWidth * 5) + (cellWidth * 7 / 10));
		int diceBottom = (int) ((cellHeight * 13) + (cellHeight * 7 / 10));

		Drawable dice1 = appContext.getResources().getDrawable(R.drawable.dice1);
		Drawable dice2 = appContext.getResources().getDrawable(R.drawable.dice2);
		Drawable dice3 = appContext.getResources().getDrawable(R.drawable.dice3);
		Drawable dice4 = appContext.getResources().getDrawable(R.drawable.dice4);
		Drawable dice5 = appContext.getResources().getDrawable(R.drawable.dice5);
		Drawable dice6 = appContext.getResources().getDrawable(R.drawable.dice6);
		
		dice1.setBounds(diceLeft,diceTop,diceRight,diceBottom);
		dice2.setBounds(diceLeft,diceTop,diceRight,diceBottom);
		dice3.setBounds(diceLeft,diceTop,diceRight,diceBottom);
		dice4.setBounds(diceLeft,diceTop,diceRight,diceBottom);
		dice5.setBounds(diceLeft,diceTop,diceRight,diceBottom);
		dice6.setBounds(diceLeft,diceTop,diceRight,diceBottom);

		// Every face shares the same bounds, so onDraw can draw whichever face diceValue picks.
		diceFaces.put(1, dice1);
		diceFaces.put(2, dice2);
		diceFaces.put(3, dice3);
		diceFaces.put(4, dice4);
		diceFaces.put(5, dice5);
		diceFaces.put(6, dice6);
		
        // Starts the invalidate loop that runs every redrawDelayMs (100 ms).
        scheduleRedraw();
    }
    
    /**
     * Called once from initBoard and again from each RedrawHandler message, which keeps the loop
     * running.
     */
    private void scheduleRedraw() {
        redrawHandler.schedule(redrawDelayMs);
    }

    // Ends the invalidate loop once the view leaves its window.
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes the pending redraw message, so handleMessage no longer reposts.
        redrawHandler.removeMessages(0);
    }
    
    
    /**  Draws all the different parts of the board **/
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        
        // Draw the player panel
        canvas.drawRect(0, (cellHeight * 12), (10 * cellWidth), (cellHeight * 14), panelPaint);
        // The panel spans rows 12 to 14 across ten columns. The player circles sit at columns 2
        // and 8, and the dice sits at column 5.
        canvas.drawRect(0, (cellHeight * 12), (10 * cellWidth), (cellHeight * 14), gridPaint);
        
        canvas.drawCircle((2 * cellWidth), cellHeight * 13, (cellWidth / 2), player1Paint);
        canvas.drawCircle((8 * cellWidth), cellHeight * 13, (cellWidth / 2), player2Paint);

        // The border marks whose turn it is.
        if(player2Active)
        	canvas.drawCircle((8 * cellWidth), cellHeight * 13, (cellWidth / 2), winBorderPaint);
        else
        	canvas.drawCircle((2 * cellWidth), cellHeight * 13, (cellWidth / 2), winBorderPaint);
        
        canvas.drawText("P1", 3 * cellWidth, cellHeight * 13, labelPaint);
        canvas.drawText("P2", (6 * cellWidth) + (1 * cellWidth / 4), cellHeight * 13, labelPaint);

    	PlayerState cell ;
        Paint cellPaint;
        // Draw the game board cells and the path
        for(Integer i=0;i< cells.size();i++) {
        	cell = cells.get(i);
        	// Shades alternate by list index.
        	if (i % 2 == 0)
        		cellPaint = lightCellPaint;
        	else
        		cellPaint = darkCellPaint;
        	
        	canvas.drawRect(cell.getX() * cellWidth, cell.getY() * cellHeight, (cell.getX() * cellWidth) + cellWidth, (cell.getY() * cellHeight) + cellHeight, cellPaint);
    		
        	canvas.drawRect(cell.getX() * cellWidth, cell.getY() * cellHeight, (cell.getX() * cellWidth) + cellWidth, (cell.getY() * cellHeight) + cellHeight, gridPaint);
	        // Cell numbers are drawn a quarter cell in from the left and at half height.
	        canvas.drawText(cell.getNumber().toString(), (cell.getX() * cellWidth) + (cellWidth / 4), (cell.getY() * cellHeight) + (cellHeight / 2), numberPaint);
        }
        
        ArrayList<Integer> route;
		for(PlayerState snakeCell : cells) {
			// Only cells with a snake route are drawn as snakes.
			route = snakeCell.getSnakePath();
			if(route  == null)
				continue;

		    snakeBodyPath.reset();
		    
		    snakeLinePath.reset();
		    
			// Route entries are read in triples. Each triple adds one cubic curve that ends at its
			// third cell. For a route of 6 entries, the first curve ends at entry 2, and the
			// second uses entries 3 and 4 as control points and ends at entry 5. Entries after the
			// last full triple add no curve.
			for(int i=0;i<(route.size()-2);i = i + 3){
				PlayerState fromCell = cells.get(route.get(i));
				PlayerState midCell = cells.get(route.get(i+1));
				PlayerState toCell = cells.get(route.get(i+2));
				
				// Points sit three quarters of the way across and down their cell.
				float x0 = (fromCell.getX() * cellWidth) + ((cellWidth * 3) / 4);
				float y0 = (fromCell.getY() * cellHeight)+ (cellHeight * 3) / 4;
				
				float x1 = (midCell.getX() * cellWidth) + (cellWidth * 3) / 4;
				float y1 = (midCell.getY() * cellHeight)+ (cellHeight * 3) / 4;
				
				float x2 = (toCell.getX() * cellWidth) + (cellWidth * 3) / 4;
				float y2 = (toCell.getY() * cellHeight)+ (cellHeight * 3) / 4;
				
				if(i==0){
					snakeBodyPath.moveTo(x0, y0);
					
					snakeLinePath.moveTo(x0, y0);

					// The head is a radius-8 circle on the body path. The red tongue runs from a
					// quarter cell up and left of it.
					snakeBodyPath.addCircle(x0, y0, 8, Path.Direction.CW);

					canvas.drawLine(x0 - (cellWidth / 4), y0 - (cellHeight / 4), x0, y0, snakeTonguePaint);
				}
				
				snakeBodyPath.cubicTo(x0, y0, x1, y1, x2, y2);
				
				snakeLinePath.cubicTo(x0, y0, x1, y1, x2, y2);
				
				// The tail dot is added only when the last triple ends exactly on the route's last
				// entry, which happens when the size is a multiple of 3.
				if(i == (route.size() - 3)){
					snakeBodyPath.addCircle(x2, y2, 1, Path.Direction.CW);
				}
			}
			
			snakeShadowPaint.setStrokeWidth(15);

			// The stripe uses the line path, which has no head circle, so it runs only along the
			// body.
			canvas.drawPath(snakeBodyPath, snakeShadowPaint);
			canvas.drawPath(snakeBodyPath, snakeBodyPaint);
			canvas.drawPath(snakeBodyPath, snakeOrangePaint);
			canvas.drawPath(snakeLinePath, snakeStripePaint);
		}

    	for(PlayerState ladderCell : cells) {
 			route = ladderCell.getLadderPath();
   			if(route == null){
 				continue;
  			}
    		// Each ladder is drawn twice with the same geometry, and only the paint changes.
    		for(int j=0;j < 2; j++){
    			// j == 0 is black and j == 1 is yellow
    			Paint lPaint = null; 
    			
    			if(j == 0)
    				lPaint = ladderShadowPaint;
        		else if (j == 1)
        			lPaint = ladderFillPaint;

        		// Only the first and last route cells shape the ladder. The entries in between
        		// only set the rung count.
        		PlayerState startCell = cells.get(route.get(0));
				PlayerState endCell = cells.get(route.get(route.size() - 1));

				//Right side line
				canvas.drawLine((startCell.getX() * cellWidth) + ((cellWidth * 3) / 4), (startCell.getY() * cellHeight)+ (cellHeight / 2), (endCell.getX() * cellWidth) + ((cellWidth * 3) / 4), (endCell.getY() * cellHeight)+ (cellHeight / 2), lPaint);
				//Left side line
				canvas.drawLine((startCell.getX() * cellWidth) + (cellWidth / 4), (startCell.getY() * cellHeight)+ (cellHeight / 2), (endCell.getX() * cellWidth) + (cellWidth / 4), (endCell.getY() * cellHeight)+ (cellHeight / 2), lPaint);

				// Calculate x and y length
				float yLen = ((endCell.getY() * cellHeight)+ (cellHeight / 2)) - ((startCell.getY() * cellHeight)+ (cellHeight / 2));
				float xLen = ((endCell.getX() * cellWidth) + ((cellWidth * 3) / 4)) - ((startCell.getX() * cellWidth) + ((cellWidth * 3) / 4));
				Integer routeSize = route.size();

				// There are routeSize - 1 rungs at i / routeSize of the way along. A route of 4
				// gives rungs at 1/4, 1/2 and 3/4.
				float yInc = yLen / routeSize;
				float xInc = xLen / routeSize;
				
				for(int i=1;i<routeSize; i++){
					canvas.drawLine((xInc * i) + ((startCell.getX() * cellWidth) + (cellWidth / 4)), (yInc * i) + ((startCell.getY() * cellHeight)+ (cellHeight / 2)), (xInc * i) + ((startCell.getX() * cellWidth) + ((cellWidth * 3) / 4)), (yInc * i) + ((startCell.getY() * cellHeight)+ (cellHeight / 2)), lPaint);
				}

    		}
    	}
    	
    	cell = cells.get(player1Position);
        // The two tokens are offset 5 px in opposite directions so both show when they share a
        // cell.
        canvas.drawCircle((cell.getX() * cellWidth) + (cellWidth / 2) + 5, (cell.getY() * cellHeight) + (cellHeight / 2), (cellWidth / 4), player1Paint);
        canvas.drawCircle((cell.getX() * cellWidth) + (cellWidth / 2) + 5, (cell.getY() * cellHeight) + (cellHeight / 2), (cellWidth / 4), gridPaint);
        
    	cell = cells.get(player2Position);
        canvas.drawCircle((cell.getX() * cellWidth) + (cellWidth / 2) - 5, (cell.getY() * cellHeight) + (cellHeight / 2), (cellWidth / 4), player2Paint);
        canvas.drawCircle((cell.getX() * cellWidth) + (cellWidth / 2) - 5, (cell.getY() * cellHeight) + (cellHeight / 2), (cellWidth / 4), gridPaint);
        
        // Draw the dice
        float dicePosX = 5 * cellWidth;
        float dicePosY = 13 * cellHeight;
        // While waiting for a tap, the dice circle alternates between two colours on every redraw.
        if(inputReady){
        	if(blinkState == 0){
        		blinkState = 1;
        		canvas.drawCircle(dicePosX, dicePosY, cellWidth, highlightCirclePaint);
        	}else{
        		blinkState = 0;
        		canvas.drawCircle(dicePosX, dicePosY, cellWidth, player1Paint);
        	}
            canvas.drawCircle(dicePosX, dicePosY, cellWidth, gridPaint);
        	
        	// Draws the face of the dice
        	diceFaces.get(diceValue).draw(canvas);
            
    	}else{
            // During an animated turn, the dice stays a steady colour and the landing cell gets an
            // outline.
            canvas.drawCircle(dicePosX, dicePosY, cellWidth, highlightCirclePaint);
            canvas.drawCircle(dicePosX, dicePosY, cellWidth, gridPaint);
         	// Draws the face of the dice
         	diceFaces.get(diceValue).draw(canvas);
    		
	        Paint useHighlightPaint;
			// The outline marks moveOrigin + diceValue, so it follows each face change while
			// rolling and stays fixed while the token steps. From 20 with a 4, cell 24 is
			// outlined. An overshoot gives no outline.
			if(moveOrigin + diceValue <= 99){
		    	// States 5 to 7 belong to player 2 and use red. Player 1's states use yellow.
		    	if (turnState>=5) {
		    		useHighlightPaint = alertPaint;
		    	} else {
		    		useHighlightPaint = turnHighlightPaint;
		    	}	
		        cell = cells.get(moveOrigin + diceValue);
	    		canvas.drawRect(cell.getX() * cellWidth, cell.getY() * cellHeight, (cell.getX() * cellWidth) + cellWidth, (cell.getY() * cellHeight) + cellHeight, useHighlightPaint);
	    	}  		
    	}
    		
    	if (gameOver) {
    		// Draw the End Game side panel

   			canvas.drawRect(3 * cellWidth, 4 * cellHeight, 7 * cellWidth, 6 * cellHeight, winPanelPaint);
            // The result panel spans columns 3 to 7 and rows 4 to 6 over the board.
            canvas.drawRect(3 * cellWidth, 4 * cellHeight, 7 * cellWidth, 6 * cellHeight, winBorderPaint);
            if (player1Wins) {
                canvas.drawText("Player 1 wins!!", (4 * cellWidth) - (cellWidth / 4), cellHeight * 5, numberPaint);
            }else{
                canvas.drawText("Player 2 wins!!", (4 * cellWidth) - (cellWidth / 4), cellHeight * 5, numberPaint);
            }
            canvas.drawText("Click to restart.", 4 * cellWidth, (cellHeight * 5) + (cellHeight / 2), numberPaint);   

    	}
    }    
    

	@Override
	public boolean onTouchEvent(MotionEvent evt) {
		// Returning true while inputReady holds keeps the touch sequence coming. The game-over
		// reset therefore happens on the down event, and the same tap can roll on its up event.
		boolean result = false;
		float x = evt.getX();
		float y = evt.getY();
		
		float dicePosX = 5 * cellWidth;
        float dicePosY = 13 * cellHeight;
        float player1PosX = 2 * cellWidth;
        float player1PosY = 13 * cellHeight;
		
		if (inputReady){
			// After a win, any touch resets the positions and hands the roll to player 1. If the
			// touch is also on the dice, it starts that roll.
			if (gameOver){
				// All positions and turn state go back to player 1's roll. The board layout is
				// kept.
				gameOver = false;
				player1Position = 0;
				player2Position = 0;
				moveOrigin = 0;
				inputReady = true;
				player1Wins = false;
				turnState = 0;
			}
			// The hit area is the drawn dice circle, one cell width in radius.
			if ((x - dicePosX)*(x - dicePosX) + (y - dicePosY )*(y - dicePosY) < cellWidth*cellWidth ) {

				// A roll starts only on the up event of a touch inside the dice circle.
				switch (evt.getAction()) {
					case MotionEvent.ACTION_UP:
						synchronized(inputReady){
							inputReady = false;
						}
						// Clearing inputReady first stops further taps while the turn animates,
						// and it switches the dice to its steady look.
						advanceTurn();
						break;
				}
			}
			result = true;
		}
		
		return result;
	}
	
	/**
	 * Drives the repaint loop. Each message invalidates the view and reposts itself, so redraws
	 * continue until the view leaves its window.
	 */
	class RedrawHandler extends Handler {

        /**
         * Removing the pending message first keeps a single redraw queued.
         */
        public void schedule(long delayMs) {
            removeMessages(0);
            sendMessageDelayed(obtainMessage(0), delayMs);
        }

        @Override
        public void handleMessage(Message msg) {
            // Each message repaints the view and posts the next one after redrawDelayMs.
            TwoPlayerView.this.invalidate();
            scheduleRedraw(); 
        }
    }
	
	class StepHandler extends Handler {

        /**
         * Rescheduling replaces any step still pending, so only the most recent call's delay
         * applies.
         */
        public void schedule(long delayMs) {
            removeMessages(0);
            sendMessageDelayed(obtainMessage(0), delayMs);
        }

        @Override
        public void handleMessage(Message msg) {
            // One message runs exactly one state-machine step.
            TwoPlayerView.this.advanceTurn(); 
        }
    }
}
