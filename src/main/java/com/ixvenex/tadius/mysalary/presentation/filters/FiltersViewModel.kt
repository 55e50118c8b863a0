/*
 * Backs the filters screen by exposing the interactor's type and income source lists and single
 * fields of the temporary filter state as flows, and by passing each user toggle on to the
 * interactor. The temporary filter is set up in init and cleared in onCleared, so it lasts exactly
 * as long as this view model. applyFilters commits it and then leaves the screen. A separate state
 * flow records whether the plan/fact product has been bought, and another drives the plan/fact
 * dialog, which can lead to the paid features screen.
 */
package com.ixvenex.tadius.mysalary.presentation.filters

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.github.terrakok.cicerone.Router
import com.ixvenex.tadius.mysalary.domain.interactor.FilterInteractor
import com.ixvenex.tadius.mysalary.domain.interactor.PaidFeaturesInteractor
import com.ixvenex.tadius.mysalary.domain.model.BillingProduct
import com.ixvenex.tadius.mysalary.domain.model.IncomeSource
import com.ixvenex.tadius.mysalary.domain.model.Type
import com.ixvenex.tadius.mysalary.domain.model.analytics.AnalyticsEvent
import com.ixvenex.tadius.mysalary.domain.repository.AnalyticsRepository
import com.ixvenex.tadius.mysalary.navigation.Screens
import com.ixvenex.tadius.mysalary.utils.DialogState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class FiltersViewModel(
    private val analytics: AnalyticsRepository,
    private val filterInteractor: FilterInteractor,
    private val paidFeaturesInteractor: PaidFeaturesInteractor,
    private val router: Router
) : ViewModel() {

    val types: Flow<List<Type>> = filterInteractor.types
    val incomeSources: Flow<List<IncomeSource>> = filterInteractor.incomeSources
    /**
     * These mapped flows are cold. Each collector subscribes to tempFilterStateFlow on its own and
     * gets a value on every emission of the whole state, even when its own field has not changed.
     */
    val byMonthOfPayment = filterInteractor.tempFilterStateFlow
        .map { it.byMonthOfPayment }

    val plan = filterInteractor.tempFilterStateFlow.map { it.plan }
    val fact = filterInteractor.tempFilterStateFlow.map { it.fact }
    val sumExtendedEnabled = filterInteractor.tempFilterStateFlow
        .map { it.sumExtendedEnabled }
    val planExpiredDaysEnabled = filterInteractor.tempFilterStateFlow
        .map { it.planExpiredDaysEnabled }
    val includePlanIntoTotalSumEnabled = filterInteractor.tempFilterStateFlow
        .map { it.includePlanIntoTotalSumEnabled }
    val showCommentEnabled = filterInteractor.tempFilterStateFlow
        .map { it.showCommentEnabled }

    /**
     * Starts false, so plan/fact reads as not bought until the first purchased-features list
     * arrives.
     */
    private val _planFactPurchased = MutableStateFlow(false)
    val planFactPurchased: StateFlow<Boolean> = _planFactPurchased.asStateFlow()

    private val _planFactDialogState: MutableStateFlow<DialogState<String>> =
            MutableStateFlow(DialogState.Hidden)
    val planFactDialogState: StateFlow<DialogState<String>> = _planFactDialogState.asStateFlow()

    init {
        filterInteractor.initTempFilter()
        viewModelScope.launch {
            filterInteractor.tempFilterStateFlow.collect {
                Log.d("COLLECTED", "COLLECTED: ")
            }
        }
        viewModelScope.launch(Dispatchers.IO) {
            paidFeaturesInteractor.getPurchasedFeatures().collect {
                // Bought if any feature's name equals the PLAN_FACT value. For example, an empty
                // list gives false, and a list holding that name gives true. Every new list emits
                // again, so a later purchase changes the value while the screen is open.
                val isPurchased = it.find { it.name == BillingProduct.PLAN_FACT.value } != null
                _planFactPurchased.emit(isPurchased)
            }
        }
    }

    fun clickedOnType(type: Type) {
        viewModelScope.launch {
            filterInteractor.selectType(type)
        }
    }

    fun applyFilters() {
        viewModelScope.launch {
            // applyFilter is awaited before router.exit, so the screen closes only after the
            // filter is applied. If applyFilter throws, exit is not reached.
            filterInteractor.applyFilter()
            router.exit()
        }
    }

    override fun onCleared() {
        // Runs however the screen was left, whether through applyFilters or not.
        filterInteractor.clearTempFilter()
        super.onCleared()
    }

    /**
     * These setters call the interactor directly on the caller's thread, while type selection,
     * income source selection and apply go through viewModelScope.
     */
    fun setByDateOfPayment() {
        filterInteractor.setByDateOfPayment()
    }

    fun switchPlan() {
        filterInteractor.switchPlan()
    }

    fun switchFact() {
        filterInteractor.switchFact()
    }

    fun switchSumExtended() {
        filterInteractor.switchSumExtended()
    }

    fun switchIncludePlanIntoTotalSum() {
        filterInteractor.switchIncludePlanIntoTotalSum()
    }

    fun switchPlanExpiredDays() {
        filterInteractor.switchPlanExpiredDays()
    }

    fun switchShowComment() {
        filterInteractor.switchShowComment()
    }

    fun setByMonthOfPayment() {
        filterInteractor.setByMonthOfPayment()
    }

    fun switchAllTypes() {
        filterInteractor.switchAllTypes()
    }

    fun switchAllIncomeSources() {
        filterInteractor.switchAllIncomeSources()
    }

    fun clickedOnIncomeSource(incomeSource: IncomeSource) {
        viewModelScope.launch {
            filterInteractor.selectIncomeSource(incomeSource)
        }
    }

    fun planFactClicked() {
        viewModelScope.launch {
            analytics.log(AnalyticsEvent.filterScreen_planFact_click)
            // The dialog is shown with an empty string payload, and hidePlanFactDialog sets it
            // back to Hidden.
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
            analytics.log(AnalyticsEvent.filterScreen_planFactDialogBuy_click)
            // The buy click is logged before navigating. navigateTo pushes the paid features
            // screen on top, whereas applyFilters closes this screen with exit.
            router.navigateTo(Screens.PaidFeaturesScreen())
        }
    }
}
