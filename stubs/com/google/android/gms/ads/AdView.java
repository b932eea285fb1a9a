/*
 * Stand-in for the ad service's banner view, with the member that VideoViewActivity calls. It
 * can be inflated from a layout, loads nothing and shows nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A plain View, unlike the SDK's ViewGroup banner.
 */
public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Loads the banner for a request: the stand-in loads nothing. */
    public void loadAd(AdRequest request) {
    }
}
