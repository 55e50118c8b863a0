/*
 * Registers GoogleBillingRepositoryImpl as a Koin singleton, with Koin supplying its constructor
 * arguments, and binds it to BillingRepository.
 */
package com.ixvenex.tadius.mysalary.di

import com.ixvenex.tadius.mysalary.data.remote.GoogleBillingRepositoryImpl
import com.ixvenex.tadius.mysalary.domain.repository.BillingRepository
import org.koin.core.module.dsl.singleOf
import org.koin.core.module.dsl.bind
import org.koin.dsl.module

val billingModule = module {
    singleOf(::GoogleBillingRepositoryImpl) {
        bind<BillingRepository>()
    }
}
