/*
 * Room access to payment_table. Reads return PaymentWithTypeDto rows or SUM totals, mostly as
 * Flows that re-emit after table changes. Each filtered query carries the same three optional
 * filters on type, income source and plan/fact, each switched by its own Boolean. Rows are chosen
 * either by the forMonth/forYear columns or by a dateOfPayment range.
 */
package com.ixvenex.tadius.mysalary.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.ixvenex.tadius.mysalary.data.local.model.PaymentEntity
import com.ixvenex.tadius.mysalary.data.local.model.PaymentWithTypeDto
import kotlinx.coroutines.flow.Flow

@Dao
interface PaymentDAO {

    /**
     * A payment with an existing id replaces that row, while id 0 lets Room generate a new key.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(paymentEntity: PaymentEntity)

    @Query("Select Count(*) from payment_table")
    suspend fun getPaymentsCount(): Int

    @Transaction
    @Query("Select * from payment_table where id = :id")
    suspend fun getFullPayment(id: Int): PaymentWithTypeDto

    @Query("select * from payment_table where id = :id")
    fun getPaymentById(id: Int): Flow<PaymentWithTypeDto>

    /**
     * A filter clause passes every row when its flag binds as 0. With typesFilterEnabled false,
     * typeIds is ignored. With true and typeIds {1, 3}, only types 1 and 3 remain, and an empty
     * set matches nothing. The month is matched on forMonth/forYear, not on dateOfPayment.
     */
    @Transaction
    @Query("Select * from payment_table where forMonth = :forMonth AND forYear = :forYear AND (type IN (:typeIds) OR :typesFilterEnabled = 0) AND (incomeSourceId IN (:incomeSourceIds) OR :incomeSourcesFilterEnabled = 0) AND (fact = :fact or :planFactFilterEnabled = 0) order by dateOfPayment asc")
    fun getPaymentsFlowByMonth(
        forMonth: Int,
        forYear: Int,
        typeIds: Set<Int>,
        typesFilterEnabled: Boolean,
        incomeSourceIds: Set<Int>,
        incomeSourcesFilterEnabled: Boolean,
        fact: Boolean,
        planFactFilterEnabled: Boolean
    ): Flow<List<PaymentWithTypeDto>>

    /**
     * The range is half-open, with startDate included and endDate excluded, so adjacent ranges
     * never count a payment twice.
     */
    @Transaction
    @Query("Select * from payment_table where dateOfPayment >= :startDate AND dateOfPayment < :endDate AND (type IN (:typeIds) OR :typesFilterEnabled = 0) AND (incomeSourceId IN (:incomeSourceIds) OR :incomeSourcesFilterEnabled = 0) AND (fact = :fact or :planFactFilterEnabled = 0) order by dateOfPayment asc")
    fun getPaymentsFlowByDates(
        startDate: Long,
        endDate: Long,
        typeIds: Set<Int>,
        typesFilterEnabled: Boolean,
        incomeSourceIds: Set<Int>,
        incomeSourcesFilterEnabled: Boolean,
        fact: Boolean,
        planFactFilterEnabled: Boolean
    ): Flow<List<PaymentWithTypeDto>>

    @Query("Delete from payment_table where id= :id")
    suspend fun delete(id: Int)

    @Transaction
    @Query("Select * from payment_table where (type IN (:typeIds) OR :typesFilterEnabled = 0) AND (incomeSourceId IN (:incomeSourceIds) OR :incomeSourcesFilterEnabled = 0) AND (fact = :fact or :planFactFilterEnabled = 0)")
    fun getPayments(
        typeIds: Set<Int>,
        typesFilterEnabled: Boolean,
        incomeSourceIds: Set<Int>,
        incomeSourcesFilterEnabled: Boolean,
        fact: Boolean,
        planFactFilterEnabled: Boolean
    ): Flow<List<PaymentWithTypeDto>>

    /**
     * SUM yields null when no row matches, hence Double?, so an empty period gives null rather
     * than 0.
     */
    @Query("Select SUM(summ) from payment_table where dateOfPayment >= :startDate AND dateOfPayment < :endDate AND (type IN (:typeIds) OR :typesFilterEnabled = 0) AND (incomeSourceId IN (:incomeSourceIds) OR :incomeSourcesFilterEnabled = 0) AND (fact = :fact or :planFactFilterEnabled = 0)")
    fun getYearTotalFlowByDates(
        startDate: Long,
        endDate: Long,
        typeIds: Set<Int>,
        typesFilterEnabled: Boolean,
        incomeSourceIds: Set<Int>,
        incomeSourcesFilterEnabled: Boolean,
        fact: Boolean,
        planFactFilterEnabled: Boolean
    ): Flow<Double?>

    /**
     * Totals are grouped by the forYear column, so a payment dated in one year but assigned to
     * another counts under forYear.
     */
    @Query("Select SUM(summ) from payment_table where forYear = :forYear AND (type IN (:typeIds) OR :typesFilterEnabled = 0) AND (incomeSourceId IN (:incomeSourceIds) OR :incomeSourcesFilterEnabled = 0) AND (fact = :fact or :planFactFilterEnabled = 0)")
    fun getYearTotalFlowByYear(
        forYear: Int,
        typeIds: Set<Int>,
        typesFilterEnabled: Boolean,
        incomeSourceIds: Set<Int>,
        incomeSourcesFilterEnabled: Boolean,
        fact: Boolean,
        planFactFilterEnabled: Boolean
    ): Flow<Double?>

    @Query("delete from payment_table")
    suspend fun deleteAll()
}
