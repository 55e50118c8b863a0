package com.ixvenex.tadius.mysalary.domain.model

/**
 * product is null while the store has no details for this feature.
 */
data class PaidFeature(
    val paidFeatureInfo: PaidFeatureInfo,
    val product: Product?,
    val purchased: Boolean
)
