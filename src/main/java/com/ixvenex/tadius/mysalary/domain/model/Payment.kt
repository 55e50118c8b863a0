/*
 * Builds the list model of a payment from a stored payment joined with its optional type and
 * income source. mapFromLocal copies the raw fields, adds display texts for the sum and both dates
 * through the formatting helpers, and turns a missing type or income source into null name,
 * resource and colour. As a PaymentItem it reports its id as the identity field.
 */
package com.ixvenex.tadius.mysalary.domain.model

import android.content.Context
import com.ixvenex.tadius.mysalary.data.local.model.DefaultIncomeSourceNameRes
import com.ixvenex.tadius.mysalary.data.local.model.DefaultTypeNameRes
import com.ixvenex.tadius.mysalary.data.local.model.PaymentWithTypeDto
import com.ixvenex.tadius.mysalary.utils.getStringDate
import com.ixvenex.tadius.mysalary.utils.roundAndFormat

/**
 * One payment row of the list. A blank stored name is kept as null, so readers fall back to the
 * default name resource and then to the unknown label.
 */
data class Payment(
    val id: Int,
    val summ: Double,
    val summText: String,
    val dateOfPayment: Long,
    val dateOfPaymentText: String,
    val dateOfCreating: Long,
    val dateOfCreatingText: String,
    val cash: Int,
    val forMonth: Int,
    val forYear: Int,
    val comment: String?,
    val typeName: String?,
    val defaultTypeNameRes: DefaultTypeNameRes?,
    val typeColor: Int?,
    val incomeSourceName: String?,
    val defaultIncomeSourceNameRes: DefaultIncomeSourceNameRes?,
    val incomeSourceColor: Int?,
    val fact: Boolean,
    val showComment: Boolean = false,
    val planExpiredDays: Int? = null
) : PaymentItem {
    /**
     * The payment id, so each stored payment row gives a distinct value.
     */
    override val uniqueField: Any
        get() = id

    companion object {
        fun mapFromLocal(context: Context, local: PaymentWithTypeDto): Payment {
            // with(local) lets paymentEntity, typeEntity and incomeSourceEntity be read as fields
            // of the joined row; the last two are nullable, and every field taken from them goes
            // through a safe call.
            with(local) {
                // A type name of three spaces becomes null here while defaultTypeNameRes is still
                // copied; showComment and planExpiredDays are not passed and keep their defaults
                // false and null.
                return Payment(
                    id = paymentEntity.id,
                    summ = paymentEntity.summ,
                    summText = roundAndFormat(paymentEntity.summ),
                    dateOfPayment = paymentEntity.dateOfPayment,
                    dateOfPaymentText = getStringDate(paymentEntity.dateOfPayment),
                    dateOfCreating = paymentEntity.dateOfCreating,
                    dateOfCreatingText = getStringDate(paymentEntity.dateOfCreating),
                    cash = paymentEntity.cash,
                    forMonth = paymentEntity.forMonth,
                    forYear = paymentEntity.forYear,
                    comment = paymentEntity.comment,
                    typeName = typeEntity?.nameOfType?.ifBlank { null },
                    defaultTypeNameRes = typeEntity?.defaultNameRes,
                    typeColor = typeEntity?.color,
                    incomeSourceName = incomeSourceEntity?.name?.ifBlank { null },
                    defaultIncomeSourceNameRes = incomeSourceEntity?.defaultNameRes,
                    incomeSourceColor = incomeSourceEntity?.color,
                    fact = paymentEntity.fact
                )
            }
        }
    }
}
