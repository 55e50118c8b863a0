/*
 * Creates a FirebaseAnalyticsProvider for Koin with no constructor arguments; the scope and
 * parameters go unused, and each call returns a new instance.
 */
package com.ixvenex.tadius.mysalary.di

import com.ixvenex.tadius.mysalary.data.remote.FirebaseAnalyticsProvider

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class FirebaseAnalyticsProviderFactory :
    (Scope, ParametersHolder) -> FirebaseAnalyticsProvider {
    override fun invoke(scope: Scope, parameters: ParametersHolder): FirebaseAnalyticsProvider {
        return FirebaseAnalyticsProvider()
    }
}
