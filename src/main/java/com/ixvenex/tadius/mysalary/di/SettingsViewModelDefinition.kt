/*
 * Builds a SettingsViewModel for Koin; the SettingsPage to show is the first injection parameter,
 * and analytics, interactor and router come from the scope.
 */
package com.ixvenex.tadius.mysalary.di

import com.ixvenex.tadius.mysalary.presentation.settings.SettingsViewModel
import org.koin.core.definition.Definition

internal val SettingsViewModelDefinition: Definition<SettingsViewModel> = { (settingsPage: SettingsViewModel.Companion.SettingsPage) ->
    SettingsViewModel(
        settingsPage = settingsPage,
        analytics = get(),
        settingsInteractor = get(),
        router = get()
    )
}
