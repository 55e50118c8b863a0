/*
 * Fans each logged event out to every registered analytics provider, in list order. The provider
 * list starts empty, so events logged before setupAnalyticsProviders reach no backend.
 */
package com.ixvenex.tadius.mysalary.data.remote

import com.ixvenex.tadius.mysalary.domain.model.analytics.AnalyticsEvent
import com.ixvenex.tadius.mysalary.domain.model.analytics.AnalyticsParam
import com.ixvenex.tadius.mysalary.domain.repository.AnalyticsRepository

class AnalyticsRepositoryImpl : AnalyticsRepository {

    private var providers = listOf<AnalyticsProvider>()

    override fun setupAnalyticsProviders(providers: List<AnalyticsProvider>) {
        // Replaces rather than appends, so a second call drops the earlier providers.
        this.providers = providers
    }

    override fun log(event: AnalyticsEvent) {
        providers.forEach { it.log(event) }
    }

    override fun log(event: AnalyticsEvent, params: Map<AnalyticsParam, String>) {
        providers.forEach { it.log(event, params) }
    }

    override fun log(event: AnalyticsEvent, vararg params: Pair<AnalyticsParam, String>) {
        // The vararg pairs are rebuilt into a map for each provider; if a key repeats, the last
        // pair's value wins.
        providers.forEach { it.log(event, params.toMap()) }
    }
}
