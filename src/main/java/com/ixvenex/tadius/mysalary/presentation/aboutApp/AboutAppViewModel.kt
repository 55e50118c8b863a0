/*
 * Exposes the app's version label and the author's contact address as read-only state flows, and
 * turns a request to contact the author into a one-shot event that carries that address, emitted
 * from the view model's coroutine scope.
 */
package com.ixvenex.tadius.mysalary.presentation.aboutApp

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixvenex.tadius.mysalary.utils.Event
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class AboutAppViewModel : ViewModel() {

    private val _appVersion = MutableStateFlow(APP_VERSION)
    val appVersion: StateFlow<String> = _appVersion.asStateFlow()

    private val _emailAuthor = MutableStateFlow(AUTHOR_EMAIL)
    val emailAuthor: StateFlow<String> = _emailAuthor.asStateFlow()

    /**
     * With no replay or buffer, an event emitted while nothing is collecting is dropped rather
     * than delivered later.
     */
    private val _navigateSendEmailEvent = MutableSharedFlow<Event<String>>()
    val navigateSendEmailEvent: SharedFlow<Event<String>> = _navigateSendEmailEvent.asSharedFlow()

    fun sendEmailToAuthor() {
        viewModelScope.launch {
            _navigateSendEmailEvent.emit(Event(emailAuthor.value))
        }
    }

    companion object {
        private const val APP_VERSION = "1.4.7 (Google Play)"
        private const val AUTHOR_EMAIL = "author@app.example"
    }

}
