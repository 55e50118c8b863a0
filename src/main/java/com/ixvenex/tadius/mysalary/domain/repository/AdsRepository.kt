/*
 * Supplies the ad unit ids for the bottom banner and fullscreen ads, and holds fixed debug ids for
 * both.
 */
package com.ixvenex.tadius.mysalary.domain.repository

interface AdsRepository {

    fun getBottomBannerAdsId(): String
    fun getFullscreenAdsId(): String

    companion object {
        const val DEBUG_ADS_BANNER_ID = "demo-banner-yandex"
        const val DEBUG_ADS_FULLSCREEN_ID = "demo-interstitial-yandex"
    }

}
