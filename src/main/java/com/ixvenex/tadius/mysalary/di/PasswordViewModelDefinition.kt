/*
 * Builds a PasswordViewModel for Koin; router, preferences store and session interactor come from
 * the scope, and isEditing is an injection parameter.
 */
package com.ixvenex.tadius.mysalary.di

import com.ixvenex.tadius.mysalary.presentation.password.PasswordViewModel
import org.koin.core.definition.Definition

    internal val PasswordViewModelDefinition: Definition<PasswordViewModel> = { (isEditing: Boolean) ->
        PasswordViewModel(
            router = get(),
            sharedPreferencesStore = get(),
            sessionInteractor = get(),
            isEditing = isEditing
        )
    }
