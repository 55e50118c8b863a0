/*
 * Declares the Room database that holds types, payments, income sources and purchased features,
 * and gives one DAO accessor per table. Room generates the concrete class at build time.
 */
package com.ixvenex.tadius.mysalary.data.local

import androidx.room.Database
import androidx.room.RoomDatabase
import com.ixvenex.tadius.mysalary.data.local.dao.IncomeSourceDAO
import com.ixvenex.tadius.mysalary.data.local.dao.PaymentDAO
import com.ixvenex.tadius.mysalary.data.local.dao.PurchasedFeatureDAO
import com.ixvenex.tadius.mysalary.data.local.dao.TypeDAO
import com.ixvenex.tadius.mysalary.data.local.model.IncomeSourceEntity
import com.ixvenex.tadius.mysalary.data.local.model.PaymentEntity
import com.ixvenex.tadius.mysalary.data.local.model.PurchasedFeatureEntity
import com.ixvenex.tadius.mysalary.data.local.model.TypeEntity

/**
 * Changing any entity's schema without raising version makes Room fail when it opens the database.
 * With exportSchema false, no schema file is written for checking migrations.
 */
@Database(
    entities = [TypeEntity::class, PaymentEntity::class, IncomeSourceEntity::class, PurchasedFeatureEntity::class],
    version = 8,
    exportSchema = false
)
abstract class PaymentDb : RoomDatabase() {

    /**
     * Room supplies these implementations, so callers get DAOs only through a built database
     * instance.
     */
    abstract fun typeDAO(): TypeDAO
    abstract fun paymentDAO(): PaymentDAO
    abstract fun incomeSourceDAO(): IncomeSourceDAO
    abstract fun purchasedFeatureDAO(): PurchasedFeatureDAO
}
