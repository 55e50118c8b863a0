/*
 * Tells Koin how to build the app's Cicerone: a new one wrapping a fresh Router, with the scope
 * and parameters left unused.
 */
package com.ixvenex.tadius.mysalary.di

import com.github.terrakok.cicerone.Cicerone
import com.github.terrakok.cicerone.Router
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CiceroneDefinition : (Scope, ParametersHolder) -> Cicerone<Router> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): Cicerone<Router> {
        return Cicerone.create(Router())
    }
}
