/*
 * Decides whether the in-app review prompt may be shown and hands the showing to
 * InAppReviewRepository; canShowInAppReviewFlow requires both a time gap since the stored
 * last-shown timestamp and enough saved payments.
 */
package com.ixvenex.tadius.mysalary.domain.interactor

import android.app.Activity
import android.util.Log
import com.ixvenex.tadius.mysalary.data.local.Repository
import com.ixvenex.tadius.mysalary.data.local.SharedPreferencesStore
import com.ixvenex.tadius.mysalary.domain.repository.InAppReviewRepository
import java.util.concurrent.TimeUnit

private const val MINIMAL_PAYMENTS_COUNT_FOR_INAPP_REVIEW = 5
private const val INAPP_REVIEW_INTERVAL_DAYS = 30L

class InAppReviewInteractor(
    private val inAppReviewRepository: InAppReviewRepository,
    private val sharedPreferencesStore: SharedPreferencesStore,
    private val repository: Repository,
) {
    companion object {
        const val TAG = "InAppReviewInteractor"
    }

    fun runInAppReviewFlow(activity: Activity) = inAppReviewRepository.runInAppReviewFlow(activity)

    /**
     * True only when at least 30 days have passed since the stored time and the repository counts
     * 5 or more payments; e.g. 29 days or 4 payments gives false. daysPassed, truncated toward
     * zero, only feeds the log.
     */
    suspend fun canShowInAppReviewFlow(): Boolean {
        val lastInAppReviewFlowShown = sharedPreferencesStore.getLastInAppReviewFlowShown()
        val dateDiff = System.currentTimeMillis() - lastInAppReviewFlowShown
        val isDateOk = dateDiff >=
                TimeUnit.MILLISECONDS.convert(INAPP_REVIEW_INTERVAL_DAYS, TimeUnit.DAYS)

        val daysPassed = TimeUnit.DAYS.convert(dateDiff, TimeUnit.MILLISECONDS)
        Log.d(TAG, "isDateOk: $isDateOk ($dateDiff ($daysPassed))")

        val paymentCount = repository.getPaymentsCount()
        val isPaymentsCountOk = paymentCount >= MINIMAL_PAYMENTS_COUNT_FOR_INAPP_REVIEW
        Log.d(TAG, "isPaymentsCountOk: $isPaymentsCountOk ($paymentCount)")

        return isDateOk && isPaymentsCountOk
    }
}
