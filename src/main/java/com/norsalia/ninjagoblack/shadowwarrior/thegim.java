/*
 * Game screen for one puzzle image. It reads the asset path from the image extra and decodes it
 * twice: once blurred for the page background and once for the GameView board. The board's
 * listener is wired to the level, moves and time labels. GameView calls back when a level is
 * completed, on each time change, on timeout and on each move-count change, and the dialogs it
 * triggers advance or restart the board through gameView.nextLevel. Interstitials are requested on
 * restart, on back and whenever a result dialog is dismissed, while two banners follow the
 * activity lifecycle.
 */
package com.norsalia.ninjagoblack.shadowwarrior;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.norsalia.ninjagoblack.shadowwarrior.helper.ActivityAd;
import com.norsalia.ninjagoblack.shadowwarrior.helper.ImageManager;
import com.norsalia.ninjagoblack.shadowwarrior.view.GameView;

public class thegim extends AppCompatActivity {

    private GameView gameView;
    private AdView adView1, adView2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This recreates the shared interstitial in ActivityAd, which every ActivityAd.show call
        // in this class relies on.
        ActivityAd.init(this);

        LayoutInflater inflater = (LayoutInflater)
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.akt_game, null);

        Bitmap blurred = ImageManager.blur(this, ImageManager.getBitmapFromAssets(this, getIntent().getStringExtra("image")));
        BitmapDrawable background = new BitmapDrawable(getResources(), blurred);

        view.setBackground(background);

        getSupportActionBar().hide();
        setContentView(view);

        Button btnRestart = findViewById(R.id.btn_restart);
        assert btnRestart != null;
        final Context context = this;
        btnRestart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Restarts through the same call the timeout dialog uses, nextLevel(false); the
                // level-complete dialog passes true instead.
                gameView.nextLevel(false);

                ActivityAd.show(context);
            }
        });

        final TextView txtLevel = findViewById(R.id.txt_level);
        final TextView txtCount = findViewById(R.id.txt_count);
        final TextView txtTime = findViewById(R.id.txt_time);

        RelativeLayout gameContainer = findViewById(R.id.game_container);
        assert gameContainer != null;

        // setPadding takes pixels: 5 on the left and top, and 4 on the right and bottom.
        gameContainer.setPadding(5, 5, 4, 4);

        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.WHITE);
        drawable.setStroke(5, Color.BLACK);
        // setBackground exists only from API 16 (JELLY_BEAN), so older devices use
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            gameContainer.setBackgroundDrawable(drawable);
        } else {
            gameContainer.setBackground(drawable);
        }

        // gameView must be assigned before the restart button or the back key is used, since both
        // dereference it.
        gameView = findViewById(R.id.game_view);
        gameView.setBitmap(ImageManager.getBitmapFromAssets(this, getIntent().getStringExtra("image")));
        gameView.setTimeEnable(true);
        gameView.setOnGameListener(new GameView.GameListener() {
            @Override
            public void nextLevel(final int level) {
                SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE)
                        .setTitleText("Good Job!")
                        .setContentText("Click OK to next level!")
                        .setConfirmText("OK")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismissWithAnimation();

                                // The label shows one less than the level passed in, so a callback
                                // with 3 reads Level 2. The moves label resets to 000 before the
                                // board advances.
                                txtLevel.setText("Level " + (level - 1));
                                txtCount.setText("Moves: " + "000");
                                gameView.nextLevel(true);
                            }
                        });

                // dismissWithAnimation in the confirm path also ends in a dismissal, so that path
                // requests ads too.
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        ActivityAd.show(context);
                    }
                });
                dialog.show();
            }

            @Override
            public void timeChanged(int time) {
                // Any value under 100 gets one leading zero: 45 shows Time left: 045, 5 shows 05,
                // and 150 shows 150.
                String zero = "";
                if (time > 99) {
                    zero = "";
                } else if (time < 100) {
                    zero = "0";
                }
                txtTime.setText("Time left: " + zero + time);
            }

            @Override
            public void gameOver() {
                SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.NORMAL_TYPE)
                        .setTitleText("Oops!")
                        .setContentText("Timed out!")
                        .setConfirmText("Try Again")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                ActivityAd.show(context);
                                sDialog.dismissWithAnimation();
                                gameView.nextLevel(false);
                            }
                        });

                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        ActivityAd.show(context);
                    }
                });
                dialog.show();
            }

            @Override
            public void disGameCount(int count) {
                // Pads the count to three digits: 7 gives 007, 42 gives 042 and 150 stays 150. The
                // count < 10 check runs after the first branch and overrides its result.
                String zeros = "";
                if (count > 99) {
                    zeros = "";
                } else if (count < 100 && count > 9) {
                    zeros = "0";
                }
                if (count < 10) {
                    zeros = "00";
                }
                txtCount.setText("Moves: " + zeros + count);
            }
        });

        adView1 = findViewById(R.id.ad_view1);
        adView1.loadAd(new AdRequest.Builder().build());

        adView2 = findViewById(R.id.ad_view2);
        adView2.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Same banner handling as the puzzle list: pause before super.onPause, resume after
     * super.onResume and destroy before super.onDestroy.
     */
    @Override
    protected void onPause() {
        if (adView1 != null)
            adView1.pause();
        if (adView2 != null)
            adView2.pause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adView1 != null)
            adView1.resume();
        if (adView2 != null)
            adView2.resume();
    }

    @Override
    protected void onDestroy() {
        if (adView1 != null)
            adView1.destroy();
        if (adView2 != null)
            adView2.destroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The board is destroyed and an ad is requested before the default back handling finishes
        // the activity.
        gameView.destroy();
        ActivityAd.show(this);
        super.onBackPressed();
    }
}
