/*
 * Turns filtered payment queries from the repository into flows of list items, totals, averages
 * and quarter sums. Almost every read flow is keyed on filterInteractor.mainFilterStateFlow
 * through flatMapLatest, so a filter change cancels the running repository query and starts a new
 * one. The byMonthOfPayment flag picks between two families of repository queries: one grouped by
 * the month a payment is for, and one grouped by its payment date. Single-payment reads and writes
 * go straight to the repository.
 */
package com.ixvenex.tadius.mysalary.domain.interactor

import android.content.Context
import com.ixvenex.tadius.mysalary.data.local.Repository
import com.ixvenex.tadius.mysalary.data.local.SharedPreferencesStore
import com.ixvenex.tadius.mysalary.data.local.model.PaymentEntity
import com.ixvenex.tadius.mysalary.data.local.model.PaymentWithTypeDto
import com.ixvenex.tadius.mysalary.domain.PaymentItemsBuildHelper
import com.ixvenex.tadius.mysalary.domain.model.MonthTotal
import com.ixvenex.tadius.mysalary.domain.model.Payment
import com.ixvenex.tadius.mysalary.domain.model.PaymentItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map

/**
 * The context is used only to map local rows into Payment objects through Payment.mapFromLocal.
 */
class PaymentsInteractor(
    private val context: Context,
    private val repository: Repository,
    private val filterInteractor: FilterInteractor,
    private val paymentItemsBuildHelper: PaymentItemsBuildHelper,
    private val sharedPreferencesStore: SharedPreferencesStore
) {
    /**
     * Nests three flows: the filter state, the month-sum setting, then the payment query, each
     * through flatMapLatest, so a change to either setting rebuilds everything below it. Passing
     * both month and year narrows the query to one month; if either is null, every payment
     * matching the filter is loaded. The result pairs the built items with byMonthOfPayment so the
     * caller knows how the list was ordered.
     */
    fun getPaymentsWithSortBy(paymentsForMonth: Int?, paymentsForYear: Int?): Flow<Pair<List<PaymentItem>, Boolean>> =
        filterInteractor.mainFilterStateFlow.flatMapLatest { filterModel ->
            sharedPreferencesStore.monthSumSettingsStateFlow.flatMapLatest { isEnabled ->
                getPayments(paymentsForMonth, paymentsForYear).map { payments ->
                    payments.map { Payment.mapFromLocal(context, it) }
                        .let { paymentsList ->
                            if (filterModel.byMonthOfPayment) {
                                // In by-month mode the newest target period comes first: year,
                                // then month, with payment date and creation date breaking ties.
                                // For example, a payment for March paid in April sorts above one
                                // for February paid in May.
                                paymentsList.sortedWith(
                                    compareByDescending<Payment> { it.forYear }
                                        .thenByDescending { it.forMonth }
                                        .thenByDescending { it.dateOfPayment }
                                        .thenByDescending { it.dateOfCreating }
                                )
                            } else {
                                // Here the payment date leads, so the same two payments swap
                                // places and the one paid in May comes first.
                                paymentsList.sortedWith(
                                    compareByDescending<Payment> { it.dateOfPayment }
                                        .thenByDescending { it.forYear }
                                        .thenByDescending { it.forMonth }
                                        .thenByDescending { it.dateOfCreating }
                                )
                            }
                        }
                        .let {
                            // Receives the sorted list together with the display flags from the
                            // filter and the month-sum setting.
                            paymentItemsBuildHelper.getPaymentItems(
                                payments = it,
                                monthSumEnabled = isEnabled,
                                byMonthOfPayment = filterModel.byMonthOfPayment,
                                sumExtendedEnabled = filterModel.sumExtendedEnabled,
                                includePlanIntoTotalSumEnabled = filterModel.includePlanIntoTotalSumEnabled,
                                planExpiredDaysEnabled = filterModel.planExpiredDaysEnabled,
                                showCommentEnabled = filterModel.showCommentEnabled,
                            )
                        } to filterModel.byMonthOfPayment
                }
            }
        }

    /**
     * Counts as active when any type or income source is selected, or when the plan and fact
     * values differ.
     */
    fun isFilterActive() = filterInteractor.mainFilterStateFlow.map {
        it.typeIds.isNotEmpty() || it.incomeSourceIds.isNotEmpty() || it.plan != it.fact
    }

    fun isByMonthOfPayment() = filterInteractor.mainFilterStateFlow.map {
        it.byMonthOfPayment
    }

    /**
     * Reads the current filter value once instead of collecting it. The list still follows filter
     * changes because getPaymentsWithSortBy calls this again inside flatMapLatest each time the
     * filter or the month-sum setting emits.
     */
    private fun getPayments(month: Int?, year: Int?): Flow<List<PaymentWithTypeDto>> {
        filterInteractor.mainFilterStateFlow.value.let { filterModel ->
            return if (month != null && year != null) {
                if (filterModel.byMonthOfPayment) {
                    repository.getPaymentsFlowByMonth(
                        forMonth = month,
                        forYear = year,
                        typeIds = filterModel.typeIds,
                        incomeSourceIds = filterModel.incomeSourceIds,
                        plan = filterModel.plan,
                        fact = filterModel.fact
                    )
                } else {
                    repository.getPaymentsFlowByDates(
                        month = month,
                        year = year,
                        typeIds = filterModel.typeIds,
                        incomeSourceIds = filterModel.incomeSourceIds,
                        plan = filterModel.plan,
                        fact = filterModel.fact
                    )
                }
            } else {
                repository.getPaymentsFlow(
                    typeIds = filterModel.typeIds,
                    incomeSourceIds = filterModel.incomeSourceIds,
                    plan = filterModel.plan,
                    fact = filterModel.fact
                )
            }
        }
    }

    /**
     * Returns per-month totals for one year, using the month the payment is for or its payment
     * date, as the flag decides.
     */
    fun getMonthsTotals(year: Int): Flow<List<MonthTotal>> = filterInteractor.mainFilterStateFlow.flatMapLatest { filterModel ->
        if (filterModel.byMonthOfPayment) {
            repository.getMonthsTotalsFlowByMonth(
                forYear = year,
                typeIds = filterModel.typeIds,
                incomeSourceIds = filterModel.incomeSourceIds,
                plan = filterModel.plan,
                fact = filterModel.fact
            )
        } else {
            repository.getMonthsTotalsFlowByDates(
                year = year,
                typeIds = filterModel.typeIds,
                incomeSourceIds = filterModel.incomeSourceIds,
                plan = filterModel.plan,
                fact = filterModel.fact
            )
        }
    }

    /**
     * Divides the year total by the number of months with a sum above zero rather than by twelve,
     * so empty months do not lower the average. For example, 30000 spread over 3 paid months gives
     * 10000. When no month has payments it returns 0.0 instead of dividing by zero. Each new month
     * list restarts the total subscription.
     */
    fun getYearAverageSum(year: Int) = getMonthsTotals(year = year).flatMapLatest { monthTotals ->
        val countOfMonthsWithPayments = monthTotals.filter { it.monthSumm > 0.0 }.size
        getYearTotal(year = year).map { total -> if (countOfMonthsWithPayments == 0) 0.0 else total / countOfMonthsWithPayments }
    }

    /**
     * The trailing map turns a null total from the repository into 0.0, so collectors always get a
     * number.
     */
    fun getYearTotal(year: Int): Flow<Double> = filterInteractor.mainFilterStateFlow.flatMapLatest { filterModel ->
        if (filterModel.byMonthOfPayment) {
            repository.getYearTotalFlowByYear(
                forYear = year,
                typeIds = filterModel.typeIds,
                incomeSourceIds = filterModel.incomeSourceIds,
                plan = filterModel.plan,
                fact = filterModel.fact
            )
        } else repository.getYearTotalFlowByDates(
            year = year,
            typeIds = filterModel.typeIds,
            incomeSourceIds = filterModel.incomeSourceIds,
            plan = filterModel.plan,
            fact = filterModel.fact
        )
    }.map { it ?: 0.0 }

    /**
     * Uses the same query switch for quarter sums and returns the repository's map unchanged.
     */
    fun getQuartersSumms(year: Int): Flow<Map<Int, Double>> = filterInteractor.mainFilterStateFlow.flatMapLatest { filterModel ->
        if (filterModel.byMonthOfPayment) {
            repository.getQuartersTotalsFlowByYear(
                forYear = year,
                typeIds = filterModel.typeIds,
                incomeSourceIds = filterModel.incomeSourceIds,
                plan = filterModel.plan,
                fact = filterModel.fact
            )
        } else repository.getQuartersTotalsFlowByDates(
            year = year,
            typeIds = filterModel.typeIds,
            incomeSourceIds = filterModel.incomeSourceIds,
            plan = filterModel.plan,
            fact = filterModel.fact
        )
    }

    /**
     * Emits null when the repository returns no payment; otherwise it emits the row mapped with
     * the context.
     */
    fun getPaymentById(paymentId: Int) = repository.getPaymentById(paymentId).map { payment ->
        payment?.let { Payment.mapFromLocal(context, it) }
    }

    /**
     * This function and the two that follow suspend and delegate directly to the repository. They
     * never read the filter state.
     */
    suspend fun deletePayment(paymentId: Int) {
        repository.deletePayment(paymentId)
    }

    suspend fun getFullPayment(paymentId: Int) = repository.getFullPayment(paymentId)

    suspend fun savePayment(paymentEntity: PaymentEntity) = repository.savePayment(paymentEntity)
}
