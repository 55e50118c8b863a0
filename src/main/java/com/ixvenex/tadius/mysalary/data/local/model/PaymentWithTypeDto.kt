/*
 * Query result pairing a payment with the type and income source whose ids match its type and
 * incomeSourceId columns; each is null when no such row exists.
 */
package com.ixvenex.tadius.mysalary.data.local.model

import androidx.room.Embedded
import androidx.room.Relation

data class PaymentWithTypeDto(
    @Embedded
    val paymentEntity: PaymentEntity,
    @Relation(
        parentColumn = "type",
        entityColumn = "id"
    )
    val typeEntity: TypeEntity?,
    @Relation(
        parentColumn = "incomeSourceId",
        entityColumn = "id"
    )
    val incomeSourceEntity: IncomeSourceEntity?
)
