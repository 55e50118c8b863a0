/*
 * Builds a ChangelogViewModel for Koin; the interactor comes from the scope, and a Boolean
 * injection parameter is passed on as showOnlyLastChanges.
 */
package com.ixvenex.tadius.mysalary.di

import com.ixvenex.tadius.mysalary.presentation.changelog.ChangelogViewModel
import org.koin.core.definition.Definition

internal val ChangelogViewModelDefinition: Definition<ChangelogViewModel> = { (isOnlyUnseenItems: Boolean) ->
    ChangelogViewModel(
        showOnlyLastChanges = isOnlyUnseenItems,
        changelogInteractor = get()
    )
}
