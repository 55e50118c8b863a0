/*
 * Builds a PaidFeaturesViewModel for Koin, resolving its paid features interactor from the current
 * scope.
 */
package com.ixvenex.tadius.mysalary.di

import com.ixvenex.tadius.mysalary.presentation.paidFeatures.PaidFeaturesViewModel
import org.koin.core.definition.Definition

internal val PaidFeaturesViewModelDefinition: Definition<PaidFeaturesViewModel> = {
    PaidFeaturesViewModel(
        paidFeaturesInteractor = get()
    )
}
