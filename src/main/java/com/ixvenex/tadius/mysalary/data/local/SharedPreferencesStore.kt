/*
 * Wraps the app's default SharedPreferences as typed getters and setters for settings, the lock
 * password, the fingerprint flag, session and review timestamps, language and changelog version.
 * Three values (month sums, password and fingerprint flag) are also mirrored into StateFlows. Each
 * of those flows is seeded from storage at construction, and a change listener registered in init
 * pushes later writes into it, so a write through any setter reaches collectors. Every other value
 * is read straight from preferences on each call and has no change notification.
 */
package com.ixvenex.tadius.mysalary.data.local

import android.content.Context
import android.content.SharedPreferences

import androidx.preference.PreferenceManager

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class SharedPreferencesStore(context: Context) {

    companion object {
        private const val KEY_MONTH_SUM = "monthSumEnabled"
        private const val KEY_PASSWORD = "password"
        private const val KEY_FINGERPRINT_ENABLED = "fingerprintEnabled"
        private const val KEY_SUM_EXTENDED_ENABLED = "sumExtendedEnabled"
        private const val KEY_INCLUDE_PLAN_INTO_TOTAL_SUM_ENABLED = "includePlanIntoTotalSumEnabled"
        private const val KEY_PLAN_EXPIRED_DAYS_ENABLED = "planExpiredDaysEnabled"
        private const val KEY_SHOW_COMMENT_ENABLED = "showCommentEnabled"
        private const val KEY_SESSION_EXPIRATION = "sessionExpiration"
        private const val KEY_BY_MONTH_OF_PAYMENT = "byMonthOfPayment"
        const val KEY_LANGUAGE = "language"
        private const val KEY_LAST_IN_APP_REVIEW_FLOW_SHOWN = "lastInAppReviewFlowShown"
        private const val KEY_CHANGELOG_VERSION = "changelogVersion"
        const val DEFAULT_VERSION = 0

        enum class LanguageCode {
            undefined, ru, en
        }
    }

    private val preferences = PreferenceManager.getDefaultSharedPreferences(context)

    /**
     * Mirrors writes for the three observed keys into their flows. The lambda touches the flow
     * fields only when invoked, which happens after init registers it, so the fields declared
     * below are initialized by then. Keeping it in a field keeps it reachable for as long as this
     * store is.
     */
    private val listener = SharedPreferences.OnSharedPreferenceChangeListener { sharedPreferences, key ->
        when(key) {
            KEY_FINGERPRINT_ENABLED -> _fingerprintEnabledStateFlow.tryEmit(sharedPreferences.getBoolean(key, false))
            KEY_PASSWORD -> _passwordStateFlow.tryEmit(sharedPreferences.getString(key, "") ?: "")
            KEY_MONTH_SUM -> _monthSumSettingsStateFlow.tryEmit(sharedPreferences.getBoolean(key, true))
        }
    }

    /**
     * Seeds use the same defaults as the listener: an unset key gives true, an empty string and
     * false respectively.
     */
    private val _monthSumSettingsStateFlow = MutableStateFlow(preferences.getBoolean(KEY_MONTH_SUM, true))
    val monthSumSettingsStateFlow: StateFlow<Boolean> = _monthSumSettingsStateFlow.asStateFlow()

    private val _passwordStateFlow = MutableStateFlow(preferences.getString(KEY_PASSWORD, "") ?: "")
    val passwordStateFlow: StateFlow<String> = _passwordStateFlow.asStateFlow()

    private val _fingerprintEnabledStateFlow = MutableStateFlow(preferences.getBoolean(KEY_FINGERPRINT_ENABLED, false))
    val fingerprintEnabledStateFlow: StateFlow<Boolean> = _fingerprintEnabledStateFlow.asStateFlow()

    init {
        // Writes the default true when the key is absent, so stored state matches the flow's seed
        // and the getter below reads a stored value instead of its own false default.
        if (!preferences.contains(KEY_MONTH_SUM)) {
            preferences.edit().run {
                putBoolean(KEY_MONTH_SUM, true)
                apply()
            }
        }

        // Registered last, after every flow field is set, because the listener writes into them.
        preferences.registerOnSharedPreferenceChangeListener(listener)
    }

    val monthSumsEnabled: Boolean
        get() = preferences.getBoolean(KEY_MONTH_SUM, false)

    /**
     * Toggles the stored value, treating unset as true, so stored true becomes false. apply
     * updates memory at once and fires the listener, so monthSumSettingsStateFlow follows.
     */
    fun switchMonthSumsEnabled() {
        val isEnabled = preferences.getBoolean(KEY_MONTH_SUM, true)

        preferences.edit().run {
            putBoolean(KEY_MONTH_SUM, !isEnabled)
            apply()
        }
    }

    /**
     * Clears the password and the fingerprint flag in one edit, so both flows receive their off
     * values from a single apply.
     */
    fun disablePassword() {
        preferences.edit().run {
            putString(KEY_PASSWORD, "")
            putBoolean(KEY_FINGERPRINT_ENABLED, false)
            apply()
        }
    }

    fun disableFingerprint() {
        updateFingerprintEnabled(false)
    }

    fun enableFingerprint() {
        updateFingerprintEnabled(true)
    }

    fun getChangelogVersion() = preferences.getInt(KEY_CHANGELOG_VERSION, DEFAULT_VERSION)

    /**
     * Stores a fixed value regardless of the current one. Until the first call,
     * getChangelogVersion returns DEFAULT_VERSION.
     */
    fun updateChangelogVersion() {
        preferences.edit().run {
            putInt(KEY_CHANGELOG_VERSION, 54)
            apply()
        }
    }

    /**
     * Caller-chosen keys share the file with the fixed keys above, so they must not collide with
     * them.
     */
    fun getShowcaseState(key: String) = preferences.getBoolean(key, false)

    fun updateShowcaseState(key: String, value: Boolean) {
        preferences.edit().run {
            putBoolean(key, value)
            apply()
        }
    }

    fun getSumExtendedEnabled() = preferences.getBoolean(KEY_SUM_EXTENDED_ENABLED, false)

    fun updateSumExtendedEnabled(enabled: Boolean) {
        preferences.edit().run {
            putBoolean(KEY_SUM_EXTENDED_ENABLED, enabled)
            apply()
        }
    }

    fun getIncludePlanIntoTotalSumEnabled() = preferences.getBoolean(KEY_INCLUDE_PLAN_INTO_TOTAL_SUM_ENABLED, true)

    fun updateIncludePlanIntoTotalSumEnabled(enabled: Boolean) {
        preferences.edit().run {
            putBoolean(KEY_INCLUDE_PLAN_INTO_TOTAL_SUM_ENABLED, enabled)
            apply()
        }
    }

    fun getPlanExpiredDaysEnabled() = preferences.getBoolean(KEY_PLAN_EXPIRED_DAYS_ENABLED, false)

    fun updatePlanExpiredDaysEnabled(enabled: Boolean) {
        preferences.edit().run {
            putBoolean(KEY_PLAN_EXPIRED_DAYS_ENABLED, enabled)
            apply()
        }
    }

    fun getShowCommentEnabled() = preferences.getBoolean(KEY_SHOW_COMMENT_ENABLED, false)

    fun updateShowCommentEnabled(enabled: Boolean) {
        preferences.edit().run {
            putBoolean(KEY_SHOW_COMMENT_ENABLED, enabled)
            apply()
        }
    }

    /**
     * Returns an empty string, not null, when no password is stored; empty is also what
     * disablePassword writes.
     */
    fun getSavedPassword(): String? {
        return preferences.getString(KEY_PASSWORD, "")
    }

    fun updateSavedPassword(password: String) {
        preferences.edit().run {
            putString(KEY_PASSWORD, password)
            apply()
        }
    }

    fun getFingerprintEnabled() = preferences.getBoolean(KEY_FINGERPRINT_ENABLED, false)

    fun updateFingerprintEnabled(enabled: Boolean) {
        preferences.edit().run {
            putBoolean(KEY_FINGERPRINT_ENABLED, enabled)
            apply()
        }
    }

    fun getSessionExpiration() = preferences.getLong(KEY_SESSION_EXPIRATION, 0)

    fun updateSessionExpiration(millis: Long) {
        preferences.edit().run {
            putLong(KEY_SESSION_EXPIRATION, millis)
            apply()
        }
    }

    fun getByMonthOfPayment() = preferences.getBoolean(KEY_BY_MONTH_OF_PAYMENT, true)

    fun updateByMonthOfPayment(byMonthOfPayment: Boolean) {
        preferences.edit().run {
            putBoolean(KEY_BY_MONTH_OF_PAYMENT, byMonthOfPayment)
            apply()
        }
    }

    /**
     * valueOf throws IllegalArgumentException if the stored name is not an enum constant; a
     * missing key yields undefined.
     */
    fun getLanguage(): LanguageCode {
        val languageName = preferences.getString(KEY_LANGUAGE, LanguageCode.undefined.name)
        return LanguageCode.valueOf(languageName ?: LanguageCode.undefined.name)
    }

    /**
     * commit writes synchronously, so the choice is on disk before this returns; its boolean
     * result is ignored.
     */
    fun setLanguage(languageCode: LanguageCode) {
        preferences.edit().run {
            putString(KEY_LANGUAGE, languageCode.name)
            commit()
        }
    }

    fun getLastInAppReviewFlowShown() = preferences.getLong(KEY_LAST_IN_APP_REVIEW_FLOW_SHOWN, 0)

    /**
     * Stores the current wall-clock time in milliseconds; the getter returns 0 before the first
     * call.
     */
    fun updateLastInAppReviewFlowShown() {
        preferences.edit().run {
            putLong(KEY_LAST_IN_APP_REVIEW_FLOW_SHOWN, System.currentTimeMillis())
            apply()
        }
    }
}
