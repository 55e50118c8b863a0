/*
 * Drives a four-digit PIN pad in two modes: unlocking, where the SHA-256 hash of the entered PIN
 * is compared with the stored hash, and editing, where a new PIN is entered twice and its hash is
 * saved. Key presses and deletes update the password flow. When the fourth digit arrives,
 * onKeyClick branches by mode into checkPassword or savePassword. Title, error and saved-event
 * flows feed the UI. Unlock mode sets the session lock flag in init, and onDestroy clears it, so
 * the screen's owner must call onDestroy.
 */
package com.ixvenex.tadius.mysalary.presentation.password

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.github.terrakok.cicerone.Router
import com.ixvenex.tadius.mysalary.data.local.SharedPreferencesStore
import com.ixvenex.tadius.mysalary.domain.interactor.SessionInteractor
import com.ixvenex.tadius.mysalary.utils.Event
import com.ixvenex.tadius.mysalary.utils.sha256

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class PasswordViewModel(
    private val router: Router,
    private val sharedPreferencesStore: SharedPreferencesStore,
    private val sessionInteractor: SessionInteractor,
    private val isEditing: Boolean
) : ViewModel() {

    /**
     * Read once at construction, so a hash stored later through this instance is not seen by
     * checkPassword.
     */
    private val savedPassword: String? = sharedPreferencesStore.getSavedPassword()
    /**
     * Used only in edit mode. While empty, the next four digits are the first entry; once set,
     * they are the confirmation.
     */
    private var newPassword: String = ""

    private val _password = MutableStateFlow("")
    val password: StateFlow<String> = _password.asStateFlow()

    /**
     * The fingerprint option starts visible only when unlocking.
     */
    private val _fingerPrintVisible = isEditing.run {
        if (this) MutableStateFlow(false) else MutableStateFlow(true)
    }
    val fingerPrintVisible: StateFlow<Boolean> = _fingerPrintVisible.asStateFlow()

    private val _titleMessage = isEditing.run {
        if (this) MutableStateFlow(PasswordTitle.ENTER_NEW_PASSWORD)
        else MutableStateFlow(PasswordTitle.ENTER_PASSWORD)
    }
    val titleMessage: StateFlow<PasswordTitle> = _titleMessage.asStateFlow()

    private val _errorMessage = MutableStateFlow(PasswordError.EMPTY)
    val errorMessage: StateFlow<PasswordError> = _errorMessage.asStateFlow()

    private val _passwordSavedEvent = MutableSharedFlow<Event<Unit>>()
    val passwordSavedEvent: SharedFlow<Event<Unit>> = _passwordSavedEvent.asSharedFlow()

    companion object {
        const val MAX_PASSWORD_LENGTH = 4
        const val EMPTY_PASSWORD = ""

        enum class PasswordTitle {
            ENTER_PASSWORD,
            ENTER_NEW_PASSWORD,
            CONFIRM_NEW_PASSWORD
        }

        enum class PasswordError {
            EMPTY,
            PASSWORD_INVALID,
            PASSWORDS_DO_NOT_MATCH
        }
    }

    init {
        if (!isEditing) {
            sessionInteractor.isLockedNow = true
        }
    }
    fun showFingerprint() {}

    fun onKeyClick(key: Key) {
        viewModelScope.launch {
            // Every press clears the previous error before anything else runs.
            _errorMessage.emit(PasswordError.EMPTY)
            val password = password.value
            // Presses are ignored while four digits are held, for example during the 100 ms pause
            // before the field is reset.
            if (password.length >= MAX_PASSWORD_LENGTH)
                return@launch
            val enteredPassword = password + key.number
            _password.emit(enteredPassword)

            if (enteredPassword.length == MAX_PASSWORD_LENGTH) {
                // Pauses with all four digits in the field before the entry is acted on.
                delay(100)
                if (isEditing) {
                    if (newPassword.isEmpty()) {
                        newPassword = enteredPassword
                        viewModelScope.launch {
                            _titleMessage.emit(PasswordTitle.CONFIRM_NEW_PASSWORD)
                            _password.emit(EMPTY_PASSWORD)
                        }
                    } else {
                        // On a mismatch, the error is shown and the field is cleared, but
                        // newPassword is kept, so the next four digits are compared with the same
                        // first entry.
                        if (newPassword == enteredPassword) {
                            savePassword(password = enteredPassword)
                        } else {
                            viewModelScope.launch {
                                _errorMessage.emit(PasswordError.PASSWORDS_DO_NOT_MATCH)
                                _password.emit(EMPTY_PASSWORD)
                            }
                        }
                    }
                } else {
                    checkPassword(password = enteredPassword)
                }
            }
        }
    }

    private fun savePassword(password: String) {
        viewModelScope.launch {
            // Only the hash is stored. The event is emitted after the store call and before the
            // screen exits.
            sharedPreferencesStore.updateSavedPassword(password.sha256())
            _passwordSavedEvent.emit(Event(Unit))
            router.exit()
        }
    }

    private fun checkPassword(password: String) {
        viewModelScope.launch {
            // If no hash was ever saved, savedPassword is null and no entry can match.
            if (password.sha256() == savedPassword) {
                sessionInteractor.logIn()
                router.exit()
            } else {
                _errorMessage.emit(PasswordError.PASSWORD_INVALID)
                _password.emit(EMPTY_PASSWORD)
            }
        }
    }

    fun delete() {
        viewModelScope.launch {
            // Removes the last digit, for example "123" becomes "12"; an empty field is left
            // unchanged.
            val password = password.value
            if (password.isNotEmpty())
                _password.emit(password.substring(0, password.length - 1))
        }
    }

    fun exit() {
        router.finishChain()
    }

    /**
     * In edit mode, back pops only this screen; in unlock mode, it finishes the whole chain
     * instead of returning to the screen underneath.
     */
    fun onBackPressed() {
        if (isEditing) {
            router.exit()
        } else {
            router.finishChain()
        }
    }

    fun onDestroy() {
        // Clears the lock flag in both modes, although only unlock mode set it.
        sessionInteractor.isLockedNow = false
    }
}
