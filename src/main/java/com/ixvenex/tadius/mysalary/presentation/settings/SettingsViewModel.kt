/*
 * Backs a settings screen that shows one page of settings and turns each tap into an analytics
 * event followed by a toggle or a navigation step. The list comes from the interactor for the page
 * given at construction, and onStart asks the interactor to rebuild the settings. Toggles such as
 * month sums, disabling the password and fingerprint go through the interactor and leave the user
 * on the screen. Other keys navigate via the router, and the password page is opened as another
 * SettingsScreen with a different page value.
 */
package com.ixvenex.tadius.mysalary.presentation.settings

import androidx.lifecycle.ViewModel

import com.github.terrakok.cicerone.Router
import com.ixvenex.tadius.mysalary.domain.interactor.SettingsInteractor
import com.ixvenex.tadius.mysalary.domain.model.Setting
import com.ixvenex.tadius.mysalary.domain.model.SettingKey
import com.ixvenex.tadius.mysalary.domain.model.analytics.AnalyticsEvent.*
import com.ixvenex.tadius.mysalary.domain.repository.AnalyticsRepository
import com.ixvenex.tadius.mysalary.navigation.Screens

import kotlinx.coroutines.flow.StateFlow

class SettingsViewModel(
    settingsPage: SettingsPage,
    private val analytics: AnalyticsRepository,
    private val settingsInteractor: SettingsInteractor,
    private val router: Router
) : ViewModel() {

    companion object {
        /**
         * Selects which group of settings the interactor returns; PASSWORD is reached by tapping
         * the PASSWORD key.
         */
        enum class SettingsPage { MAIN, PASSWORD }
    }

    /**
     * The page is read only here, so one view model always shows the same page.
     */
    val settings: StateFlow<List<Setting>> = settingsInteractor.getSettingsOfPage(settingsPage)

    fun onStart() {
        // Runs each time the caller invokes onStart, unlike settings, which is obtained once at
        // construction.
        settingsInteractor.recreateSettings()
    }

    fun onSettingClick(key: SettingKey) {
        when(key) {
            // Switches the flag in place instead of navigating, so the user stays on this screen.
            SettingKey.SUMS_OF_PAYMENTS -> {
                analytics.log(settingsScreen_sumsOfPayments_click)
                settingsInteractor.switchMonthSumsEnabled()
            }
            SettingKey.CATEGORIES -> { analytics.log(settingsScreen_types_click); router.navigateTo(Screens.TypesScreen()) }
            SettingKey.INCOME_SOURCES -> { analytics.log(settingsScreen_incomeSources_click); router.navigateTo(Screens.IncomeSourcesScreen()) }
            SettingKey.ABOUT_APP -> { analytics.log(settingsScreen_about_click); router.navigateTo(Screens.AboutAppScreen()) }
            SettingKey.PAID_FEATURES -> { analytics.log(settingsScreen_paidFeatures_click); router.navigateTo(Screens.PaidFeaturesScreen()) }
            SettingKey.BACKUP_RESTORE -> { analytics.log(settingsScreen_backup_click); router.navigateTo(Screens.BackupRestoreScreen()) }
            // Opens a second instance of this same screen for the PASSWORD page rather than a
            // separate screen type.
            SettingKey.PASSWORD -> { analytics.log(settingsScreen_passwordSettings_click); router.navigateTo(Screens.SettingsScreen(SettingsPage.PASSWORD)) }
            SettingKey.LANGUAGE -> { analytics.log(settingsScreen_language_click); router.navigateTo(Screens.LanguageScreen(false)) }
            SettingKey.ENABLE_PASSWORD -> {
                analytics.log(settingsScreen_enablePassword_click)
                // Disabling happens directly, but enabling first sends the user to the screen for
                // setting a password.
                if (settingsInteractor.isPasswordEnabled()) {
                    settingsInteractor.disablePassword()
                }
                else {
                    router.navigateTo(Screens.SetPasswordScreen())
                }
            }
            // Uses the same screen that enabling a password opens.
            SettingKey.CHANGE_PASSWORD -> { analytics.log(settingsScreen_changePassword_click); router.navigateTo(Screens.SetPasswordScreen()) }
            SettingKey.ENABLE_FINGERPRINT -> {
                analytics.log(settingsScreen_enableFingerprint_click)
                // Unlike the password, the fingerprint toggles directly in both directions without
                // leaving the screen.
                if (settingsInteractor.isFingerprintEnabled()) {
                    settingsInteractor.disableFingerprint()
                }
                else {
                    settingsInteractor.enableFingerprint()
                }
            }
            else -> {}
        }
    }
}
