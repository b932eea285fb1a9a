/*
 * Stand-in for the ad service's interstitial ad, with the members that VideoViewActivity calls.
 * It loads nothing and never reports an ad as loaded, so nothing is ever shown.
 */
package com.google.android.gms.ads.doubleclick;

import android.content.Context;

import com.google.android.gms.ads.AdListener;

public class PublisherInterstitialAd {

    public PublisherInterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /** Loads an ad for the request: the stand-in loads nothing. */
    public void loadAd(PublisherAdRequest request) {
    }

    /** Sets the listener, which the stand-in never calls. */
    public void setAdListener(AdListener listener) {
    }

    /** Whether an ad is loaded: never. */
    public boolean isLoaded() {
        return false;
    }

    /**
     * Does nothing here; the SDK's show() displays a loaded ad.
     */
    public void show() {
    }
}
