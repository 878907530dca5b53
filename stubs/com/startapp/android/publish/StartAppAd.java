// Stand-in for the StartApp SDK's StartAppAd (ad services are not rebuilt here): a network that
// always has an ad at once, whose ads the user closes at once. Each ad shown is logged under "Ads".
package com.startapp.android.publish;

import android.content.Context;
import android.util.Log;

import com.startapp.android.publish.model.AdPreferences;

public class StartAppAd extends Ad {

    public enum AdMode {
        AUTOMATIC
    }

    public StartAppAd(Context context) {
    }

    public void loadAd(AdMode mode, AdPreferences preferences, AdEventListener listener) {
        ready = true;
        // Calls onReceiveAd at once, inside loadAd; the StartApp SDK answers only after a network
        // load.
        listener.onReceiveAd(this);
    }

    public void showAd() {
        showAd(null);
    }

    public void showAd(AdDisplayListener listener) {
        ready = false;
        Log.i("Ads", "StartApp ad shown");
        if (listener != null) {
            listener.adDisplayed(this);
            listener.adHidden(this);
        }
    }
}
