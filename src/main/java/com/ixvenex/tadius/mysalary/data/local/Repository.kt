/*
 * Exposes the payment database to the rest of the app. One-shot reads and writes are suspend
 * functions that move onto the injected IO dispatcher. Queries that must follow changes return DAO
 * Flows wrapped in distinctUntilChanged, so identical results are not emitted again. Methods that
 * take filters turn the type and income-source sets and the plan and fact switches into the flag
 * arguments the DAO queries take. Month totals are built in memory from the filtered payment
 * stream, by stored year and month or by timestamp, and quarter totals are then folded from those
 * month totals.
 */
package com.ixvenex.tadius.mysalary.data.local

import androidx.room.withTransaction
import com.ixvenex.tadius.mysalary.R
import com.ixvenex.tadius.mysalary.data.local.model.IncomeSourceEntity
import com.ixvenex.tadius.mysalary.data.local.model.PaymentEntity
import com.ixvenex.tadius.mysalary.data.local.model.PurchasedFeatureEntity
import com.ixvenex.tadius.mysalary.domain.model.MonthTotal
import com.ixvenex.tadius.mysalary.utils.DispatcherProvider
import com.ixvenex.tadius.mysalary.utils.getEndOfMonthMillis
import com.ixvenex.tadius.mysalary.utils.getEndOfYearMillis
import com.ixvenex.tadius.mysalary.utils.getMonthNumber
import com.ixvenex.tadius.mysalary.utils.getQuarterByMonth
import com.ixvenex.tadius.mysalary.utils.getStartOfMonthMillis
import com.ixvenex.tadius.mysalary.utils.getStartOfYearMillis
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/**
 * All DAO access goes through db, and suspend functions switch to dispatchers.io; this is the only
 * dispatcher used.
 */
