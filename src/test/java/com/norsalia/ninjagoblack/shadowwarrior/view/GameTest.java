/*
 * Robolectric tests of the game screen, each on a fresh activity opened with puzzle/circle.png.
 * Helpers tap tile centres through real touch events, advance the main looper's clock so the
 * countdown runs, and press buttons of the latest dialog. The tests read the level, moves and time
 * labels and the package-visible tile list to check the first board, swaps, solving, time-out,
 * restart and back.
 */
package com.norsalia.ninjagoblack.shadowwarrior.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norsalia.ninjagoblack.shadowwarrior.R;
import com.norsalia.ninjagoblack.shadowwarrior.helper.ImageManager;
import com.norsalia.ninjagoblack.shadowwarrior.thegim;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
    /**
     * JUnit makes a new test instance for each test, so every test starts at level 1 with a new
     * board.
     */
    private final thegim game = Robolectric.buildActivity(thegim.class,
            new Intent(RuntimeEnvironment.getApplication(), thegim.class).putExtra("image", "puzzle/circle.png")).setup().get();
    private final GameView board = game.findViewById(R.id.game_view);

    private String text(int id) {
        return ((TextView) game.findViewById(id)).getText().toString();
    }

    private void tap(int position) {
        // Recovers the side from the tile count: 4 tiles give 2.
        int n = (int) Math.sqrt(board.tiles.size());
        // Taps the centre of the position's cell. With n 2 on a 400x400 view, position 3 lands at
        // (300, 300), which GameView maps back to row 1, column 1.
        board.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN,
                (position % n + 0.5f) * board.getWidth() / n, (position / n + 0.5f) * board.getHeight() / n, 0));
    }

    private static void idle(int seconds) {
        // Moving the clock runs the timer's delayed posts; idle(0) runs only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static void click(int button) {
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        // Runs work that the click posted, such as setting up the next board.
        idle(0);
    }

    private static String title() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.title_text)).getText().toString();
    }

    @Test
    public void gameScreenShowsTheShuffledBoardOverTheBlurredPicture() {
        ViewGroup root = (ViewGroup) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
        // 30 is what blur yields for a source 233 to 240 pixels wide.
        assertEquals(30, ((BitmapDrawable) root.getBackground()).getBitmap().getWidth());
        assertTrue(game.findViewById(R.id.game_container).getBackground() instanceof GradientDrawable);
        assertTrue(board.getWidth() > 0 && board.getHeight() > 0);
        assertEquals(4, board.tiles.size());
        // Shuffling never leaves a new board solved.
        assertNotEquals(Arrays.asList(0, 1, 2, 3), board.tiles);
        assertEquals("Level 1", text(R.id.txt_level));
        assertEquals("Moves: 000", text(R.id.txt_count));
        // 2x2 tiles at ten seconds each.
        assertEquals("Time left: 040", text(R.id.txt_time));
    }

    @Test
    public void solvingTheBoardLeadsToTheNextLevel() {
        // the same tile tapped twice is no move
        tap(2);
        tap(2);
        assertEquals("Moves: 000", text(R.id.txt_count));
        int moves = 0;
        // Puts piece i at position i by swapping it in from where it lies. Each swap fixes one
        // position, so 4 tiles need at most 3 moves, and the board is solved only after the last
        // one.
        for (int i = 0; i < 4; i++) {
            if (board.tiles.get(i) != i) {
                // No dialog may appear before the board is solved.
                assertNull(ShadowDialog.getLatestDialog());
                tap(i);
                tap(board.tiles.indexOf(i));
                assertEquals("Moves: 00" + ++moves, text(R.id.txt_count));
            }
        }
        assertEquals("Good Job!", title());
        click(cn.pedant.SweetAlert.R.id.confirm_button);
        assertEquals("Level 2", text(R.id.txt_level));
        assertEquals("Moves: 000", text(R.id.txt_count));
        assertEquals(9, board.tiles.size());
        // 3x3 tiles at ten seconds each.
        assertEquals("Time left: 090", text(R.id.txt_time));
    }

    @Test
    public void timeOutEndsTheGameOnceUntilTryAgain() {
        idle(1);
        // One second gone; the first value was already shown during setup.
        assertEquals("Time left: 039", text(R.id.txt_time));
        idle(39);
        // Forty seconds after setup the countdown reports 0; the label at zero has only two
        // digits.
        assertEquals("Time left: 00", text(R.id.txt_time));
        Dialog over = ShadowDialog.getLatestDialog();
        assertEquals("Oops!", title());
        assertEquals("Timed out!", ((TextView) over.findViewById(cn.pedant.SweetAlert.R.id.content_text)).getText().toString());
        // Taps after the time-out are ignored. Further idling shows no second dialog because the
        // countdown stopped at 0.
        tap(0);
        tap(1);
        idle(5);
        assertEquals("Moves: 000", text(R.id.txt_count));
        assertEquals(1, ShadowDialog.getShownDialogs().size());

        // Confirming starts the same board size again with full time, and taps count again.
        click(cn.pedant.SweetAlert.R.id.confirm_button);
        assertEquals("Time left: 040", text(R.id.txt_time));
        tap(0);
        tap(1);
        assertEquals("Moves: 001", text(R.id.txt_count));
    }

    @Test
    public void restartShufflesTheSameLevelWithFullTime() {
        tap(0);
        tap(1);
        idle(5);
        // Restart keeps the level and resets the moves and the time.
        game.findViewById(R.id.btn_restart).performClick();
        idle(0);
        assertEquals("Level 1", text(R.id.txt_level));
        assertEquals("Moves: 000", text(R.id.txt_count));
        assertEquals("Time left: 040", text(R.id.txt_time));
        assertEquals(4, board.tiles.size());
    }

    @Test
    public void backStopsTheTimerAndFinishes() {
        game.onBackPressed();
        assertTrue(game.isFinishing());
        // A minute later the time label is unchanged and no time-out dialog appears, so back
        // stopped the countdown.
        idle(60);
        assertEquals("Time left: 040", text(R.id.txt_time));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aNewBoardIsNeverSolved() {
        // A view with no listener is enough here: the timer stays off, and setBitmap never calls
        // the listener.
        GameView view = new GameView(game);
        Bitmap square = ImageManager.getBitmapFromAssets(game, "puzzle/square.png");
        // 200 boards make a missed reshuffle likely to show, since a 2x2 shuffle comes out solved
        // 1 time in 24.
        for (int i = 0; i < 200; i++) {
            view.setBitmap(square);
            assertNotEquals(Arrays.asList(0, 1, 2, 3), view.tiles);
        }
    }
}
