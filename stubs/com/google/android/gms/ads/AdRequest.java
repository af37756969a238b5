/*
 * Stand-in for Google Mobile Ads' AdRequest. The ad service is not served here; this request
 * carries nothing, and the stand-in ads load without it.
 */
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
