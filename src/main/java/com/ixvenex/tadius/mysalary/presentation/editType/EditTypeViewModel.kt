/*
 * Drives the screen that creates or edits a type, holding the type being edited in a state flow
 * and reporting outcomes through one-off shared-flow events. The state starts as an empty type
 * with a random color. When an id is given, an IO coroutine replaces it with the stored type. Name
 * and color edits update that state. Saving trims the name, rejects a blank one and hands the rest
 * to the types interactor. Deleting takes two calls, deleteType and then confirmDeletion. Save and
 * delete results are also collected inside the view model, which exits the router on success.
 */
package com.ixvenex.tadius.mysalary.presentation.editType

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.github.terrakok.cicerone.Router
import com.ixvenex.tadius.mysalary.domain.interactor.ColorInteractor
import com.ixvenex.tadius.mysalary.domain.interactor.TypesInteractor
import com.ixvenex.tadius.mysalary.domain.model.ColorItem
import com.ixvenex.tadius.mysalary.domain.model.Type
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
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class EditTypeViewModel(
    private val analytics: AnalyticsRepository,
    private val typesInteractor: TypesInteractor,
    private val colorInteractor: ColorInteractor,
    internal val router: Router,
    private val typeId: Int?
) : ViewModel() {

    /**
     * Gives a new type a usable value from the start; for an existing type, init overwrites it
     * once loading finishes.
     */
    private val _type = MutableStateFlow(Type.createEmpty(colorInteractor.getRandomColor(true)))
    val type = _type.asStateFlow()

    private val _confirmDeleteEvent = MutableSharedFlow<Event<Unit>>()
    val confirmDeleteEvent = _confirmDeleteEvent.asSharedFlow()

    private val _saveTypeState = MutableSharedFlow<Event<Resource<Unit>>>()
    val saveTypeState = _saveTypeState.asSharedFlow()

    private val _deleteTypeState = MutableSharedFlow<Event<Resource<Unit>>>()
    val deleteTypeState = _deleteTypeState.asSharedFlow()

    private val _colorPickerState = MutableSharedFlow<Event<List<ColorItem>>>()
    val colorPickerState = _colorPickerState.asSharedFlow()

    init {
        viewModelScope.launch(Dispatchers.IO) {
            // A null id (a new type) or no stored match ends the load and keeps the empty default.
            val type = typesInteractor.getType(typeId ?: return@launch) ?: return@launch
            _type.emit(type)
        }

        // Leave the screen once a deletion or save has succeeded
        viewModelScope.launch {
            // These collectors subscribe in init, so every result that saveType and
            // confirmDeletion emit reaches them; errors do not exit and are left to the screen.
            deleteTypeState.collect {
                if (it.peekContent() is Resource.Success) router.exit()
            }
        }

        viewModelScope.launch {
            saveTypeState.collect {
                if (it.peekContent() is Resource.Success) router.exit()
            }
        }
    }

    fun saveType() {
        viewModelScope.launch(Dispatchers.IO) {
            val value = _type.value
            // Trimming before the blank check makes a name like "   " count as empty, and " Bonus
            // " is saved as "Bonus".
            val type = value.copy(nameOfType = value.nameOfType.trim())

            if (type.nameOfType.isBlank()) {
                _saveTypeState.emit(Event(Resource.Error(EmptyNameException())))
                return@launch
            }

            // Any throwable from saving becomes an Error resource, so the screen always gets a
            // result.
            val resource: Resource<Unit> = try {
                typesInteractor.saveType(type)
                Resource.Success(Unit)
            } catch (e: Throwable) {
                Log.e("Error", e.toString())
                Resource.Error(e)
            }
            _saveTypeState.emit(Event(resource))
        }
    }

    /**
     * The raw input is stored untrimmed; trimming only happens in saveType.
     */
    fun changeName(name: String) = _type.update { it.copy(nameOfType = name) }

    fun deleteType() {
        // Nothing is removed here; the screen is expected to answer confirmDeleteEvent by calling
        // confirmDeletion.
        viewModelScope.launch {
            val type = _type.value

            // A type without an id was never stored, so deletion is refused with
            // NotFoundException.
            if (typeId == null) {
                _deleteTypeState.emit(Event(Resource.Error(NotFoundException())))
                return@launch
            }

            _confirmDeleteEvent.emit(Event(Unit))
            analytics.log(AnalyticsEvent.editTypeScreen_delete_click, AnalyticsParam.type to type.nameOfType)
        }
    }

    fun confirmDeletion() {
        viewModelScope.launch(Dispatchers.IO) {
            val type = _type.value

            if (typeId == null) {
                _deleteTypeState.emit(Event(Resource.Error(NotFoundException())))
                return@launch
            }

            val resource: Resource<Unit> = try {
                // Deletes the type currently held in state, including any unsaved edits, rather
                // than looking it up again by typeId.
                typesInteractor.deleteType(type)
                Resource.Success(Unit)
            } catch (e: Throwable) {
                Log.e("Error", e.toString())
                Resource.Error(e)
            }
            _deleteTypeState.emit(Event(resource))
        }
    }

    fun showColorPicker() {
        viewModelScope.launch(Dispatchers.IO) {
            val colors = colorInteractor.getColors(true)
            // The color list is sent as a one-off event for the screen to open its picker.
            _colorPickerState.emit(Event(colors))
        }
    }

    fun onColorSelected(color: Int?) {
        // A null color is stored as given.
        _type.update { it.copy(color = color) }
    }
}
