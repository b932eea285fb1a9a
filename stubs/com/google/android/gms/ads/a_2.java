/*
 * Stand-in for the ad service's listener base, under the names that VideoViewActivity overrides.
 * The stand-in interstitial never calls it.
 */
package com.google.android.gms.ads;

public class a_2 {

    public void a() {
    }

    public void a(int errorCode) {
    }

    public void b() {
    }

    public void c() {
    }

    public void d() {
    }

    public void e() {
    }

    public void f() {
    }
}
