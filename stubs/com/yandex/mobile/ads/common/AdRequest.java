// Stand-in for the Yandex Mobile Ads SDK (not on Maven Central): a banner ad request. Carries
// nothing; the stand-in never goes to the network.
package com.yandex.mobile.ads.common;

import androidx.annotation.NonNull;

public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {

        public Builder() {
        }

        @NonNull
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
