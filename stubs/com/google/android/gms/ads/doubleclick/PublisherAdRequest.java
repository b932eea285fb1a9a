/*
 * Stand-in for the ad service's interstitial request and its builder, with the members that
 * VideoViewActivity calls. It carries nothing anywhere.
 */
package com.google.android.gms.ads.doubleclick;

public class PublisherAdRequest {

    public static class Builder {

        /** Names a test device. */
        public Builder addTestDevice(String device) {
            // Unlike the SDK's builder, ignores the device.
            return this;
        }

        /** Builds the request. */
        public PublisherAdRequest build() {
            return new PublisherAdRequest();
        }
    }
}
