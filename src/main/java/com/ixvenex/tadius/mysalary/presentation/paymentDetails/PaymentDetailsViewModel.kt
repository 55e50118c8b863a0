/*
 * Backs the payment details screen by exposing one payment as a cached StateFlow, opening the edit
 * screen, and running deletion in two steps. deletePayment() only emits a confirmation event, and
 * confirmDeletion() calls the interactor on the IO dispatcher and emits the outcome as an Event
 * wrapping a Resource. The collector started in init watches that outcome and exits the router on
 * success. The events go through MutableSharedFlows created with no replay, so only collectors
 * subscribed at emit time receive them.
 */
package com.ixvenex.tadius.mysalary.presentation.paymentDetails

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.github.terrakok.cicerone.Router
import com.ixvenex.tadius.mysalary.domain.interactor.PaymentsInteractor
import com.ixvenex.tadius.mysalary.domain.model.Payment
import com.ixvenex.tadius.mysalary.navigation.Screens
import com.ixvenex.tadius.mysalary.utils.Event
import com.ixvenex.tadius.mysalary.utils.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class PaymentDetailsViewModel(private val interactor: PaymentsInteractor,
                              private val router: Router,
                              private val paymentId: Int) : ViewModel() {

    private val _navigateToEditPaymentScreen = MutableSharedFlow<Event<Int>>()
    val navigateToEditPaymentScreen: SharedFlow<Event<Int>> = _navigateToEditPaymentScreen.asSharedFlow()

    private val _confirmDeleteEvent = MutableSharedFlow<Event<Unit>>()
    val confirmDeleteEvent: SharedFlow<Event<Unit>> = _confirmDeleteEvent.asSharedFlow()

    private val _deletePayment = MutableSharedFlow<Event<Resource<Unit>>>()
    val deletePayment: SharedFlow<Event<Resource<Unit>>> = _deletePayment.asSharedFlow()

    init {
        // Leave the screen once the payment has been deleted successfully
        viewModelScope.launch {
            // Because the ViewModel collects this flow itself, a successful deletion closes the
            // screen even when no UI observer is subscribed.
            deletePayment.collect { event ->
                if (event.peekContent() is Resource.Success) {
                    router.exit()
                }
            }

        }
    }

    /**
     * Stays null until the first getPayment call and then holds the flow that later calls return.
     */
    private var payment: StateFlow<Payment?>? = null

    /**
     * The first call builds the StateFlow shared in viewModelScope, and stateIn suspends until the
     * first payment value arrives; later calls return that same flow.
     */
    suspend fun getPayment(): StateFlow<Payment?> {
        return payment ?: interactor.getPaymentById(paymentId).stateIn(viewModelScope).also { payment = it }
    }

    fun editPayment() {
        router.navigateTo(Screens.EditPaymentScreen(paymentId))
    }

    /**
     * Deletes nothing; the UI is expected to collect confirmDeleteEvent and call confirmDeletion
     * once the user agrees.
     */
    fun deletePayment() {
        viewModelScope.launch {
            _confirmDeleteEvent.emit(Event(Unit))
        }
    }

    fun confirmDeletion() {
        viewModelScope.launch(Dispatchers.IO) {
            // The try expression is evaluated before emit, so any Throwable from the interactor
            // becomes Resource.Error and is still emitted; the init collector ignores it and the
            // screen stays open.
            _deletePayment.emit(Event(
                try {
                    interactor.deletePayment(paymentId)
                    Resource.Success(Unit)
                } catch (exception: Throwable) {
                    Log.e("Error", exception.toString())
                    Resource.Error(exception)
                }
            ))
        }
    }
}
