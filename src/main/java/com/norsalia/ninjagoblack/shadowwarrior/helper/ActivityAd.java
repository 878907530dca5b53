/*
 * Shows interstitial ads from two sources through static methods: one AdMob interstitial held in a
 * static field, and StartApp ads created fresh on each call. init must run before showAdMob,
 * because loadAdMob uses the field without a null check, and each call to init replaces the shared
 * interstitial. The AdMob ad is kept loaded by reloading it after every close and after every show
 * attempt that finds it not ready.
 */
package com.norsalia.ninjagoblack.shadowwarrior.helper;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.norsalia.ninjagoblack.shadowwarrior.R;
import com.startapp.android.publish.Ad;
import com.startapp.android.publish.AdDisplayListener;
import com.startapp.android.publish.AdEventListener;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;
import com.startapp.android.publish.model.AdPreferences;

public class ActivityAd {
    private static InterstitialAd interstitialAd;

    public static void init(Activity activity) {
        StartAppSDK.init(activity, "YOUR_STARTAPP_DEVELOPER_ID", "YOUR_STARTAPP_APP_ID", false);

        interstitialAd = new InterstitialAd(activity.getApplicationContext());
        interstitialAd.setAdUnitId(activity.getString(R.string.admob_interstitial));
        // Reloading when the ad closes keeps an ad ready for the next showAdMob call.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                loadAdMob();
            }
        });
        loadAdMob();
    }

    public static void showStartApp(Context context) {
        final StartAppAd startAppAd = new StartAppAd(context);
        // Shows the StartApp ad only once it arrives and reports ready; a failed load shows
        // nothing.
        startAppAd.loadAd(StartAppAd.AdMode.AUTOMATIC, new AdPreferences().setAge(10).setAge(20).setAge(30).setAge(40), new AdEventListener() {
            @Override
            public void onReceiveAd(Ad ad) {
                if (ad.isReady())
                    startAppAd.showAd();
            }

            @Override
            public void onFailedToReceiveAd(Ad ad) {
            }
        });
    }

    /**
     * Requests one StartApp ad and then shows the AdMob interstitial only if it is already loaded.
     */
    public static void show(Context context) {
        showStartApp(context);
        showAdMob();
    }

    /**
     * Chains ads: the hide callback of each ad starts the next one with count minus one. So count
     * 3 shows up to three ads in a row, and count 1 or less shows one. The chain continues only
     * from adHidden.
     */
    public static void multipleStartApp(final Context context, final int count) {
        StartAppAd startAppAd = new StartAppAd(context);
        startAppAd.showAd(new AdDisplayListener() {
            @Override
            public void adHidden(Ad ad) {
                if (count > 1) {
                    multipleStartApp(context, count - 1);
                }
            }

            @Override
            public void adDisplayed(Ad ad) {
            }

            @Override
            public void adClicked(Ad ad) {
            }

            @Override
            public void adNotDisplayed(Ad ad) {
            }
        });
    }

    public static void showAdMob() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            loadAdMob();
        }
    }

    private static void loadAdMob() {
        if (!interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }
}
