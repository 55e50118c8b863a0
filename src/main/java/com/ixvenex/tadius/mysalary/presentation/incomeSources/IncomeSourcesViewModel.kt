/*
 * Gates the income-source actions behind purchase of the INCOME_SOURCES billing product. A
 * coroutine started at construction keeps featurePurchased in step with the purchased-features
 * stream. The add, edit and select actions read that flag. They either navigate through the router
 * or emit a one-shot event asking the user to buy the feature.
 */
package com.ixvenex.tadius.mysalary.presentation.incomeSources

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.github.terrakok.cicerone.Router
import com.ixvenex.tadius.mysalary.domain.interactor.IncomeSourcesInteractor
import com.ixvenex.tadius.mysalary.domain.interactor.PaidFeaturesInteractor
import com.ixvenex.tadius.mysalary.domain.model.BillingProduct
import com.ixvenex.tadius.mysalary.domain.model.IncomeSource
import com.ixvenex.tadius.mysalary.navigation.Screens
import com.ixvenex.tadius.mysalary.utils.Event

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

class IncomeSourcesViewModel(
    incomeSourcesInteractor: IncomeSourcesInteractor,
    private val paidFeaturesInteractor: PaidFeaturesInteractor,
    private val router: Router
) : ViewModel() {

    val incomeSources: Flow<List<IncomeSource>> = incomeSourcesInteractor.getIncomeSources()

    /**
     * Default MutableSharedFlow has no replay, so an event emitted while nothing collects is
     * dropped rather than delivered later.
     */
    private val _needToBuyFeatureEvent = MutableSharedFlow<Event<Unit>>()
    val needToBuyFeatureEvent: SharedFlow<Event<Unit>> = _needToBuyFeatureEvent.asSharedFlow()

    /**
     * Starts false, so every gated action is treated as unpurchased until the purchased-features
     * stream first emits.
     */
    private val _featurePurchased = MutableStateFlow(false)
    val featurePurchased: StateFlow<Boolean> = _featurePurchased.asStateFlow()

    init {
        viewModelScope.launch(Dispatchers.IO) {
            paidFeaturesInteractor.getPurchasedFeatures().collect {
                // Matches by comparing each feature's name with the product's value string.
                val feature = it.find { feature ->
                    feature.name == BillingProduct.INCOME_SOURCES.value
                }
                // Re-evaluated on every emission, so the flag returns to false if the product
                // disappears from a later list.
                _featurePurchased.emit(feature != null)
            }
        }
    }

    fun addIncomeSource() {
        viewModelScope.launch {
            // Reads the flag's current snapshot when the coroutine runs, not a value awaited from
            // the stream.
            if (featurePurchased.value) {
                router.navigateTo(Screens.EditIncomeSourceScreen())
            } else {
                _needToBuyFeatureEvent.emit(Event(Unit))
            }
        }
    }

    fun openPaidFeaturesScreen() {
        viewModelScope.launch {
            router.navigateTo(Screens.PaidFeaturesScreen())
        }
    }

    fun editIncomeSource(incomeSource: IncomeSource) {
        viewModelScope.launch {
            if (featurePurchased.value) {
                router.navigateTo(Screens.EditIncomeSourceScreen(incomeSource.id))
            } else {
                _needToBuyFeatureEvent.emit(Event(Unit))
            }
        }
    }

    fun returnSelectedIncomeSource(incomeSource: IncomeSource) {
        // Without the purchased feature only the income source with id 1 can be selected
        if (!featurePurchased.value && incomeSource.id != 1) {
            // Emitting on the shared flow suspends, so it needs a coroutine; the allowed branch
            // runs synchronously instead.
            viewModelScope.launch {
                _needToBuyFeatureEvent.emit(Event(Unit))
            }
        } else {
            // The result is sent before exit so that Cicerone's listener registered under this key
            // receives it.
            router.sendResult(KEY_INCOME_SOURCE, incomeSource)
            router.exit()
        }
    }

    companion object {

        const val KEY_INCOME_SOURCE = "KEY_INCOME_SOURCE"

    }
}
