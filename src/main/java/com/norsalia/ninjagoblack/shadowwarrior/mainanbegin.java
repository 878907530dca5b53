/*
 * Puzzle picker screen. It uses a blurred copy of a bundled drawable as the page background, fills
 * a grid with thumbnails of the files in the assets folder puzzle, and opens the game activity for
 * the tapped image. The chosen asset path reaches thegim as the string extra image, which thegim
 * uses for both its board and its background. Two banners load in onCreate and follow the activity
 * lifecycle. ActivityAd interstitials are requested after a puzzle is picked and when the exit
 * dialog closes.
 */
package com.norsalia.ninjagoblack.shadowwarrior;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.norsalia.ninjagoblack.shadowwarrior.helper.ActivityAd;
import com.norsalia.ninjagoblack.shadowwarrior.helper.ImageManager;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;

public class mainanbegin extends AppCompatActivity {
    private AdView adView1, adView2;
    private Context context = this;

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This must run before any ActivityAd.show call below, because the reload path of
        // showAdMob needs the interstitial created here.
        ActivityAd.init(this);

        LayoutInflater inflater = (LayoutInflater)
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view = inflater.inflate(R.layout.akt_main, null);

        Bitmap blurred = ImageManager.blur(this, BitmapFactory.decodeResource(getResources(), R.drawable.background));
        BitmapDrawable background = new BitmapDrawable(getResources(), blurred);
        view.setBackground(background);
        getSupportActionBar().hide();
        setContentView(view);

        final GridView gridview = findViewById(R.id.grid_view);
        assert gridview != null;
        gridview.setAdapter(new PuzzleAdapter(context));
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent gameIntent = new Intent(context, thegim.class);
                // getItem returns a path such as puzzle/a.jpg, which is the form thegim passes to
                // ImageManager.getBitmapFromAssets.
                gameIntent.putExtra("image", (String) gridview.getAdapter().getItem(i));
                startActivity(gameIntent);
                // Starts a chain of up to three StartApp ads. ActivityAd.show then adds one more
                // StartApp ad, plus the AdMob interstitial if it is loaded.
                ActivityAd.multipleStartApp(context, 3);
                ActivityAd.show(context);
            }
        });

        adView1 = findViewById(R.id.ad_view1);
        adView1.loadAd(new AdRequest.Builder().build());

        adView2 = findViewById(R.id.ad_view2);
        adView2.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Banners are paused before super.onPause, resumed after super.onResume and destroyed before
     * super.onDestroy.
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
        // Asks for confirmation before leaving. Only the Yes button calls the inherited back
        // handling.
        SweetAlertDialog dialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("Are you sure want to exit?")
                .setCancelText("No")
                .setConfirmText("Yes")
                .showCancelButton(true)
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        mainanbegin.super.onBackPressed();
                        ActivityAd.show(context);
                        ActivityAd.multipleStartApp(context, 3);
                    }
                });
        // This runs on any dismissal of the dialog, so ads are requested whether or not the exit
        // was confirmed.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                ActivityAd.show(context);
            }
        });
        dialog.show();
    }

    /**
     * Lists the puzzle asset folder again on every call, so the count and items follow the current
     * asset list. An IOException gives a count of 0 and null items.
     */
    public class PuzzleAdapter extends BaseAdapter {
        private Context context;
        private String folder = "puzzle";

        public PuzzleAdapter(Context c) {
            context = c;
        }

        private String[] items() throws IOException {
            return context.getAssets().list(folder);
        }

        @Override
        public int getCount() {
            int count = 0;
            try {
                count = items().length;
            } catch (IOException ignored) {
            }
            return count;
        }

        @Override
        public String getItem(int i) {
            String item = null;
            try {
                // Example: the asset name a.jpg gives puzzle/a.jpg, joined with the platform file
                // separator.
                item = folder + File.separator + items()[i];
            } catch (IOException ignored) {
            }
            return item;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * Builds a new 125 by 125 pixel center-cropped ImageView for each position without using
         * the passed-in view, and returns null when the item path is null.
         */
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ImageView imageView = null;
            int size = 125;

            if (getItem(i) != null) {
                imageView = new ImageView(context);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));

                Picasso.with(context).load("file:///android_asset/" + getItem(i)).resize(size, size).into(imageView);
                Log.i("image", getItem(i));
            }
            return imageView;
        }
    }
}
