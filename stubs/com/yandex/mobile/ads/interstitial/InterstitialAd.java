// Stand-in for the Yandex Mobile Ads SDK (not on Maven Central): a loaded full-screen ad. Showing
// it displays nothing; it reports the ad shown and then dismissed.
package com.yandex.mobile.ads.interstitial;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class InterstitialAd {

    @Nullable
    private InterstitialAdEventListener adEventListener;

    InterstitialAd() {
    }

    public void setAdEventListener(@Nullable InterstitialAdEventListener listener) {
        this.adEventListener = listener;
    }

    /**
     * Reports onAdShown, then onAdDismissed, synchronously on the calling thread. The listener is
     * read again before each callback, so one removed during onAdShown gets no onAdDismissed.
     */
    public void show(@NonNull Activity activity) {
        InterstitialAdEventListener listener = adEventListener;
        if (listener != null) {
            listener.onAdShown();
        }
        listener = adEventListener;
        if (listener != null) {
            listener.onAdDismissed();
        }
    }
}
