// Stand-in for the AdMob SDK's banner AdView (ad services are not rebuilt here): a plain grey
// 320x50dp box. Each banner loaded is logged under "Ads".
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.GRAY);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float dp = getResources().getDisplayMetrics().density;
        setMeasuredDimension((int) (320 * dp), (int) (50 * dp));
    }

    /**
     * Only logs here; the AdMob banner requests an ad over the network.
     */
    public void loadAd(AdRequest request) {
        Log.i("Ads", "AdMob banner shown");
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
