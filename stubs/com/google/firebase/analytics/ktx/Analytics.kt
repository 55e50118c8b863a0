// Stand-in for Firebase Analytics KTX (not on Maven Central): Firebase.analytics, one shared
// FirebaseAnalytics that writes events to Logcat.
package com.google.firebase.analytics.ktx

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.ktx.Firebase

private val sharedAnalytics = FirebaseAnalytics()

val Firebase.analytics: FirebaseAnalytics
    get() = sharedAnalytics
