// Stand-in for the ironSource SDK, which is not served here: no network; a load makes an
// interstitial ready and tells the listener, a show uses the ready one up and tells the listener
// it opened.
package com.ironsource.mediationsdk;

import android.app.Activity;

import com.ironsource.mediationsdk.sdk.InterstitialListener;

public class IronSource {
    private static InterstitialListener listener;
    private static boolean ready;

    /**
     * Does nothing here; the SDK's init starts the SDK with the app key.
     */
    public static void init(Activity activity, String appKey) {
    }

    public static void setInterstitialListener(InterstitialListener interstitialListener) {
        listener = interstitialListener;
    }

    public static void loadInterstitial() {
        ready = true;
        if (listener != null) {
            listener.onInterstitialAdReady();
        }
    }

    public static boolean isInterstitialReady() {
        return ready;
    }

    public static void showInterstitial() {
        if (ready) {
            ready = false;
            if (listener != null) {
                listener.onInterstitialAdOpened();
            }
        }
    }
}
