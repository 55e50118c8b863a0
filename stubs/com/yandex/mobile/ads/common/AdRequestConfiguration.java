// Stand-in for the Yandex Mobile Ads SDK (not on Maven Central): the request for a full-screen
// (interstitial) ad, built from an ad unit id.
package com.yandex.mobile.ads.common;

import androidx.annotation.NonNull;

public final class AdRequestConfiguration {

    private final String adUnitId;

    private AdRequestConfiguration(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    @Override
    public String toString() {
        return "AdRequestConfiguration{adUnitId=" + adUnitId + "}";
    }

    public static final class Builder {

        private final String adUnitId;

        public Builder(@NonNull String adUnitId) {
            this.adUnitId = adUnitId;
        }

        @NonNull
        public AdRequestConfiguration build() {
            return new AdRequestConfiguration(adUnitId);
        }
    }
}
