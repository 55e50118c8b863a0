/*
 * Builds the rows for the two settings pages from values held in SharedPreferencesStore and
 * exposes each list as a StateFlow. Each list is built lazily on first access. Every mutating
 * method changes the store and then calls recreateSettings, which rebuilds both lists whole, so
 * observers get lists that match the stored state. On the password page, the enabled and checked
 * flags depend on whether a non-empty password is saved.
 */
package com.ixvenex.tadius.mysalary.domain.interactor

import com.ixvenex.tadius.mysalary.R
import com.ixvenex.tadius.mysalary.data.local.SharedPreferencesStore
import com.ixvenex.tadius.mysalary.domain.model.Setting
import com.ixvenex.tadius.mysalary.domain.model.SettingKey
import com.ixvenex.tadius.mysalary.presentation.settings.SettingsViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class SettingsInteractor(
    private val sharedPreferencesStore: SharedPreferencesStore,
) {

    /**
     * The list is built on first read, so the store is not queried until a page is requested or
     * recreateSettings runs.
     */
    private val _mainSettings: MutableStateFlow<List<Setting>> by lazy {
        MutableStateFlow(createMainSettings())
    }
    private val _passwordSettings: MutableStateFlow<List<Setting>> by lazy {
        MutableStateFlow(createPasswordSettings())
    }

    /**
     * Only PASSWORD maps to the password list, and every other page value gets the main list. Both
     * return read-only views of the same backing flows, so later rebuilds reach collectors that
     * are already attached.
     */
    fun getSettingsOfPage(settingsPage: SettingsViewModel.Companion.SettingsPage): StateFlow<List<Setting>> = when(settingsPage) {
        SettingsViewModel.Companion.SettingsPage.PASSWORD -> _passwordSettings.asStateFlow()
        else -> _mainSettings.asStateFlow()
    }

    /**
     * Only the sums row has a switcher, and its checked state is read from the store each time the
     * list is built. The other rows keep the switcher off and unchecked.
     */
    private fun createMainSettings(): List<Setting> {
        return listOf(
            Setting(
                title = R.string.sums_title,
                description = R.string.sums_description,
                hasSwitcher = true,
                isSwitcherChecked = sharedPreferencesStore.monthSumsEnabled,
                key = SettingKey.SUMS_OF_PAYMENTS,
                position = 0
            ),
            Setting(
                title = R.string.types_title,
                description = R.string.setup_types,
                hasSwitcher = false,
                isSwitcherChecked = false,
                key = SettingKey.CATEGORIES,
                position = 1
            ),
            Setting(
                title = R.string.income_sources_title,
                description = R.string.setup_income_sources,
                hasSwitcher = false,
                isSwitcherChecked = false,
                key = SettingKey.INCOME_SOURCES,
                position = 2
            ),
            Setting(
                title = R.string.paid_features,
                description = null,
                hasSwitcher = false,
                isSwitcherChecked = false,
                key = SettingKey.PAID_FEATURES,
                position = 3
            ),
            Setting(
                title = R.string.backup_title,
                description = null,
                hasSwitcher = false,
                isSwitcherChecked = false,
                key = SettingKey.BACKUP_RESTORE,
                position = 4
            ),
            Setting(
                title = R.string.app_language,
                description = null,
                hasSwitcher = false,
                isSwitcherChecked = false,
                key = SettingKey.LANGUAGE,
                position = 6
            ),
            Setting(
                title = R.string.about_app,
                description = null,
                hasSwitcher = false,
                isSwitcherChecked = false,
                key = SettingKey.ABOUT_APP,
                position = 7
            ),
        )
    }

    private fun createPasswordSettings(): List<Setting> {
        // A null saved password and an empty one both count as no password.
        val savedPassword = sharedPreferencesStore.getSavedPassword()
        // For example, "" gives isPasswordSet false, which disables the change-password and
        // fingerprint rows and unchecks both switchers.
        val isPasswordSet = savedPassword.isNullOrEmpty().not()
        // Fingerprint shows as checked only when a password is set, even if the stored fingerprint
        // flag is true.
        return listOf(
            Setting(
                title = R.string.enable_password,
                description = null,
                hasSwitcher = true,
                isSwitcherChecked = isPasswordSet,
                key = SettingKey.ENABLE_PASSWORD,
                position = 0,
            ),
            Setting(
                title = R.string.change_password_title,
                description = null,
                hasSwitcher = false,
                isSwitcherChecked = false,
                key = SettingKey.CHANGE_PASSWORD,
                position = 1,
                isEnabled = isPasswordSet,
            ),
            Setting(
                title = R.string.enable_fingerprint,
                description = null,
                hasSwitcher = true,
                isSwitcherChecked = isPasswordSet && sharedPreferencesStore.getFingerprintEnabled(),
                key = SettingKey.ENABLE_FINGERPRINT,
                position = 2,
                isEnabled = isPasswordSet,
            ),
        )
    }

    /**
     * This reads the store directly, so it reflects the saved password whatever the flows
     * currently hold.
     */
    fun isPasswordEnabled(): Boolean = sharedPreferencesStore.getSavedPassword().isNullOrEmpty().not()

    fun isFingerprintEnabled(): Boolean = sharedPreferencesStore.getFingerprintEnabled()

    /**
     * The store is changed first so that the rebuild reads the new value. Reversing the two calls
     * would publish the old state.
     */
    fun switchMonthSumsEnabled() {
        sharedPreferencesStore.switchMonthSumsEnabled()
        recreateSettings()
    }

    fun disablePassword() {
        sharedPreferencesStore.disablePassword()
        recreateSettings()
    }

    fun disableFingerprint() {
        sharedPreferencesStore.disableFingerprint()
        recreateSettings()
    }

    fun enableFingerprint() {
        sharedPreferencesStore.enableFingerprint()
        recreateSettings()
    }

    /**
     * Each assignment replaces the flow value. A StateFlow does not re-emit a value equal to its
     * current one, so a rebuild that yields an equal list reaches no collector.
     */
    fun recreateSettings() {
        _mainSettings.value = createMainSettings()
        _passwordSettings.value = createPasswordSettings()
    }

}
