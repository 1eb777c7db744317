// Stand-in for Google Mobile Ads' InterstitialAd: the ad service is not rebuilt here; it counts as loaded
// once loadAd was called, and show only leaves a Log line.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
    private String adUnitId;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * Marks the ad loaded at once and ignores the request, unlike the library, which loads
     * asynchronously and reports loaded only after an ad arrives.
     */
    public void loadAd(AdRequest request) {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Only writes a log line under the InterstitialAd tag, which ElectroTest counts, while the
     * library opens a full-screen ad.
     */
    public void show() {
        Log.i("InterstitialAd", "show " + adUnitId);
    }
}
