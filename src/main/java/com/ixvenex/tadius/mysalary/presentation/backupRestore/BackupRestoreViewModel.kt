/*
 * Drives a backup and restore screen by turning user actions into dialog states and one-off
 * events. The screen calls askBackup or askRestore to show a prompt, then passes the chosen
 * document Uri to createBackup or restoreFile, which run the interactor on the IO dispatcher. Each
 * outcome lands in restartDialogState as a message resource paired with a success flag. The one
 * exception is a restore rejected with InvalidDatabaseException, which is sent as
 * restoreInvalidFileEvent instead. The hide methods reset only the two prompt dialogs, and nothing
 * here resets restartDialogState.
 */
package com.ixvenex.tadius.mysalary.presentation.backupRestore

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixvenex.tadius.mysalary.R
import com.ixvenex.tadius.mysalary.domain.interactor.BackupRestoreInteractor
import com.ixvenex.tadius.mysalary.utils.DialogState
import com.ixvenex.tadius.mysalary.utils.Event
import com.ixvenex.tadius.mysalary.utils.exception.InvalidDatabaseException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class BackupRestoreViewModel(
    private val interactor: BackupRestoreInteractor
): ViewModel() {

    private val _confirmRestoreDialogState = MutableStateFlow<DialogState<Unit>>(DialogState.Hidden)
    val confirmRestoreDialogState: StateFlow<DialogState<Unit>> = _confirmRestoreDialogState.asStateFlow()

    private val _backupDialogState = MutableStateFlow<DialogState<String>>(DialogState.Hidden)
    val backupDialogState: StateFlow<DialogState<String>> = _backupDialogState.asStateFlow()

    /**
     * Holds a string resource id and whether the operation succeeded, for example
     * message_restore_failed to false.
     */
    private val _restartDialogState = MutableStateFlow<DialogState<Pair<Int, Boolean>>>(DialogState.Hidden)
    val restartDialogState: StateFlow<DialogState<Pair<Int, Boolean>>> = _restartDialogState.asStateFlow()

    /**
     * This SharedFlow has no replay, so an event emitted while nothing is collecting is dropped
     * rather than delivered later.
     */
    private val _restoreInvalidFileEvent = MutableSharedFlow<Event<Unit>>()
    val restoreInvalidFileEvent: SharedFlow<Event<Unit>> = _restoreInvalidFileEvent.asSharedFlow()


    fun askBackup() {
        viewModelScope.launch {
            // The suggested name is fetched before the dialog opens and carried as the Visible
            // payload.
            val name = interactor.getNameForBackup()
            _backupDialogState.emit(DialogState.Visible(name))
        }
    }

    fun askRestore() {
        viewModelScope.launch {
            _confirmRestoreDialogState.emit(DialogState.Visible(Unit))
        }
    }

    fun restoreFile(fileUri: Uri?) {
        viewModelScope.launch(Dispatchers.IO) {
            // A null Uri ends the call with no dialog or event.
            if (fileUri == null) return@launch
            // runCatching captures any exception from the restore, so failures are routed by type
            // below instead of ending the coroutine.
            val result = runCatching { interactor.restoreBackup(fileUri) }
            if (result.isSuccess) _restartDialogState.emit(
                DialogState.Visible(R.string.message_restore_successful to true)
            )

            val ex = result.exceptionOrNull()
            if (ex != null) {
                if (ex is InvalidDatabaseException) {
                    _restoreInvalidFileEvent.emit(Event(Unit))
                } else {
                    _restartDialogState.emit(
                        DialogState.Visible(R.string.message_restore_failed to false)
                    )
                }
            }
        }
    }

    fun createBackup(fileUri: Uri?) {
        viewModelScope.launch(Dispatchers.IO) {
            if (fileUri == null) return@launch
            val result = runCatching { interactor.createBackupManual(fileUri) }
            if (result.isSuccess) _restartDialogState.emit(
                DialogState.Visible(R.string.message_backup_successful to true)
            )
            // For any result, exactly one of these two emissions happens.
            if (result.isFailure) _restartDialogState.emit(
                DialogState.Visible(R.string.message_backup_failed to false)
            )
        }
    }

    fun hideBackupDialog() {
        viewModelScope.launch {
            _backupDialogState.emit(DialogState.Hidden)
        }
    }

    fun hideConfirmRestoreDialog() {
        viewModelScope.launch {
            _confirmRestoreDialogState.emit(DialogState.Hidden)
        }
    }
}
