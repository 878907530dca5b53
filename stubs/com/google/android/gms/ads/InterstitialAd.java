// Stand-in for the AdMob SDK's InterstitialAd (ad services are not rebuilt here): a network that
// always has an ad at once, whose ads the user closes at once. Each ad shown is logged under "Ads".
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** Loads finish at once, so none is ever in flight. */
    public boolean isLoading() {
        return false;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void loadAd(AdRequest request) {
        loaded = true;
    }

    public void show() {
        loaded = false;
        Log.i("Ads", "AdMob interstitial shown");
        // Calls onAdClosed at once; in AdMob the ad closes only when the user dismisses it.
        listener.onAdClosed();
    }
}
