/*
 * Makes small blurred copies of bitmaps for screen backgrounds and decodes bitmaps from the app's
 * assets. Both methods are static and keep no state between calls.
 */
package com.norsalia.ninjagoblack.shadowwarrior.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import java.io.IOException;
import java.io.InputStream;

/**
 * Pictures for the screens: a blurred copy for the backgrounds, and the decoded assets.
 */
public class ImageManager {
    // Side of the block of pixels that each pixel of the blurred copy stands for.
    private static final int BLOCK = 8;

    /**
     * A copy scaled down by BLOCK, each pixel the mean of the 3x3 blocks around its own.
     */
    public static Bitmap blur(Context context, Bitmap image) {
        int w = image.getWidth(), h = image.getHeight();
        int[] in = new int[w * h];
        image.getPixels(in, 0, w, 0, 0, w, h);
        // Rounds up, so a partial block at the right or bottom edge still gets a pixel: a 120x200
        // image gives a 15x25 copy.
        int bw = (w + BLOCK - 1) / BLOCK, bh = (h + BLOCK - 1) / BLOCK;
        int[] out = new int[bw * bh];
        for (int i = 0; i < out.length; i++) {
            int left = i % bw * BLOCK, top = i / bw * BLOCK;
            long r = 0, g = 0, b = 0, n = 0;
            // The window covers the block's own 8x8 pixels and one block on each side, clamped to
            // the image. Edge pixels therefore average fewer source pixels, and n counts only the
            // pixels actually read.
            for (int y = Math.max(0, top - BLOCK); y < Math.min(h, top + 2 * BLOCK); y++) {
                for (int x = Math.max(0, left - BLOCK); x < Math.min(w, left + 2 * BLOCK); x++) {
                    int c = in[y * w + x];
                    r += Color.red(c);
                    g += Color.green(c);
                    b += Color.blue(c);
                    n++;
                }
            }
            // Alpha is dropped: every output pixel is opaque, whatever the source alpha was.
            out[i] = Color.rgb((int) (r / n), (int) (g / n), (int) (b / n));
        }
        return Bitmap.createBitmap(out, bw, bh, Bitmap.Config.ARGB_8888);
    }

    /**
     * Decodes the asset at an asset-relative path such as "puzzle/x.png"; null if it can't be read.
     */
    public static Bitmap getBitmapFromAssets(Context context, String path) {
        // Try-with-resources closes the stream even when decoding fails. Bytes that don't decode
        // make decodeStream return null rather than throw.
        try (InputStream in = context.getAssets().open(path)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }
}
