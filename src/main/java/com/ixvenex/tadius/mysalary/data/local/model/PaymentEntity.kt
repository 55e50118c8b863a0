/*
 * Row of payment_table: one payment with its amount, dates, type and income source ids, the month
 * and year it is for, and the fact flag that PaymentDAO filters on.
 */
package com.ixvenex.tadius.mysalary.data.local.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * id has no default, so new rows pass 0 to get a generated key. The type column holds typeId, and
 * forMonth/forYear may differ from dateOfPayment.
 */
@Entity(tableName = "payment_table")
data class PaymentEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Int,
    @ColumnInfo(name = "summ")
    val summ: Double,
    /**
     * Дата дня выплаты.
     */
    @ColumnInfo(name = "dateOfPayment")
    val dateOfPayment: Long,
    /**
     * Дата создания выплаты, не совпадает с днем выплаты.
     */
    @ColumnInfo(name = "dateOfCreating")
    val dateOfCreating: Long,
    @ColumnInfo(name = "type")
    val typeId: Int,
    @ColumnInfo(name = "cash")
    val cash: Int,
    @ColumnInfo(name = "forMonth")
    val forMonth: Int,
    @ColumnInfo(name = "forYear")
    val forYear: Int,
    @ColumnInfo(name = "comment")
    val comment: String? = null,
    @ColumnInfo(name = "incomeSourceId")
    val incomeSourceId: Int,
    @ColumnInfo(name = "fact")
    val fact: Boolean = true
)
