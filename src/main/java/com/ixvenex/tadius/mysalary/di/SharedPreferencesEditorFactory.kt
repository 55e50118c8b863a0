/*
 * Returns an editor on the SharedPreferences resolved from the scope; changes made through it take
 * effect only when they are committed or applied.
 */
package com.ixvenex.tadius.mysalary.di

import android.content.SharedPreferences

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SharedPreferencesEditorFactory :
    (Scope, ParametersHolder) -> SharedPreferences.Editor {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SharedPreferences.Editor {
        return scope.get<SharedPreferences>().edit()
    }
}
