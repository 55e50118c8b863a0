// Stand-in for the Yandex Mobile Ads SDK (not on Maven Central): the banner view. It never goes
// to the network: loadAd shows a plain grey bar with the word "Ad" and reports the banner loaded.
package com.yandex.mobile.ads.banner;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.mobile.ads.common.AdRequest;

public class BannerAdView extends TextView {

    private static final String PLACEHOLDER_TEXT = "Ad";

    @Nullable
    private BannerAdSize adSize;
    @Nullable
    private String adUnitId;
    @Nullable
    private BannerAdEventListener bannerAdEventListener;
    private boolean destroyed;

    /** Used when the view is inflated from layout XML. */
    public BannerAdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdSize(@NonNull BannerAdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(@NonNull String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setBannerAdEventListener(@Nullable BannerAdEventListener listener) {
        this.bannerAdEventListener = listener;
    }

    /**
     * Shows the placeholder bar and reports onAdLoaded to the listener, synchronously on the
     * calling thread. Does nothing after destroy().
     */
    public void loadAd(@NonNull AdRequest adRequest) {
        if (destroyed) {
            return;
        }
        int heightDp = adSize != null ? adSize.heightDp() : BannerAdSize.STICKY_HEIGHT_DP;
        int heightPx = Math.round(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, heightDp, getResources().getDisplayMetrics()));
        setText(PLACEHOLDER_TEXT);
        setGravity(Gravity.CENTER);
        setTextColor(Color.DKGRAY);
        setBackgroundColor(Color.LTGRAY);
        setHeight(heightPx);

        BannerAdEventListener listener = bannerAdEventListener;
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    /** Drops the listener and the placeholder; later loadAd calls do nothing. */
    public void destroy() {
        destroyed = true;
        bannerAdEventListener = null;
        setText(null);
        setBackground(null);
    }

    @Override
    public String toString() {
        return "BannerAdView{adUnitId=" + adUnitId + ", adSize=" + adSize
                + ", destroyed=" + destroyed + "}";
    }
}
