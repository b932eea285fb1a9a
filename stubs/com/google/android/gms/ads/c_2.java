/*
 * Stand-in for the ad service's banner request, under the names that VideoViewActivity calls:
 * the request and its builder a_2. It carries nothing anywhere.
 */
package com.google.android.gms.ads;

public class c_2 {

    public static class a_2 {

        /** Names a test device. */
        public a_2 b(String device) {
            return this;
        }

        /** Builds the request. */
        public c_2 a() {
            return new c_2();
        }
    }
}
