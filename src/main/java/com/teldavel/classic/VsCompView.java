/*
 * Runs a snakes-and-ladders game between the user and a computer opponent on a 100-cell board, and
 * draws and animates every turn. init builds the board cells, marks where snakes and ladders
 * start, prepares paints and dice images, and starts a FrameHandler loop that redraws the view
 * every frameDelay ms. A tap on the dice or on the user's pawn icon sets state 0 and calls
 * advanceState. From then on TurnHandler messages drive the turn: each message runs one
 * state-machine step and schedules the next, through the user's roll, steps and snake or ladder,
 * then the computer's. onDraw reads the shared fields these steps change, and inputReady decides
 * whether a new tap is accepted.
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
 * Positions are in cell units: the board fills columns 0 to 9 and rows 2 to 11, and the player
 * panel fills rows 12 to 14. A pixel coordinate is the unit value times cellWidth or cellHeight.
 */
public class VsCompView extends View {
	/**
	 * Holds 100 cells whose list index is the square number minus one, so index 0 is square 1 and
	 * index 99 is square 100. youPosition, comPosition, turnStart and route entries are indexes
	 * into this list.
	 */
	public ArrayList<PlayerState> board;
	
	/**
	 * Paints are created once in init and reused by every onDraw call.
	 */
	Paint gridPaint;
	Paint highlightYellowPaint;
	Paint highlightRedPaint;
	Paint youPawnPaint;
	Paint comPawnPaint;
	Paint cellLabelPaint;
	Paint sideLabelPaint;
	Paint snakeTonguePaint;
	Paint snakeEdgePaint;
	Paint snakeFillPaint;
	Paint snakeStripePaint;
	Paint snakeAccentPaint;
	Paint lightCellPaint;
	Paint darkCellPaint;
	Paint ladderEdgePaint;
	Paint ladderFillPaint;
	Paint panelFillPaint;
	Paint panelBorderPaint;
	Paint diceHighlightPaint;
	Paint boardBackgroundPaint;
	
	/**
	 * onDraw toggles this on each call while input is awaited, so the dice backdrop alternates
	 * between two colours on successive frames.
	 */
	int flashPhase = 0;
	
	/**
	 * onDraw resets these for each snake. The body path gets the head circle and tail dot; the
	 * highlight path gets only the curve.
	 */
	Path snakePath;
	Path snakeHighlightPath;
	/**
	 * The snake or ladder route found in states 3 and 7; null when the landing cell has neither.
	 */
	ArrayList<Integer> currentPath;
	
	//start position for the current turn
	Integer turnStart = 0;
	
	//store you and com positions on board
	Integer comPosition = 0;
	/**
	 * Reaching 99, which is square 100, ends the game.
	 */
	Integer youPosition = 0;
	
	/**
	 * Delivers the state machine's timed steps.
	 */
	private TurnHandler turnHandler = new TurnHandler();
	
	/**
	 * Interval in ms between forced redraws, about ten frames per second.
	 */
	long frameDelay = 100;
	private FrameHandler frameHandler = new FrameHandler();
	
	/**
	 * Maps each face value 1 to 6 to its image. All six share one set of bounds, so each face is
	 * drawn in the same square.
	 */
	HashMap<Integer, Drawable> diceDrawables = new HashMap<Integer, Drawable>();
	/**
	 * The face currently shown. When a roll animation ends it is also the number of squares to
	 * move. Starting at 1 keeps diceDrawables.get valid before the first roll.
	 */
	Integer diceValue = 1;

	/**
	 * States 2 and 6 set this when a pawn reaches index 99. onDraw then shows the result panel,
	 * and the next accepted touch resets the game.
	 */
	Boolean gameOver = false;


	//turn state: 0-3 you roll and move, 4-7 com rolls and moves
	public Integer state = 0;
	
	/**
	 * init sets these from the display size, not the view size: one eighteenth of the screen
	 * height and one eleventh of its width.
	 */
	float cellHeight = 0.0f;
	float cellWidth = 0.0f;
	
	//for displaying turn order
	boolean comMoving = false;

	//when true the drawable dice can be rolled
	Boolean inputReady = true;
	
	
	/**
	 * Counts the steps already taken in the current move, starting at 0. States 2 and 6 leave
	 * stepping once it reaches diceValue - 1.
	 */
	Integer rollStep = 0;
	/**
	 * Set and checked only within states 3 and 7.
	 */
	Integer pathIndex = 0;
	/**
	 * Number of face changes shown so far in the current roll animation; states 0 and 4 reset it
	 * to 0.
	 */
	Integer rollsDone = 0;
	
	//values for various pauses as the game view updates
	long pauseDelay = 300; 
	/**
	 * rollDelay paces each face change during a roll, and stepDelay paces each one-square move.
	 */
	long rollDelay = 200;
	long stepDelay = 400;
	/**
	 * How many face changes a roll animation shows, drawn from 5 to 9 in states 0 and 4. The face
	 * left after the last change is the roll.
	 */
	Integer rollsTotal = 0;
	long comStartDelay = 1200; //delay before com player starts
	
	/**
	 * Chooses the win or lose text on the game-over panel; true only when the user's pawn reached
	 * the end.
	 */
	Boolean playerWon = false;
	
	/**
	 * init reads display metrics and dice drawables through this context.
	 */
	private Context context;
	

