/*
 * Holds the list of types for a screen and turns user actions into navigation. The init block
 * collects the interactor's flow for the life of viewModelScope and copies each emission into a
 * state flow that the view observes. The other methods only call the router, and
 * returnSelectedType hands the chosen type back under KEY_TYPE, then leaves the screen.
 */
package com.ixvenex.tadius.mysalary.presentation.types

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.github.terrakok.cicerone.Router
import com.ixvenex.tadius.mysalary.domain.interactor.TypesInteractor
import com.ixvenex.tadius.mysalary.domain.model.Type
import com.ixvenex.tadius.mysalary.navigation.Screens
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class TypesViewModel(typesInteractor: TypesInteractor, private val router: Router) : ViewModel() {

    /**
     * Starts empty, so the view shows no types until the interactor's first emission.
     */
    private val _types = MutableStateFlow<List<Type>>(emptyList())
    val types: StateFlow<List<Type>> = _types.asStateFlow()

    init {
        typesInteractor.getTypes()
            .onEach { _types.value = it }
            .launchIn(viewModelScope)
    }

    fun addType() {
        router.navigateTo(Screens.AddTypeScreen())
    }

    fun editType(type: Type) {
        router.navigateTo(Screens.EditTypeScreen(type.id))
    }

    fun returnSelectedType(type: Type) {
        router.sendResult(KEY_TYPE, type)
        router.exit()
    }

    companion object {
        const val KEY_TYPE = "KEY_TYPE"
    }
}
