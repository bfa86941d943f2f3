package com.teldavel.classic;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * What the tests do as a user would: start a screen, tap, press Back, wait on the main looper.
 */
class Screens {

    /** Snake and ladder starts and where each ends, as cell indices (label minus one). */
    static final Map<Integer, Integer> JUMPS = new HashMap<Integer, Integer>();

    static {
        // Pairs of {start, end}; an end above the start is a ladder, below it a snake. {22, 76} is
        // label 23 to 77.
        int[][] jumps = {{22, 76}, {66, 94}, {32, 53}, {6, 27}, {51, 87},
                {98, 11}, {41, 20}, {91, 52}, {23, 1}, {70, 48}, {79, 44}, {36, 14}};
        for (int[] jump : jumps)
            JUMPS.put(jump[0], jump[1]);
    }

    /** Where a token at index from ends after a roll of dice. */
    static int landing(int from, int dice) {
        // Index 99 is label 100: from 97 a 3 would reach 100, so the token stays; a 2 reaches 99.
        if (from + dice > 99)
            return from;
        // Only an exact landing on a start jumps: 17 + 5 = 22 goes on to 76.
        return JUMPS.getOrDefault(from + dice, from + dice);
    }

    static <T extends Activity> T start(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    static <T extends View> T find(Activity activity, Class<T> type) {
        return find(activity.getWindow().getDecorView(), type);
    }

    /**
     * Depth first in child order; returns the first match, or null when there is none.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view))
            return type.cast(view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null)
                    return found;
            }
        return null;
    }

    /** A finger put down and lifted at x, y of the view. */
    static void tap(View view, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** A tap on the dice, which every board centres on column 5, row 13. */
    static void tapDice(View board, float cellWidth, float cellHeight) {
        tap(board, 5 * cellWidth, 13 * cellHeight);
    }

    static void pressBack(Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Runs posted work so a dialog raised by Back is showing before the caller looks.
        ShadowLooper.idleMainLooper();
    }

    static void idle(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    /** Runs the main looper in 50 ms steps until done holds; fails after a minute of play. */
    static void idleUntil(BooleanSupplier done) {
        // 1200 steps × 50 ms = 60 000 ms of looper time. The check comes first, so a condition
        // already true costs no time.
        for (int step = 0; step < 1200; step++) {
            if (done.getAsBoolean())
                return;
            idle(50);
        }
        throw new AssertionError("the board never got there");
    }

    /** The texts a view draws. */
    static List<String> drawnText(View view) {
        final List<String> texts = new ArrayList<String>();
        // Records only drawText(String, float, float, Paint) and draws nothing; text drawn through
        // other overloads is missed.
        view.draw(new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text);
            }
        });
        return texts;
    }
}
