/*
 * Totals row with overall, plan and fact sums and two display flags; uniqueField is the row
 * itself.
 */
package com.ixvenex.tadius.mysalary.domain.model

data class PaymentsSum(
    val summ: Double,
    val planSumm: Double,
    val factSumm: Double,
    val sumExtendedEnabled: Boolean,
    val includePlanIntoTotalSumEnabled: Boolean
) : PaymentItem {
    override val uniqueField: Any
        get() = this
}
