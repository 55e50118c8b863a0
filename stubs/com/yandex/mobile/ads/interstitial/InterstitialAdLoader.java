// Stand-in for the Yandex Mobile Ads SDK (not on Maven Central): loads full-screen ads. It never
// goes to the network: every load succeeds at once.
package com.yandex.mobile.ads.interstitial;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.mobile.ads.common.AdRequestConfiguration;

public final class InterstitialAdLoader {

    @Nullable
    private InterstitialAdLoadListener adLoadListener;

    public InterstitialAdLoader(@NonNull Context context) {
    }

    public void setAdLoadListener(@Nullable InterstitialAdLoadListener listener) {
        this.adLoadListener = listener;
    }

    /**
     * Reports a new loaded InterstitialAd to the load listener, synchronously on the calling
     * thread. Without a listener the ad is dropped.
     */
    public void loadAd(@NonNull AdRequestConfiguration adRequestConfiguration) {
        InterstitialAdLoadListener listener = adLoadListener;
        if (listener != null) {
            listener.onAdLoaded(new InterstitialAd());
        }
    }
}
