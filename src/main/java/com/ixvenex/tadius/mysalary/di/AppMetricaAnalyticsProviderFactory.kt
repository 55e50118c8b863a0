/*
 * Koin factory that builds an AppMetricaAnalyticsProvider from two objects resolved from the
 * scope: the AppMetricaKeyRepository and the Android Application.
 */
package com.ixvenex.tadius.mysalary.di

import android.app.Application

import com.ixvenex.tadius.mysalary.data.remote.AppMetricaAnalyticsProvider
import com.ixvenex.tadius.mysalary.domain.repository.AppMetricaKeyRepository

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class AppMetricaAnalyticsProviderFactory :
    (Scope, ParametersHolder) -> AppMetricaAnalyticsProvider {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AppMetricaAnalyticsProvider {
        // Both lookups run on every call, so each type must already have a definition in the Koin
        // graph, or resolution throws.
        val appMetricaKeyRepository: AppMetricaKeyRepository = scope.get()
        val application: Application = scope.get()
        // Named arguments keep each dependency matched to the correct constructor parameter.
        return AppMetricaAnalyticsProvider(
            appMetricaKeyRepository = appMetricaKeyRepository,
            application = application
        )
    }
}
