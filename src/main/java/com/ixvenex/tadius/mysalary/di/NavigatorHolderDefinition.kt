/*
 * Gives Koin the NavigatorHolder of the shared Cicerone single, so navigators attached through it
 * receive the commands sent by that same Cicerone's Router.
 */
package com.ixvenex.tadius.mysalary.di

import com.github.terrakok.cicerone.Cicerone
import com.github.terrakok.cicerone.NavigatorHolder
import com.github.terrakok.cicerone.Router
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object NavigatorHolderDefinition : (Scope, ParametersHolder) -> NavigatorHolder {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): NavigatorHolder {
        return scope.get<Cicerone<Router>>().getNavigatorHolder()
    }
}
