/*
 * Holds banner ad state. Each default construction draws a new random adUuid, so two defaulted
 * states are not equal.
 */
package com.ixvenex.tadius.mysalary.domain.model

import java.util.UUID

data class AdsBannerState(
    val isEnabled: Boolean = false,
    val adUuid: UUID = UUID.randomUUID(),
    val bannerId: String? = null
)
