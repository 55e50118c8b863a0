// Stand-in for the Yandex Mobile Ads SDK (not on Maven Central): why a loaded full-screen ad
// failed to show. The app reads nothing from it, and the stand-in never fails a show.
package com.yandex.mobile.ads.common;

public final class AdError {
}
