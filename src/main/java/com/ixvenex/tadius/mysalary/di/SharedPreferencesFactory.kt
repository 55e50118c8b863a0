/*
 * Supplies the default SharedPreferences for the Context resolved from the Koin scope via
 * PreferenceManager, so callers share the app's default preferences file.
 */
package com.ixvenex.tadius.mysalary.di

import android.content.Context
import android.content.SharedPreferences

import androidx.preference.PreferenceManager

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SharedPreferencesFactory : (Scope, ParametersHolder) -> SharedPreferences {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SharedPreferences =
        PreferenceManager.getDefaultSharedPreferences(scope.get<Context>())
}
