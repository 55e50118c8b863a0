/*
 * Starts the in-app review flow for the given activity.
 */
package com.ixvenex.tadius.mysalary.domain.repository

import android.app.Activity

interface InAppReviewRepository {

    fun runInAppReviewFlow(activity: Activity)

}
