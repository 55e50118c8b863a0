/*
 * Builds an EditIncomeSourceViewModel for Koin; analytics, interactor, color interactor and router
 * come from the scope via get().
 */
package com.ixvenex.tadius.mysalary.di

import com.ixvenex.tadius.mysalary.presentation.editIncomeSource.EditIncomeSourceViewModel
import org.koin.core.definition.Definition

/**
 * The id is the first injection parameter and may be null, which is passed through unchanged.
 */
internal val EditIncomeSourceViewModelDefinition: Definition<EditIncomeSourceViewModel> = { (incomeSourceId: Int?) ->
    EditIncomeSourceViewModel(
        analytics = get(),
        interactor = get(),
        colorInteractor = get(),
        router = get(),
        incomeSourceId = incomeSourceId
    )
}
