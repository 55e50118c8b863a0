/*
 * Keeps an applied filter (main) and a draft (temp) that edits change, both seeded from
 * SharedPreferencesStore. Each edit method clones the draft, changes the clone and publishes it.
 * applyFilter copies the draft into main and writes five display flags back to preferences, while
 * initTempFilter resets the draft from main. The types and incomeSources flows join the draft with
 * repository lists to mark selected items, and cache that list for the select-all toggles.
 */
package com.ixvenex.tadius.mysalary.domain.interactor

import com.ixvenex.tadius.mysalary.data.local.Repository
import com.ixvenex.tadius.mysalary.data.local.SharedPreferencesStore
import com.ixvenex.tadius.mysalary.domain.model.Filter
import com.ixvenex.tadius.mysalary.domain.model.IncomeSource
import com.ixvenex.tadius.mysalary.domain.model.Type
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update

class FilterInteractor(
    repository: Repository,
    private val sharedPreferencesStore: SharedPreferencesStore
) {

    /**
     * Applied filter, exposed read-only; here only initTempFilter reads it and only applyFilter
     * changes it.
     */
    private val _mainFilterStateFlow = MutableStateFlow(
        Filter(
            byMonthOfPayment = sharedPreferencesStore.getByMonthOfPayment(),
            sumExtendedEnabled = sharedPreferencesStore.getSumExtendedEnabled(),
            includePlanIntoTotalSumEnabled = sharedPreferencesStore.getIncludePlanIntoTotalSumEnabled(),
            planExpiredDaysEnabled = sharedPreferencesStore.getPlanExpiredDaysEnabled(),
            showCommentEnabled = sharedPreferencesStore.getShowCommentEnabled()
        )
    )
    val mainFilterStateFlow: StateFlow<Filter> = _mainFilterStateFlow.asStateFlow()

    /**
     * Draft filter built the same way as the main one, so both start equal; every select, switch
     * and set method writes here, and nothing reaches main until applyFilter.
     */
    private val _tempFilterStateFlow = MutableStateFlow(
        Filter(
            byMonthOfPayment = sharedPreferencesStore.getByMonthOfPayment(),
            sumExtendedEnabled = sharedPreferencesStore.getSumExtendedEnabled(),
            includePlanIntoTotalSumEnabled = sharedPreferencesStore.getIncludePlanIntoTotalSumEnabled(),
            planExpiredDaysEnabled = sharedPreferencesStore.getPlanExpiredDaysEnabled(),
            showCommentEnabled = sharedPreferencesStore.getShowCommentEnabled()
        )
    )
    val tempFilterStateFlow: StateFlow<Filter> = _tempFilterStateFlow.asStateFlow()

    /**
     * Latest list emitted by types, cached for switchAllTypes and selectAllTypes; it stays empty
     * until something collects types, so select-all adds no ids before then.
     */
    private val _filteredTypesStateFlow = MutableStateFlow<List<Type>>(emptyList())
    private val filteredTypesStateFlow: StateFlow<List<Type>> =
        _filteredTypesStateFlow.asStateFlow()
    /**
     * Recomputes whenever the draft filter or the repository types change, marking each type
     * selected when its id is in filter.typeIds; e.g. ids {2} over types 1, 2, 3 marks only type
     * 2.
     */
    val types: Flow<List<Type>> = combine(
        tempFilterStateFlow,
        repository.getTypesFlow()
    ) { filter, types ->
        types
            .map { Type.mapFromLocal(it, filter.typeIds.contains(it.id)) }
            .also { _filteredTypesStateFlow.value = it }
    }

    /**
     * Same cache as for types, filled only while incomeSources is collected and read by the
     * income-source select-all pair.
     */
    private val _filteredIncomeSourcesStateFlow =
        MutableStateFlow<List<IncomeSource>>(emptyList())
    private val filteredIncomeSourcesStateFlow: StateFlow<List<IncomeSource>> =
        _filteredIncomeSourcesStateFlow.asStateFlow()
    val incomeSources: Flow<List<IncomeSource>> = combine(
        tempFilterStateFlow,
        repository.getIncomeSourcesFlow()
    ) { filter, incomeSources ->
        incomeSources
            .map {
                IncomeSource.mapFromLocal(it, filter.incomeSourceIds.contains(it.id))
            }
            .also {
                _filteredIncomeSourcesStateFlow.value = it
            }
    }

    /**
     * Toggles one type in the draft: a selected id is removed, any other is added. The clone is
     * changed and then assigned, so the current draft value is never mutated in place.
     */
    fun selectType(type: Type) {
        val newFilter = tempFilterStateFlow.value.clone()

        when {
            newFilter.typeIds.contains(type.id) -> newFilter.typeIds.remove(type.id)
            else -> newFilter.typeIds.add(type.id)
        }

        _tempFilterStateFlow.value = newFilter
    }

    fun selectIncomeSource(incomeSource: IncomeSource) {
        val newFilter = tempFilterStateFlow.value.clone()

        when {
            newFilter.incomeSourceIds.contains(incomeSource.id) ->
                newFilter.incomeSourceIds.remove(incomeSource.id)

            else -> newFilter.incomeSourceIds.add(incomeSource.id)
        }

        _tempFilterStateFlow.value = newFilter
    }

    /**
     * Drops unapplied draft edits by copying the applied filter; call before a new round of edits.
     */
    fun initTempFilter() = _tempFilterStateFlow.update { _mainFilterStateFlow.value.clone() }

    /**
     * Reads the five flags before the copy, then makes the draft the applied filter and persists
     * only those flags; selected ids, plan and fact are not written to SharedPreferencesStore.
     */
    fun applyFilter() {
        val sumExtendedEnabled = tempFilterStateFlow.value.sumExtendedEnabled
        val includePlanIntoTotalSumEnabled = tempFilterStateFlow.value.includePlanIntoTotalSumEnabled
        val planExpiredDaysEnabled = tempFilterStateFlow.value.planExpiredDaysEnabled
        val showCommentEnabled = tempFilterStateFlow.value.showCommentEnabled
        val byMonthOfPayment = tempFilterStateFlow.value.byMonthOfPayment

        _mainFilterStateFlow.update { tempFilterStateFlow.value.clone() }
        sharedPreferencesStore.updateSumExtendedEnabled(sumExtendedEnabled)
        sharedPreferencesStore.updateIncludePlanIntoTotalSumEnabled(includePlanIntoTotalSumEnabled)
        sharedPreferencesStore.updatePlanExpiredDaysEnabled(planExpiredDaysEnabled)
        sharedPreferencesStore.updateShowCommentEnabled(showCommentEnabled)
        sharedPreferencesStore.updateByMonthOfPayment(byMonthOfPayment)
    }

    /**
     * Resets the draft to a new Filter carrying the four saved flags; byMonthOfPayment, ids, plan
     * and fact take Filter's defaults, and main is untouched until applyFilter.
     */
    fun clearTempFilter() {
        _tempFilterStateFlow.update {
            Filter(
                sumExtendedEnabled = sharedPreferencesStore.getSumExtendedEnabled(),
                includePlanIntoTotalSumEnabled = sharedPreferencesStore.getIncludePlanIntoTotalSumEnabled(),
                planExpiredDaysEnabled = sharedPreferencesStore.getPlanExpiredDaysEnabled(),
                showCommentEnabled = sharedPreferencesStore.getShowCommentEnabled()
            )
        }
    }

    /**
     * Only sets false, unlike the switch methods; setByMonthOfPayment is the matching setter for
     * true.
     */
    fun setByDateOfPayment() {
        val newFilter = tempFilterStateFlow.value.clone()
        newFilter.byMonthOfPayment = false

        _tempFilterStateFlow.value = newFilter
    }

    fun switchPlan() {
        val newFilter = tempFilterStateFlow.value.clone()
        newFilter.plan = !newFilter.plan

        _tempFilterStateFlow.value = newFilter
    }

    fun switchFact() {
        val newFilter = tempFilterStateFlow.value.clone()
        newFilter.fact = !newFilter.fact

        _tempFilterStateFlow.value = newFilter
    }

    fun switchSumExtended() {
        val newFilter = tempFilterStateFlow.value.clone()
        newFilter.sumExtendedEnabled = !newFilter.sumExtendedEnabled

        _tempFilterStateFlow.value = newFilter
    }

    fun switchIncludePlanIntoTotalSum() {
        val newFilter = tempFilterStateFlow.value.clone()
        newFilter.includePlanIntoTotalSumEnabled = !newFilter.includePlanIntoTotalSumEnabled

        _tempFilterStateFlow.value = newFilter
    }

    fun switchPlanExpiredDays() {
        val newFilter = tempFilterStateFlow.value.clone()
        newFilter.planExpiredDaysEnabled = !newFilter.planExpiredDaysEnabled

        _tempFilterStateFlow.value = newFilter
    }

    fun switchShowComment() {
        val newFilter = tempFilterStateFlow.value.clone()
        newFilter.showCommentEnabled = !newFilter.showCommentEnabled

        _tempFilterStateFlow.value = newFilter
    }

    fun setByMonthOfPayment() {
        val newFilter = tempFilterStateFlow.value.clone()
        newFilter.byMonthOfPayment = true

        _tempFilterStateFlow.value = newFilter
    }

    /**
     * Deselects all when the selected count is at least the cached list size and not zero,
     * otherwise selects all; e.g. 3 types with 3 selected clears them, 3 with 2 selected adds all
     * 3.
     */
    fun switchAllTypes() = when {
        filteredTypesStateFlow.value.size <= tempFilterStateFlow.value.typeIds.size &&
                tempFilterStateFlow.value.typeIds.size != 0 -> deselectAllTypes()

        else -> selectAllTypes()
    }

    /**
     * Same rule for income sources, counted against the cached incomeSources list.
     */
    fun switchAllIncomeSources() = when {
        filteredIncomeSourcesStateFlow.value.size <= tempFilterStateFlow.value.incomeSourceIds.size &&
                tempFilterStateFlow.value.incomeSourceIds.size != 0 -> deselectAllIncomeSources()

        else -> selectAllIncomeSources()
    }

    /**
     * Adds every cached type id to the ones already selected rather than replacing them.
     */
    private fun selectAllTypes() {
        val types = filteredTypesStateFlow.value
        val newFilter = tempFilterStateFlow.value.clone()

        newFilter.typeIds.addAll(types.map { it.id })
        _tempFilterStateFlow.value = newFilter
    }

    /**
     * clearTypes on the clone empties the draft's type selection.
     */
    private fun deselectAllTypes() {
        val newFilter = tempFilterStateFlow.value.clone()
        newFilter.clearTypes()

        _tempFilterStateFlow.value = newFilter
    }

    private fun selectAllIncomeSources() {
        val incomeSources = filteredIncomeSourcesStateFlow.value
        val newFilter = tempFilterStateFlow.value.clone()

        newFilter.incomeSourceIds.addAll(incomeSources.map { it.id })
        _tempFilterStateFlow.value = newFilter
    }

    private fun deselectAllIncomeSources() {
        val newFilter = tempFilterStateFlow.value.clone()
        newFilter.clearIncomeSources()

        _tempFilterStateFlow.value = newFilter
    }
}
