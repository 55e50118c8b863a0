/*
 * Offers a fixed set of selectable languages and stores or reads the chosen LanguageCode through
 * SharedPreferencesStore. The device's own language is read separately from the application
 * context's resource configuration, with the API call chosen by SDK level.
 */
package com.ixvenex.tadius.mysalary.domain.interactor

import android.content.Context
import android.os.Build

import com.ixvenex.tadius.mysalary.R
import com.ixvenex.tadius.mysalary.data.local.SharedPreferencesStore
import com.ixvenex.tadius.mysalary.data.local.SharedPreferencesStore.Companion.LanguageCode
import com.ixvenex.tadius.mysalary.domain.model.Language

class LanguagesInteractor(
    private val appContext: Context,
    private val sharedPreferencesStore: SharedPreferencesStore
) {

    /**
     * Two entries, each pairing a LanguageCode with its display-name and flag resources; callers
     * receive them in this order.
     */
    val languages = listOf(
        Language(
            code = LanguageCode.ru,
            nameRes = R.string.locale_ru,
            flagRes = R.drawable.ic_flag_ru
        ),

        Language(
            code = LanguageCode.en,
            nameRes = R.string.locale_en,
            flagRes = R.drawable.ic_flag_en
        )
    )

    /**
     * Only persists the code; no configuration or context is updated here.
     */
    fun changeLanguage(languageCode: LanguageCode) {
        sharedPreferencesStore.setLanguage(languageCode)
    }

    fun getSelectedLanguage(): LanguageCode {
        return sharedPreferencesStore.getLanguage()
    }

    /**
     * API 24 (N) and newer read the locale list; older versions use the single deprecated locale
     * field. The result is a plain language string such as "en", not a LanguageCode.
     */
    fun getSystemLanguage(): String =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) getSystemLocaleLanguage() else getSystemLocaleLanguageLegacy()

    @Suppress("DEPRECATION")
    private fun getSystemLocaleLanguageLegacy(): String {
        return appContext.resources.configuration.locale.language
    }

    private fun getSystemLocaleLanguage(): String {
        // Index 0 is the highest-priority entry of the locale list.
        return appContext.resources.configuration.locales[0].language
    }
}
