/*
 * Backs an income-source edit screen by keeping the source being edited in a StateFlow. The flow
 * starts as an empty source in a random color and is replaced by the stored source when an id is
 * given. The screen edits it through changeName and onColorSelected, then calls saveIncomeSource,
 * or deleteIncomeSource followed by confirmDeletion. Results go out as one-shot Event values on
 * shared flows, and the init collectors exit the router when a save or delete succeeds.
 */
package com.ixvenex.tadius.mysalary.presentation.editIncomeSource

import android.util.Log

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.github.terrakok.cicerone.Router
import com.ixvenex.tadius.mysalary.domain.interactor.ColorInteractor
import com.ixvenex.tadius.mysalary.domain.interactor.IncomeSourcesInteractor
import com.ixvenex.tadius.mysalary.domain.model.ColorItem
import com.ixvenex.tadius.mysalary.domain.model.IncomeSource
import com.ixvenex.tadius.mysalary.domain.model.analytics.AnalyticsEvent
import com.ixvenex.tadius.mysalary.domain.model.analytics.AnalyticsParam
import com.ixvenex.tadius.mysalary.domain.repository.AnalyticsRepository
import com.ixvenex.tadius.mysalary.utils.Event
import com.ixvenex.tadius.mysalary.utils.Resource
import com.ixvenex.tadius.mysalary.utils.exception.EmptyNameException
import com.ixvenex.tadius.mysalary.utils.exception.NotFoundException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class EditIncomeSourceViewModel(
    private val analytics: AnalyticsRepository,
    private val interactor: IncomeSourcesInteractor,
    private val colorInteractor: ColorInteractor,
    private val router: Router,
    private val incomeSourceId: Int?
) : ViewModel() {
    /**
     * Seeded with an empty source so the screen has a value before the load in init finishes; its
     * color comes from colorInteractor.getRandomColor(false).
     */
    private val _incomeSource = MutableStateFlow(
        IncomeSource.createEmpty(
            colorInteractor.getRandomColor(false)
        )
    )
    val incomeSource: StateFlow<IncomeSource> = _incomeSource.asStateFlow()

    private val _confirmDeleteEvent = MutableSharedFlow<Event<Unit>>()
    val confirmDeleteEvent: SharedFlow<Event<Unit>> = _confirmDeleteEvent.asSharedFlow()

    /**
     * These shared flows have no replay or buffer, so a value emitted while nothing collects is
     * lost, and emit waits until current collectors receive it.
     */
    private val _saveIncomeSourceState = MutableSharedFlow<Event<Resource<Unit>>>()
    val saveIncomeSourceState: SharedFlow<Event<Resource<Unit>>> = _saveIncomeSourceState.asSharedFlow()

    private val _deleteIncomeSourceState = MutableSharedFlow<Event<Resource<Unit>>>()
    val deleteIncomeSourceState: SharedFlow<Event<Resource<Unit>>> = _deleteIncomeSourceState.asSharedFlow()

    private val _colorPickerState = MutableSharedFlow<Event<List<ColorItem>>>()
    val colorPickerState: SharedFlow<Event<List<ColorItem>>> = _colorPickerState.asSharedFlow()

    init {
        viewModelScope.launch(Dispatchers.IO) {
            // A null incomeSourceId, or a null lookup result, ends the coroutine early and the
            // empty seeded source stays in place.
            val incomeSourceInfo = incomeSourceId?.let { id -> interactor.getIncomeSource(id) }
                ?: return@launch

            _incomeSource.value = incomeSourceInfo
        }
        // Leave the screen once deletion or saving succeeds
        viewModelScope.launch {
            deleteIncomeSourceState.collect { event ->
                event.peekContent().let { state ->
                    when {
                        // Only Resource.Success triggers the exit; error results do not.
                        state is Resource.Success -> router.exit()
                    }
                }
            }
        }
        viewModelScope.launch {
            saveIncomeSourceState.collect { event ->
                event.peekContent().let { state ->
                    when {
                        state is Resource.Success -> router.exit()
                    }
                }
            }
        }
    }

    fun saveIncomeSource() {
        viewModelScope.launch(Dispatchers.IO) {
            // The name is trimmed before the blank check, so "  Rent " is saved as "Rent" and "
            // " fails with EmptyNameException without reaching the interactor; _incomeSource
            // itself keeps the untrimmed name.
            val incomeSourceInfo = _incomeSource.value
                .let { it.copy(name = it.name.trim()) }

            if (incomeSourceInfo.name.isBlank()) {
                _saveIncomeSourceState.emit(Event(Resource.Error(EmptyNameException())))
                return@launch
            }

            // A Throwable thrown by saveIncomeSource becomes Resource.Error; success emits
            // Resource.Success, which the init collector turns into router.exit().
            val result = try {
                interactor.saveIncomeSource(incomeSourceInfo)
                Resource.Success(Unit)
            } catch (e: Throwable) {
                Log.e("Error", e.toString())
                Resource.Error(e)
            }

            _saveIncomeSourceState.emit(Event(result))
        }
    }

    fun changeName(name: String) {
        // No trimming or validation here; saveIncomeSource does that when saving.
        _incomeSource.value = _incomeSource.value.copy(name = name)
    }

    /**
     * First of two delete steps: nothing is deleted here, it emits confirmDeleteEvent and logs the
     * click, while confirmDeletion does the removal. A source with no id gets NotFoundException
     * instead.
     */
    fun deleteIncomeSource() {
        viewModelScope.launch {
            val incomeSourceInfo = _incomeSource.value
            if (incomeSourceId == null) {
                _deleteIncomeSourceState.emit(Event(Resource.Error(NotFoundException())))
                return@launch
            }
            _confirmDeleteEvent.emit(Event(Unit))

            analytics.log(
                AnalyticsEvent.editIncomeSourceScreen_delete_click,
                AnalyticsParam.incomeSource to
                    (incomeSourceInfo.name.ifBlank {
                        // With a blank name the analytics value is the string form of
                        // defaultNameRes.
                        incomeSourceInfo.defaultNameRes.toString()
                    })
            )
        }
    }

    fun confirmDeletion() {
        viewModelScope.launch(Dispatchers.IO) {
            val incomeSourceInfo = _incomeSource.value

            // Checked again because confirmDeletion can run without deleteIncomeSource having been
            // called first.
            if (incomeSourceId == null) {
                _deleteIncomeSourceState.emit(Event(Resource.Error(NotFoundException())))
                return@launch
            }

            val result = try {
                // Deletes the in-memory _incomeSource value as it stands now, including any
                // unsaved edits, not a freshly loaded copy.
                interactor.deleteIncomeSource(incomeSourceInfo)
                Resource.Success(Unit)
            } catch (e: Throwable) {
                Log.e("Error", e.toString())
                Resource.Error(e)
            }

            _deleteIncomeSourceState.emit(Event(result))
        }
    }

    fun showColorPicker() {
        viewModelScope.launch(Dispatchers.IO) {
            // The color list is fetched on the IO dispatcher and sent as a single event.
            _colorPickerState.emit(Event(colorInteractor.getColors(true)))
        }
    }

    fun onColorSelected(color: Int?) {
        // A null color is accepted and stored as it is.
        _incomeSource.value = _incomeSource.value.copy(color = color)
    }
}
