/*
 * Tracks whether the add-payment showcase has been shown by mirroring a flag stored in
 * SharedPreferencesStore under one key into a StateFlow.
 */
package com.ixvenex.tadius.mysalary.domain.interactor

import com.ixvenex.tadius.mysalary.data.local.SharedPreferencesStore
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class ShowcaseInteractor(
    private val sharedPreferencesStore: SharedPreferencesStore,
) {

    companion object {
        private const val KEY_SHOWCASE_ADD_PAYMENT = "showcaseAddPayment"
    }

    /**
     * The flow starts as true, but init replaces it with the stored state before any caller can
     * read it.
     */
    private val _showcaseAddPaymentShown = MutableStateFlow(true)
    val showcaseAddPaymentShown: StateFlow<Boolean> = _showcaseAddPaymentShown.asStateFlow()

    init {
        _showcaseAddPaymentShown.tryEmit(sharedPreferencesStore.getShowcaseState(KEY_SHOWCASE_ADD_PAYMENT))
    }

    fun markAsShownAddPaymentShowcase() {
        // tryEmit on a MutableStateFlow always succeeds. The flow updates first and the stored
        // flag second, so both end up true.
        _showcaseAddPaymentShown.tryEmit(true)
        sharedPreferencesStore.updateShowcaseState(KEY_SHOWCASE_ADD_PAYMENT, true)
    }
}
