/*
 * Declares the contract each analytics backend implements; params defaults to null for
 * parameterless events.
 */
package com.ixvenex.tadius.mysalary.data.remote

import com.ixvenex.tadius.mysalary.domain.model.analytics.AnalyticsEvent
import com.ixvenex.tadius.mysalary.domain.model.analytics.AnalyticsParam

interface AnalyticsProvider {
    fun log(event: AnalyticsEvent, params: Map<AnalyticsParam, String>? = null)
}
