// Stand-in for the Yandex Mobile Ads SDK (not on Maven Central): why an ad failed to load. The
// stand-in itself never fails a load; the constructor is there for code that wants to report one.
package com.yandex.mobile.ads.common;

import androidx.annotation.NonNull;

public final class AdRequestError {

    private final int code;
    private final String description;

    public AdRequestError(int code, @NonNull String description) {
        this.code = code;
        this.description = description;
    }

    public int getCode() {
        return code;
    }

    @NonNull
    public String getDescription() {
        return description;
    }
}
