/*
 * Registers GoogleAppMetricaKeyRepositoryImpl as a Koin singleton bound to
 * AppMetricaKeyRepository, so each lookup gets the same instance.
 */
package com.ixvenex.tadius.mysalary.di

import com.ixvenex.tadius.mysalary.data.remote.GoogleAppMetricaKeyRepositoryImpl
import com.ixvenex.tadius.mysalary.domain.repository.AppMetricaKeyRepository
import org.koin.core.module.dsl.singleOf
import org.koin.core.module.dsl.bind
import org.koin.dsl.module

val appMetricaModule = module {
    singleOf(::GoogleAppMetricaKeyRepositoryImpl) {
        bind<AppMetricaKeyRepository>()
    }
}