	/**
	 * Each constructor stores the context before calling init, because init reads resources
	 * through it.
	 */
	public VsCompView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		init();
	}

	public VsCompView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	public VsCompView(Context context) {
		super(context);
		this.context = context;
		init();

	}
	
	/**
	 * FrameHandler.scheduleNext drops any pending frame message first, so at most one frame is
	 * ever queued.
	 */
	private void scheduleFrame() {
		frameHandler.scheduleNext(frameDelay);
	}
	
	//end the redraw loop once the view leaves its window
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Removing the pending frame message ends the loop that FrameHandler otherwise restarts
		// after every redraw.
		frameHandler.removeMessages(0);
	}
	
    //handle state machine changes
    private void advanceState() {
    	// Each call runs one step for the current state and usually schedules the next through
    	// turnHandler. When gameRunning is false nothing is scheduled, so the turn halts where it
    	// is.
    	if (VsCompGameActivity.gameRunning) {
    		switch (state) {
    		case 0:
						
				//you roll
				rollsTotal = new Random().nextInt(5) + 5;
				
				// turnStart records where this move begins. The overshoot test in state 2 and the
				// target outline in onDraw both add diceValue to it.
				turnStart = youPosition;
				 
				state = 1; 
				rollsDone = 0;
				 
				// With comMoving false, onDraw places the turn ring on the user's pawn icon.
				comMoving = false;
				turnHandler.scheduleNext(pauseDelay);

				break;
		
			case 1:
				// Each tick shows a new face and waits rollDelay. After rollsTotal ticks the else
				// branch runs, so rollsTotal 7 shows seven faces and the seventh is the roll.
				if (rollsDone < rollsTotal) {
					
					rollsDone++;
					
			        Random generator = new Random();
			        Integer nextValue = generator.nextInt(6) + 1;

			        // Drawing again until the face differs from the current one makes every tick
			        // visibly change the dice.
			        while (nextValue == diceValue) {
			        	nextValue = generator.nextInt(6) + 1;
			        }
			    
			        diceValue = nextValue;
			        
			        SoundManager.soundPlayer.playSound(1, 1);
			        
					turnHandler.scheduleNext(rollDelay);
				}
				else {
					
					SoundManager.soundPlayer.playSound(2, 1);
					
					// rollStep starts at 0 for the stepping in state 2.
					rollStep = 0;
					state = 2;
					turnHandler.scheduleNext(pauseDelay);
				}
				break;
		
			case 2:

				//handle bounce
		        if (turnStart + diceValue > 99) {
		        	// A roll that would carry the pawn past index 99 is forfeited: the user stays
		        	// put and the computer's turn starts. For example, turnStart 96 with diceValue
		        	// 5 gives 101.
		        	state = 4;
		        	turnHandler.scheduleNext(stepDelay);
		        	break;
		        }
		       
		        // The pawn moves one square per tick, before the rollStep test. A roll of 3 moves
		        // on the ticks where rollStep is 0, 1 and 2, three squares in all, and the third
		        // tick switches to state 3.
		        youPosition++;
				
				if (rollStep < diceValue - 1) {
					rollStep++;
					
					SoundManager.soundPlayer.playSound(3, 1);
					
					turnHandler.scheduleNext(stepDelay);
				}
				else {
					SoundManager.soundPlayer.playSound(3, 1);
					
					state = 3;
					turnHandler.scheduleNext(stepDelay);
				}
				
				// Reaching index 99 ends the game and re-enables taps. State 3 still runs next,
				// but it stops at the square-100 check without scheduling anything, so the machine
				// halts.
				if (youPosition >= 99) {
					gameOver = true;
					playerWon = true;
					inputReady = true;
				}
				
				break;
				
			case 3:
				
				// Runs once the user's pawn has stopped; vp is the landing cell.
				PlayerState vp = board.get(youPosition);
				currentPath = null;
				
				//last square has no snake or ladder
				if (vp.getNumber().intValue() == 100) {
					// Square 100 means the game is over, so no further step is scheduled.
					break;
				}
				
				//determine if on ladder or snake
				if (vp.isSnake()) {
					// A cell marked as both snake and ladder uses its snake route, because the
					// snake test comes first.
					currentPath = vp.getSnakePath();
				}
				else if (vp.isLadder()) {
					currentPath = vp.getLadderPath();
				}
				
				if (currentPath != null) {
					// The pawn jumps straight to the last entry of the route rather than walking
					// it. scheduleNext clears any pending message, so the pauseDelay call below
					// replaces the stepDelay one and state 4 follows after pauseDelay.
					pathIndex = currentPath.size() - 1;
					
					youPosition = currentPath.get(pathIndex);
					if (pathIndex <= currentPath.size() - 1) {
						pathIndex++;
						turnHandler.scheduleNext(stepDelay);
					}
					
					SoundManager.soundPlayer.playSound(4, 1);
					
					state = 4;
					turnHandler.scheduleNext(pauseDelay);
				}
					
				else {
					// With no snake or ladder, the computer's turn follows directly.
					state = 4;
					turnHandler.scheduleNext(pauseDelay);
				}
				
				break;
				
			case 4:
	
				//computer roll steps
				rollsTotal = new Random().nextInt(5) + 5;
				// Same setup as state 0, but for the computer: a new rollsTotal, and turnStart at
				// the computer's pawn.
				turnStart = comPosition;
				
				state = 5;
				rollsDone = 0;
				
				// comMoving moves the turn ring to the computer's icon, and comStartDelay gives a
				// longer gap before its dice start.
				comMoving = true;
				turnHandler.scheduleNext(comStartDelay);
				
				break;
	
				
			case 5:
				
				// Same roll animation as state 1; only the next state differs.
				if (rollsDone < rollsTotal) {
					
					rollsDone++;
					
			        Random generator = new Random();
			        Integer nextValue = generator.nextInt(6) + 1;

			        while (nextValue == diceValue) {
			        	nextValue = generator.nextInt(6) + 1;
			        }
			    
			        diceValue = nextValue;
			        
			        SoundManager.soundPlayer.playSound(1, 1);
			        
					turnHandler.scheduleNext(rollDelay);
				}
				else {
					
					SoundManager.soundPlayer.playSound(2, 1);
	
					rollStep = 0;		
					state = 6;
					turnHandler.scheduleNext(pauseDelay);
				}
					
				break;
	
			case 6:

				//handle bounce
		        if (turnStart + diceValue > 99) {

					// A forfeited roll ends the computer's turn at once. Input is re-enabled, and
					// with nothing scheduled the machine waits for the next tap.
					synchronized(inputReady) {
						inputReady = true;
					}
					comMoving = false;

		        	break;
		        }
		        

		        
				// Same one-square-per-tick stepping as state 2.
				comPosition++;
				if (rollStep < diceValue - 1) {
					rollStep++;
					SoundManager.soundPlayer.playSound(3, 1);
					turnHandler.scheduleNext(stepDelay);
				}
				else {
					SoundManager.soundPlayer.playSound(3, 1);

					state = 7;
					turnHandler.scheduleNext(stepDelay);
				}
				
				// The computer reaching index 99 ends the game as a loss for the user.
				if (comPosition >= 99) {
					gameOver = true;
					playerWon = false;
					inputReady = true;
				}
				
				break;
				
			case 7:
	
				// Runs on the computer's landing cell. Unlike state 3, it ends the round by
				// setting inputReady, so the user can roll again.
				PlayerState cp = board.get(comPosition);
	
				currentPath = null;
				
				//last square has no snake or ladder
				if (cp.getNumber().intValue() == 100) {

					// Square 100: the game is already over and nothing more is scheduled.
					break;
				}	
				//determine if on ladder or snake
				if (cp.isSnake()) {
					currentPath = cp.getSnakePath();
				}
				else if (cp.isLadder()) {
					currentPath = cp.getLadderPath();
				}

				if (currentPath != null) {

					pathIndex = currentPath.size() - 1;
								
					// With a route, the pawn jumps to its last entry and state stays 7. The
					// scheduled stepDelay tick runs this case again on the new cell, which
					// re-enables input when that cell has no route of its own.
					comPosition = currentPath.get(pathIndex);

					if (pathIndex <= currentPath.size() - 1) {
						pathIndex++;

						turnHandler.scheduleNext(stepDelay);
					}
					else {

						synchronized(inputReady) {

							inputReady = true;
						}

						invalidate();
					}

					SoundManager.soundPlayer.playSound(4, 1);
				}				
								
				else {

					// A plain landing cell ends the computer's turn with no further step
					// scheduled.
					synchronized(inputReady) {
						inputReady = true;
					}
				}

				// The ring returns to the user's icon, and invalidate shows it without waiting for
				// the next frame tick.
				comMoving = false;
				invalidate();
					
				break;
			}
    	}
    }    
    
    
    /**
     * Created together with the view, so it runs on the looper of the thread that built the view.
     * Every message runs one state-machine step.
     */
    class TurnHandler extends Handler {
	    public void scheduleNext(long delay) {
	    	// Dropping pending messages first means only the latest schedule counts: two calls in
	    	// one step leave just the second delay.
	    	this.removeMessages(0);
	    	this.sendMessageDelayed(this.obtainMessage(0), delay); 
	    }
	    
	    @Override
	    public void handleMessage(Message msg) {
	    	advanceState();
	    }
    }
	
	
	/**
	 * Called once from each constructor, and ends by starting the redraw loop.
	 */
	public void init() {
		
		DisplayMetrics dm = context.getResources().getDisplayMetrics();

		float screenWidth = dm.widthPixels;
		float screenHeight = dm.heightPixels;

		// For example, a 1080×1920 screen gives cellWidth 1080/11 ≈ 98.2 and cellHeight 1920/18 ≈
		// 106.7 pixels.
		cellHeight = screenHeight / 18.0f;
		cellWidth = screenWidth / 11.0f;

		//get dimensions from resource file
		float snkLadStrokeWidth = getResources().getDimension(R.dimen.snk_lad_stroke_width);
		int snkLadTextSize = getResources().getDimensionPixelSize(R.dimen.snk_lad_number_size);

		snakePath = new Path();
		snakeHighlightPath = new Path();
		
		board = new ArrayList<PlayerState>();
		
		//starting square for each row is 1, 11, 21, 31 ....
		Integer square = 1;
		Integer i = 0;
		
		//add cells for board grid
		for (i = 0; i < 10; i++) {			
			// Rows run from y = 11 up to y = 2, alternating left-to-right and right-to-left. So
			// square 1 sits at (0, 11), square 11 at (9, 10) and square 20 at (0, 10), and after
			// the ten loops the list holds squares 1 to 100 in order.
			board.add(new PlayerState(i, 11, square));
			square++;
		}
		
		for (i = 9; i >= 0; i--) {			
			board.add(new PlayerState(i, 10, square));
			square++;
		}
		
		for (i = 0; i < 10; i++) {			
			board.add(new PlayerState(i, 9, square));
			square++;
		}
		
		for (i = 9; i >= 0; i--) {			
			board.add(new PlayerState(i, 8, square));
			square++;
		}
		
		for (i = 0; i < 10; i++) {			
			board.add(new PlayerState(i, 7, square));
			square++;
		}
		
		for (i = 9; i >= 0; i--) {			
			board.add(new PlayerState(i, 6, square));
			square++;
		}
		
		for (i = 0; i < 10; i++) {			
			board.add(new PlayerState(i, 5, square));
			square++;
		}
		
		for (i = 9; i >= 0; i--) {			
			board.add(new PlayerState(i, 4, square));
			square++;
		}
		
		for (i = 0; i < 10; i++) {			
			board.add(new PlayerState(i, 3, square));
			square++;
		}
		
		for (i = 9; i >= 0; i--) {			
			board.add(new PlayerState(i, 2, square));
			square++;
		}
		
		//mark cells that have start of a snake
		PlayerState cell = board.get(98);
		// Index 98 is square 99. Each start cell gets a route of board indexes; onDraw turns the
		// route into the snake's shape, and states 3 and 7 jump to its last entry.
		cell.setSnake(true);
		cell.setDestination(11);
		cell.setSnakePath(SafeRoutes.routeA);
		
		cell = board.get(41);
		cell.setSnake(true);
		cell.setDestination(20);
		cell.setSnakePath(SafeRoutes.routeE);
		
		cell = board.get(91);
		cell.setSnake(true);
		cell.setDestination(52);
		cell.setSnakePath(SafeRoutes.routeF);
		
		cell = board.get(23);
		cell.setSnake(true);
		cell.setDestination(1);
		cell.setSnakePath(SafeRoutes.routeG);
		
		cell = board.get(70);
		cell.setSnake(true);
		cell.setDestination(48);
		cell.setSnakePath(SafeRoutes.routeH);
		
		cell = board.get(79);
		cell.setSnake(true);
		cell.setDestination(44);
		cell.setSnakePath(SafeRoutes.routeI);
		
		cell = board.get(36);
		cell.setSnake(true);
		cell.setDestination(14);
		cell.setSnakePath(SafeRoutes.routeJ);
		
		//mark start cells for ladders
		cell = board.get(22);
		// Ladder starts are marked the same way, with ladder routes.
		cell.setLadder(true);
		cell.setDestination(76);
		cell.setLadderPath(BoardRoutes.routeA);
		
		cell = board.get(66);
		cell.setLadder(true);
		cell.setDestination(94);
		cell.setLadderPath(BoardRoutes.routeE);
		
		cell = board.get(32);
		cell.setLadder(true);
		cell.setDestination(53);
		cell.setLadderPath(BoardRoutes.routeF);
		
		cell = board.get(6);
		cell.setLadder(true);
		cell.setDestination(27);
		cell.setLadderPath(BoardRoutes.routeG);
		
		cell = board.get(51);
		cell.setLadder(true);
		cell.setDestination(87);
		cell.setLadderPath(BoardRoutes.routeH);

		// One-pixel black outline used for cell borders, the panel outline, the dice ring and pawn
		// rims.
		gridPaint = new Paint();
		gridPaint.setStrokeWidth(1.0f);
		gridPaint.setStyle(Paint.Style.STROKE);
		gridPaint.setColor(Color.BLACK);
		gridPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		
		// Thick outlines marking the target cell: yellow during the user's move, red during the
		// computer's.
		highlightYellowPaint = new Paint();
		highlightYellowPaint.setStrokeWidth(6.0f);
		highlightYellowPaint.setStyle(Paint.Style.STROKE);
		highlightYellowPaint.setColor(Color.YELLOW);
		highlightYellowPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

		highlightRedPaint = new Paint();
		highlightRedPaint.setStrokeWidth(6.0f);
		highlightRedPaint.setStyle(Paint.Style.STROKE);
		highlightRedPaint.setColor(Color.RED);
		highlightRedPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		
		lightCellPaint = new Paint();
		lightCellPaint.setStyle(Paint.Style.FILL);
		lightCellPaint.setColor(Color.parseColor("#FCE4EC"));
		lightCellPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		
		darkCellPaint = new Paint();
		darkCellPaint.setStyle(Paint.Style.FILL);
		darkCellPaint.setColor(Color.parseColor("#E91E63"));
		darkCellPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		
		// Pawn paints fill the board pawns and the panel icons. youPawnPaint also supplies the
		// second colour of the flashing dice backdrop.
		youPawnPaint = new Paint();
		youPawnPaint.setStrokeWidth(4.0f);
		youPawnPaint.setColor(Color.YELLOW);
		youPawnPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		youPawnPaint.setTextSize(24.0f);
		youPawnPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

		comPawnPaint = new Paint();
		comPawnPaint.setStrokeWidth(4.0f);
		comPawnPaint.setColor(Color.RED);
		comPawnPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		comPawnPaint.setTextSize(24.0f);
		comPawnPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		
		// Used for cell numbers and the game-over text, with stroke width and text size taken from
		// dimension resources.
		cellLabelPaint = new Paint();
		cellLabelPaint.setStrokeWidth(snkLadStrokeWidth);
		cellLabelPaint.setColor(Color.parseColor("#424242"));
		cellLabelPaint.setStyle(Paint.Style.STROKE);
		cellLabelPaint.setTextSize(snkLadTextSize);
		cellLabelPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		
		sideLabelPaint = new Paint();
		sideLabelPaint.setStrokeWidth(3.0f);
		sideLabelPaint.setColor(Color.BLACK);
		sideLabelPaint.setStyle(Paint.Style.STROKE);
		sideLabelPaint.setTextSize(20.0f);
		sideLabelPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		
		// onDraw layers the four snake paints from widest to narrowest stroke, which gives an
		// outlined body with coloured bands.
		snakeFillPaint = new Paint();
    	snakeFillPaint.setStrokeWidth(12.0f);
    	snakeFillPaint.setColor(Color.parseColor("#8BC34A"));
    	snakeFillPaint.setStyle(Paint.Style.STROKE);
    	snakeFillPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
    	
    	snakeTonguePaint = new Paint();
    	snakeTonguePaint.setStrokeWidth(6.0f);
    	snakeTonguePaint.setColor(Color.RED);
    	snakeTonguePaint.setStyle(Paint.Style.STROKE);
    	snakeTonguePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
    	
    	snakeEdgePaint = new Paint();
    	snakeEdgePaint.setStrokeWidth(2.0f);
    	snakeEdgePaint.setColor(Color.BLACK);
    	snakeEdgePaint.setStyle(Paint.Style.STROKE);
    	snakeEdgePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
    	
    	snakeStripePaint = new Paint();
    	snakeStripePaint.setStrokeWidth(2.0f);
    	snakeStripePaint.setColor(Color.parseColor("#fec611"));
    	snakeStripePaint.setStyle(Paint.Style.STROKE);
    	snakeStripePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
    	
    	snakeAccentPaint = new Paint();
    	snakeAccentPaint.setStrokeWidth(8.0f);
    	snakeAccentPaint.setColor(Color.parseColor("#ff582d"));
    	snakeAccentPaint.setStyle(Paint.Style.STROKE);
    	snakeAccentPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
    	
    	// Each ladder line is drawn twice, first black at width 8 and then yellow at width 6,
    	// leaving a black rim.
    	ladderFillPaint = new Paint();
    	ladderFillPaint.setStrokeWidth(6.0f);
    	ladderFillPaint.setColor(Color.parseColor("#feca00"));
    	ladderFillPaint.setStyle(Paint.Style.FILL);
    	ladderFillPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
    	
    	ladderEdgePaint = new Paint();
    	ladderEdgePaint.setStrokeWidth(8.0f);
    	ladderEdgePaint.setColor(Color.BLACK);
    	ladderEdgePaint.setStyle(Paint.Style.FILL);
    	ladderEdgePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
    	
    	// Fills the game-over panel; panelBorderPaint also draws the turn ring around the active
    	// player's icon.
    	panelFillPaint = new Paint();
    	panelFillPaint.setStrokeWidth(6.0f);
    	panelFillPaint.setColor(Color.YELLOW);
    	panelFillPaint.setStyle(Paint.Style.FILL);
    	panelFillPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
    	
    	panelBorderPaint = new Paint();
    	panelBorderPaint.setStrokeWidth(6.0f);
    	panelBorderPaint.setColor(Color.BLACK);
    	panelBorderPaint.setStyle(Paint.Style.STROKE);
    	panelBorderPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
    	
    	diceHighlightPaint = new Paint();
    	diceHighlightPaint.setStrokeWidth(4.0f);
    	diceHighlightPaint.setColor(Color.parseColor("#feca00"));
    	diceHighlightPaint.setStyle(Paint.Style.FILL_AND_STROKE);
    	diceHighlightPaint.setTextSize(24.0f);
    	diceHighlightPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
    	
    	boardBackgroundPaint = new Paint();
    	boardBackgroundPaint.setStrokeWidth(4.0f);
    	boardBackgroundPaint.setColor(Color.parseColor("#b6fcd5"));
    	boardBackgroundPaint.setStyle(Paint.Style.FILL_AND_STROKE);
    	boardBackgroundPaint.setTextSize(24.0f);
    	boardBackgroundPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		
    	//load drawable for dice values
		int left = (int)((cellWidth * 5) - (cellWidth * 7 / 10));
    	// The dice image box is 1.4 cells wide and 1.4 cells high, centred on (5, 13) in cell
    	// units, the same centre as the dice circle and its touch target. For example, cellWidth
    	// 100 gives left 430 and right 570.
    	int top = (int)((cellHeight * 13) - (cellHeight * 7 / 10));
    	int right = (int)((cellWidth * 5) + (cellWidth * 7 / 10));
    	int bottom = (int)((cellHeight * 13) + (cellHeight * 7 / 10));

		Drawable dice1Drawable = context.getResources().getDrawable(R.drawable.dice1);
		Drawable dice2Drawable = context.getResources().getDrawable(R.drawable.dice2);
		Drawable dice3Drawable = context.getResources().getDrawable(R.drawable.dice3);
		Drawable dice4Drawable = context.getResources().getDrawable(R.drawable.dice4);
		Drawable dice5Drawable = context.getResources().getDrawable(R.drawable.dice5);
		Drawable dice6Drawable = context.getResources().getDrawable(R.drawable.dice6);
		
		// All faces share these bounds, so whichever face is drawn lands in the same spot.
		dice1Drawable.setBounds(left, top, right, bottom);
		dice2Drawable.setBounds(left, top, right, bottom);
		dice3Drawable.setBounds(left, top, right, bottom);
		dice4Drawable.setBounds(left, top, right, bottom); 
		dice5Drawable.setBounds(left, top, right, bottom); 
		dice6Drawable.setBounds(left, top, right, bottom);
		
		diceDrawables.put(1, dice1Drawable);
		diceDrawables.put(2, dice2Drawable);
		diceDrawables.put(3, dice3Drawable);
		diceDrawables.put(4, dice4Drawable);
		diceDrawables.put(5, dice5Drawable);
		diceDrawables.put(6, dice6Drawable);

		// Starts the redraw loop, which keeps running until the view is detached.
		scheduleFrame();

	}
	

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		//draw rectangle for you and com areas
		canvas.drawRect(0 * cellWidth, 
		      12 * cellHeight, 
		      10 * cellWidth, 
		      14 * cellHeight, 
		      boardBackgroundPaint);
		canvas.drawRect(0 * cellWidth, 
			      12 * cellHeight, 
			      10 * cellWidth, 
			      14 * cellHeight, 
			      gridPaint);
		
		//draw pawns and player label for you and com
		canvas.drawCircle(2 * cellWidth, 13 * cellHeight, (cellWidth / 2), youPawnPaint);
		canvas.drawCircle(8 * cellWidth, 13 * cellHeight, (cellWidth / 2), comPawnPaint);
		
		
		// The black ring marks whose turn it is: comMoving selects the computer's icon at column
		// 8, otherwise the user's icon at column 2.
		if (comMoving) {
			//show that turn switched
			canvas.drawCircle(8 * cellWidth, 13 * cellHeight, (cellWidth / 2), panelBorderPaint);
		}
		else {
			//show that turn switched
			canvas.drawCircle(2 * cellWidth, 13 * cellHeight, (cellWidth / 2), panelBorderPaint);
		}

		
		canvas.drawText("you", (3 * cellWidth), (13 * cellHeight), sideLabelPaint);
		canvas.drawText("com", (6 * cellWidth) + (1 * cellWidth / 4), (13 * cellHeight), sideLabelPaint);
		
		//draw each of the board cells
		for(Integer i = 0; i < board.size(); i++) {		
			PlayerState cell = board.get(i);
			Paint cellPaint = null;
			
			// Index parity gives a checkerboard because the rows reverse. Index 9 (square 10, at x
			// 9, y 11) is dark, and index 10 directly above it (square 11, at x 9, y 10) is light.
			if (i % 2 == 0) 
				cellPaint = lightCellPaint;
			else
				cellPaint = darkCellPaint;
			
	        canvas.drawRect(cell.getX() * cellWidth, 
	        			cell.getY() * cellHeight, 
	        			(cell.getX() * cellWidth) + (cellWidth), 
	        			cell.getY() * cellHeight + (cellHeight), 
	        			cellPaint);
	        
	        //draw cell border
	        canvas.drawRect(cell.getX() * cellWidth, 
	        			cell.getY() * cellHeight, 
	        			(cell.getX() * cellWidth) + (cellWidth), 
	        			(cell.getY() * cellHeight) + (cellHeight), 
	        			gridPaint);
	        
	        // The number label starts a quarter cell in and half a cell down.
	        canvas.drawText(cell.getNumber().toString(), 
	        	(cell.getX() * cellWidth) + (cellWidth / 4), 
	        	(cell.getY() * cellHeight) + (cellHeight / 2),  
	        	cellLabelPaint);
		}
		
		//draw any snakes
		for(PlayerState cell: board) {			
			// Only cells with a snake route draw a snake. Each route is read in groups of three
			// board indexes.
			ArrayList<Integer> snake = cell.getSnakePath();
			
			if (snake != null) {
				
				snakePath.reset();
				snakeHighlightPath.reset();
				
				// i advances by three while a full triple remains, so a route of 7 entries draws
				// the triples starting at 0 and 3 and leaves index 6 out.
				for(int i = 0; i < snake.size() - 2; i= i + 3) {
					
					//get three cells in path (positions 0, 3, 6 ...)
					PlayerState h1 = board.get(snake.get(i));
					PlayerState h2 = board.get(snake.get(i + 1));
					PlayerState h3 = board.get(snake.get(i + 2));
					
					//start point
					float hs1x = (h1.getX() * cellWidth) + ((3 * cellWidth) / 4);
					// Every point sits three quarters of the way across and down its cell.
					float hs1y = (h1.getY() * cellHeight) + ((3 * cellHeight) / 4);
	
					//mid second point 
					float hb2x = (h2.getX() * cellWidth) + ((3 * cellWidth) / 4);
					float hb2y = (h2.getY() * cellHeight) + ((3 * cellHeight) / 4);
	
					//end last point last point
					float he3x = (h3.getX() * cellWidth) + ((3 * cellWidth) / 4);
					float he3y = (h3.getY() * cellHeight) + ((3 * cellHeight) / 4);
										

		    		//if first segment draw head and tongue
					if (i == 0) {
						// The first triple opens both paths at the head and adds a head circle of
						// radius 8. The tongue is a short line ending at the head, starting a
						// quarter cell up and to the left.
						snakePath.moveTo(hs1x, hs1y);
						snakeHighlightPath.moveTo(hs1x, hs1y);
						snakePath.addCircle(hs1x, hs1y, 8.0f, Path.Direction.CW);
					    
					    canvas.drawLine(hs1x - 1 * cellWidth / 4, hs1y - 1 * cellHeight / 4, hs1x, hs1y, snakeTonguePaint); 
					}
			
		    		//include second point to improve curve
					snakePath.cubicTo(hs1x, hs1y, hb2x, hb2y, he3x, he3y);
					// Each cubic runs from the path's current point (the head, or the previous
					// triple's end) to this triple's last cell, with its first two cells as
					// control points. The highlight path gets the same curve.
					snakeHighlightPath.cubicTo(hs1x, hs1y, hb2x, hb2y, he3x, he3y);
					
					//if last segment draw end point so path is displayed
					if (i == snake.size() - 3) {
						// The tail dot is added only when i equals size - 3, which happens when
						// the route length is a multiple of three.
						snakePath.addCircle(he3x, he3y, 1.0f, Path.Direction.CW);
					}
						
				}
	
			    // Widest stroke first, so each narrower layer sits inside the one before; the edge
			    // width is set again before each snake.
			    snakeEdgePaint.setStrokeWidth(15.0f);
			    canvas.drawPath(snakePath, snakeEdgePaint);
			    canvas.drawPath(snakePath, snakeFillPaint);
			    canvas.drawPath(snakePath,  snakeAccentPaint);
			    canvas.drawPath(snakeHighlightPath,  snakeStripePaint);
	
			}
		}
	    
		//draw ladders
		for(PlayerState cell: board) {
			
			ArrayList<Integer> ladder = cell.getLadderPath();
						
			if (ladder != null) {
				
	    		Paint[] ladderPaints = { ladderEdgePaint, ladderFillPaint};
	    		
	    		// The edge paint is drawn first and the fill paint over it, so the second pass
	    		// sits on top.
	    		for(int i = 0; i < ladderPaints.length; i++) {
	    			Paint currentLadderPaint = null;
	    			
		    		 if (i == 0) 
		    			 currentLadderPaint = ladderEdgePaint;
		    		 else if (i == 1)
		    			 currentLadderPaint = ladderFillPaint;
		    				

					// The rails join the first and last route cells, a quarter and three quarters
					// across the cell, both at mid-height. The cells in between are not used for
					// drawing.
					PlayerState h1 = board.get(ladder.get(0));
					PlayerState he2 = board.get(ladder.get(ladder.size()- 1));
	
					//ladder right side
					canvas.drawLine((h1.getX() * cellWidth) + ((3 * cellWidth) / 4), 
				    			(h1.getY() * cellHeight) + (cellHeight / 2),
				    			(he2.getX() * cellWidth) + ((3 * cellWidth) / 4), 
				    			(he2.getY() * cellHeight) + (cellHeight / 2),
				    			currentLadderPaint);
					
					//ladder left side
					canvas.drawLine((h1.getX() * cellWidth) + ((1 * cellWidth) / 4), 
				    			(h1.getY() * cellHeight) + (cellHeight / 2),
				    			(he2.getX() * cellWidth) + ((1 * cellWidth) / 4), 
				    			(he2.getY() * cellHeight) + (cellHeight / 2),
				    			currentLadderPaint);


					float deltaY = ((he2.getY() * cellHeight) + (cellHeight / 2)) - ((h1.getY() * cellHeight) + (cellHeight / 2));
					float deltaX = ((he2.getX() * cellWidth) + ((3 * cellWidth) / 4)) - ((h1.getX() * cellWidth) + ((3 * cellWidth) / 4));
			
					Integer counter = ladder.size();
					
					// Dividing by the route length and drawing j = 1 to length - 1 spaces the
					// rungs evenly, with none at either end. For example, 4 entries and a deltaY
					// of -300 give rungs at -75, -150 and -225.
					float incrementY = deltaY / counter;
					float incrementX = deltaX / counter;

					//draw rungs
					for(int j = 1; j < counter; j++) {
				    
					    canvas.drawLine( (j * incrementX) + (h1.getX() * cellWidth + ((1 * cellWidth) / 4)), 
					    			(j * incrementY) + (h1.getY() * cellHeight + (cellHeight / 2)),
					    			(j * incrementX) + (h1.getX() * cellWidth + ((3 * cellWidth) / 4)), 
					    			(j * incrementY) + (h1.getY() * cellHeight + (cellHeight / 2)),
					    			currentLadderPaint);
	
					}
	    		}
			}
		}
	
		//draw you player pawn offset if overlap
		PlayerState vp = board.get(youPosition);
		
		// The user's pawn is shifted 5 px right and the computer's 5 px left, so both stay visible
		// when they share a cell.
		canvas.drawCircle(vp.getX() * cellWidth + cellWidth / 2 + 5, vp.getY() * cellHeight + cellHeight / 2, cellWidth / 4, youPawnPaint);
		canvas.drawCircle(vp.getX() * cellWidth + cellWidth / 2 + 5, vp.getY() * cellHeight + cellHeight / 2, cellWidth / 4, gridPaint);
		
		//draw com player pawn
		PlayerState comp = board.get(comPosition);
		
		canvas.drawCircle(comp.getX() * cellWidth + cellWidth / 2 - 5, comp.getY() * cellHeight + cellHeight / 2, cellWidth / 4, comPawnPaint);
		canvas.drawCircle(comp.getX() * cellWidth + cellWidth / 2 - 5, comp.getY() * cellHeight + cellHeight / 2, cellWidth / 4, gridPaint);
		
		//draw dice
    	float x = cellWidth * 5;
    	float y = cellHeight * 13;

    	
    	// While a tap is awaited, the dice backdrop alternates colour every frame. Once a turn is
    	// under way it stays one colour and the target cell is outlined.
    	if (inputReady) {
    		
    		if (flashPhase == 0) {
    			flashPhase = 1;
    			canvas.drawCircle(x, y, cellWidth, diceHighlightPaint);
    		}
    		else {
    			flashPhase = 0;
    			canvas.drawCircle(x, y, cellWidth, youPawnPaint);
    		}
			
			canvas.drawCircle(x, y, cellWidth, gridPaint);

			diceDrawables.get(diceValue).draw(canvas);
		}
    	else {
			canvas.drawCircle(x, y, cellWidth, diceHighlightPaint);
			
			canvas.drawCircle(x, y, cellWidth, gridPaint);
			
			diceDrawables.get(diceValue).draw(canvas);

			//mark target cell unless it would go over 99
			if (turnStart + diceValue <= 99) {

				// The guard keeps board.get within the 100 cells. turnStart + diceValue is the
				// cell the current face would reach, so the outline follows the dice as it rolls;
				// it turns red once state reaches 5, the computer's roll.
				Paint selectCellPaint = highlightYellowPaint;

				if (state >= 5)
					selectCellPaint = highlightRedPaint;
				
				//get cell they may land on
				PlayerState ip = board.get(turnStart + diceValue);
				
				canvas.drawRect(ip.getX() * cellWidth, 
		        			ip.getY() * cellHeight, 
		        			(ip.getX() * cellWidth) + (cellWidth), 
		        			ip.getY() * cellHeight + (cellHeight), 
		        			selectCellPaint);
			}
		}
		
		
		if (gameOver) {
			// The result panel spans columns 3 to 7 and rows 4 to 6, over the board.
			canvas.drawRect(3 * cellWidth, 
						4 * cellHeight,
						7 * cellWidth, 
	      	   			6 * cellHeight, 
	      	   			panelFillPaint);
			canvas.drawRect(3 * cellWidth, 
						4 * cellHeight,
						7 * cellWidth, 
	      	   			6 * cellHeight, 
	      	   			panelBorderPaint);
			
			if (playerWon)
				canvas.drawText("You Win!!", (4 * cellWidth) + (1 * cellWidth / 4), (5.0f * cellHeight), cellLabelPaint);
			else
				canvas.drawText("You Lose!!", (4 * cellWidth) + (1 * cellWidth / 4), (5.0f * cellHeight), cellLabelPaint);
		
			// The next accepted touch resets the game in onTouchEvent.
			canvas.drawText("Click to restart.", (4 * cellWidth), (5 * cellHeight) + (cellHeight / 2), cellLabelPaint);
		}
	}
	
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Stays false while a turn is running, so the gesture is ignored. Otherwise it becomes
		// true, so the later ACTION_UP of the same gesture is delivered.
		boolean ret = false;

		float x = event.getX();
	    float y = event.getY();
	    
    	// Pixel centres of the dice circle and of the user's pawn icon.
    	float dx = cellWidth * 5;
    	float dy = cellHeight * 13;
	    
    	float yx = cellWidth * 2;
    	float yy = cellHeight * 13;
	    
    	if (inputReady) {
    		
    		// A finished game is reset on the first event of the next touch, so the same tap can
    		// start the first roll if it ends on the dice. state, diceValue and comMoving keep
    		// their values.
    		if (gameOver) {

    			gameOver = false;

    			youPosition = 0;
    			comPosition = 0;
    			
    			turnStart = 0;
    			
    			inputReady = true;

    			playerWon = false;
    		}
	    	
	    	// Only ACTION_UP counts, and it must land within one cellWidth of the dice centre or
	    	// half a cellWidth of the pawn icon, compared by squared distance. With cellWidth and
	    	// cellHeight 100, a touch at (560, 1340) is 60 and 40 px from the dice centre: 3600 +
	    	// 1600 = 5200 < 10000, a hit.
	    	switch (event.getAction()) {
		    	
		    	case MotionEvent.ACTION_UP:
		    		//reset inputReady when done and check if dice clicked or highlight pawn clicked
		    		if (((x - dx) * (x - dx) + (y - dy) * (y - dy) < cellWidth * cellWidth) || 
		    			((x - yx) * (x - yx) + (y - yy) * (y - yy) < (cellWidth / 2) * (cellWidth / 2))) {

						//only except one click
						synchronized(inputReady) {
				    		// Clearing inputReady blocks further taps until the computer's turn
				    		// ends.
				    		inputReady = false;
						}
						
						state = 0; 
						// Runs state 0 immediately, so the roll starts without waiting for a
						// message.
						advanceState();
		    		}
	
		            break;
		        default:
		            break;
	    	}
	        ret = true;
    	}
	    
		return ret;
	}

	/**
	 * The redraw loop: each message invalidates the view and queues the next one after frameDelay,
	 * which drives the dice flashing and makes the turn animation visible.
	 */
	class FrameHandler extends Handler {
	    public void scheduleNext(long delay) {
	    	this.removeMessages(0);
	    	this.sendMessageDelayed(this.obtainMessage(0), delay); 
	    }
	    
	    @Override
	    public void handleMessage(Message msg) {
	    	invalidate();
	    	
	    	scheduleFrame();
	    }
	}
}
