/*
 * Holds the state for a payments list screen: payments paired with a Boolean, a filter-active flag
 * and a changelog event, all filled from interactors on the IO dispatcher as soon as the ViewModel
 * is constructed. The collections run in viewModelScope, so they stop when the ViewModel is
 * cleared. Public methods either move to another screen through the router or record that the
 * add-payment showcase was handled.
 */
package com.ixvenex.tadius.mysalary.presentation.payments

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.github.terrakok.cicerone.Router
import com.ixvenex.tadius.mysalary.domain.interactor.ChangelogInteractor
import com.ixvenex.tadius.mysalary.domain.interactor.PaymentsInteractor
import com.ixvenex.tadius.mysalary.domain.interactor.ShowcaseInteractor
import com.ixvenex.tadius.mysalary.domain.model.PaymentItem
import com.ixvenex.tadius.mysalary.navigation.Screens
import com.ixvenex.tadius.mysalary.presentation.settings.SettingsViewModel
import com.ixvenex.tadius.mysalary.utils.Event

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class PaymentsViewModel(
    private val paymentsInteractor: PaymentsInteractor,
    private val showcaseInteractor: ShowcaseInteractor,
    private val changelogInteractor: ChangelogInteractor,
    private val router: Router,
    private val paymentsForMonth: Int?,
    private val paymentsForYear: Int?,
) : ViewModel() {
    /**
     * Starts as an empty list with true, so the UI sees no payments until the interactor's first
     * emission replaces the whole pair.
     */
    private val _paymentsWithSortBy = MutableStateFlow<Pair<List<PaymentItem>, Boolean>>(
        Pair(
            emptyList(),
            true
        )
    )
    val paymentsWithSortBy: StateFlow<Pair<List<PaymentItem>, Boolean>> = _paymentsWithSortBy.asStateFlow()

    private val _isFilterActive = MutableStateFlow(false)
    val isFilterActive = _isFilterActive.asStateFlow()

    val showcaseAddPaymentShown = showcaseInteractor.showcaseAddPaymentShown

    private val _showChangelogEvent = MutableStateFlow(Event(false))
    /**
     * Exposed as a SharedFlow, but the StateFlow underneath still replays its latest value to each
     * new collector, starting with Event(false).
     */
    val showChangelogEvent: SharedFlow<Event<Boolean>> = _showChangelogEvent.asSharedFlow()

    init {
        viewModelScope.launch(Dispatchers.IO) {
            // Show the changelog when the stored version is older and there is something to show
            if (changelogInteractor.getChangelogVersion() < 54 &&
                changelogInteractor.getChangelogItems(true).isNotEmpty()
            )
                _showChangelogEvent.emit(Event(true))
        }
        viewModelScope.launch(Dispatchers.IO) {
            // The month and year may be null and are passed through unchanged; each emitted pair
            // overwrites the previous value for as long as the scope lives.
            paymentsInteractor.getPaymentsWithSortBy(
                paymentsForMonth,
                paymentsForYear
            ).collect {
                _paymentsWithSortBy.value = it
            }
        }
        viewModelScope.launch(Dispatchers.IO) {
            paymentsInteractor.isFilterActive().collect {
                _isFilterActive.value = it
            }
        }
    }

    fun addPayment() {
        router.navigateTo(
            Screens.AddPaymentScreen()
        )
    }

    fun openPayment(paymentId: Int) {
        router.navigateTo(
            Screens.PaymentDetailsScreen(paymentId)
        )
    }

    fun goToReportScreen() {
        router.navigateTo(
            Screens.YearReportScreen()
        )
    }

    fun goToSettingsScreen() {
        router.navigateTo(
            Screens.SettingsScreen(SettingsViewModel.Companion.SettingsPage.MAIN)
        )
    }

    fun goToFiltersScreen() {
        router.navigateTo(
            Screens.FiltersScreen()
        )
    }

    /**
     * Clicking and cancelling both mark the showcase as shown, but only a click also opens the
     * add-payment screen.
     */
    fun showcaseAddPaymentClicked() {
        showcaseInteractor.markAsShownAddPaymentShowcase()
        addPayment()
    }

    fun showcaseAddPaymentCanceled() {
        showcaseInteractor.markAsShownAddPaymentShowcase()
    }
}