class Repository(
    private val db: PaymentDb,
    private val dispatchers: DispatcherProvider
) {

    /**
     * The declared Unit type discards whatever the DAO delete returns.
     */
    suspend fun deletePayment(paymentId: Int): Unit = withContext(dispatchers.io) {
        db.paymentDAO().delete(paymentId)
    }

    /**
     * A null entity is skipped and the call yields null; otherwise the result is whatever the DAO
     * insert returns.
     */
    suspend fun savePayment(paymentEntity: PaymentEntity?) = withContext(dispatchers.io) {
        paymentEntity?.let { db.paymentDAO().insert(it) }
    }

    fun getTypesFlow() =
        db.typeDAO().getTypesFlow()
            .distinctUntilChanged()

    fun getIncomeSourcesFlow() =
        db.incomeSourceDAO().getIncomeSourcesFlow()
            .distinctUntilChanged()

    suspend fun getType(typeId: Int) = withContext(dispatchers.io) {
        db.typeDAO().getType(typeId)
    }

    suspend fun getIncomeSource(incomeSourceId: Int) = withContext(dispatchers.io) {
        db.incomeSourceDAO().getIncomeSource(incomeSourceId)
    }

    suspend fun saveIncomeSource(incomeSourceEntity: IncomeSourceEntity): Unit = withContext(dispatchers.io) {
        db.incomeSourceDAO().insert(incomeSourceEntity)
    }

    suspend fun deleteIncomeSource(id: Int): Unit = withContext(dispatchers.io) {
        db.incomeSourceDAO().delete(id)
    }

    suspend fun getFullPayment(paymentId: Int) = withContext(dispatchers.io) {
        db.paymentDAO().getFullPayment(paymentId)
    }

    fun getPaymentById(paymentId: Int) =
        db.paymentDAO().getPaymentById(paymentId)
            .distinctUntilChanged()

    /**
     * Each set is sent with a flag saying whether it is non-empty. The plan and fact pair becomes
     * fact itself plus whether exactly one of the two is on. With plan false and fact true, the
     * query gets true and true. With plan true and fact false, it gets false and true. With both
     * on or both off, the second value is false.
     */
    fun getPaymentsFlow(typeIds: Set<Int>, incomeSourceIds: Set<Int>, plan: Boolean, fact: Boolean) =
        db.paymentDAO().getPayments(
            typeIds,
            typeIds.isNotEmpty(),
            incomeSourceIds,
            incomeSourceIds.isNotEmpty(),
            fact,
            fact != plan
        )
            .distinctUntilChanged()

    /**
     * Uses the same filter encoding as getPaymentsFlow, with forMonth and forYear handed to the
     * DAO as given.
     */
    fun getPaymentsFlowByMonth(
        forMonth: Int,
        forYear: Int,
        typeIds: Set<Int>,
        incomeSourceIds: Set<Int>,
        plan: Boolean,
        fact: Boolean
    ) = db.paymentDAO().getPaymentsFlowByMonth(
            forMonth,
            forYear,
            typeIds,
            typeIds.isNotEmpty(),
            incomeSourceIds,
            incomeSourceIds.isNotEmpty(),
            fact,
            fact != plan
        )
            .distinctUntilChanged()

    /**
     * Month and year become start and end timestamps before the query. The month is reduced by one
     * first, so month 3 reaches the helpers as 2.
     */
    fun getPaymentsFlowByDates(
        month: Int,
        year: Int,
        typeIds: Set<Int>,
        incomeSourceIds: Set<Int>,
        plan: Boolean,
        fact: Boolean
    ) = db.paymentDAO().getPaymentsFlowByDates(
            getStartOfMonthMillis(year, month - 1),
            getEndOfMonthMillis(year, month - 1),
            typeIds,
            typeIds.isNotEmpty(),
            incomeSourceIds,
            incomeSourceIds.isNotEmpty(),
            fact,
            fact != plan
        )
            .distinctUntilChanged()

    //Сумма всех платежей погрупированных по месяцам
    fun getMonthsTotalsFlowByMonth(
        forYear: Int,
        typeIds: HashSet<Int>,
        incomeSourceIds: HashSet<Int>,
        plan: Boolean,
        fact: Boolean
    ): Flow<List<MonthTotal>> {
        // mutableMapOf keeps insertion order, so the emitted values list runs in key order 1 to
        // 12.
        val months = IntArray(12) { it + 1 }
        // The map and its MonthTotal objects are built once per call. Every emission of the
        // returned Flow reuses and emits these same objects.
        val mapOfTotals = mutableMapOf<Int, MonthTotal>()
        months.forEach {
            // The second argument here is R.string.for_prefix, whereas getMonthsTotalsFlowByDates
            // passes null.
            mapOfTotals[it] = MonthTotal(it, R.string.for_prefix, 0.0)
        }
        return getPaymentsFlow(typeIds, incomeSourceIds, plan, fact).map { payments ->
            // Start each emission from zero so totals are not added up again
            mapOfTotals.values.forEach { it.monthSumm = 0.0 }
            // Only payments whose stored forYear equals the requested year count. The left side is
            // a safe call, so a forMonth with no key in the map drops the payment. Example:
            // payments of 100.0 and 50.0 with forMonth 3 leave month 3 at 150.0 and the others at
            // 0.0.
            payments.filter { it.paymentEntity.forYear == forYear }.map {
                mapOfTotals[it.paymentEntity.forMonth]?.monthSumm =
                    mapOfTotals[it.paymentEntity.forMonth]?.monthSumm?.plus(it.paymentEntity.summ) ?: 0.0
            }
            mapOfTotals.values.toList()
        }
    }

    fun getMonthsTotalsFlowByDates(
        year: Int,
        typeIds: HashSet<Int>,
        incomeSourceIds: HashSet<Int>,
        plan: Boolean,
        fact: Boolean
    ): Flow<List<MonthTotal>> {
        val months = IntArray(12) { it + 1 }
        val mapOfTotals = mutableMapOf<Int, MonthTotal>()
        months.forEach {
            mapOfTotals[it] = MonthTotal(it, null, 0.0)
        }
        // The year bounds are computed once, when the Flow is built, and the range check below
        // includes both ends.
        val startOfYear = getStartOfYearMillis(year)
        val endOfYear = getEndOfYearMillis(year)
        return getPaymentsFlow(typeIds, incomeSourceIds, plan, fact).map { payments ->
            // Start each emission from zero so totals are not added up again
            mapOfTotals.values.forEach { it.monthSumm = 0.0 }
            payments.filter { it.paymentEntity.dateOfPayment in startOfYear..endOfYear }.map {
                // The bucket comes from the payment's timestamp through getMonthNumber, not from
                // its stored forMonth. A month number with no key leaves the totals unchanged.
                val month = getMonthNumber(it.paymentEntity.dateOfPayment)
                mapOfTotals[month]?.monthSumm =
                    mapOfTotals[month]?.monthSumm?.plus(it.paymentEntity.summ) ?: 0.0
            }
            mapOfTotals.values.toList()
        }
    }

    /**
     * Uses the same filter encoding as getPaymentsFlow; the year total itself is computed by the
     * DAO query.
     */
    fun getYearTotalFlowByYear(
        forYear: Int,
        typeIds: HashSet<Int>,
        incomeSourceIds: HashSet<Int>,
        plan: Boolean,
        fact: Boolean
    ) = db.paymentDAO().getYearTotalFlowByYear(
        forYear,
        typeIds,
        typeIds.isNotEmpty(),
        incomeSourceIds,
        incomeSourceIds.isNotEmpty(),
        fact,
        fact != plan
    )
        .distinctUntilChanged()

    /**
     * Works like getYearTotalFlowByYear, but the query is bounded by the year's start and end
     * timestamps instead of a stored year.
     */
    fun getYearTotalFlowByDates(
        year: Int,
        typeIds: HashSet<Int>,
        incomeSourceIds: HashSet<Int>,
        plan: Boolean,
        fact: Boolean
    ) = db.paymentDAO().getYearTotalFlowByDates(
        getStartOfYearMillis(year),
        getEndOfYearMillis(year),
        typeIds,
        typeIds.isNotEmpty(),
        incomeSourceIds,
        incomeSourceIds.isNotEmpty(),
        fact,
        fact != plan
    )
        .distinctUntilChanged()

    //Сумма всех платежей погрупированных по кварталам
    fun getQuartersTotalsFlowByYear(
        forYear: Int,
        typeIds: HashSet<Int>,
        incomeSourceIds: HashSet<Int>,
        plan: Boolean,
        fact: Boolean
    ): Flow<Map<Int, Double>> {
        // A fresh map of quarters 1 to 4 is made on each emission, so no reset is needed here.
        // Each month's sum is added under the key that getQuarterByMonth returns. A key outside 1
        // to 4 would get a new entry starting from 0.0.
        return getMonthsTotalsFlowByMonth(forYear, typeIds, incomeSourceIds, plan, fact)
            .map { monthTotals ->
                val quartersTotal = mutableMapOf(1 to 0.0, 2 to 0.0, 3 to 0.0, 4 to 0.0)
                monthTotals.forEach { monthTotal ->
                    quartersTotal[getQuarterByMonth(monthTotal.month)] =
                        (quartersTotal[getQuarterByMonth(monthTotal.month)] ?: 0.0) + monthTotal.monthSumm
                }
                quartersTotal
            }
    }

    fun getQuartersTotalsFlowByDates(
        year: Int,
        typeIds: HashSet<Int>,
        incomeSourceIds: HashSet<Int>,
        plan: Boolean,
        fact: Boolean
    ): Flow<Map<Int, Double>> {
        // Uses the same folding as getQuartersTotalsFlowByYear, fed by the timestamp-based month
        // totals.
        return getMonthsTotalsFlowByDates(year, typeIds, incomeSourceIds, plan, fact)
            .map { monthTotals ->
                val quartersTotal = mutableMapOf(1 to 0.0, 2 to 0.0, 3 to 0.0, 4 to 0.0)
                monthTotals.forEach { monthTotal ->
                    quartersTotal[getQuarterByMonth(monthTotal.month)] =
                        (quartersTotal[getQuarterByMonth(monthTotal.month)] ?: 0.0)+ monthTotal.monthSumm
                }
                quartersTotal
            }
    }

    /**
     * Returned straight from the DAO, without the distinctUntilChanged used by the other Flows
     * here.
     */
    fun getPurchasedFeatures() = db.purchasedFeatureDAO().getPurchasedFeaturesFlow()

    suspend fun savePurchasedFeatures(purchasedFeatures: List<PurchasedFeatureEntity>): Unit = withContext(dispatchers.io) {
        // When the database is closed, the call returns without writing anything.
        if (db.isOpen) {
            db.purchasedFeatureDAO().insert(purchasedFeatures)
        }
    }

    suspend fun updatePurchasedFeatures(purchasedFeatures: List<String>): Unit = withContext(dispatchers.io) {
        if (db.isOpen) {
            // Running the delete and the insert in one transaction means readers never see the
            // table between the two steps. A failure rolls back both.
            db.withTransaction {
                db.purchasedFeatureDAO().deleteUnpaidFeatures(purchasedFeatures)
                // Each string becomes one PurchasedFeatureEntity built from that string alone.
                db.purchasedFeatureDAO().insertIgnore(purchasedFeatures.map {
                    PurchasedFeatureEntity(it)
                })
            }
        }
    }

    suspend fun getPaymentsCount() = withContext(dispatchers.io) {
        db.paymentDAO().getPaymentsCount()
    }

}
