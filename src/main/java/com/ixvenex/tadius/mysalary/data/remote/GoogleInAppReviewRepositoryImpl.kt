/*
 * Shows the Play in-app review in two asynchronous steps: it requests review info and, only if
 * that request succeeds, launches the flow on the given activity. Results surface only as side
 * effects: analytics events, plus a preferences update once the launched flow has completed.
 */
package com.ixvenex.tadius.mysalary.data.remote

import android.app.Activity
import android.content.Context
import com.google.android.play.core.review.ReviewException
import com.google.android.play.core.review.ReviewManagerFactory
import com.ixvenex.tadius.mysalary.data.local.SharedPreferencesStore
import com.ixvenex.tadius.mysalary.domain.model.analytics.AnalyticsEvent
import com.ixvenex.tadius.mysalary.domain.model.analytics.AnalyticsParam
import com.ixvenex.tadius.mysalary.domain.repository.AnalyticsRepository
import com.ixvenex.tadius.mysalary.domain.repository.InAppReviewRepository

class GoogleInAppReviewRepositoryImpl(
    private val context: Context,
    private val sharedPreferencesStore: SharedPreferencesStore,
    private val analytics: AnalyticsRepository
) : InAppReviewRepository {

    override fun runInAppReviewFlow(activity: Activity) {
        val reviewManager = ReviewManagerFactory.create(context)
        val request = reviewManager.requestReviewFlow()

        request.addOnCompleteListener { requestReviewFlowTask ->
            if (requestReviewFlowTask.isSuccessful) {
                val flow = reviewManager.launchReviewFlow(activity, requestReviewFlowTask.result)
                // This listener runs when the launched flow's task completes, whatever its result,
                // and only then is the last-shown time recorded.
                flow.addOnCompleteListener {
                    analytics.log(event = AnalyticsEvent.googleInAppReview_runFlow_success)
                    sharedPreferencesStore.updateLastInAppReviewFlowShown()
                }
            } else {
                // On a failed request the error code is sent to analytics as a string parameter.
                val error = requestReviewFlowTask.exception as ReviewException

                analytics.log(
                    AnalyticsEvent.googleInAppReview_runFlow_failure,
                    AnalyticsParam.errorCode to error.errorCode.toString()
                )
            }
        }
    }
}
