/*
 * Passes full-screen ad bookkeeping and the bottom banner reload interval straight through to the
 * ads rules repository, with no logic of its own.
 */
package com.ixvenex.tadius.mysalary.domain.interactor

import com.ixvenex.tadius.mysalary.domain.repository.AdsRulesRepository

class AdsRulesInteractor(private val adsRulesRepository: AdsRulesRepository) {
    fun onFullScreenAdShown() = adsRulesRepository.onFullScreenAdShown()

    fun shouldShowFullScreenAd() = adsRulesRepository.shouldShowFullScreenAd()

    fun getBottomBannerReloadInterval() = adsRulesRepository.getBottomBannerReloadInterval()
}
