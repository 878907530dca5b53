// Stand-in for the StartApp SDK (ad services are not rebuilt here): nothing to set up.
package com.startapp.android.publish;

import android.app.Activity;

public class StartAppSDK {
    /**
     * Does nothing here, unlike the StartApp SDK, which initializes its ads.
     */
    public static void init(Activity activity, String developerId, String appId, boolean returnAds) {
    }
}
