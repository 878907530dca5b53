/*
 * Robolectric tests of the launcher and the puzzle list screen. Ads are counted through the log
 * lines that the ad classes write under the tag Ads, so tests can check how many of each kind were
 * shown.
 */
package com.norsalia.ninjagoblack.shadowwarrior;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * Counts log entries under Ads whose message equals what exactly.
     */
    static long ads(String what) {
        return ShadowLog.getLogsForTag("Ads").stream().filter(l -> l.msg.equals(what)).count();
    }

    /** The README's start command: the launcher activity, as Android starts it, opens the list. */
    @Test
    public void launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Resolves the launcher activity from the manifest instead of naming a class, so the test
        // follows whatever the manifest declares.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(Class.forName(launcher.getComponent().getClassName())
                .asSubclass(Activity.class), launcher).setup().get();
        // During setup the splash must have started the list screen and finished itself.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(mainanbegin.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // The list activity is built with the intent the splash sent.
        GridView grid = Robolectric.buildActivity(mainanbegin.class, next).setup().get().findViewById(R.id.grid_view);
        assertTrue(grid.getChildCount() > 0);
    }

    @Test
    public void puzzleListShowsEveryPuzzleOverBlurredBackground() throws Exception {
        mainanbegin list = Robolectric.buildActivity(mainanbegin.class).setup().get();
        Bitmap background = ((BitmapDrawable) ((ViewGroup) list.findViewById(android.R.id.content))
                .getChildAt(0).getBackground()).getBitmap();
        // 15 is what blur yields for a source 113 to 120 pixels wide, since it rounds width/8 up.
        assertEquals(15, background.getWidth());
        // The sampled pixel must be neither of the listed colours, so the background is not a
        // plain fill of either.
        assertTrue(Arrays.asList(0xffeceff1, 0xff90a4ae).indexOf(background.getPixel(1, 2)) < 0);

        GridView grid = list.findViewById(R.id.grid_view);
        // One grid cell for each file in assets/puzzle.
        assertEquals(list.getAssets().list("puzzle").length, grid.getChildCount());
        for (int i = 0; i < grid.getChildCount(); i++) {
            ImageView cell = (ImageView) grid.getChildAt(i);
            // Picasso delivers as Robolectric's clock moves
            for (int t = 0; t < 50 && cell.getDrawable() == null; t++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            Bitmap picture = ((BitmapDrawable) cell.getDrawable()).getBitmap();
            // Cells and their pictures must both be 125 pixels.
            assertEquals(125, cell.getLayoutParams().width);
            assertEquals(125, picture.getWidth());
            assertEquals(125, picture.getHeight());
        }
        // Two banner loads by the end of setup.
        assertEquals(2, ads("AdMob banner shown"));
    }

    @Test
    public void tappingAPuzzleOpensItAndShowsAds() throws Exception {
        mainanbegin list = Robolectric.buildActivity(mainanbegin.class).setup().get();
        GridView grid = list.findViewById(R.id.grid_view);
        for (int tap = 1; tap <= 2; tap++) {
            // Clicks the second cell, position 1. Doing it twice checks that repeated clicks keep
            // opening the game and showing ads.
            grid.performItemClick(grid.getChildAt(1), 1, 1);
            Intent game = shadowOf(list).getNextStartedActivity();
            assertEquals(thegim.class.getName(), game.getComponent().getClassName());
            // The image extra is the asset-relative path of the clicked picture.
            assertEquals("puzzle/" + list.getAssets().list("puzzle")[1], game.getStringExtra("image"));
            // three chained StartApp ads and one from show; the interstitial is loaded again
            assertEquals(4 * tap, ads("StartApp ad shown"));
            assertEquals(tap, ads("AdMob interstitial shown"));
        }
    }

    @Test
    public void backAsksBeforeExit() {
        mainanbegin list = Robolectric.buildActivity(mainanbegin.class).setup().get();
        list.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Are you sure want to exit?",
                ((TextView) dialog.findViewById(cn.pedant.SweetAlert.R.id.title_text)).getText().toString());
        // Cancel must leave the activity running; idling lets the dialog's dismissal run.
        dialog.findViewById(cn.pedant.SweetAlert.R.id.cancel_button).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(list.isFinishing());

        list.onBackPressed();
        // Confirm finishes the list activity.
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertTrue(list.isFinishing());
    }
}
