/*
 * Registers one GoogleInAppReviewRepositoryImpl in Koin, built with injected constructor arguments
 * and served wherever InAppReviewRepository is requested.
 */
package com.ixvenex.tadius.mysalary.di

import com.ixvenex.tadius.mysalary.data.remote.GoogleInAppReviewRepositoryImpl
import com.ixvenex.tadius.mysalary.domain.repository.InAppReviewRepository
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.bind
import org.koin.dsl.module

val inAppReviewModule = module {
    singleOf(::GoogleInAppReviewRepositoryImpl) bind InAppReviewRepository::class
}
