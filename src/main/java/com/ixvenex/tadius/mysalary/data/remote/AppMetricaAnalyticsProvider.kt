/*
 * Sends events to AppMetrica by their enum names. Constructing the provider activates the SDK with
 * the key from AppMetricaKeyRepository, with location tracking on and activity auto-tracking
 * enabled. This means creating an instance has global side effects.
 */
package com.ixvenex.tadius.mysalary.data.remote

import android.app.Application

import com.ixvenex.tadius.mysalary.domain.model.analytics.AnalyticsEvent
import com.ixvenex.tadius.mysalary.domain.model.analytics.AnalyticsParam
import com.ixvenex.tadius.mysalary.domain.repository.AppMetricaKeyRepository

import io.appmetrica.analytics.AppMetrica
import io.appmetrica.analytics.AppMetricaConfig

class AppMetricaAnalyticsProvider(
    appMetricaKeyRepository: AppMetricaKeyRepository,
    application: Application
) : AnalyticsProvider {

    init {
        val appMetricaConfig = AppMetricaConfig
            .newConfigBuilder(appMetricaKeyRepository.apiKey)
            .withLocationTracking(true)
            .build()
        AppMetrica.activate(application, appMetricaConfig)
        // Runs after activate, on the same application the SDK was activated with.
        AppMetrica.enableActivityAutoTracking(application)
    }

    override fun log(event: AnalyticsEvent, params: Map<AnalyticsParam, String>?) {
        val eventString = event.name
        // Enum keys become their names, while values pass through unchanged; a null params map
        // stays null.
        val paramsMap = params?.mapKeys {
            it.key.name
        }

        AppMetrica.reportEvent(eventString, paramsMap)
    }
}
