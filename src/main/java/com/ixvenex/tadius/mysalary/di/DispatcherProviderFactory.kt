/*
 * Creates a DispatcherProvider for Koin with its no-argument constructor; the factory object
 * itself keeps no state between calls.
 */
package com.ixvenex.tadius.mysalary.di

import com.ixvenex.tadius.mysalary.utils.DispatcherProvider

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DispatcherProviderFactory : (Scope, ParametersHolder) -> DispatcherProvider {
    override fun invoke(scope: Scope, parameters: ParametersHolder): DispatcherProvider =
        DispatcherProvider()
}
