/*
 * Builds a LanguageViewModel for Koin from the languages interactor and a Boolean firstOpen flag
 * passed at injection.
 */
package com.ixvenex.tadius.mysalary.di

import com.ixvenex.tadius.mysalary.presentation.language.LanguageViewModel
import org.koin.core.definition.Definition

internal val LanguageViewModelDefinition: Definition<LanguageViewModel> = { (firstOpen: Boolean) ->
    LanguageViewModel(
        languagesInteractor = get(),
        firstOpen = firstOpen
    )
}
