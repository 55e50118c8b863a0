package com.ixvenex.tadius.mysalary.data.local.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A feature bought in the store, keyed by its product id. isPaid stays false until the payment is
 * known to have gone through.
 */
@Entity(tableName = "purchased_feature_table")
data class PurchasedFeatureEntity(
    @PrimaryKey
    val name: String,
    val isPaid: Boolean = false
)
