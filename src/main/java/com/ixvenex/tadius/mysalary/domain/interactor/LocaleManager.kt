/*
 * Builds a Context whose resources use the language stored in default shared preferences under
 * SharedPreferencesStore.KEY_LANGUAGE, and also sets it as the JVM default locale. On API 24 and
 * newer a new configuration context is returned. Older versions update the given context's
 * resources in place and return that same context, so callers must always use the return value.
 */
package com.ixvenex.tadius.mysalary.domain.interactor

import android.content.Context
import android.content.res.Configuration
import android.os.Build

import androidx.annotation.RequiresApi
import androidx.preference.PreferenceManager

import com.ixvenex.tadius.mysalary.data.local.SharedPreferencesStore

import java.util.Locale

@Suppress("DEPRECATION")
object LocaleManager {

    /**
     * Example: a stored "en" gives Locale("en"), which becomes both Locale.getDefault() and the
     * resources' locale.
     */
    fun updateBaseContextLocale(context: Context): Context {
        val lang = getLanguageFromPreferences(context)
        val locale = Locale(lang)
        Locale.setDefault(locale)
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            context.updateResourcesLocale(locale)
        } else {
            context.updateResourcesLocaleLegacy(locale)
        }
    }

    @RequiresApi(Build.VERSION_CODES.N)
    private fun Context.updateResourcesLocale(locale: Locale): Context {
        val configuration: Configuration = resources.configuration
        configuration.setLocale(locale)
        return createConfigurationContext(configuration)
    }

    private fun Context.updateResourcesLocaleLegacy(locale: Locale): Context {
        val configuration: Configuration = resources.configuration
        configuration.setLocale(locale)
        // This deprecated call is why the whole object suppresses deprecation warnings; it changes
        // resources in place, hence returning this.
        resources.updateConfiguration(configuration, resources.displayMetrics)
        return this
    }

    /**
     * Falls back to "ru" both when the key is absent and when getString returns null, reading
     * through the application context whatever context is passed.
     */
    private fun getLanguageFromPreferences(context: Context): String = PreferenceManager
        .getDefaultSharedPreferences(context.applicationContext)
        .getString(SharedPreferencesStore.KEY_LANGUAGE, "ru") ?: "ru"
}
