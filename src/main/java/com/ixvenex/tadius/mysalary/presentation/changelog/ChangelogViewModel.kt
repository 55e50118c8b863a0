/*
 * Loads the changelog once, when the view model is created, and exposes it as a StateFlow that
 * starts empty. rateApp turns a button press into a one-off event on a SharedFlow for the fragment
 * to act on.
 */
package com.ixvenex.tadius.mysalary.presentation.changelog

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixvenex.tadius.mysalary.domain.interactor.ChangelogInteractor
import com.ixvenex.tadius.mysalary.domain.model.ChangelogItem
import com.ixvenex.tadius.mysalary.utils.Event
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class ChangelogViewModel(
    private val showOnlyLastChanges: Boolean,
    private val changelogInteractor: ChangelogInteractor,
) : ViewModel() {

    private val _changelogItems = MutableStateFlow<List<ChangelogItem>>(emptyList())
    val changelogItems: StateFlow<List<ChangelogItem>> = _changelogItems.asStateFlow()

    /**
     * With no replay or buffer, emit waits for active collectors, and an event sent while none are
     * collecting is not delivered.
     */
    private val _rateAppEvent = MutableSharedFlow<Event<Unit>>()
    val rateAppEvent: SharedFlow<Event<Unit>> = _rateAppEvent.asSharedFlow()

    init {
        // On the IO dispatcher the list is read using the flag and emitted first;
        // updateChangelogVersion runs only after that read completes.
        viewModelScope.launch(Dispatchers.IO) {
            _changelogItems.emit(changelogInteractor.getChangelogItems(showOnlyLastChanges))
            changelogInteractor.updateChangelogVersion()
        }
    }

    fun rateApp() {
        viewModelScope.launch {
            _rateAppEvent.emit(Event(Unit))
        }
    }
}
