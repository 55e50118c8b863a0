/*
 * Supplies the ad unit IDs for fullscreen and bottom banner ads as fixed string constants; nothing
 * is computed or loaded.
 */
package com.ixvenex.tadius.mysalary.data.remote

import com.ixvenex.tadius.mysalary.domain.repository.AdsRepository

private const val GOOGLE_ADS_BANNER_ID = "YOUR_BANNER_AD_UNIT_ID"
private const val GOOGLE_ADS_FULLSCREEN_ID = "YOUR_FULLSCREEN_AD_UNIT_ID"

class GoogleYandexAdsRepositoryImpl : AdsRepository {

    override fun getFullscreenAdsId(): String = GOOGLE_ADS_FULLSCREEN_ID

    override fun getBottomBannerAdsId(): String {
        return GOOGLE_ADS_BANNER_ID
    }
}
