/*
 * Builds a FilterInteractor from the Repository and the SharedPreferencesStore, both resolved from
 * the Koin scope when the factory is invoked.
 */
package com.ixvenex.tadius.mysalary.di

import com.ixvenex.tadius.mysalary.data.local.Repository
import com.ixvenex.tadius.mysalary.data.local.SharedPreferencesStore
import com.ixvenex.tadius.mysalary.domain.interactor.FilterInteractor

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FilterInteractorFactory : (Scope, ParametersHolder) -> FilterInteractor {
    /**
     * Arguments are passed by position, so their order must match the FilterInteractor
     * constructor: Repository first, then SharedPreferencesStore.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): FilterInteractor =
        FilterInteractor(
            scope.get<Repository>(),
            scope.get<SharedPreferencesStore>()
        )
}
