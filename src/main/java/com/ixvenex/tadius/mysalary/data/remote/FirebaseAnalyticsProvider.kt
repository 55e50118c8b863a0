/*
 * Sends events to Firebase Analytics under the event enum's name, copying each parameter into a
 * Bundle as a string keyed by the parameter's name.
 */
package com.ixvenex.tadius.mysalary.data.remote

import android.os.Bundle

import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.ixvenex.tadius.mysalary.domain.model.analytics.AnalyticsEvent
import com.ixvenex.tadius.mysalary.domain.model.analytics.AnalyticsParam

class FirebaseAnalyticsProvider  : AnalyticsProvider {

    override fun log(event: AnalyticsEvent, params: Map<AnalyticsParam, String>?) {
        Firebase.analytics.logEvent(
            event.name,
            params?.let { extras ->
                Bundle().apply {
                    extras.forEach {
                        putString(it.key.name, it.value)
                    }
                }
            }
        )
    }
}
