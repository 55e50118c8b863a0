/*
 * Holds the state of the language picker: the language list taken from the interactor when the
 * view model is built, a confirmation dialog state and a one-shot restart event. A selection goes
 * one of two ways. When firstOpen is true it is applied at once. Otherwise the dialog is shown
 * with the chosen language, and the screen later calls confirmChangeLanguage or
 * hideChangeLanguageDialog. Confirming stores the new language code through the interactor and
 * then emits the restart event.
 */
package com.ixvenex.tadius.mysalary.presentation.language

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixvenex.tadius.mysalary.domain.interactor.LanguagesInteractor
import com.ixvenex.tadius.mysalary.domain.model.Language
import com.ixvenex.tadius.mysalary.utils.DialogState
import com.ixvenex.tadius.mysalary.utils.Event
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class LanguageViewModel(
    private val languagesInteractor: LanguagesInteractor,
    private val firstOpen: Boolean
) : ViewModel() {

    /**
     * Read once at construction and never updated here, so the list does not follow later changes
     * in the interactor.
     */
    private val _languages = MutableStateFlow(languagesInteractor.languages)
    val languages: StateFlow<List<Language>> = _languages.asStateFlow()

    /**
     * Has no replay, so an event emitted while no collector is active is dropped rather than
     * delivered later.
     */
    private val _restartAppEvent = MutableSharedFlow<Event<Unit>>()
    val restartAppEvent: SharedFlow<Event<Unit>> = _restartAppEvent.asSharedFlow()

    private val _changeLanguageDialogState = MutableStateFlow<DialogState<Language>>(DialogState.Hidden)
    val changeLanguageDialogState: StateFlow<DialogState<Language>> = _changeLanguageDialogState.asStateFlow()

    fun selectLanguage(language: Language) {
        // On the first launch the language is applied at once, without a confirmation dialog
        if (firstOpen) {
            // This goes through the same path as a dialog confirmation, so the language is stored
            // and a restart is requested straight away.
            confirmChangeLanguage(language)
        } else {
            viewModelScope.launch {
                _changeLanguageDialogState.emit(DialogState.Visible(language))
            }
        }
    }

    fun hideChangeLanguageDialog() {
        viewModelScope.launch {
            _changeLanguageDialogState.emit(DialogState.Hidden)
        }
    }

    fun confirmChangeLanguage(language: Language) {
        // The code is stored before the restart event is emitted, so whatever reacts to the event
        // already sees the new language.
        languagesInteractor.changeLanguage(language.code)
        viewModelScope.launch {
            _restartAppEvent.emit(Event(Unit))
        }
    }

    fun getSystemLanguage(): String = languagesInteractor.getSystemLanguage()
}
