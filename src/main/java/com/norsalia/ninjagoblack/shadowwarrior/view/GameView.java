/*
 * Runs a tile swap puzzle on a custom view. start fills tiles with a shuffled permutation of piece
 * indices, touches swap pairs of positions in it, and onDraw paints each piece's part of the
 * bitmap at its position. A Runnable on the main looper counts the time down. All of these share
 * the size, selection, move count and time, and report to the listener. setOnGameListener must
 * come before the first tap or tick, and setBitmap before the view is drawn.
 */
package com.norsalia.ninjagoblack.shadowwarrior.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The tile puzzle. The picture is cut into size x size tiles drawn over the view, shuffled; a tap
 * marks a tile and a tap on another swaps the two. With every tile in place the level is solved.
 * With the time enabled, each board counts down from ten seconds a tile.
 */
public class GameView extends View {

    public interface GameListener {
        void nextLevel(int level);

        void timeChanged(int time);

        void gameOver();

        void disGameCount(int count);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Paint selectPaint = new Paint();
    // tiles.get(position) is the piece of the picture drawn at that position.
    final List<Integer> tiles = new ArrayList<>();
    private Bitmap bitmap;
    private GameListener listener;
    private boolean timeEnable, playing;
    /**
     * size is tiles per side and starts at 2. selected is a position, or -1 for none. time is the
     * seconds left.
     */
    private int size = 2, selected = -1, moves, time;

    // Reports the time left, then counts down once a second; at 0 the game is over.
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // The time is reported before it drops, so a 40-second board shows 40, 39, and so on
            // down to 0, then ends.
            listener.timeChanged(time);
            if (time == 0) {
                playing = false;
                listener.gameOver();
            } else {
                time--;
                handler.postDelayed(this, 1000);
            }
        }
    };

    public GameView(Context context) {
        this(context, null);
    }

    public GameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        selectPaint.setStyle(Paint.Style.STROKE);
        selectPaint.setStrokeWidth(6);
        selectPaint.setColor(Color.RED);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        start();
    }

    public void setTimeEnable(boolean timeEnable) {
        this.timeEnable = timeEnable;
        // Removing first keeps a single tick chain running, so repeated calls don't speed up the
        // countdown.
        handler.removeCallbacks(tick);
        if (timeEnable)
            handler.post(tick);
    }

    public void setOnGameListener(GameListener listener) {
        this.listener = listener;
    }

    /**
     * Starts the next board, one tile a side larger, or the same one anew.
     */
    public void nextLevel(boolean next) {
        if (next)
            size++;
        start();
        listener.disGameCount(0);
    }

    public void destroy() {
        handler.removeCallbacks(tick);
    }

    private void start() {
        tiles.clear();
        for (int i = 0; i < size * size; i++)
            tiles.add(i);
        // Reshuffles until at least one tile is out of place, so a new board is never already
        // solved.
        do {
            Collections.shuffle(tiles);
        } while (solved());
        moves = 0;
        selected = -1;
        // Ten seconds a tile: 40 for 2x2, 90 for 3x3.
        time = size * size * 10;
        playing = true;
        // Restarts the countdown from the new time if the timer is on.
        setTimeEnable(timeEnable);
        invalidate();
    }

    private boolean solved() {
        for (int i = 0; i < tiles.size(); i++) {
            if (tiles.get(i) != i)
                return false;
        }
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a finger going down counts. Other actions, and taps after a solve or a time-out,
        // are consumed and ignored.
        if (event.getAction() != MotionEvent.ACTION_DOWN || !playing)
            return true;
        // Row times size plus column: with size 2 on a 400x400 view, a tap at (300, 100) is row 0,
        // column 1, so position 1.
        int position = (int) (event.getY() * size / getHeight()) * size + (int) (event.getX() * size / getWidth());
        if (selected < 0) {
            selected = position;
        } else {
            // A second tap on the marked tile clears the mark without a move.
            if (position != selected) {
                Collections.swap(tiles, selected, position);
                listener.disGameCount(++moves);
                if (solved()) {
                    playing = false;
                    // Stops the countdown so no game over can follow a solved board.
                    handler.removeCallbacks(tick);
                    listener.nextLevel(size + 1);
                }
            }
            selected = -1;
        }
        invalidate();
        return true;
    }

    private Rect cell(int index, int width, int height) {
        // Maps an index to its cell in a size-by-size grid of cells of the given size. It is used
        // both for view positions and, with the bitmap's cell size, for picture pieces.
        int left = index % size * width, top = index / size * height;
        return new Rect(left, top, left + width, top + height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth() / size, height = getHeight() / size;
        for (int position = 0; position < tiles.size(); position++) {
            Rect dst = cell(position, width, height);
            // Shrinks each tile by a pixel on every side, leaving a 2-pixel gap between
            // neighbours. The integer division above also leaves any remainder pixels at the right
            // and bottom undrawn.
            dst.inset(1, 1);
            canvas.drawBitmap(bitmap, cell(tiles.get(position), bitmap.getWidth() / size, bitmap.getHeight() / size), dst, null);
            if (position == selected)
                canvas.drawRect(dst, selectPaint);
        }
    }
}
