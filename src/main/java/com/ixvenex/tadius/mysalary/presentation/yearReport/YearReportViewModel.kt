/*
 * Backs a yearly payments report screen: it holds the selected year and turns it into total,
 * average, per-month and per-quarter figures. The year starts at 0, is set to the current calendar
 * year in init, and changes only through selectYear. Each figure has its own coroutine that maps
 * the year to an interactor flow and copies the results into a read-only StateFlow for the UI.
 * Navigation to filters and month details goes through the Cicerone router.
 */
package com.ixvenex.tadius.mysalary.presentation.yearReport

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.github.terrakok.cicerone.Router
import com.ixvenex.tadius.mysalary.domain.interactor.PaymentsInteractor
import com.ixvenex.tadius.mysalary.domain.model.MonthTotal
import com.ixvenex.tadius.mysalary.domain.model.analytics.AnalyticsEvent
import com.ixvenex.tadius.mysalary.domain.model.analytics.AnalyticsParam
import com.ixvenex.tadius.mysalary.domain.repository.AnalyticsRepository
import com.ixvenex.tadius.mysalary.navigation.Screens
import com.ixvenex.tadius.mysalary.utils.Event
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.launch

class YearReportViewModel(
    private val analytics: AnalyticsRepository,
    private val paymentsInteractor: PaymentsInteractor,
    private val router: Router
) : ViewModel() {

    /**
     * Mirrors the interactor's filter flag. It is collected on the IO dispatcher for as long as
     * the view model lives.
     */
    private val _isFilterActive = MutableStateFlow(false)
    val isFilterActive = _isFilterActive.asStateFlow()

    /**
     * Zero means no year has been chosen yet. Every per-year pipeline below reacts to this flow.
     */
    private val _selectedYear = MutableStateFlow(0)
    val selectedYear = _selectedYear.asStateFlow()

    /**
     * There is no replay, so a picker request emitted while nothing collects is lost.
     */
    private val _openYearPickerEvent = MutableSharedFlow<Event<Int>>()
    val openYearPickerEvent = _openYearPickerEvent.asSharedFlow()

    /**
     * This comes straight from the interactor and is not copied into local state.
     */
    val isByMonthOfPayment = paymentsInteractor.isByMonthOfPayment()

    private val _totalYearSum = MutableStateFlow(0.0)
    val totalYearSum = _totalYearSum.asStateFlow()

    private val _yearAverageSum = MutableStateFlow(0.0)
    val yearAverageSum = _yearAverageSum.asStateFlow()

    private val _monthPayments = MutableStateFlow<List<MonthTotal>>(emptyList())
    val monthPayments = _monthPayments.asStateFlow()

    private val _quartersPayments = MutableStateFlow<Map<Int, Double>>(emptyMap())
    val quartersPayments = _quartersPayments.asStateFlow()

    init {
        viewModelScope.launch {
            _selectedYear.emit(Calendar.getInstance().get(Calendar.YEAR))
        }

        viewModelScope.launch(Dispatchers.IO) {
            paymentsInteractor.isFilterActive().collect {
                _isFilterActive.value = it
            }
        }

        viewModelScope.launch {
            // flatMapLatest drops the old year's flow when the year changes. After switching from
            // 2023 to 2024, late 2023 totals can no longer overwrite the 2024 sum.
            selectedYear.flatMapLatest {
                paymentsInteractor.getYearTotal(it)
            }.collect {
                _totalYearSum.emit(it)
            }
        }

        viewModelScope.launch {
            selectedYear.flatMapLatest {
                paymentsInteractor.getYearAverageSum(it)
            }.collect {
                _yearAverageSum.emit(it)
            }
        }

        viewModelScope.launch {
            selectedYear.flatMapLatest {
                paymentsInteractor.getMonthsTotals(it)
            }.collect {
                _monthPayments.emit(it)
            }
        }

        viewModelScope.launch {
            selectedYear.flatMapLatest { paymentsInteractor.getQuartersSumms(it) }
                .collect { _quartersPayments.emit(it) }
        }
    }

    fun openYearPicker() {
        viewModelScope.launch {
            // The picker is sent the year currently shown, so it can open on that year.
            _openYearPickerEvent.emit(Event(selectedYear.value))
        }
    }

    fun goToFiltersScreen() {
        router.navigateTo(Screens.FiltersScreen())
    }

    fun selectYear(year: Int) {
        viewModelScope.launch {
            // StateFlow ignores an equal value, so picking the same year again does not restart
            // the pipelines. The analytics event is still logged.
            _selectedYear.emit(year)
            analytics.log(
                AnalyticsEvent.yearReportScreen_year_click,
                AnalyticsParam.year to year.toString()
            )
        }
    }

    fun goToPaymentsOfMonth(total: MonthTotal) {
        viewModelScope.launch {
            // The year is read when the click is handled and paired with the month of the tapped
            // total.
            router.navigateTo(Screens.PaymentsOfMonthScreen(total.month, selectedYear.value))
        }
    }
}
