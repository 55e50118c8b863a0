/*
 * Holds the paid-feature list and an error stream for the fragment. In init, it collects the
 * interactor's feature flow into a StateFlow that starts empty. A purchase goes straight to the
 * interactor when the feature carries product details. Otherwise, the feature name is emitted,
 * wrapped in Event, on a SharedFlow.
 */
package com.ixvenex.tadius.mysalary.presentation.paidFeatures

import android.app.Activity

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.ixvenex.tadius.mysalary.domain.interactor.PaidFeaturesInteractor
import com.ixvenex.tadius.mysalary.domain.model.PaidFeature
import com.ixvenex.tadius.mysalary.utils.Event

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class PaidFeaturesViewModel(
    private val paidFeaturesInteractor: PaidFeaturesInteractor
) : ViewModel() {
    private val _paidFeatures = MutableStateFlow(emptyList<PaidFeature>())
    val paidFeatures: StateFlow<List<PaidFeature>> = _paidFeatures.asStateFlow()
    /**
     * With default settings, this flow keeps no replay, so an error emitted while nothing collects
     * is dropped.
     */
    private val _productDetailsIsEmptyErrorEvent = MutableSharedFlow<Event<String>>()
    val productDetailsIsEmptyErrorEvent: SharedFlow<Event<String>> = _productDetailsIsEmptyErrorEvent.asSharedFlow()

    init {
        viewModelScope.launch {
            // Collection lasts until the view model is cleared, and each emitted list replaces the
            // previous one.
            paidFeaturesInteractor.getPaidFeatures().collect { features ->
                _paidFeatures.emit(features)
            }
        }
    }

    fun openPurchaseScreen(activity: Activity, paidFeature: PaidFeature) {
        val productDetails = paidFeature.product
        // A feature with no product cannot be bought, so it is reported by name instead.
        if (productDetails != null) {
            paidFeaturesInteractor.purchaseFeature(activity, productDetails)
        } else {
            // emit is a suspend function, so it runs in a coroutine on viewModelScope.
            viewModelScope.launch {
                _productDetailsIsEmptyErrorEvent.emit(Event(paidFeature.paidFeatureInfo.name))
            }
        }
    }

    fun checkBillingConnection(activity: Activity) {
        paidFeaturesInteractor.checkConnection(activity, true)
    }
}
