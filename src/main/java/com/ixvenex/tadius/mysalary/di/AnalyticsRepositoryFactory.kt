/*
 * Creates an AnalyticsRepositoryImpl for Koin with no dependencies; the scope and parameters are
 * accepted only to fit the factory function type.
 */
package com.ixvenex.tadius.mysalary.di

import com.ixvenex.tadius.mysalary.data.remote.AnalyticsRepositoryImpl

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class AnalyticsRepositoryFactory : (Scope, ParametersHolder) -> AnalyticsRepositoryImpl {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AnalyticsRepositoryImpl =
        AnalyticsRepositoryImpl()
}
