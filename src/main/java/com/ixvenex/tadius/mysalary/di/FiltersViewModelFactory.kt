/*
 * Builds a FiltersViewModel for Koin by resolving four collaborators from the scope: the
 * AnalyticsRepository, the FilterInteractor, the PaidFeaturesInteractor and the Cicerone Router.
 */
package com.ixvenex.tadius.mysalary.di

import com.github.terrakok.cicerone.Router
import com.ixvenex.tadius.mysalary.domain.interactor.FilterInteractor
import com.ixvenex.tadius.mysalary.domain.interactor.PaidFeaturesInteractor
import com.ixvenex.tadius.mysalary.domain.repository.AnalyticsRepository
import com.ixvenex.tadius.mysalary.presentation.filters.FiltersViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FiltersViewModelFactory : (Scope, ParametersHolder) -> FiltersViewModel {
    /**
     * The four arguments are positional, so their order must follow the FiltersViewModel
     * constructor, and each type needs a definition in the scope, or resolution throws.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): FiltersViewModel =
        FiltersViewModel(
            scope.get<AnalyticsRepository>(),
            scope.get<FilterInteractor>(),
            scope.get<PaidFeaturesInteractor>(),
            scope.get<Router>()
        )
}
