// Stand-in for the Yandex Mobile Ads SDK (not on Maven Central): the size of a banner, in dp.
package com.yandex.mobile.ads.banner;

import android.content.Context;

import androidx.annotation.NonNull;

public final class BannerAdSize {

    /** Height of the stand-in's sticky banner, in dp. */
    static final int STICKY_HEIGHT_DP = 50;

    private final int widthDp;
    private final int heightDp;

    private BannerAdSize(int widthDp, int heightDp) {
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }

    /** A banner as wide as widthDp (dp) and a fixed 50dp high. */
    @NonNull
    public static BannerAdSize stickySize(@NonNull Context context, int widthDp) {
        return new BannerAdSize(widthDp, STICKY_HEIGHT_DP);
    }

    int heightDp() {
        return heightDp;
    }

    @Override
    public String toString() {
        return "BannerAdSize{" + widthDp + "x" + heightDp + "dp}";
    }
}
