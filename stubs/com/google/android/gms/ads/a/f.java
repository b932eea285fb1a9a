/*
 * Stand-in for the ad service's interstitial ad, under the names that VideoViewActivity calls.
 * It loads nothing and never reports an ad as loaded, so nothing is ever shown.
 */
package com.google.android.gms.ads.a;

import android.content.Context;

import com.google.android.gms.ads.a_2;

public class f {

    public f(Context context) {
    }

    /** Sets the ad unit id. */
    public void a(String adUnitId) {
    }

    /** Loads an ad for the request: the stand-in loads nothing. */
    public void a(d request) {
    }

    /** Sets the listener, which the stand-in never calls. */
    public void a(a_2 listener) {
    }

    /** Whether an ad is loaded: never. */
    public boolean a() {
        return false;
    }

    /** Shows the loaded ad. */
    public void b() {
    }
}
