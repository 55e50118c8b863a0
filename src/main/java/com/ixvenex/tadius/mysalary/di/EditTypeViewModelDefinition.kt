/*
 * Builds an EditTypeViewModel for Koin from four scoped collaborators plus a nullable type id read
 * from injection parameters.
 */
package com.ixvenex.tadius.mysalary.di

import com.ixvenex.tadius.mysalary.presentation.editType.EditTypeViewModel
import org.koin.core.definition.Definition

internal val EditTypeViewModelDefinition: Definition<EditTypeViewModel> = { (typeId: Int?) ->
    EditTypeViewModel(
        analytics = get(),
        typesInteractor = get(),
        colorInteractor = get(),
        router = get(),
        typeId = typeId
    )
}
