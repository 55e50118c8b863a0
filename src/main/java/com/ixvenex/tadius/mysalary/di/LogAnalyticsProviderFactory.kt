/*
 * Returns a new LogAnalyticsProvider on every invocation, built without dependencies; the Koin
 * scope and parameters are not consulted.
 */
package com.ixvenex.tadius.mysalary.di

import com.ixvenex.tadius.mysalary.data.remote.LogAnalyticsProvider

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class LogAnalyticsProviderFactory : (Scope, ParametersHolder) -> LogAnalyticsProvider {
    override fun invoke(scope: Scope, parameters: ParametersHolder): LogAnalyticsProvider {
        return LogAnalyticsProvider()
    }
}
