/*
 * Builds a BackupRestoreViewModel for Koin, resolving its interactor from the current scope with
 * get().
 */
package com.ixvenex.tadius.mysalary.di

import com.ixvenex.tadius.mysalary.presentation.backupRestore.BackupRestoreViewModel
import org.koin.core.definition.Definition

internal val BackupRestoreViewModelDefinition: Definition<BackupRestoreViewModel> = {
    BackupRestoreViewModel(
        interactor = get()
    )
}
