/*
 * Ad pacing rules: banner reload interval, and whether a fullscreen ad may show.
 */
package com.ixvenex.tadius.mysalary.domain.repository

interface AdsRulesRepository {

    fun getBottomBannerReloadInterval(): Int

    fun shouldShowFullScreenAd(): Boolean
    fun onFullScreenAdShown()

}
