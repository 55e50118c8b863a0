/*
 * Builds a TypesViewModel for Koin, resolving the types interactor and router from the current
 * scope.
 */
package com.ixvenex.tadius.mysalary.di

import com.ixvenex.tadius.mysalary.presentation.types.TypesViewModel
import org.koin.core.definition.Definition

internal val TypesViewModelDefinition: Definition<TypesViewModel> = {
    TypesViewModel(
        typesInteractor = get(),
        router = get()
    )
}
