/*
 * Gives Koin the Router owned by the Cicerone single, so every injected Router sends commands to
 * that Cicerone's NavigatorHolder.
 */
package com.ixvenex.tadius.mysalary.di

import com.github.terrakok.cicerone.Cicerone
import com.github.terrakok.cicerone.Router
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RouterDefinition : (Scope, ParametersHolder) -> Router {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): Router {
        return scope.get<Cicerone<Router>>().router
    }
}
