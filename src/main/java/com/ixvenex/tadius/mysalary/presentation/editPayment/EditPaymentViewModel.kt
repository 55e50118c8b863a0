/*
 * Holds the editable state of one payment form, loads a stored payment when an id is given, and
 * saves the form through the payments interactor. The init block fills the form from storage,
 * picks the first type and first income source as defaults, and derives the plan-fact flag and the
 * fullscreen-ad state from purchased features. The update methods change one field of the shared
 * paymentEditable state, and savePayment validates it, maps it to a PaymentEntity and then chooses
 * review, ad and navigation. One-shot UI actions go out as Event values on shared flows, while
 * lasting state lives in state flows.
 */
package com.ixvenex.tadius.mysalary.presentation.editPayment

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.github.terrakok.cicerone.Router
import com.ixvenex.tadius.mysalary.data.local.model.PaymentEntity
import com.ixvenex.tadius.mysalary.domain.interactor.AdsRulesInteractor
import com.ixvenex.tadius.mysalary.domain.interactor.InAppReviewInteractor
import com.ixvenex.tadius.mysalary.domain.interactor.IncomeSourcesInteractor
import com.ixvenex.tadius.mysalary.domain.interactor.PaidFeaturesInteractor
import com.ixvenex.tadius.mysalary.domain.interactor.PaymentsInteractor
import com.ixvenex.tadius.mysalary.domain.interactor.TypesInteractor
import com.ixvenex.tadius.mysalary.domain.model.AdsBannerState
import com.ixvenex.tadius.mysalary.domain.model.BillingProduct
import com.ixvenex.tadius.mysalary.domain.model.IncomeSource
import com.ixvenex.tadius.mysalary.domain.model.PaymentEditable
import com.ixvenex.tadius.mysalary.domain.model.Type
import com.ixvenex.tadius.mysalary.domain.model.analytics.AnalyticsEvent
import com.ixvenex.tadius.mysalary.domain.repository.AdsRepository
import com.ixvenex.tadius.mysalary.domain.repository.AnalyticsRepository
import com.ixvenex.tadius.mysalary.navigation.Screens
import com.ixvenex.tadius.mysalary.presentation.incomeSources.IncomeSourcesViewModel
import com.ixvenex.tadius.mysalary.presentation.types.TypesViewModel
import com.ixvenex.tadius.mysalary.utils.DialogState
import com.ixvenex.tadius.mysalary.utils.Event
import com.ixvenex.tadius.mysalary.utils.exception.InvalidDataException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class EditPaymentViewModel(
    private val analytics: AnalyticsRepository,
    private val paymentsInteractor: PaymentsInteractor,
    private val typesInteractor: TypesInteractor,
    private val incomeSourcesInteractor: IncomeSourcesInteractor,
    private val paidFeaturesInteractor: PaidFeaturesInteractor,
    private val adsRepository: AdsRepository,
    private val inAppReviewInteractor: InAppReviewInteractor,
    private val adsRulesInteractor: AdsRulesInteractor,
    private val router: Router,
    private val paymentId: Int? = null,
) : ViewModel() {

    /**
     * Starts as an empty form, so a new payment and an edited one use the same screen state until
     * the stored payment arrives.
     */
    private val _paymentEditable = MutableStateFlow(PaymentEditable.createEmpty())
    val paymentEditable = _paymentEditable.asStateFlow()

    /**
     * These shared flows have no replay, so an event emitted while nothing collects is dropped
     * rather than delivered later.
     */
    private val _savePaymentErrorEvent = MutableSharedFlow<Event<Throwable>>()
    val savePaymentErrorEvent = _savePaymentErrorEvent.asSharedFlow()

    private val _enterSummErrorEvent = MutableSharedFlow<Event<Unit>>()
    val enterSummErrorEvent = _enterSummErrorEvent.asSharedFlow()

    private val _selectTypeEvent = MutableSharedFlow<Event<Unit>>()
    val selectTypeEvent = _selectTypeEvent.asSharedFlow()

    private val _showDatePickerEvent = MutableSharedFlow<Event<Long>>()
    val showDatePickerEvent = _showDatePickerEvent.asSharedFlow()

    private val _openMonthPickerEvent = MutableSharedFlow<Event<Int>>()
    val openMonthPickerEvent = _openMonthPickerEvent.asSharedFlow()

    private val _openYearPickerEvent = MutableSharedFlow<Event<Int>>()
    val openYearPickerEvent = _openYearPickerEvent.asSharedFlow()

    private val _types = MutableStateFlow<List<Type>>(emptyList())
    val types = _types.asStateFlow()

    private val _incomeSources = MutableStateFlow<List<IncomeSource>>(emptyList())
    val incomeSources = _incomeSources.asStateFlow()

    /**
     * True while the purchased features include one named like BillingProduct.PLAN_FACT; kept up
     * to date by the collector in init.
     */
    private val _planFactPurchased = MutableStateFlow(false)
    val planFactPurchased = _planFactPurchased.asStateFlow()

    private val _planFactDialogState = MutableStateFlow<DialogState<String>>(DialogState.Hidden)
    val planFactDialogState = _planFactDialogState.asStateFlow()

    /**
     * Holds whether a fullscreen ad may follow a save and which ad id to show; savePayment reads
     * both values.
     */
    private val _adsBannerState = MutableStateFlow(AdsBannerState())
    val adsBannerState = _adsBannerState.asStateFlow()

    private val _showAdEvent = MutableSharedFlow<Event<String>>()
    val showAdEvent = _showAdEvent.asSharedFlow()

    init {
        viewModelScope.launch(Dispatchers.IO) {
            // Without a paymentId the coroutine ends here and the form stays empty for a new
            // payment; otherwise the payment is read on the IO dispatcher.
            val payment = if (paymentId != null) paymentsInteractor.getFullPayment(paymentId) else return@launch
            // A missing payment leaves the current form unchanged instead of failing.
            if (payment != null) _paymentEditable.emit(PaymentEditable.mapFromLocal(payment))
        }

        viewModelScope.launch {
            typesInteractor.getTypes().collect {
                _types.emit(it)
                // The first type becomes the default only while none is chosen, so later emissions
                // of the list never replace a user's or a loaded payment's type. Check and change
                // are one step, so a payment loaded in between keeps its type.
                if (it.isNotEmpty()) _paymentEditable.update { payment -> if (payment.type == null) payment.copy(type = it.first()) else payment }
            }
        }
        viewModelScope.launch {
            incomeSourcesInteractor.getIncomeSources().collect {
                _incomeSources.emit(it)
                // The first income source becomes the default only while none is chosen, so later
                // emissions never override an existing choice, nor a payment loaded in between.
                if (it.isNotEmpty()) _paymentEditable.update { payment -> if (payment.incomeSource == null) payment.copy(incomeSource = it.first()) else payment }
            }
        }
        viewModelScope.launch(Dispatchers.IO) {
            paidFeaturesInteractor.getPurchasedFeatures().collect {
                // The inner it is a single feature, and a match is found by comparing its name
                // with the plan-fact product value.
                val planFacts = it.firstOrNull { it.name == BillingProduct.PLAN_FACT.value }
                _planFactPurchased.emit(planFacts != null)
            }
        }
        // Fullscreen ads stay off once ads are removed or while the in-app review can be shown
        paidFeaturesInteractor.getPurchasedFeatures()
            .onEach {
                // With ads removed the emission is skipped, so adsBannerState keeps whatever value
                // it already has.
                if (it.firstOrNull { it.name == BillingProduct.REMOVE_ADS.value } != null) return@onEach
                val canShowInAppReview = inAppReviewInteractor.canShowInAppReviewFlow()
                val shouldShowFullScreenAd = adsRulesInteractor.shouldShowFullScreenAd()
                // For example, shouldShowFullScreenAd true with canShowInAppReview true gives
                // isEnabled false, because the review is preferred; only true with false enables
                // the ad.
                _adsBannerState.update { adsBannerState ->
                    adsBannerState.copy(
                        isEnabled = shouldShowFullScreenAd && !canShowInAppReview,
                        bannerId = adsRepository.getFullscreenAdsId()
                    )
                }
            }
            .launchIn(viewModelScope)
    }

    /**
     * Each update method reads the current form when its coroutine runs, copies it with one field
     * changed and emits the copy, leaving all other fields as they were.
     */
    fun updateComment(comment: String) {
        viewModelScope.launch {
            _paymentEditable.emit(paymentEditable.value.copy(comment = comment))
        }
    }

    fun updateSumm(summ: String) {
        viewModelScope.launch {
            _paymentEditable.emit(paymentEditable.value.copy(summ = summ))
        }
    }

    /**
     * The year is stored as given; no range is checked here.
     */
    fun updateForYear(year: Int) {
        viewModelScope.launch {
            _paymentEditable.emit(paymentEditable.value.copy(forYear = year))
        }
    }

    fun updateType(type: Type) {
        viewModelScope.launch {
            _paymentEditable.emit(paymentEditable.value.copy(type = type))
        }
    }

    fun updateIncomeSource(incomeSource: IncomeSource) {
        viewModelScope.launch {
            _paymentEditable.emit(paymentEditable.value.copy(incomeSource = incomeSource))
        }
    }

    fun updateDateOfPayment(millis: Long) {
        viewModelScope.launch {
            _paymentEditable.emit(paymentEditable.value.copy(dateOfPayment = millis))
        }
    }

    /**
     * The cash value is an Int code passed straight into the form and later into PaymentEntity.
     */
    fun updateCash(cashType: Int) {
        viewModelScope.launch {
            _paymentEditable.emit(paymentEditable.value.copy(cash = cashType))
        }
    }

    /**
     * Sets whether the payment counts as fact; savePayment copies this flag into PaymentEntity.
     */
    fun setFact(fact: Boolean) {
        viewModelScope.launch {
            _paymentEditable.emit(paymentEditable.value.copy(fact = fact))
        }
    }

    fun updateForMonth(month: Int) {
        viewModelScope.launch {
            _paymentEditable.emit(paymentEditable.value.copy(forMonth = month))
        }
    }

    /**
     * The activity is needed only for the in-app review flow; with null the review is skipped and
     * the ad path is taken.
     */
    fun savePayment(activity: Activity?) {
        viewModelScope.launch {
            // A failed check has already emitted its own error event, so nothing is saved and no
            // navigation happens.
            if (!validatePayment()) return@launch
            val result = runCatching {
                with(paymentEditable.value) {
                    // Validation checks only the sum and the type, so a missing income source is
                    // caught here; the throw ends runCatching as a failure.
                    if (this.type == null || this.incomeSource == null) {
                        throw InvalidDataException()
                    }
                    val payment =  PaymentEntity(
                        id = id,
                        summ = summ.toDouble(),
                        dateOfPayment = dateOfPayment,
                        dateOfCreating = dateOfCreating,
                        typeId = type.id,
                        cash = cash,
                        forMonth = forMonth,
                        forYear = forYear,
                        comment = comment,
                        incomeSourceId = incomeSource.id,
                        fact = fact,
                    )
                    paymentsInteractor.savePayment(payment)
                }
            }
            if (result.isSuccess) {
                // After a successful save the review flow takes priority, and the fullscreen ad is
                // considered only when the review cannot run or there is no activity.
                if (activity != null && inAppReviewInteractor.canShowInAppReviewFlow()) {
                    inAppReviewInteractor.runInAppReviewFlow(activity)
                } else {
                    val fullscreenAdsId = adsBannerState.value.bannerId
                    if (adsBannerState.value.isEnabled && fullscreenAdsId != null) {
                        // The ad event is emitted in its own coroutine, so the navigation below
                        // runs without waiting for the emission.
                        viewModelScope.launch {
                            _showAdEvent.emit(Event(fullscreenAdsId))
                        }
                    }
                }
                // Editing an existing payment returns to the payments screen, and creating a new
                // one just leaves this screen.
                if (paymentId != null) {
                    router.backTo(Screens.PaymentsScreen())
                } else {
                    router.exit()
                }
            }
            // Any failure inside runCatching, including one from saving, is reported
            // as InvalidDataException and is not passed on as the original throwable.
            if (result.isFailure) {
                // The same error event is emitted for every failure, so the view cannot tell a
                // missing field from a failed save.
                _savePaymentErrorEvent.emit(Event(InvalidDataException()))
            }
        }

    }

    /**
     * Returns false at the first failing check and emits only that check's event, with the sum
     * checked before the type.
     */
    private fun validatePayment(): Boolean {
        try {
            val sum = paymentEditable.value.summ
            sum.toDouble()
        } catch (e: NumberFormatException) {
            viewModelScope.launch {
                _enterSummErrorEvent.emit(Event(Unit))
            }
            return false
        }
        // The type usually holds the default from the types list, so this fails only while no type
        // has been chosen or loaded.
        if (paymentEditable.value.type == null) {
            viewModelScope.launch {
                _selectTypeEvent.emit(Event(Unit))
            }
            return false
        }
        return true
    }

    fun showDatePicker() {
        viewModelScope.launch {
            // The picker opens on the stored date in milliseconds.
            _showDatePickerEvent.emit(Event(paymentEditable.value.dateOfPayment))
        }
    }

    fun goToSelectType() {
        // The listener is registered before navigating so that the chosen type returned under
        // KEY_TYPE reaches updateType; the result is cast to Type.
        router.setResultListener(TypesViewModel.KEY_TYPE) {
            updateType(it as Type)
        }
        // The true argument is passed to the types screen together with the result listener above.
        router.navigateTo(Screens.TypesScreen(true))
    }

    fun goToSelectIncomeSource() {
        // The click is logged before the selection screen opens.
        analytics.log(AnalyticsEvent.editPaymentScreen_incomeSource_click)
        // Same pattern as goToSelectType: the income source returned under KEY_INCOME_SOURCE is
        // cast and applied through updateIncomeSource.
        router.setResultListener(IncomeSourcesViewModel.KEY_INCOME_SOURCE) {
            updateIncomeSource(it as IncomeSource)
        }
        router.navigateTo(Screens.IncomeSourcesScreen(true))
    }

    fun openMonthPicker() {
        viewModelScope.launch {
            // The month picker opens on the form's current month value.
            _openMonthPickerEvent.emit(Event(paymentEditable.value.forMonth))
        }
    }

    fun openYearPicker() {
        viewModelScope.launch {
            // The year picker opens on the form's current year value.
            _openYearPickerEvent.emit(Event(paymentEditable.value.forYear))
        }
    }

    fun planFactClicked() {
        viewModelScope.launch {
            analytics.log(AnalyticsEvent.editPaymentScreen_planFact_click)
            // Showing the dialog only sets its state; hidePlanFactDialog resets it to Hidden.
            _planFactDialogState.emit(DialogState.Visible(""))
        }
    }

    fun hidePlanFactDialog() {
        viewModelScope.launch {
            _planFactDialogState.emit(DialogState.Hidden)
        }
    }

    fun goToPaidFeatures() {
        viewModelScope.launch {
            // The buy click is logged, then the paid features screen is opened.
            analytics.log(AnalyticsEvent.editPaymentScreen_planFactDialogBuy_click)
            router.navigateTo(Screens.PaidFeaturesScreen())
        }
    }

    fun onFullScreenAdShown() {
        // Passes the shown ad on to the ads rules interactor, which also decides
        // shouldShowFullScreenAd.
        adsRulesInteractor.onFullScreenAdShown()
    }
}
