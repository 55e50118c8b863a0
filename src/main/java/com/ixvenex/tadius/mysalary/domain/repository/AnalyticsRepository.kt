/*
 * Logs analytics events, with typed parameters given as vararg pairs, as a map or not at all. The
 * list of providers to report to is set separately through setupAnalyticsProviders.
 */
package com.ixvenex.tadius.mysalary.domain.repository

import com.ixvenex.tadius.mysalary.data.remote.AnalyticsProvider
import com.ixvenex.tadius.mysalary.domain.model.analytics.AnalyticsEvent
import com.ixvenex.tadius.mysalary.domain.model.analytics.AnalyticsParam

interface AnalyticsRepository {
    fun log(event: AnalyticsEvent, vararg params: Pair<AnalyticsParam, String>)
    fun log(event: AnalyticsEvent, params: Map<AnalyticsParam, String>)
    fun log(event: AnalyticsEvent)

    fun setupAnalyticsProviders(providers: List<AnalyticsProvider>)
}
