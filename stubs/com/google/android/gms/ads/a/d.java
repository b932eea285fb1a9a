/*
 * Stand-in for the ad service's interstitial request, under the names that VideoViewActivity
 * calls: the request and its builder a_2. It carries nothing anywhere.
 */
package com.google.android.gms.ads.a;

public class d {

    public static class a_2 {

        /** Names a test device. */
        public a_2 a(String device) {
            return this;
        }

        /** Builds the request. */
        public d a() {
            return new d();
        }
    }
}
