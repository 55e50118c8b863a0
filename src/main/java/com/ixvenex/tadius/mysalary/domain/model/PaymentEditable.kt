/*
 * Editable form of a payment that holds the amount as text. createEmpty builds a blank payment
 * from the current time, and mapFromLocal converts a stored payment, with its linked type and
 * income source, into this form.
 */
package com.ixvenex.tadius.mysalary.domain.model

import com.ixvenex.tadius.mysalary.data.local.model.PaymentWithTypeDto
import com.ixvenex.tadius.mysalary.utils.getStartOfDay
import com.ixvenex.tadius.mysalary.utils.round
import java.util.Calendar

data class PaymentEditable(
        val id: Int,
        val summ: String,
        val dateOfCreating: Long,
        val dateOfPayment: Long,
        val cash: Int,
        val forMonth: Int,
        val forYear: Int,
        val comment: String,
        val type: Type? = null,
        val incomeSource: IncomeSource? = null,
        val fact: Boolean
) {
    companion object {
        @JvmStatic
        fun createEmpty(): PaymentEditable {
            // One Calendar snapshot feeds every date field, so the creation time, payment day,
            // month and year agree.
            val calendar = Calendar.getInstance()

            // Calendar.MONTH counts from zero, hence the +1: in March it returns 2, so forMonth
            // becomes 3. dateOfPayment is cut to the start of the day.
            return PaymentEditable(
                    id = 0,
                    summ = "",
                    dateOfCreating = calendar.timeInMillis,
                    dateOfPayment = getStartOfDay(calendar.timeInMillis),
                    cash = 1,
                    forMonth = calendar.get(Calendar.MONTH)+1,
                    forYear = calendar.get(Calendar.YEAR),
                    comment = "",
                    fact = true
            )
        }

        @JvmStatic
        fun mapFromLocal(local: PaymentWithTypeDto): PaymentEditable {
            // The stored amount becomes text via round. A null comment becomes an empty string.
            // type and incomeSource stay null when the stored record has no linked entity.
            return PaymentEditable(
                    id = local.paymentEntity.id,
                    summ = round(local.paymentEntity.summ),
                    dateOfCreating = local.paymentEntity.dateOfCreating,
                    dateOfPayment = local.paymentEntity.dateOfPayment,
                    cash = local.paymentEntity.cash,
                    forMonth = local.paymentEntity.forMonth,
                    forYear = local.paymentEntity.forYear,
                    comment = local.paymentEntity.comment ?: "",
                    type = local.typeEntity?.let { Type.mapFromLocal(it) },
                    incomeSource = local.incomeSourceEntity?.let { IncomeSource.mapFromLocal(it) },
                    fact = local.paymentEntity.fact
            )
        }
    }
}
