/*
 * Registers one shared GoogleYandexAdsRepositoryImpl in Koin, so requests for AdsRepository
 * resolve to that single instance.
 */
package com.ixvenex.tadius.mysalary.di

import com.ixvenex.tadius.mysalary.data.remote.GoogleYandexAdsRepositoryImpl
import com.ixvenex.tadius.mysalary.domain.repository.AdsRepository
import org.koin.core.module.dsl.singleOf
import org.koin.core.module.dsl.bind
import org.koin.dsl.module

val adsModule = module {
    singleOf(::GoogleYandexAdsRepositoryImpl) {
        bind<AdsRepository>()
    }
}
