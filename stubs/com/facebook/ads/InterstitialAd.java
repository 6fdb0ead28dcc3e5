// Stand-in for the Audience Network SDK's interstitial ad, which is not served here: no network; a
// load makes an ad ready and tells the listener, a show uses the ready ad up and tells the listener
// it was displayed, and destroy drops it.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;
    private boolean loaded;

    /**
     * Both arguments are ignored here, while the SDK uses the placement id to request an ad.
     */
    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        loaded = true;
        if (listener != null) {
            listener.onAdLoaded(this);
        }
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void show() {
        if (loaded) {
            loaded = false;
            if (listener != null) {
                listener.onInterstitialDisplayed(this);
            }
        }
    }

    public void destroy() {
        loaded = false;
        listener = null;
    }
}
