/*
 * Writes analytics events to the Android debug log, all under one tag.
 */
package com.ixvenex.tadius.mysalary.data.remote

import android.util.Log
import com.ixvenex.tadius.mysalary.domain.model.analytics.AnalyticsEvent
import com.ixvenex.tadius.mysalary.domain.model.analytics.AnalyticsParam

private const val ANALYTICS_TAG = "MYSALARY_ANALYTICS"

class LogAnalyticsProvider : AnalyticsProvider {
    override fun log(event: AnalyticsEvent, params: Map<AnalyticsParam, String>?) {
        // Without params only the event name is logged; otherwise the map's string form is
        // appended.
        if (params == null) {
            Log.d(ANALYTICS_TAG, event.name)
        } else {
            Log.d(ANALYTICS_TAG, "${event.name} - params: $params")
        }
    }
}
