/*
 * Keeps login and lock flags in memory and stores a session expiry time in SharedPreferencesStore,
 * which is extended only while logged in.
 */
package com.ixvenex.tadius.mysalary.domain.interactor

import com.ixvenex.tadius.mysalary.data.local.SharedPreferencesStore
import java.util.Calendar

class SessionInteractor(private val sharedPreferencesStore: SharedPreferencesStore) {
    var isLoggedIn = false
    var isLockedNow = false

    /**
     * The session counts as expired once the current epoch milliseconds reach the stored expiry,
     * equality included.
     */
    fun isSessionExpired() =
        Calendar.getInstance().timeInMillis >= sharedPreferencesStore.getSessionExpiration()

    fun updateSessionExpiration() {
        if (isLoggedIn) {
            sharedPreferencesStore.updateSessionExpiration(
                Calendar.getInstance().timeInMillis + SESSION_DURATION
            )
        }
    }

    fun logIn() {
        isLoggedIn = true
    }

    fun logOut() {
        isLoggedIn = false
    }

    companion object {
        /**
         * This is added to epoch milliseconds, so each update extends the session by five seconds.
         */
        const val SESSION_DURATION = 5000
    }
}
