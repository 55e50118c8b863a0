// Stand-in for the Yandex Mobile Ads SDK (not on Maven Central): data about one ad impression.
// The stand-in reports no impressions.
package com.yandex.mobile.ads.common;

import androidx.annotation.NonNull;

public interface ImpressionData {

    /** The impression's details as raw text. */
    @NonNull
    String getRawData();
}
