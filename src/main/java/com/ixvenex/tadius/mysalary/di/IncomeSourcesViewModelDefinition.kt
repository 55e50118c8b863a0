/*
 * Builds an IncomeSourcesViewModel for Koin, resolving the income sources interactor, paid
 * features interactor and router from the scope.
 */
package com.ixvenex.tadius.mysalary.di

import com.ixvenex.tadius.mysalary.presentation.incomeSources.IncomeSourcesViewModel
import org.koin.core.definition.Definition

internal val IncomeSourcesViewModelDefinition: Definition<IncomeSourcesViewModel> = {
    IncomeSourcesViewModel(
        incomeSourcesInteractor = get(),
        paidFeaturesInteractor = get(),
        router = get()
    )
}
