/*
 * Throttles full-screen ads with one in-memory counter, so the count restarts with each new
 * instance, and gives a fixed bottom banner reload interval.
 */
package com.ixvenex.tadius.mysalary.data.local

import com.ixvenex.tadius.mysalary.domain.repository.AdsRulesRepository

private const val SHOW_ADS_INTERVAL = 3

private const val BOTTOM_ADS_RELOAD_INTERVAL_SECONDS = 31

class AdsRulesRepositoryImpl : AdsRulesRepository {

    private var fullScreenAdRequestCounter = 0

    override fun onFullScreenAdShown() {
        fullScreenAdRequestCounter = SHOW_ADS_INTERVAL
    }

    override fun shouldShowFullScreenAd(): Boolean {
        // With the counter at 0, calls return true, false, false, false, true, so one request in
        // four shows an ad.
        return if (fullScreenAdRequestCounter <= 0) {
            fullScreenAdRequestCounter = SHOW_ADS_INTERVAL
            true
        } else {
            fullScreenAdRequestCounter--
            false
        }
    }

    override fun getBottomBannerReloadInterval(): Int {
        return BOTTOM_ADS_RELOAD_INTERVAL_SECONDS
    }
}
